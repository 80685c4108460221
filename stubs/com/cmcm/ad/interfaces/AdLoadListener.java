// Stand-in for the ad SDK's preload listener (the SDK can't be had here); the app only passes null.
package com.cmcm.ad.interfaces;

public interface AdLoadListener {
}
