/*
 * Reads assistant settings from the cloud config section "cm_assistant" through two small helpers.
 * Each helper passes the same first argument, 9, and a default value.
 */
package com.special.assistant.config;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigHelper;

/**
 * Cloud settings of the assistant.
 */
public class AssistantConfig {
    public static final String SECTION = "cm_assistant";

    /**
     * Int lookup in SECTION; def is passed to CloudConfigHelper as the fallback value.
     */
    private static int i(String key, int def) {
        return CloudConfigHelper.getIntValue(9, SECTION, key, def);
    }

    /**
     * String lookup whose fallback is the empty string, so any of the time getters below may
     * return "".
     */
    private static String s(String key) {
        return CloudConfigHelper.getStringValue(9, SECTION, key, "");
    }

    /**
     * Defaults to 1, as does the fallback show number.
     */
    public static int getShowNumber() {
        return i("show_number", 1);
    }

    public static int getFallbackShowNumber() {
        return i("fallback_show_number", 1);
    }

    public static String getFallbackShowTime() {
        return s("fallback_show_time");
    }

    public static String getFirstTypeShowTime() {
        return s("first_type_show_time");
    }

    public static String getSecondTypeShowTime() {
        return s("second_type_show_time");
    }

    public static String getThirdTypeShowTime() {
        return s("third_type_show_time");
    }

    public static String getFourthTypeShowTime() {
        return s("fourth_type_show_time");
    }

    /**
     * Passes true as the default, so the WiFi assistant is on unless the cloud value says
     * otherwise.
     */
    public static boolean isWifiAssistantEnabled() {
        return CloudConfigHelper.getBooleanValue(9, SECTION, "wifi_enabled", true);
    }

    /**
     * Default 30, the same as the general interval; the same-SSID interval defaults to 6.
     */
    public static int getWifiShowIntervalMinutes() {
        return i("wifi_show_interval_minutes", 30);
    }

    public static int getWifiSameSsidIntervalHours() {
        return i("wifi_same_ssid_interval_hours", 6);
    }

    public static int getShowIntervalMinutes() {
        return i("show_interval_minutes", 30);
    }
}
