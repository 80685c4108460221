// Stand-in for the ad SDK's fullscreen video ad (the SDK can't be had here): b() its source, j() its size text.
package com.cmcm.ad.video.fullscreen.a;

public class a_2 {
    private final int source;
    private final String size;

    public a_2(int source, String size) {
        this.source = source;
        this.size = size;
    }

    public int b() {
        return source;
    }

    public String j() {
        return size;
    }
}
