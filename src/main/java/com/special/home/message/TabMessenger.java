/*
 * Singleton that stores a string under "extra" in a fragment's arguments Bundle, creating the
 * Bundle if none exists.
 */
package com.special.home.message;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** Hands an extra string to a home page through its arguments. */
public class TabMessenger {
    private static final TabMessenger INSTANCE = new TabMessenger();

    public static TabMessenger getInstance() {
        return INSTANCE;
    }

    public void send(Fragment fragment, String extra) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            // setArguments throws once the fragment's state has been saved, so a fragment without
            // a Bundle must get it before then.
            fragment.setArguments(args);
        }
        // Replaces any earlier extra.
        args.putString("extra", extra);
    }
}
