// Stand-in for the cloud-config SDK, whose server commands the app and can't be had here: it
// answers the value that a test has set for (function, section, key), else the caller's default.
package com.ijinshan.cloudconfig.deepcloudconfig;

import android.app.ActivityThread;

import java.util.HashMap;
import java.util.Map;

public class CloudConfigHelper {
    private static final Map<String, String> values = new HashMap<>();
    private static Object app;

    /** The one call a test makes: the server's value for (function, section, key) in this app run. */
    public static synchronized void setValue(int function, String section, String key, Object value) {
        values().put(function + "/" + section + "/" + key, String.valueOf(value));
    }

    private static synchronized String get(int function, String section, String key) {
        return values().get(function + "/" + section + "/" + key);
    }

    private static Map<String, String> values() {
        if (app != ActivityThread.currentApplication()) {
            app = ActivityThread.currentApplication();
            values.clear();
        }
        return values;
    }

    public static boolean getBooleanValue(int function, String section, String key, boolean def) {
        String value = get(function, section, key);
        return value == null ? def : Boolean.parseBoolean(value);
    }

    public static int getIntValue(int function, String section, String key, int def) {
        String value = get(function, section, key);
        return value == null ? def : Integer.parseInt(value);
    }

    public static String getStringValue(int function, String section, String key, String def) {
        String value = get(function, section, key);
        return value == null ? def : value;
    }
}
