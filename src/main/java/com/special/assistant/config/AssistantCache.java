/*
 * Reads assistant show counters and timestamps from the "assistant_cache" SharedPreferences file;
 * every missing value reads as 0, and the per-SSID times are stored as one JSON string. Each
 * accessor opens the file through BaseApplication.getContext(), so BaseApplication.onCreate must
 * have run first. Only resetShowCounts writes here: it zeroes the five counters and leaves every
 * time untouched.
 */
package com.special.assistant.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.special.base.application.BaseApplication;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Assistant show counts and times kept in SharedPreferences.
 */
public class AssistantCache {
    public static final String NAME = "assistant_cache";
    public static final String FIRST = "first_type_show_count";
    public static final String SECOND = "second_type_show_count";
    public static final String THIRD = "third_type_show_count";
    public static final String FOURTH = "fourth_type_show_count";
    public static final String FALLBACK = "fallback_show_count";
    public static final String LAST_SHOW = "last_show_time";
    public static final String WIFI_LAST_SHOW = "wifi_last_show_time";
    public static final String COOLDOWN_START = "cooldown_start_time";
    /** JSON object string: SSID to last show time. */
    public static final String WIFI_SSID_TIMES = "wifi_ssid_show_times";

    private static final AssistantCache INSTANCE = new AssistantCache();

    public static AssistantCache getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on each call rather than held in a field.
     */
    private static SharedPreferences sp() {
        return BaseApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public int getFirstTypeShowCount() {
        return sp().getInt(FIRST, 0);
    }

    public int getSecondTypeShowCount() {
        return sp().getInt(SECOND, 0);
    }

    public int getThirdTypeShowCount() {
        return sp().getInt(THIRD, 0);
    }

    public int getFourthTypeShowCount() {
        return sp().getInt(FOURTH, 0);
    }

    public int getFallbackShowCount() {
        return sp().getInt(FALLBACK, 0);
    }

    public void resetShowCounts() {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after this already sees zeros.
        sp().edit().putInt(FIRST, 0).putInt(SECOND, 0).putInt(THIRD, 0).putInt(FOURTH, 0)
                .putInt(FALLBACK, 0).apply();
    }

    public long getLastShowTime() {
        return sp().getLong(LAST_SHOW, 0);
    }

    public long getWifiLastShowTime() {
        return sp().getLong(WIFI_LAST_SHOW, 0);
    }

    public long getCooldownStartTime() {
        return sp().getLong(COOLDOWN_START, 0);
    }

    /**
     * Builds a fresh map on each call; a stored {"Home":5000} gives Home mapped to 5000. A value
     * that getLong cannot turn into a number throws, and the map then keeps only the entries read
     * before it.
     */
    public HashMap<String, Long> getWifiSsidShowTimes() {
        HashMap<String, Long> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(sp().getString(WIFI_SSID_TIMES, "{}"));
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String ssid = it.next();
                map.put(ssid, json.getLong(ssid));
            }
        } catch (Exception e) {
            // bad data reads as empty
        }
        return map;
    }
}
