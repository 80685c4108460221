/*
 * Reads two weather flags from the cloud section "cm_device_mode", under the keys "weather" and
 * "weather_plus", both defaulting to false.
 */
package com.special.common.util;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigHelper;

/** Cloud switches for the device's weather modes. */
public class DeviceUtils {
    public static boolean isWeatherMode() {
        return CloudConfigHelper.getBooleanValue(9, "cm_device_mode", "weather", false);
    }

    public static boolean isWeatherPlusMode() {
        return CloudConfigHelper.getBooleanValue(9, "cm_device_mode", "weather_plus", false);
    }
}
