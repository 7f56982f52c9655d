/*
 * Plain stand-in for the iFlytek speech SDK (its speech cloud can't be reached here): set-up keeps
 * the parameters only.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility(params);
    }
}
