/*
 * Logs an assistant event number as one info line tagged "AssistantReporter".
 */
package com.special.assistant.report;

import android.util.Log;

/**
 * Sends assistant events to the stats log.
 */
public class AssistantReporter {

    public static void report(int event) {
        Log.i("AssistantReporter", "event=" + event);
    }
}
