// Stand-in for the ad SDK's entry point (the SDK can't be had here). Every load answers a no-fill
// error unless a test has stocked an ad for that position; callbacks come on the calling thread.
package com.cmcm.ad;

import android.app.ActivityThread;

import com.cmcm.ad.interfaces.h;
import com.cmcm.ad.interfaces.j;
import com.cmcm.ad.video.fullscreen.a.g;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    public static final int NO_FILL = 10001;
    private static final Map<String, Object> stock = new HashMap<>();
    private static Object app;

    /** Position id to stocked ad, for this app run: a test's put stocks an ad. */
    public static synchronized Map<String, Object> stock() {
        if (app != ActivityThread.currentApplication()) {
            app = ActivityThread.currentApplication();
            stock.clear();
        }
        return stock;
    }

    /** The ad cache: caches the ad stocked for a position. */
    public static c_2 a() {
        return new c_2();
    }

    public static g c() {
        return new g();
    }

    public static com.cmcm.ad.video.a.b.g d() {
        return new com.cmcm.ad.video.a.b.g();
    }

    public void a(String positionId, j listener) {
        if (stock().containsKey(positionId)) {
            listener.b();
        } else {
            listener.a(new h(NO_FILL));
        }
    }
}
