// Stand-in for the ad SDK's fullscreen video load callback (the SDK can't be had here).
package com.cmcm.ad.video.fullscreen.a;

import com.cmcm.ad.VideoLoader;

public interface d extends VideoLoader.LoadCallback<a_2> {
}
