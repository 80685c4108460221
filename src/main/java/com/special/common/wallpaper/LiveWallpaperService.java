/*
 * Wallpaper service whose engine paints the whole surface dark grey, with static helpers that
 * check whether it is the active wallpaper and whether the cloud config allows offering it for a
 * source. The source set beforehand is reported each time the system creates an engine.
 */
package com.special.common.wallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigHelper;
import com.special.common.stats.StatsReporter;

/** Live wallpaper that fills the screen with one colour; the wallpaper guide offers it. */
public class LiveWallpaperService extends WallpaperService {
    /**
     * Static and shared by all engines; setSource must run before an engine is created for the
     * report to carry it.
     */
    private static byte source;

    public static void setSource(byte s) {
        source = s;
    }

    public static boolean isAlive(Context ctx) {
        WallpaperInfo info = WallpaperManager.getInstance(ctx).getWallpaperInfo();
        // Compares the current wallpaper's service class name with this class; a static wallpaper
        // gives null info and so false.
        return info != null && LiveWallpaperService.class.getName().equals(info.getServiceName());
    }

    public static boolean shouldShow(byte source) {
        // The key is "source_" plus the signed byte, so source 2 reads "source_2"; the default is
        // true.
        return CloudConfigHelper.getBooleanValue(9, "cm_wallpaper_alive", "source_" + source, true);
    }

    @Override
    public Engine onCreateEngine() {
        // One report per engine created, always with action 1.
        new StatsReporter().setAction((byte) 1).setSource(source).report();
        return new Engine() {
            @Override
            public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                super.onSurfaceChanged(holder, format, width, height);
                draw(holder);
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) {
                    // Redraws on becoming visible as well as on each surface change.
                    draw(getSurfaceHolder());
                }
            }
        };
    }

    private static void draw(SurfaceHolder holder) {
        // lockCanvas returns null when the surface is not ready, and drawing is then skipped.
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.DKGRAY);
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
