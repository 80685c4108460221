// Stand-in for the ad SDK's video loading (the SDK can't be had here): loads answer no-fill unless a
// test stocked an ad of the loader's type for the position; a shown ad reports shown, then closed.
package com.cmcm.ad;

import android.app.Activity;

public class VideoLoader<A> {
    /** a(code, message) failed, a(ad) loaded to show, b(ad) cached. */
    public interface LoadCallback<A> {
        void a(int code, String message);

        void a(A ad);

        void b(A ad);
    }

    /** a() shown, c() closed. */
    public interface ShowCallback {
        void a();

        void c();
    }

    private final Class<A> type;

    protected VideoLoader(Class<A> type) {
        this.type = type;
    }

    /** Preload: reports the stocked ad cached. */
    public void b(Activity activity, String positionId, int count, LoadCallback<A> listener) {
        if (a(positionId, false)) {
            listener.b(type.cast(c_2.stock().get(positionId)));
        } else {
            listener.a(c_2.NO_FILL, "no fill");
        }
    }

    /** Load to show: hands over the stocked ad. */
    public void a(Activity activity, String positionId, int count, LoadCallback<A> listener) {
        if (c_2.stock().containsKey(positionId)) {
            listener.a(type.cast(c_2.stock().get(positionId)));
        } else {
            listener.a(c_2.NO_FILL, "no fill");
        }
    }

    public void a(Activity activity, A ad, ShowCallback listener) {
        listener.a();
        listener.c();
    }

    public boolean a(String positionId, boolean reward) {
        return type.isInstance(c_2.stock().get(positionId));
    }
}
