/*
 * One-time prompt for exemption from battery optimisation. needRequest is true only on API 23 and
 * up, while the app is still optimised and the asked flag in the power_save preferences is unset.
 * request sets that flag before opening the system dialog for this package.
 */
package com.special.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.special.base.application.BaseApplication;

/** Asks once for the app to be exempted from battery optimisation. */
public class PowerSavePermission {
    public static final String PREFS = "power_save";
    public static final String KEY_ASKED = "asked";

    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean needRequest() {
        Context context = BaseApplication.getContext();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The SDK check comes first so that the short-circuit keeps
        // isIgnoringBatteryOptimizations, added in API 23, from being called on older devices.
        return Build.VERSION.SDK_INT >= 23 && !pm.isIgnoringBatteryOptimizations(context.getPackageName())
                && !prefs().getBoolean(KEY_ASKED, false);
    }

    public static void request(Activity activity) {
        // Set before launching, so even a failed launch uses up the single ask.
        prefs().edit().putBoolean(KEY_ASKED, true).apply();
        try {
            activity.startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // No settings screen for it on this device; it was still asked once.
        }
    }
}
