/*
 * Logs at info level and passes the text "null" in place of a null message, which android.util.Log
 * does not accept.
 */
package com.norsavik.kbuyer.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public class Logs {

    public static void i(String tag, String msg) {
        Log.i(tag, msg == null ? "null" : msg);
    }
}
