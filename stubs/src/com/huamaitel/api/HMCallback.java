/*
 * Plain stand-in for the Huamai camera SDK (its native library and the shop cameras can't run
 * here): the callback interfaces the app implements.
 */
package com.huamaitel.api;

public class HMCallback {

    public interface NetworkCallback {
        void onNetwork(int status);
    }

    public interface LanSearchCallback {
        void onLanDeviceFound(int result, HMDefines.LanSearchInfo info);
    }

    public interface TalkCallback {
        void onTalkData(int handle, int channel, int sampleRate, int dataType, byte[] data);
    }

    public interface OSDCallback {
        void onGetOSD(HMDefines.OSDInfo info);
    }

    public interface PushCallback {
        void onPush(int type, HMDefines.PushInfo info);
    }

    public interface AlarmCallback {
        void onAlarm(int type, HMDefines.AlarmInfo info);
    }

    public interface RenderCallback {
        void onRequest();
    }

    public interface NativeCrashCallback {
        void onNativeCrash();
    }

    public interface UpgradeDeviceCallback {
        void onUpgrade(int progress);
    }
}
