/*
 * Plain stand-in for the iFlytek speech SDK (its speech cloud can't be reached here): a
 * recognizer that keeps its parameters and never calls a cloud, so it never hears or returns
 * anything.
 */
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            listener.onInit(0);
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    /** Nothing is ever listening. */
    public void stopListening() {
    }
}
