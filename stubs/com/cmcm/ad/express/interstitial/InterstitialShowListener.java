// Stand-in for the ad SDK's interstitial show callback (the SDK can't be had here).
package com.cmcm.ad.express.interstitial;

public interface InterstitialShowListener {
    void onAdError(int code, String message);

    void onAdShow();

    void onAdClick();

    void onAdClosed();

    void onAdOpened();

    void onAdLeftApplication();
}
