// Stand-in for the ad SDK's error (the SDK can't be had here): a() is the error code.
package com.cmcm.ad.interfaces;

public class h {
    private final int code;

    public h(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
