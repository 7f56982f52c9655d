/*
 * Plain stand-in for the Speex recorder library (its native Speex codec can't run here): records
 * 8 kHz mono from android.media.AudioRecord while recording is on (fills with silence whatever
 * the microphone did not give, so with no microphone the clip is silent) and writes it through a
 * SpeexWriter, which calls the RecordFinishCallback when recording stops. Run it on its own
 * thread.
 */
package com.gauss.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.gauss.writer.speex.SpeexWriter;

public class SpeexRecorder implements Runnable {
    private static final int SAMPLE_RATE = 8000;

    private final String path;
    private final String orderId;
    private final SpeexWriter.RecordFinishCallback callback;
    private volatile boolean recording;
    private volatile boolean stopped;

    public SpeexRecorder(String path, String orderId, SpeexWriter.RecordFinishCallback callback) {
        this.path = path;
        this.orderId = orderId;
        this.callback = callback;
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

    @Override
    public void run() {
        try {
            while (!recording && !stopped) {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            return;
        }
        if (stopped) {
            return;
        }
        SpeexWriter writer = new SpeexWriter(SAMPLE_RATE, path, orderId, callback);
        writer.setRecording(true);
        new Thread(writer, "SpeexWriter").start();
        long start = SystemClock.uptimeMillis();
        long samples = 0;
        AudioRecord microphone = openMicrophone();
        byte[] buffer = new byte[320];
        try {
            while (recording) {
                long due = (SystemClock.uptimeMillis() - start) * SAMPLE_RATE / 1000;
                if (microphone != null && samples < due) {
                    int read = microphone.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        writer.putData(buffer, read);
                        samples += read / 2;
                        continue;
                    }
                }
                Thread.sleep(20);
            }
        } catch (InterruptedException | RuntimeException e) {
            // ends the recording with what was written
        } finally {
            if (microphone != null) {
                try {
                    microphone.stop();
                } catch (RuntimeException e) {
                    // already stopped
                }
                microphone.release();
            }
        }
        long due = (SystemClock.uptimeMillis() - start) * SAMPLE_RATE / 1000;
        while (samples < due) {
            int count = (int) Math.min(buffer.length / 2, due - samples);
            writer.putData(new byte[count * 2], count * 2);
            samples += count;
        }
        writer.setRecording(false);
    }

    private static AudioRecord openMicrophone() {
        try {
            int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            if (minSize <= 0) {
                return null;
            }
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 3200));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                return null;
            }
            record.startRecording();
            return record;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
