// Stand-in for the ad SDK's position ids (the SDK can't be had here).
package com.cmcm.ad.b_2;

public class a_2 {
    public static final String f = "assistant_card_a";
    public static final String d = "assistant_card_b";

    public static String k() {
        return "fullscreen_video";
    }

    public static String j() {
        return "reward_video";
    }
}
