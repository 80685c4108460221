/*
 * Shadows WallpaperManager so that getWallpaperInfo returns whatever a test stored in the static
 * live field. Robolectric calls the resetter between tests, so a wallpaper set in one test never
 * carries into the next.
 */
package com.special.testing;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Robolectric's own WallpaperManager shadow needs a class that SDK 35 lacks; this one answers the
 * current live wallpaper, which a test may set in live (none by default).
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {
    /**
     * Null means there is no live wallpaper, and that is the value every test starts with.
     */
    public static WallpaperInfo live;

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return live;
    }

    @Resetter
    public static void reset() {
        live = null;
    }
}
