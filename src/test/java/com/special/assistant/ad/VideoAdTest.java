/*
 * Drives FullscreenVideoAd and RewardVideoAd through preload and show, with the test itself acting
 * as both listeners. Every callback is recorded as a word in one log, so each scenario compares
 * against a single string. What is put under the ad's position key in c_2.stock() before a run
 * decides the outcome.
 */
package com.special.assistant.ad;

import android.app.Activity;
import android.content.Intent;

import com.cmcm.ad.b_2.a_2;
import com.cmcm.ad.c_2;
import com.special.assistant.ad.callback.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

import java.util.*;
import java.util.function.*;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The two video ads through the ad stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdTest implements AdPreloadListener, AdShowListener {
    private final List<String> log = new ArrayList<>();

    public void onPreloadSuccess() { log.add("cached"); }
    public void onPreloadFailed() { log.add("failed"); }
    public void onAdRequest() { log.add("request"); }
    public void onAdError(int c, String m) { log.add("error" + c); }
    public void onAdLoaded(int s) { log.add("loaded" + s); }
    public void onAdShow(int s) { log.add("show" + s); }
    public void onAdClick(int s) { }
    public void onAdClose(int s) { log.add("close" + s); }

    private String run(AdLoadable ad) {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // Each run uses a fresh activity and an emptied log, and appends isAdAvailable right after
        // preload so the string shows it next to the preload callback.
        log.clear();
        ad.preloadAd(act, this);
        log.add("" + ad.isAdAvailable());
        ad.showAd(act, this, 1);
        // Callbacks within nine seconds of looper time land before the ~ marker. After one more
        // second, the next started service is read and appended after it.
        ShadowLooper.idleMainLooper(9, SECONDS);
        log.add("~");
        ShadowLooper.idleMainLooper(1, SECONDS);
        Intent s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The regex strips the package, so a started service appears as its simple name, such as
        // PermanentService; - means none was started.
        log.add(s == null ? "-" : s.getComponent().getClassName().replaceAll(".*\\.", ""));
        return String.join(" ", log);
    }

    /**
     * Runs three rounds on fresh ads. Before anything is put under pos, preload fails with
     * error10001. With a 1MB object, the ad is cached and played, and the 7 given to mk is echoed
     * as loaded7 show7 close7. With a 20MB object, the run ends with PermanentService started.
     */
    private void check(Supplier<AdLoadable> ad, String pos, Function<String, Object> mk, String req) {
        // req is the word onAdRequest adds, so it is empty for an ad that never calls it.
        assertEquals("failed false " + req + "error10001 ~ -", run(ad.get()));
        c_2.stock().put(pos, mk.apply("1MB"));
        assertEquals("cached true " + req + "loaded7 show7 close7 ~ -", run(ad.get()));
        c_2.stock().put(pos, mk.apply("20MB"));
        assertTrue(run(ad.get()).endsWith("~ PermanentService"));
    }

    @Test
    public void fullscreenAd() {
        check(FullscreenVideoAd::new, a_2.k(), s -> new com.cmcm.ad.video.fullscreen.a.a_2(7, s), "request ");
        c_2.stock().put(a_2.k(), null);
        // Putting null under the key gives error50000 instead of error10001.
        assertEquals("failed false request error50000 ~ -", run(new FullscreenVideoAd()));
    }

    @Test
    public void rewardAd() {
        // The reward ad logs no request word, so req is empty here.
        check(RewardVideoAd::new, a_2.j(), s -> new com.cmcm.ad.video.a.b.a_2(7, s), "");
        c_2.stock().put(a_2.j(), null);
        assertEquals("failed false error50000 ~ -", run(new RewardVideoAd()));
    }
}
