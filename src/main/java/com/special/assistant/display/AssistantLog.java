/*
 * Thin wrappers that pass a caller-given tag and message straight to android.util.Log at debug,
 * info and warn levels.
 */
package com.special.assistant.display;

import android.util.Log;

/**
 * Assistant logging.
 */
public class AssistantLog {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
