/*
 * Resolves the package's launcher activity from its launch intent, runs it through a full
 * Robolectric lifecycle and then reads the tab strip. It writes each tab's text into one line,
 * with the pager's current page in brackets, and compares that line with a single expected string,
 * so it checks the tab set and the default selection together. After each test the ARouter
 * singleton is torn down so the next application can initialise it again.
 */
package com.special.home;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.home.tabviewpager.TabView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Starts the app as the launcher does and prints the home screen's tabs (the README's start command). */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {
    @After
    public void resetRouter() {
        // ARouter's destroy only resets the router in debug mode, so debug is switched on first.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void launcherActivityShowsTheHomeTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fails unless Robolectric built the application class from the manifest, so the app's own
        // start-up code has run.
        assertTrue(app instanceof BaseApplication);
        // This is null when no activity handles the launcher category, and the next line would
        // then throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher activity is not a HomeActivity, so
        // the test fails early instead of casting later.
        Class<? extends HomeActivity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(HomeActivity.class);
        HomeActivity home = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs work posted to the main looper during setup, so the tabs exist before they are
        // read.
        ShadowLooper.idleMainLooper();

        TabView tabs = home.findViewById(R.id.home_tab);
        int selected = ((ViewPager) home.findViewById(R.id.home_view_pager)).getCurrentItem();
        StringBuilder shown = new StringBuilder("Home screen tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            CharSequence title = ((TextView) tabs.getChildAt(i)).getText();
            // With one tab "Home" at index 0 and page 0 current, this appends " [Home]", which
            // gives the expected line.
            shown.append(' ').append(i == selected ? "[" + title + "]" : title);
        }
        System.out.println(shown);
        assertEquals("Home screen tabs: [Home]", shown.toString());
    }
}
