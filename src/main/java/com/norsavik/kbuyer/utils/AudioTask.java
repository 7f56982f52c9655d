package com.norsavik.kbuyer.utils;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.gauss.recorder.SpeexRecorder;
import com.gauss.writer.speex.SpeexWriter;

/**
 * Drives one SpeexRecorder run into spxPath and hands it the finish callback.
 */
public class AudioTask {

    private String mOid;
    private String spxPath;
    private SpeexRecorder recorder;
    private int timer;
    private Handler handler;

    /**
     * 录音完成时候的回调
     */
    protected SpeexWriter.RecordFinishCallback _onFinishCB;

    /**
     * When startTimer began recording (elapsedRealtime), or -1 when not recording.
     */
    private long startedAt = -1;

    /**
     * 构造
     *
     */
    public AudioTask(String orderId, String spxPath, SpeexWriter.RecordFinishCallback onFinishCallback) {
        Log.e("0915", "AudioTask constructor");

        this.mOid = orderId;
        this.spxPath = spxPath;
        this._onFinishCB = onFinishCallback;
    }

    /**
     * 启动录音控制线程
     */
    public void start() {
        try {
            // The recorder thread starts before recording is flagged true. Any exception is
            // dropped, so recorder may stay null or unstarted.
            recorder = new SpeexRecorder(spxPath, mOid, _onFinishCB);
            Thread th = new Thread(recorder);
            th.start();
            recorder.setRecording(true);
        } catch (Exception e) {
        }

    }

    /**
     * 终止录音控制线程
     */
    public void stop() {

       try {
            // Calling stop before start does nothing, because recorder stays null until start
            // succeeds.
            if(recorder!=null) {
                recorder.setRecording(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Recording without a finish callback (the old shop screen measures the clip itself).
     */
    public AudioTask(String orderId, String spxPath) {
        this(orderId, spxPath, null);
    }

    /**
     * Starts recording, as start() does, and notes the time.
     */
    public void startTimer() {
        startedAt = SystemClock.elapsedRealtime();
        start();
    }

    /**
     * Stops the recording begun by startTimer and returns its length in whole seconds (rounded),
     * or 0 when nothing was recorded or it lasted under a second.
     */
    public int stopRecord() {
        stop();
        if (startedAt < 0 || recorder == null) {
            startedAt = -1;
            return 0;
        }
        long ms = SystemClock.elapsedRealtime() - startedAt;
        startedAt = -1;
        return ms < 1000 ? 0 : Math.round(ms / 1000f);
    }
}
