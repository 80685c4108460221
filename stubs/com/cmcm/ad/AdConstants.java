// Stand-in for the ad SDK's position ids (the SDK can't be had here).
package com.cmcm.ad;

public class AdConstants {
    public static class Position {
        public static final String MINI_POST = "mini_post";
        public static final String DETAIL = "detail";

        public static String homeInterstitial() {
            return "home_interstitial";
        }
    }
}
