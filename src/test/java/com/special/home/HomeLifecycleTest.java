/*
 * Drives HomeActivity through Robolectric and checks its effects from outside. These include
 * events posted, broadcasts handled, pids and cleanup lists cleared on destroy, the back-key
 * sequence, interstitial stats counted from StatEvent log lines, launch-source guides, and when
 * the invisible-icon service starts. Cloud values and c_2.stock() entries are set before the
 * activity is built, because setup runs create, start and resume at once.
 */
package com.special.home;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcm.ad.AdConstants;
import com.cmcm.ad.c_2;
import com.cmcm.ad.express.interstitial.InterstitialAd;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigHelper;
import com.special.base.event.EventBus;
import com.special.common.cleanup.CleanupTaskA;
import com.special.common.onePxForTask.KeepTaskOnepxActivity;
import com.special.home.process.ProcessManager;
import com.special.home.service.InvisibleIconService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** HomeActivity's life cycle, back key, interstitial ad and launch guides. */
@RunWith(RobolectricTestRunner.class)
public class HomeLifecycleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ProcessManager pm = ProcessManager.getInstance();

    @After
    public void resetRouter() {
        // ARouter only destroys itself in debug mode, so debug comes first and each test gets a
        // fresh router.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    private static void cloud(String section, String key, Object value) {
        CloudConfigHelper.setValue(9, section, key, value);
    }

    private ActivityController<HomeActivity> home(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    private static boolean back(HomeActivity home) {
        // Calls onKeyDown directly and returns whether HomeActivity consumed the key.
        return home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Counts StatEvent lines with the given action and scene 99, matching the action=N scene=M
     * format StatEvent.report writes.
     */
    private static int stats(int action) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatEvent")) {
            n += item.msg.equals("action=" + action + " scene=99") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void startStopAndDestroy() {
        List<Object> sources = new ArrayList<>();
        EventBus.Listener listener = (event, data) -> sources.add(data);
        // Collects the data posted on event 101 during setup; the first item must be the from
        // extra, 7.
        EventBus.getInstance().register(101, listener);
        // The one-pixel activity is alive beforehand so the test can show that stopping home
        // finishes it.
        KeepTaskOnepxActivity onePx = Robolectric.buildActivity(KeepTaskOnepxActivity.class).setup().get();
        ActivityController<HomeActivity> c = home(new Intent().putExtra("from", 7));
        EventBus.getInstance().unregister(listener);
        assertEquals(7, sources.get(0));
        HomeActivity home = c.get();

        // The tasktoback broadcast moves the task back without finishing the activity.
        app.sendBroadcast(new Intent("com.action.tasktoback"));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(home).isTaskMovedToBack());
        assertFalse(home.isFinishing());

        // After ten idle seconds, pause, resume, pause yields exactly one LifecycleHelper log
        // line.
        shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(10));
        c.pause().resume().pause();
        assertEquals(1, ShadowLog.getLogsForTag("LifecycleHelper").size());

        c.stop();
        assertTrue(onePx.isFinishing());
        // These values are set just before destroy, so their clearing comes from onDestroy;
        // summing the two pids checks both in one assertion.
        pm.setLastPid(5);
        pm.setLauncherPid(6);
        CleanupTaskA.INSTANCE.items.add(1);
        c.destroy();
        assertEquals(0, pm.getLastPid() + pm.getLauncherPid());
        assertTrue(CleanupTaskA.INSTANCE.items.isEmpty());
        // No receiver is left for the tasktoback action once destroyed.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("com.action.tasktoback")).isEmpty());
    }

    @Test
    public void backKeyAsksPowerSaveThenToastsThenExits() {
        c_2.stock().put(AdConstants.Position.homeInterstitial(), new InterstitialAd());
        HomeActivity home = home(null).get();
        // With no exemption set, the first back key opens the battery-optimisation dialog and
        // shows no toast.
        assertTrue(back(home));
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(ShadowToast.getTextOfLatestToast());
        // The second back key shows the exit tip. A full down-up dispatch then finishes the
        // activity, with only one toast in total and no StatEvent line.
        assertTrue(back(home));
        assertEquals(home.getString(R.string.home_mainActicity_exitTips), ShadowToast.getTextOfLatestToast());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowLog.getLogsForTag("StatEvent").isEmpty());
    }

    @Test
    public void interstitialPreloadsAndShowsWithinLimits() {
        // The exemption is granted here so the back key does not open the battery dialog.
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        cloud("cm_device_mode", "weather", true);
        cloud("cm_ad_interstitial_newtt", "guide_tab", 0);
        cloud("cm_ad_interstitial_newtt", "quit_app", 100);
        c_2.stock().put(AdConstants.Position.homeInterstitial(), new InterstitialAd());
        HomeActivity home = home(null).get();
        // Building home logs one action-3 line, and the back key then logs no action-4 line.
        assertEquals(1, stats(3));
        assertTrue(back(home));
        assertEquals(0, stats(4));

        // With c_2.stock() cleared, the first showInterstitialAd logs one action 4 and one action
        // 6; a second call adds no action 4.
        c_2.stock().clear();
        home.showInterstitialAd(101);
        assertEquals(1, stats(4));
        assertEquals(1, stats(6));
        home.showInterstitialAd(101);
        assertEquals(1, stats(4));

        // Two preload-and-show rounds after restocking add only one action-4 line and bring action
        // 2 to three lines in all.
        c_2.stock().put(AdConstants.Position.homeInterstitial(), new InterstitialAd());
        home.preloadInterstitialAd();
        home.showInterstitialAd(101);
        home.preloadInterstitialAd();
        home.showInterstitialAd(101);
        assertEquals(2, stats(4));
        assertEquals(3, stats(2));
    }

    @Test
    public void launchSourceGuidesAndPermissionResult() throws Exception {
        // Fixing the pid at 42 lets the test see it stored as the launcher pid.
        ShadowProcess.setPid(42);
        HomeActivity home = home(null).get();
        pm.setLastPid(5);
        pm.setLauncherPid(6);
        // The first launch source 0 clears both stored pids and requests no permission.
        home.handleLaunchSource(0);
        assertEquals(0, pm.getLastPid() + pm.getLauncherPid());
        assertNull(shadowOf(home).getLastRequestedPermission());

        // The second call requests permissions with code 19, the code PowerSaveManager.showGuide
        // uses, and stores pid 42.
        home.handleLaunchSource(0);
        assertEquals(19, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(42, pm.getLauncherPid());
        // 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED, so only fine location is refused
        // and named in the toast.
        home.onRequestPermissionsResult(19, new String[]{ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION}, new int[]{0, -1});
        assertEquals("Permission refused: " + ACCESS_FINE_LOCATION, ShadowToast.getTextOfLatestToast());

        cloud("cm_device_mode", "weather", true);
        shadowOf(app).clearNextStartedActivities();
        // With weather mode on, the live-wallpaper picker starts without any looper idling, so the
        // test polls up to 200 × 10 ms, two seconds, for it.
        home.handleLaunchSource(0);
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(10);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
    }

    @Test
    public void iconServiceStartsOnlyWhenEnabledAndNotStarted() {
        // With the cloud switch at its default, no service starts.
        home(null);
        assertNull(shadowOf(app).getNextStartedService());
        cloud("cm_invisible_icon", "switch", true);
        // With the switch on and the started flag unset, InvisibleIconService is started.
        home(null);
        assertEquals(InvisibleIconService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The flag is set by hand here; once it is true, a new home starts no service.
        pm.setIconServiceStarted(true);
        home(null);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
