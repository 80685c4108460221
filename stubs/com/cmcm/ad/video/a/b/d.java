// Stand-in for the ad SDK's reward video load callback (the SDK can't be had here):
// a(code, message) failed, a(ad) loaded to show, b(ad) cached.
package com.cmcm.ad.video.a.b;

public interface d {
    void a(int code, String message);

    void a(a_2 ad);

    void b(a_2 ad);
}
