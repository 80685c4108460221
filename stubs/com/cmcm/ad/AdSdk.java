// Stand-in for the ad SDK (the SDK can't be had here): preloads and the interstitial manager.
package com.cmcm.ad;

import com.cmcm.ad.express.interstitial.InterstitialManager;
import com.cmcm.ad.interfaces.AdLoadListener;

public class AdSdk {
    private static final AdSdk instance = new AdSdk();

    public static AdSdk getInstance() {
        return instance;
    }

    public static InterstitialManager getInterstitialManager() {
        return new InterstitialManager();
    }

    /** Asks for an ad for the position; only a stocked ad is there to cache. */
    public boolean preload(String positionId, AdLoadListener listener) {
        return c_2.stock().containsKey(positionId);
    }
}
