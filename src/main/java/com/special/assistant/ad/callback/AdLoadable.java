/*
 * Contract for a video ad that reports whether it is ready and its AdType, and that preloads and
 * shows through listener callbacks.
 */
package com.special.assistant.ad.callback;

import android.app.Activity;

import com.special.assistant.model.AdType;

/**
 * A video ad that can be preloaded and shown.
 */
public interface AdLoadable {

    boolean isAdAvailable();

    AdType getAdType();

    void preloadAd(Activity activity, AdPreloadListener listener);

    void showAd(Activity activity, AdShowListener listener, int source);
}
