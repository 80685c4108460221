/*
 * Opens the live-wallpaper guide from a real HomeActivity. It checks the picker the guide starts,
 * how each picker result changes the guide count kept in AppSettings, and that each cloud or local
 * check alone holds the guide back. The callback counts its calls and fails if it runs off the
 * main looper.
 */
package com.special.common.wallpaper;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.common.config.AppSettings;
import com.special.concurrent.executor.TaskExecutor;
import com.special.home.HomeActivity;
import com.special.testing.ShadowWallpaperManager;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.*;

import java.util.concurrent.*;

import static android.app.WallpaperManager.*;
import static com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigHelper.setValue;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The live-wallpaper guide shown from HomeActivity, and its result. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperGuideTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppSettings settings = AppSettings.getInstance();
    private HomeActivity home;
    private int calls;
    private final WallpaperGuideHelper.GuideCallback callback = () -> {
        assertSame(Looper.getMainLooper(), Looper.myLooper());
        calls++;
    };

    @After
    public void reset() {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * The latch waits until TaskExecutor runs a task queued after the guide call. The main looper
     * is then idled so posted work finishes before the started activity is read; null means no
     * picker opened.
     */
    private IntentForResult show(boolean newHome) throws Exception {
        if (newHome) {
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        }
        home.showWallpaperGuide(callback);
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
        return shadowOf(home).getNextStartedActivityForResult();
    }

    /**
     * Feeds a picker result back to the activity and checks the guide count afterwards.
     */
    private void result(Intent picker, int code, int count) {
        shadowOf(home).receiveResult(picker, code, null);
        ShadowLooper.idleMainLooper();
        assertEquals(count, settings.getWallpaperGuideCount());
    }

    @Test
    public void pickerOpensOnceAndItsResultCounts() throws Exception {
        IntentForResult picker = show(true);
        assertEquals(200, picker.requestCode);
        assertEquals(ACTION_CHANGE_LIVE_WALLPAPER, picker.intent.getAction());
        assertEquals(new ComponentName(app, LiveWallpaperService.class), picker.intent.getParcelableExtra(EXTRA_LIVE_WALLPAPER_COMPONENT));
        // A second show on the same activity opens no picker, and the callback has run once over
        // the two shows.
        assertNull(show(false));
        assertEquals(1, calls);
        // A cancelled pick leaves the count at 1, while a successful one resets it to 0 and shows
        // the expected toast, bringing calls to 3.
        result(picker.intent, Activity.RESULT_CANCELED, 1);
        result(picker.intent, Activity.RESULT_OK, 0);
        assertEquals("省电成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, calls);
    }

    @Test
    public void eachCheckHoldsTheGuideBack() throws Exception {
        // Each block is tried on a fresh activity with the others cleared: the count reaching
        // max_count, source_1 off, a live wallpaper already set to the first installed wallpaper
        // service, and ALLOWED false. The callback still runs once per blocked show, four times in
        // all.
        setValue(9, "cm_wallpaper_alive", "max_count", 1);
        settings.setWallpaperGuideCount(1);
        assertNull(show(true));
        settings.setWallpaperGuideCount(0);
        setValue(9, "cm_wallpaper_alive", "source_1", false);
        assertNull(show(true));
        setValue(9, "cm_wallpaper_alive", "source_1", true);
        ShadowWallpaperManager.live = new WallpaperInfo(app, app.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), 128).get(0));
        assertNull(show(true));
        ShadowWallpaperManager.live = null;
        app.getSharedPreferences(AppSettings.NAME, 0).edit().putBoolean(AppSettings.ALLOWED, false).commit();
        assertNull(show(true));
        assertEquals(4, calls);
    }
}
