/*
 * Plain stand-in for the Lechange open SDK (its native player and the shop cameras can't run
 * here): a black play area put into the given layout. Starting a live stream reports
 * onPlayBegan to the window listener on the main thread; no picture or sound ever comes, and the
 * audio and stop calls just succeed.
 */
package com.lechange.opensdk.media;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lechange.opensdk.listener.LCOpenSDK_EventListener;

public class LCOpenSDK_PlayWindow {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ViewGroup parent;
    private View surface;
    private int index;
    private LCOpenSDK_EventListener listener;

    public void initPlayWindow(Context context, ViewGroup parent, int index) {
        this.parent = parent;
        this.index = index;
        surface = new View(context);
        surface.setBackgroundColor(Color.BLACK);
        if (parent != null) {
            parent.addView(surface, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void uninitPlayWindow() {
        if (parent != null && surface != null) {
            parent.removeView(surface);
        }
        surface = null;
        parent = null;
    }

    public void setWindowListener(LCOpenSDK_EventListener listener) {
        this.listener = listener;
    }

    public void openTouchListener() {
    }

    public void playRtspReal(String token, String deviceId, String encryptKey, int channel, int bateMode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayBegan(index);
                }
            }
        });
    }

    public void stopRtspReal() {
    }

    public int playAudio() {
        return 0;
    }

    public int stopAudio() {
        return 0;
    }
}
