/*
 * Plain stand-in for the Lechange open SDK (its native talk channel and the shop cameras can't run
 * here): what a talk reports; every method does nothing unless overridden.
 */
package com.lechange.opensdk.listener;

public class LCOpenSDK_TalkerListener {

    public void onTalkResult(String code, int type) {
    }

    public void onTalkPlayReady() {
    }

    public void onAudioRecord(byte[] data, int length, int encodeType, int sampleRate, int bits) {
    }

    public void onAudioReceive(byte[] data, int length, int encodeType, int sampleRate, int bits) {
    }
}
