/*
 * Checks that the distribution switches stay off until a number of days have passed since the
 * first-active time. After that they follow the cloud switch and the ALLOWED setting, except
 * isAdEnabled, which stays on when ALLOWED is false.
 */
package com.special.distribution;

import android.content.SharedPreferences;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigHelper;
import com.special.common.config.AppSettings;
import com.special.common.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static com.special.distribution.DistributionConfig.*;
import static org.junit.Assert.*;

/** Distribution switches. */
@RunWith(RobolectricTestRunner.class)
public class DistributionConfigTest {
    private final SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences(AppSettings.NAME, 0);

    private static void cloud(String key, Object v) {
        // Every key gets the cm_app_distribution_ prefix inside the cm_app_distribution section.
        CloudConfigHelper.setValue(9, "cm_app_distribution", "cm_app_distribution_" + key, v);
    }

    @Test
    public void switchesActivateAfterDaysAndFollowAllowedButAdIsOr() {
        assertTrue(DistributionChecker.isAvailable());
        // With days at 3 and a fresh install, the switch reads false, and the call leaves a
        // first-active time behind.
        cloud("days", 3);
        assertFalse(isNewsAdEnabled());
        assertTrue(sp.getLong(TimeUtils.FIRST_ACTIVE_TIME, 0) > 0);
        // 3 × 86400000 ms is exactly three days back, which meets days=3.
        sp.edit().putLong(TimeUtils.FIRST_ACTIVE_TIME, System.currentTimeMillis() - 3 * 86400000L).commit();
        cloud("newsad", false);
        assertFalse(isNewsAdEnabled());
        cloud("newsad", true);
        assertTrue(isNewsAdEnabled());
        // Setting newsad back to false still leaves isNewsAdEnabled true here, along with the
        // other three switches.
        cloud("newsad", false);
        assertTrue(isNewsAdEnabled() && isScreensaverEnabled() && isGameBaoquEnabled() && isAdEnabled());
        sp.edit().putBoolean(AppSettings.ALLOWED, false).commit();
        assertFalse(isNewsAdEnabled() || isScreensaverEnabled() || isGameBaoquEnabled());
        assertTrue(isAdEnabled());
    }
}
