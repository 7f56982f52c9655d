/*
 * Plain stand-in for the Lechange open SDK (its native player and the shop cameras can't run
 * here): what a play window reports; every method does nothing unless overridden.
 */
package com.lechange.opensdk.listener;

public class LCOpenSDK_EventListener {

    public void onPlayerResult(int index, String code, int type) {
    }

    public void onPlayBegan(int index) {
    }

    public void onStreamCallback(int index, byte[] data, int length) {
    }
}
