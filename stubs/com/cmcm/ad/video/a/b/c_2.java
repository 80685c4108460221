// Stand-in for the ad SDK's reward video show callback (the SDK can't be had here):
// a(code, message) failed, a() shown, b() clicked, c() closed.
package com.cmcm.ad.video.a.b;

public interface c_2 {
    void a(int code, String message);

    void a();

    void b();

    void c();

    void d();
}
