/*
 * Opens the system live-wallpaper chooser with LiveWallpaperService preselected, then reports how
 * it ended. show stores the source and a weak callback, then runs startSetting on TaskExecutor.
 * startSetting either launches the chooser with request code 200 or calls back at once. The host
 * Activity must forward onActivityResult here; that method updates the refusal count in
 * AppSettings, reports stats and calls back. notifyCallback always posts the callback to the main
 * thread, and it does nothing if the callback has been garbage-collected.
 */
package com.special.common.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigHelper;
import com.special.base.application.BaseApplication;
import com.special.common.config.AppSettings;
import com.special.common.stats.StatsReporter;
import com.special.concurrent.executor.TaskExecutor;
import com.special.distribution.DistributionConfig;
import com.special.utils.Logger;
import com.special.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class WallpaperGuideHelper {

    public interface GuideCallback {
        void onDismissed();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set to true on the first startSetting and never reset, so each later show on the same
     * instance only triggers the callback.
     */
    private         boolean guided   = false;
    /**
     * Held weakly, so the helper does not keep the caller reachable.
     */
    private WeakReference<GuideCallback> callbackRef;
    /**
     * Used by the stat report in onActivityResult; each call to show overwrites it.
     */
    private byte source;

    public void show(final Activity activity, GuideCallback callback, final byte source) {
        LiveWallpaperService.setSource(source);
        this.source = source;
        callbackRef = new WeakReference<>(callback);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                startSetting(activity, source);
            }
        });
    }

    private void notifyCallback() {
        if (callbackRef != null) {
            final GuideCallback callback = callbackRef.get();
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDismissed();
                    }
                });
            }
        }
    }

    private void startSetting(final Activity activity, final byte source) {
        if (guided) {
            Logger.d("mGuided is true");
            notifyCallback();
            return;
        }
        guided = true;
        // Only source 1 has to pass shouldShowGuide; any other source opens the chooser without
        // those checks.
        if (source == 1 && !shouldShowGuide(source)) {
            Logger.d("!shouldShowGuide()");
            notifyCallback();
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(activity.getPackageName(), LiveWallpaperService.class.getCanonicalName()));
            // Request code 200 must match the check in onActivityResult. If the launch throws, for
            // example because no activity handles the action, the catch still notifies the
            // callback.
            activity.startActivityForResult(intent, 200);
        } catch (Exception e) {
            Logger.d("Exception e :" + e.getMessage());
            notifyCallback();
        }
    }

    /**
     * Every check must pass: distribution enabled, wallpaper not running, refusal count below the
     * cloud max (default 3), and shouldShow allows this source.
     */
    private boolean shouldShowGuide(final byte source) {
        if (!DistributionConfig.isGameBaoquEnabled()) {
            return false;
        }
        // is wallpaper alive
        if (LiveWallpaperService.isAlive(BaseApplication.getContext())) {
            return false;
        }

        // is under max count
        int maxCount = CloudConfigHelper.getIntValue(9, "cm_wallpaper_alive", "max_count", 3);
        // The count goes up on every decline and resets on success. With the default max of 3,
        // counts 0 to 2 pass, and after the third straight decline source 1 is blocked.
        if (AppSettings.getInstance().getWallpaperGuideCount() >= maxCount) {
            return false;
        }

        // should show given source
        if (!LiveWallpaperService.shouldShow(source)) {
            return false;
        }
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 200) {
            AppSettings settings = AppSettings.getInstance();
            // Only RESULT_OK counts as success; a cancel or any other code adds one to the refusal
            // count.
            if (resultCode == Activity.RESULT_OK) {
                ToastUtils.show(BaseApplication.getContext(), "省电成功");
                settings.setWallpaperGuideCount(0);
                new StatsReporter().setAction((byte) 2).setSource(source).report();
            } else {
                settings.setWallpaperGuideCount(settings.getWallpaperGuideCount() + 1);
                new StatsReporter().setAction((byte) 3).setSource(source).report();
            }
            Logger.d("onActivityResult");
            notifyCallback();
        }
    }
}
