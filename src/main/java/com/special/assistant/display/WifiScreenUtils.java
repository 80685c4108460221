/*
 * Two screen checks: the orientation from the current resource configuration, and whether
 * PowerManager reports the device as interactive.
 */
package com.special.assistant.display;

import android.content.Context;
import android.content.res.Configuration;
import android.os.PowerManager;

/**
 * Screen state checks for the WiFi assistant.
 */
public class WifiScreenUtils {

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isScreenOn(Context context) {
        // isInteractive is true when the device is ready for user interaction, as when the screen
        // is on.
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
    }
}
