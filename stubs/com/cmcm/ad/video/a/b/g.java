// Stand-in for the ad SDK's reward video loader (the SDK can't be had here).
package com.cmcm.ad.video.a.b;

import com.cmcm.ad.VideoLoader;

public class g extends VideoLoader<a_2> {
    public g() {
        super(a_2.class);
    }
}
