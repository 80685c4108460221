/*
 * Returns the first-activation time kept in the app_settings preferences file.
 */
package com.special.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.special.base.application.BaseApplication;
import com.special.common.config.AppSettings;

/**
 * Time helpers.
 */
public class TimeUtils {
    public static final String FIRST_ACTIVE_TIME = "first_active_time";

    /** First activation time in ms, stored by the first call. */
    public static long getFirstActiveTime() {
        SharedPreferences sp = BaseApplication.getContext()
                .getSharedPreferences(AppSettings.NAME, Context.MODE_PRIVATE);
        long time = sp.getLong(FIRST_ACTIVE_TIME, 0);
        // 0 means unset, so the first call stores the current time and every later call returns
        // that stored value.
        if (time == 0) {
            time = System.currentTimeMillis();
            // apply() writes to disk in the background, while the value is readable at once from
            // the same preferences.
            sp.edit().putLong(FIRST_ACTIVE_TIME, time).apply();
        }
        return time;
    }
}
