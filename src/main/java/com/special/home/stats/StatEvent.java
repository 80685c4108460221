/*
 * Chainable stat: each setter returns this, and report() logs action and scene as one debug line
 * tagged StatEvent, each 0 if never set.
 */
package com.special.home.stats;

import android.util.Log;

/** Interstitial-ad stat, reported as one log line. */
public class StatEvent {
    private byte action;
    private byte scene;

    public StatEvent setAction(byte action) {
        this.action = action;
        return this;
    }

    public StatEvent setScene(byte scene) {
        this.scene = scene;
        return this;
    }

    public void report() {
        Log.d("StatEvent", "action=" + action + " scene=" + scene);
    }
}
