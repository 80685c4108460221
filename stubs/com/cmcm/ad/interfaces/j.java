// Stand-in for the ad SDK's cache callback (the SDK can't be had here): b() cached, a(h) failed.
package com.cmcm.ad.interfaces;

public interface j {
    void b();

    void a(h error);
}
