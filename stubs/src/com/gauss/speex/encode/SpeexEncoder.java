/*
 * Plain stand-in for the Speex recorder library (its native Speex codec can't run here): takes
 * frames of 16-bit samples and hands them, unencoded, to a SpeexWriter for the same file, which
 * reports through the RecordFinishCallback when recording stops.
 */
package com.gauss.speex.encode;

import com.gauss.writer.speex.SpeexWriter;

public class SpeexEncoder implements Runnable {
    private final int frameSize;
    private final SpeexWriter writer;

    public SpeexEncoder(int sampleRate, String path, String orderId, SpeexWriter.RecordFinishCallback callback) {
        frameSize = sampleRate >= 16000 ? 320 : 160;
        writer = new SpeexWriter(sampleRate, path, orderId, callback);
    }

    /** Samples per 20 ms frame. */
    public int GetFrameSize() {
        return frameSize;
    }

    public void setRecording(boolean recording) {
        writer.setRecording(recording);
    }

    public void putData(short[] data, int size) {
        int count = Math.min(size, data.length);
        byte[] bytes = new byte[count * 2];
        for (int i = 0; i < count; i++) {
            bytes[2 * i] = (byte) data[i];
            bytes[2 * i + 1] = (byte) (data[i] >> 8);
        }
        writer.putData(bytes, bytes.length);
    }

    /** Writes until recording stops; run it on its own thread. */
    @Override
    public void run() {
        writer.run();
    }
}
