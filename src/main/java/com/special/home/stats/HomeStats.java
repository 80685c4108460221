/*
 * Writes the launch source as one debug line tagged HomeStats, such as source=7.
 */
package com.special.home.stats;

import android.util.Log;

/** Reports where the home screen was opened from, as one log line. */
public class HomeStats {
    public static void reportSource(int source) {
        Log.d("HomeStats", "source=" + source);
    }
}
