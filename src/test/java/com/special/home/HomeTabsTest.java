/*
 * Drives HomeActivity under Robolectric after setting cloud values and app preferences, then
 * renders the tab strip as text, with the selected tab in brackets. The tests cover which tabs
 * appear, how EXTRA_TAB, onNewIntent and selectTab pick the page, and how the activity sends the
 * user to the clean screen at launch and refreshes its storage text when a result comes back.
 * Values set earlier in a test stay in force for the later starts in that same test, so each
 * expected string builds on the steps before it.
 */
package com.special.home;

import android.content.Intent;
import android.os.Environment;
import android.widget.*;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.common.config.AppSettings;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static android.app.Activity.*;
import static com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigHelper.setValue;
import static com.special.home.tabviewpager.TabPresenter.EXTRA_TAB;
import static org.junit.Assert.*;

/** Home tabs by cloud switches, tab choice by intent and call, the clean route. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    @After
    public void reset() {
        // Destroy only resets the router in debug mode; the reset lets the next test's application
        // initialise ARouter again.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    private static HomeActivity start(Intent intent) {
        // A null intent is allowed and gives a default intent; the looper is idled so posted tab
        // building has finished before the caller reads the views.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    private static String tabs(HomeActivity home) {
        LinearLayout tabs = home.findViewById(R.id.home_tab);
        String shown = "";
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            // A tab counts as selected only if its text colour is exactly opaque white; any other
            // colour is shown unbracketed. Example: a white "Weather" followed by two other tabs
            // gives "[Weather] Epidemic Concern".
            shown += tab.getCurrentTextColor() == 0xFFFFFFFF ? " [" + tab.getText() + "]" : " " + tab.getText();
        }
        // Every entry starts with a space, so trim drops the one before the first tab.
        return shown.trim();
    }

    private static void setting(String key, boolean value) {
        // Mode 0 is MODE_PRIVATE; commit writes at once, so the next start already reads the
        // value.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppSettings.NAME, 0).edit().putBoolean(key, value).commit();
    }

    @Test
    public void tabsFollowCloudSwitches() {
        setValue(9, "cm_device_mode", "weather", true);
        assertEquals("[Weather] Epidemic Concern", tabs(start(null)));
        // The guide url is set to an empty string, and the Epidemic tab is expected to disappear
        // while Weather stays selected.
        setValue(9, "cm_covid_guide", "url", "");
        assertEquals("[Weather] Concern", tabs(start(null)));
        setValue(9, "cm_covid_guide", "url", "x");
        // The url is back, but with the guide's tab flag off Epidemic is still expected to be
        // absent, and the news switch adds News at the end.
        setValue(9, "cm_covid_guide", "tab", false);
        setValue(9, "cm_home_news_tab", "switch", true);
        assertEquals("[Weather] Concern News", tabs(start(null)));
        // Turning the ALLOWED setting off is expected to hide News even though the cloud news
        // switch stays on.
        setting(AppSettings.ALLOWED, false);
        assertEquals("[Weather] Concern", tabs(start(null)));
    }

    @Test
    public void intentsAndSelectTabChooseThePage() {
        setValue(9, "cm_device_mode", "weather", true);
        setValue(9, "cm_home_news_tab", "switch", true);
        // EXTRA_TAB is not a position: 4 selects News, which is shown at index 3, and 3 selects
        // Concern, which is at index 2.
        HomeActivity home = start(new Intent().putExtra(EXTRA_TAB, 4));
        assertEquals("Weather Epidemic Concern [News]", tabs(home));
        assertTrue(home.isNewsTabSelected());
        // Called directly on the running activity, so the selection changes without a restart.
        home.onNewIntent(new Intent().putExtra(EXTRA_TAB, 3));
        assertEquals("Weather Epidemic [Concern] News", tabs(home));
        assertFalse(home.isNewsTabSelected());
        // selectTab with "rain" is expected to move to the Weather page and pass "rain" to that
        // page's fragment as its "extra" argument.
        home.selectTab("rain");
        assertEquals("[Weather] Epidemic Concern News", tabs(home));
        ViewPager pager = home.findViewById(R.id.home_view_pager);
        assertEquals("rain", ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getArguments().getString("extra"));
    }

    @Test
    public void cleanScreenOnLaunchAndResultRefresh() throws Exception {
        setting(AppSettings.LAUNCH_TO_CLEAN, true);
        HomeActivity home = start(null);
        Intent next;
        // The clean activity is not started synchronously, so the loop polls up to 500 times at 10
        // ms each, about 5 s, and idles the main looper on every pass. If nothing is started in
        // that time, next stays null and the assertions below throw.
        for (int i = 0; (next = Shadows.shadowOf(home.getApplication()).getNextStartedActivity()) == null && i < 500; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("com.special.clean.CleanGarbageActivity", next.getComponent().getClassName());
        assertEquals(104, next.getIntExtra("comefrom", 0));
        // The main fragment's root view is expected to be the TextView that shows free storage.
        TextView text = (TextView) home.getMainFragment().getView();
        CharSequence before = text.getText();
        // Robolectric's StatFs shadow uses 4096-byte blocks, so 25 free and 25 available blocks
        // are 102400 bytes. Either count gives 102 kB in the 1000-based units that the expected
        // text uses.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 25, 25);
        // A cancelled result with request code 103 must leave the text as it was; only RESULT_OK
        // triggers the refresh.
        home.onActivityResult(103, RESULT_CANCELED, null);
        assertEquals(before, text.getText());
        home.onActivityResult(103, RESULT_OK, null);
        assertEquals("Free storage: 102 kB", text.getText().toString());
    }
}
