/*
 * Converts size text to KB with one regex, and reads per-position size thresholds from the cloud
 * config.
 */
package com.special.common.util;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigHelper;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses data size texts into KB.
 */
public class DataSizeUtils {
    /**
     * Groups: a number (".5" is allowed, "5." is not), an optional K, M or G, and an optional B;
     * matches() needs the whole text to fit, apart from surrounding spaces.
     */
    private static final Pattern SIZE = Pattern.compile("\\s*(\\d*\\.?\\d+)\\s*([KMG]?)(B?)\\s*");

    /** Size in KB of texts like "12.5MB", "800KB", "300B"; a bare number is KB; 0 if unparseable. */
    public static float parseSize(String sizeText) {
        if (sizeText == null) {
            return 0;
        }
        Matcher m = SIZE.matcher(sizeText.toUpperCase(Locale.US));
        if (!m.matches()) {
            return 0;
        }
        float value = Float.parseFloat(m.group(1));
        String unit = m.group(2);
        // Traced: "12.5mb" upper-cases to 12.5 with M and gives 12800; "1G" gives 1048576; "800KB"
        // stays 800.
        if (unit.equals("M")) {
            return value * 1024;
        } else if (unit.equals("G")) {
            return value * 1024 * 1024;
        } else if (unit.isEmpty() && !m.group(3).isEmpty()) {
            return value / 1024;
        }
        return value;
    }

    /** Cloud size threshold (KB) for the position, else def. */
    public static float getSizeThreshold(String positionId, float def) {
        try {
            // An empty or non-numeric cloud value throws NumberFormatException, and def is
            // returned.
            return Float.parseFloat(
                    CloudConfigHelper.getStringValue(9, "cm_ad_size_threshold", positionId, ""));
        } catch (Exception e) {
            return def;
        }
    }
}
