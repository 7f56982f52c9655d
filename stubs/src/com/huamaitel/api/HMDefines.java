/*
 * Plain stand-in for the Huamai camera SDK (its native library and the shop cameras can't run
 * here): the parameter and result records the app passes and reads.
 */
package com.huamaitel.api;

public class HMDefines {

    public static class LanSearchInfo {
    }

    public static class OSDInfo {
    }

    public static class PushInfo {
    }

    public static class AlarmInfo {
    }

    public static class DeviceInfo {
    }

    public static class ChannelCapacity {
        public int audioCodeType;
        public int audioSample;
        public int audioChannel;
    }

    public static class OpenVideoParam {
        public int channel;
        public int codeStream;
        public int videoType;
    }

    public static class OpenVideoRes {
    }

    public static class OpenAudioParam {
        public int channel;
    }

    public static class OpenAudioRes {
    }

    public static class OpenTalkParam {
        public int channel;
        public int audioEncode;
        public int sample;
        public int audioChannel;
    }
}
