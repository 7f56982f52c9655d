/*
 * Plain stand-in for the Huamai camera SDK (its native library and the shop cameras can't run
 * here): a device stand-in that lets the app's own flow run. login gives a non-zero handle (0 when
 * the ip or sn is empty); on a logged-in handle startVideo, startAudio and startTalk give non-zero
 * handles (0 otherwise); stop calls and logout give 0; no picture, sound or talk data ever comes,
 * so the render and talk callbacks are only kept, and the GL calls draw nothing.
 */
package com.huamaitel.api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HMJniInterface {
    private long nextHandle = 1000;
    private final Set<Long> logins = new HashSet<>();
    private final Map<Long, HMCallback.TalkCallback> talkCallbacks = new HashMap<>();
    private HMCallback.NativeCrashCallback nativeCrashCallback;
    private HMCallback.RenderCallback renderCallback;

    public int init() {
        return 0;
    }

    public int uninit() {
        synchronized (this) {
            logins.clear();
            talkCallbacks.clear();
        }
        return 0;
    }

    public void setNativeCrashCallback(HMCallback.NativeCrashCallback callback) {
        nativeCrashCallback = callback;
    }

    public synchronized long login(String ip, short port, String sn, String user, String password) {
        if (ip == null || ip.length() == 0 || sn == null || sn.length() == 0) {
            return 0;
        }
        long handle = nextHandle++;
        logins.add(handle);
        return handle;
    }

    public synchronized int logout(long loginHandle) {
        logins.remove(loginHandle);
        talkCallbacks.remove(loginHandle);
        return 0;
    }

    public synchronized HMDefines.DeviceInfo getDeviceInfo(long loginHandle) {
        return logins.contains(loginHandle) ? new HMDefines.DeviceInfo() : null;
    }

    /** One channel with 8 kHz mono sound. */
    public synchronized HMDefines.ChannelCapacity[] getChannelCapacity(long loginHandle) {
        if (!logins.contains(loginHandle)) {
            return null;
        }
        HMDefines.ChannelCapacity capacity = new HMDefines.ChannelCapacity();
        capacity.audioCodeType = 0;
        capacity.audioSample = 8000;
        capacity.audioChannel = 1;
        return new HMDefines.ChannelCapacity[]{capacity};
    }

    public long startVideo(long loginHandle, HMDefines.OpenVideoParam param, HMDefines.OpenVideoRes result) {
        return newMediaHandle(loginHandle);
    }

    public int stopVideo(long videoHandle) {
        return 0;
    }

    public long startAudio(long loginHandle, HMDefines.OpenAudioParam param, HMDefines.OpenAudioRes result) {
        return newMediaHandle(loginHandle);
    }

    public int stopAudio(long audioHandle) {
        return 0;
    }

    public long startTalk(long loginHandle, HMDefines.OpenTalkParam param) {
        return newMediaHandle(loginHandle);
    }

    public int stopTalk(long talkHandle) {
        return 0;
    }

    public synchronized void setTalkCallback(long loginHandle, HMCallback.TalkCallback callback) {
        talkCallbacks.put(loginHandle, callback);
    }

    public int stopLocalRecord(long recordHandle) {
        return 0;
    }

    /** Nothing is ever recorded locally. */
    public int getLocalRecordTime(long recordHandle) {
        return 0;
    }

    public String getNodeName(long nodeHandle) {
        return "";
    }

    public void setRenderCallback(HMCallback.RenderCallback callback) {
        renderCallback = callback;
    }

    public void gLInit() {
    }

    public void gLResize(int width, int height) {
    }

    public void gLRender() {
    }

    public void gLUninit() {
    }

    private synchronized long newMediaHandle(long loginHandle) {
        return logins.contains(loginHandle) ? nextHandle++ : 0;
    }
}
