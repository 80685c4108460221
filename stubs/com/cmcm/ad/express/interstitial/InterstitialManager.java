// Stand-in for the ad SDK's interstitial manager (the SDK can't be had here): a load answers
// no-fill unless a test stocked an InterstitialAd for the position; a shown ad reports shown,
// then closed. Callbacks come on the calling thread.
package com.cmcm.ad.express.interstitial;

import android.app.Activity;

import com.cmcm.ad.c_2;

public class InterstitialManager {
    public void load(Activity activity, String positionId, InterstitialLoadListener listener) {
        Object ad = c_2.stock().get(positionId);
        if (ad instanceof InterstitialAd) {
            listener.onAdLoaded((InterstitialAd) ad);
        } else {
            listener.onError(c_2.NO_FILL, "no fill");
        }
    }

    public void show(Activity activity, InterstitialAd ad, InterstitialShowListener listener) {
        listener.onAdShow();
        listener.onAdClosed();
    }
}
