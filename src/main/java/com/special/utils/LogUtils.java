/*
 * Logs msg at error level under the caller's tag.
 */
package com.special.utils;

import android.util.Log;

/**
 * Logging helpers.
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
