// Stand-in for the ad SDK's fullscreen video loader (the SDK can't be had here): loads answer no-fill
// unless a test stocked an ad for the position; a shown ad reports shown, then closed.
package com.cmcm.ad.video.fullscreen.a;

import android.app.Activity;

import com.cmcm.ad.c_2;

public class g {
    /** Preload: reports the stocked ad cached. */
    public void b(Activity activity, String positionId, int count, d listener) {
        if (a(positionId, false)) {
            listener.b((a_2) c_2.stock().get(positionId));
        } else {
            listener.a(c_2.NO_FILL, "no fill");
        }
    }

    /** Load to show: hands over the stocked ad. */
    public void a(Activity activity, String positionId, int count, d listener) {
        if (c_2.stock().containsKey(positionId)) {
            listener.a((a_2) c_2.stock().get(positionId));
        } else {
            listener.a(c_2.NO_FILL, "no fill");
        }
    }

    public void a(Activity activity, a_2 ad, com.cmcm.ad.video.fullscreen.a.c_2 listener) {
        listener.a();
        listener.c();
    }

    public boolean a(String positionId, boolean reward) {
        return c_2.stock().get(positionId) instanceof a_2;
    }
}
