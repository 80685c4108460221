// Stand-in for the ad SDK's reward video ad (the SDK can't be had here): b() its source, d() its size text.
package com.cmcm.ad.video.a.b;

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

    public String d() {
        return size;
    }
}
