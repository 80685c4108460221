/*
 * Debug-level logging under either the fixed tag Logger or a tag the caller chooses.
 */
package com.special.utils;

import android.util.Log;

/** Debug logging. */
public class Logger {
    public static void d(String msg) {
        Log.d("Logger", msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
