/*
 * Checks ShowPolicy's decisions against values written straight into the assistant preferences and
 * the cm_assistant cloud section. It covers which card type shows given hour windows and per-type
 * counts, whether a card may show given the last show time and interval, and which Wi-Fi and
 * assistant conditions block a show.
 */
package com.special.assistant.display;

import android.app.Application;
import android.content.*;
import android.net.wifi.*;
import android.os.PowerManager;

import com.cmcm.ad.b_2.a_2;
import com.cmcm.ad.c_2;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigHelper;
import com.special.common.config.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Calendar;

import static com.special.assistant.config.AssistantCache.*;
import static com.special.assistant.display.ShowPolicy.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** ShowPolicy rules. */
@RunWith(RobolectricTestRunner.class)
public class ShowPolicyTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences sp = app.getSharedPreferences(NAME, 0);
    private final long now = System.currentTimeMillis();

    private static void cloud(String key, Object v) {
        CloudConfigHelper.setValue(9, "cm_assistant", key, v);
    }

    private void put(String key, long v) {
        sp.edit().putLong(key, v).commit();
    }

    private void count(String key, int v) {
        sp.edit().putInt(key, v).commit();
    }

    private static void wifi(boolean expected) {
        assertEquals(expected, canShowWifiAssistant());
    }

    @Test
    public void showTypeAndCardFollowWindowsCountsAndInterval() {
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // in names the current hour, and out names only other hours: at h=5, out is 0/4, and at
        // h=0, where 0 would match, it is 1/23.
        String in = h + "/0", out = h == 0 ? "1/23" : "0/" + (h - 1), t = "_type_show_time", f = "fallback_show_time";
        for (String n : new String[]{"first", "second", "third", "fourth"}) cloud(n + t, in);
        cloud(f, out);
        // With every window open, types come up as 1, 2, 4, 3. Marking each one shown in that
        // order moves on to the next, so the fourth type is offered before the third.
        String[] shown = {FIRST, SECOND, FOURTH, THIRD};
        for (int i = 0; i < 4; i++) {
            assertEquals(new int[]{1, 2, 4, 3}[i], getShowType());
            count(shown[i], 1);
        }
        // With all four counted and the fallback window shut, the result is 0. A fallback value of
        // 0, or the open window, gives 5 until the fallback count reaches 1.
        assertEquals(0, getShowType());
        cloud(f, "0");
        assertEquals(5, getShowType());
        cloud(f, in);
        assertEquals(5, getShowType());
        count(FALLBACK, 1);
        assertEquals(0, getShowType());
        // Raising show_number to 2 makes type 1 eligible again at count 1, and shutting its window
        // passes the choice to type 2.
        cloud("show_number", 2);
        assertEquals(1, getShowType());
        cloud("first" + t, out);
        assertEquals(2, getShowType());

        // Shown a second ago: no card is allowed, and the first-type count of 1 is kept.
        put(LAST_SHOW, now - 1000);
        assertFalse(canShowCard(1));
        assertEquals(1, getInstance().getFirstTypeShowCount());
        // Two days back is 48 hours, still inside a 3000-minute (50-hour) interval, so no card is
        // allowed, yet the first-type count resets to 0.
        put(LAST_SHOW, now - 2 * 86400000L);
        cloud("show_interval_minutes", 3000);
        assertFalse(canShowCard(1));
        assertEquals(0, getInstance().getFirstTypeShowCount());
        // With no interval, type 0 is refused and type 1 is allowed.
        cloud("show_interval_minutes", 0);
        assertFalse(canShowCard(0));
        assertTrue(canShowCard(1));
    }

    @Test
    public void wifiAndAssistantBlocks() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
        // This SSID was last seen five hours back. The default same-SSID interval still blocks it,
        // while a four-hour setting lets it through.
        sp.edit().putString(WIFI_SSID_TIMES, "{\"home\":" + (now - 5 * 3600000L) + "}").commit();
        wifi(false);
        cloud("wifi_same_ssid_interval_hours", 4);
        wifi(true);
        // A last show 29 minutes back is blocked by default and allowed once the interval is 28
        // minutes.
        put(WIFI_LAST_SHOW, now - 29 * 60000L);
        wifi(false);
        cloud("wifi_show_interval_minutes", 28);
        wifi(true);
        // Each remaining block is tested on its own: a cooldown starting now, the cloud switch
        // off, landscape, and a screen that is not interactive.
        put(COOLDOWN_START, now);
        wifi(false);
        put(COOLDOWN_START, 0);
        cloud("wifi_enabled", false);
        wifi(false);
        cloud("wifi_enabled", true);
        RuntimeEnvironment.setQualifiers("+land");
        wifi(false);
        RuntimeEnvironment.setQualifiers("+port");
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        wifi(false);

        // canShowAssistant stays true even after null entries go under a_2.f and a_2.d and
        // preloadAds runs again. Only ALLOWED turning false blocks it.
        preloadAds();
        c_2.stock().put(a_2.f, null);
        c_2.stock().put(a_2.d, null);
        preloadAds();
        assertTrue(canShowAssistant());
        app.getSharedPreferences(AppSettings.NAME, 0).edit().putBoolean(AppSettings.ALLOWED, false).commit();
        assertFalse(canShowAssistant());
    }
}
