/*
 * Callbacks for each stage of showing an ad: request, load, show, click, close or error.
 */
package com.special.assistant.ad.callback;

/**
 * Progress of an ad show.
 */
public interface AdShowListener {

    void onAdRequest();

    void onAdError(int code, String msg);

    void onAdLoaded(int adSource);

    void onAdShow(int adSource);

    void onAdClick(int adSource);

    void onAdClose(int adSource);
}
