/*
 * Plain stand-in for the Speex recorder library (its native Speex codec can't run here): writes
 * the 16-bit mono PCM it is given, unencoded, in a WAV container to the given file, and when
 * recording stops calls RecordFinishCallback.onRecordFinish(path, orderId, lengthMs), lengthMs
 * being the time from the start of the run to the stop. Run it on its own thread.
 */
package com.gauss.writer.speex;

import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SpeexWriter implements Runnable {

    public interface RecordFinishCallback {
        void onRecordFinish(String filePath, String orderId, long totalTime);
    }

    private final int sampleRate;
    private final String path;
    private final String orderId;
    private final RecordFinishCallback callback;
    private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
    private volatile boolean recording;
    private volatile boolean stopped;

    public SpeexWriter(int sampleRate, String path, String orderId, RecordFinishCallback callback) {
        this.sampleRate = sampleRate;
        this.path = path;
        this.orderId = orderId;
        this.callback = callback;
    }

    public SpeexWriter(String path) {
        this(8000, path, "", null);
    }

    /** true starts (or lets a waiting run start); false ends the recording for good. */
    public void setRecording(boolean recording) {
        if (recording) {
            this.recording = true;
        } else {
            this.recording = false;
            stopped = true;
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void putData(byte[] data, int size) {
        if (stopped || data == null || size <= 0) {
            return;
        }
        byte[] chunk = new byte[Math.min(size, data.length)];
        System.arraycopy(data, 0, chunk, 0, chunk.length);
        queue.add(chunk);
    }

    @Override
    public void run() {
        try {
            while (!recording && !stopped) {
                Thread.sleep(10);
            }
            long start = SystemClock.uptimeMillis();
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            long bytes = 0;
            try {
                out.setLength(0);
                out.write(new byte[44]);
                while (!stopped || !queue.isEmpty()) {
                    byte[] chunk = queue.poll(20, TimeUnit.MILLISECONDS);
                    if (chunk != null) {
                        out.write(chunk);
                        bytes += chunk.length;
                    }
                }
                out.seek(0);
                out.write(wavHeader(sampleRate, bytes));
            } finally {
                out.close();
            }
            long length = SystemClock.uptimeMillis() - start;
            if (callback != null) {
                callback.onRecordFinish(path, orderId, length);
            }
        } catch (IOException | InterruptedException e) {
            Log.e("SpeexWriter", "recording to " + path + " failed", e);
        }
    }

    private static byte[] wavHeader(int sampleRate, long dataBytes) {
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        putInt(h, 4, (int) (36 + dataBytes));
        put(h, 8, "WAVEfmt ");
        putInt(h, 16, 16);
        h[20] = 1;
        h[22] = 1;
        putInt(h, 24, sampleRate);
        putInt(h, 28, sampleRate * 2);
        h[32] = 2;
        h[34] = 16;
        put(h, 36, "data");
        putInt(h, 40, (int) dataBytes);
        return h;
    }

    private static void put(byte[] h, int at, String text) {
        for (int i = 0; i < text.length(); i++) {
            h[at + i] = (byte) text.charAt(i);
        }
    }

    private static void putInt(byte[] h, int at, int value) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) (value >> (8 * i));
        }
    }
}
