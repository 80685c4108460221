/*
 * Chained setters store the action and source bytes, and report logs them.
 */
package com.special.common.stats;

import android.util.Log;

/** Wallpaper-guide stat, reported as one log line. */
public class StatsReporter {
    private byte action;
    private byte source;

    /**
     * Returns this for chaining; fields that are never set report as 0.
     */
    public StatsReporter setAction(byte action) {
        this.action = action;
        return this;
    }

    public StatsReporter setSource(byte source) {
        this.source = source;
        return this;
    }

    public void report() {
        Log.d("StatsReporter", "action=" + action + " source=" + source);
    }
}
