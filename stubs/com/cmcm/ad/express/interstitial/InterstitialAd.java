// Stand-in for the ad SDK's interstitial ad (the SDK can't be had here).
package com.cmcm.ad.express.interstitial;

public class InterstitialAd {
}
