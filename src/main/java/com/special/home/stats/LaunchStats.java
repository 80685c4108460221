/*
 * Writes the launch type byte as one debug line tagged LaunchStats.
 */
package com.special.home.stats;

import android.util.Log;

/** Reports an app launch, as one log line. */
public class LaunchStats {
    public static void report(byte type) {
        Log.d("LaunchStats", "type=" + type);
    }
}
