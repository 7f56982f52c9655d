/*
 * Plain stand-in for the Lechange open SDK (its native talk channel and the shop cameras can't run
 * here): starting a talk reports onTalkPlayReady to the listener on the main thread; no sound is
 * recorded or received, and the stop and sound calls do nothing.
 */
package com.lechange.opensdk.media;

import android.os.Handler;
import android.os.Looper;

import com.lechange.opensdk.listener.LCOpenSDK_TalkerListener;

public class LCOpenSDK_Talk {
    private static volatile LCOpenSDK_TalkerListener listener;

    private LCOpenSDK_Talk() {
    }

    public static void setListener(LCOpenSDK_TalkerListener talkerListener) {
        listener = talkerListener;
    }

    public static void playTalk(String token, String deviceId, String encryptKey) {
        final LCOpenSDK_TalkerListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null && target == listener) {
                    target.onTalkPlayReady();
                }
            }
        });
    }

    public static void stopTalk() {
    }

    public static void stopSound() {
    }

    public static void playSound() {
    }
}
