/*
 * One shared timer: start records an activity, a threshold in seconds and the start time, and stop
 * logs the stay only if it reached the threshold.
 */
package com.special.common.lifecycle;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

/** Logs how long an activity stayed resumed, when it reached the given seconds. */
public class LifecycleHelper {
    private static final LifecycleHelper INSTANCE = new LifecycleHelper();

    private Activity activity;
    private int seconds;
    /**
     * -1 marks that no timer is running, so a stop without a start never logs.
     */
    private long start = -1;

    public static LifecycleHelper getInstance() {
        return INSTANCE;
    }

    public void start(Activity activity, int seconds) {
        this.activity = activity;
        this.seconds = seconds;
        start = SystemClock.elapsedRealtime();
    }

    public void stop() {
        long stay = SystemClock.elapsedRealtime() - start;
        // seconds * 1000L is computed in long to avoid int overflow; with seconds 3, a 2500 ms
        // stay logs nothing and a 3200 ms stay logs.
        if (start >= 0 && activity != null && stay >= seconds * 1000L) {
            Log.d("LifecycleHelper", activity.getClass().getSimpleName() + " stay=" + stay + "ms");
        }
        // Reset so that a second stop does not log the same stay again.
        start = -1;
    }

    public void release() {
        // Drops the activity reference; a stop after this does not log.
        activity = null;
    }
}
