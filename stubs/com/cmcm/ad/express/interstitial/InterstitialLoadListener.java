// Stand-in for the ad SDK's interstitial load callback (the SDK can't be had here).
package com.cmcm.ad.express.interstitial;

public interface InterstitialLoadListener {
    void onError(int code, String message);

    void onAdLoaded(InterstitialAd ad);
}
