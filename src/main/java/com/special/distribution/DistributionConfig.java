/*
 * Decides whether optional features may run by combining cloud-config switches under
 * "cm_app_distribution" with flags kept in AppSettings. The three feature checks need an active
 * switch and distribution allowed. isAdEnabled passes if any one of its three conditions holds.
 */
package com.special.distribution;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigHelper;
import com.special.common.config.AppSettings;
import com.special.common.util.TimeUtils;

/**
 * 渠道配置类
 */
public class DistributionConfig {
    public static boolean isNewsAdEnabled() {
        return isDistributionActive("cm_app_distribution_newsad")
                && AppSettings.getInstance().isDistributionAllowed();
    }

    public static boolean isScreensaverEnabled() {
        return isDistributionActive("cm_app_distribution_screensaver")
                && AppSettings.getInstance().isDistributionAllowed();
    }

    public static boolean isGameBaoquEnabled() {
        return isDistributionActive("cm_app_distribution_game_baoqu")
                && AppSettings.getInstance().isDistributionAllowed();
    }

    public static boolean isAdEnabled() {
        return DistributionChecker.isAvailable() || AppSettings.getInstance().isDistributionAllowed()
                || isDistributionActive("cm_app_distribution_ad");

    }


    /**
     * All keys share one persisted activated flag. Once any switch activates, every later call
     * returns true whatever its own key says. A switch activates when it is on (default true) and
     * enough time has passed since first activation. With days=3 that is 259,200,000 ms. With the
     * default of 0 days it activates at once. The long type keeps the product from overflowing.
     */
    private static boolean isDistributionActive(String switchKey) {
        AppSettings settings = AppSettings.getInstance();
        if (settings.isDistributionActivated()) {
            return true;
        }

        boolean isSwitchOpen = getBooleanConfig(switchKey, true);
        long firstActiveDays = getIntConfig("cm_app_distribution_days", 0);
        long oldActiveTime   = TimeUtils.getFirstActiveTime();
        long nowTime         = System.currentTimeMillis();
        if (isSwitchOpen && (nowTime - oldActiveTime) >= firstActiveDays * 24 * 3600 * 1000) {
            settings.setDistributionActivated(true);
            return true;
        }
        return false;
    }

    private static boolean getBooleanConfig(String key, boolean def) {
        return CloudConfigHelper.getBooleanValue(9, "cm_app_distribution", key, def);
    }

    private static int getIntConfig(String key, int def) {
        return CloudConfigHelper.getIntValue(9, "cm_app_distribution", key, def);
    }

}
