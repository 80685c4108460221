/*
 * Two logging helpers under one tag, one for ad requests including their cost and one for shows;
 * each writes a single info line.
 */
package com.special.common.report;

import android.util.Log;

/**
 * Sends ad request and show events to the stats log.
 */
public class ReportHelper {
    private static final String TAG = "ReportHelper";

    public static void reportAd(String posId, byte scene, byte kind, byte action, byte mode,
                                int cost, int code, String msg) {
        // Byte codes print as signed decimals, so a value of (byte) 200 appears as -56.
        Log.i(TAG, "ad posId=" + posId + " scene=" + scene + " kind=" + kind + " action=" + action
                + " mode=" + mode + " cost=" + cost + " code=" + code + " msg=" + msg);
    }

    public static void reportAdShow(String posId, byte scene, byte kind, byte action, byte mode,
                                    int code, String msg) {
        Log.i(TAG, "show posId=" + posId + " scene=" + scene + " kind=" + kind + " action=" + action
                + " mode=" + mode + " code=" + code + " msg=" + msg);
    }
}
