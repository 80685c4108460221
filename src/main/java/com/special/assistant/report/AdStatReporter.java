/*
 * Writes one info log line tagged "AdStatReporter" per ad event; the numeric fields are printed as
 * given, without interpretation.
 */
package com.special.assistant.report;

import android.util.Log;

import com.special.assistant.model.AdType;

/**
 * Sends assistant ad events to the stats log.
 */
public class AdStatReporter {

    public static void report(AdType type, int action, int code, int adSource, int source) {
        Log.i("AdStatReporter", "type=" + type + " action=" + action + " code=" + code
                + " adSource=" + adSource + " source=" + source);
    }
}
