// Stand-in for the ad SDK's fullscreen video show callback (the SDK can't be had here):
// a(code, message) failed, b() clicked; a() shown and c() closed come from ShowCallback.
package com.cmcm.ad.video.fullscreen.a;

import com.cmcm.ad.VideoLoader;

public interface c_2 extends VideoLoader.ShowCallback {
    void a(int code, String message);

    void b();

    void d();

    void e();
}
