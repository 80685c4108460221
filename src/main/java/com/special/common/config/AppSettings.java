/*
 * Reads and writes app-wide flags and a guide counter in the "app_settings" SharedPreferences
 * file, which TimeUtils also uses for the first-active time. By default distribution is allowed
 * but not activated, the guide count is 0, and launch-to-clean is off.
 */
package com.special.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.special.base.application.BaseApplication;

/**
 * App settings kept in SharedPreferences.
 */
public class AppSettings {
    public static final String NAME = "app_settings";
    public static final String ALLOWED = "distribution_allowed";
    public static final String ACTIVATED = "distribution_activated";
    public static final String GUIDE_COUNT = "wallpaper_guide_count";
    public static final String LAUNCH_TO_CLEAN = "launch_to_clean";

    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences sp() {
        return BaseApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean isDistributionAllowed() {
        return sp().getBoolean(ALLOWED, true);
    }

    public boolean isDistributionActivated() {
        return sp().getBoolean(ACTIVATED, false);
    }

    /**
     * apply() makes the new value readable at once and writes it to disk in the background.
     */
    public void setDistributionActivated(boolean value) {
        sp().edit().putBoolean(ACTIVATED, value).apply();
    }

    public int getWallpaperGuideCount() {
        return sp().getInt(GUIDE_COUNT, 0);
    }

    /**
     * Stores the count as given; the caller reads it, changes it and writes it back.
     */
    public void setWallpaperGuideCount(int count) {
        sp().edit().putInt(GUIDE_COUNT, count).apply();
    }

    public boolean isLaunchToClean() {
        return sp().getBoolean(LAUNCH_TO_CLEAN, false);
    }
}
