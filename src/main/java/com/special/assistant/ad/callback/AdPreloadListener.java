/*
 * Callback with one success call and one failure call for a preload.
 */
package com.special.assistant.ad.callback;

/**
 * Result of an ad preload.
 */
public interface AdPreloadListener {

    void onPreloadSuccess();

    void onPreloadFailed();
}
