/*
 * Returns the connected network's SSID from WifiManager, with surrounding quotes removed and the
 * platform's unknown marker mapped to "".
 */
package com.special.assistant.display.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads the connected WiFi network.
 */
public class WifiInfoHelper {

    /** Connected SSID without quotes, or "" when none. */
    public static String getSsid(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null) {
            return "";
        }
        // The length check keeps a lone quote character from passing both tests; "\"Home\""
        // becomes Home, and an unquoted SSID comes back unchanged.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        // "<unknown ssid>" is what the platform reports when no SSID is known.
        return "<unknown ssid>".equals(ssid) ? "" : ssid;
    }
}
