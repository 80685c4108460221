/*
 * Resolves one colour resource and applies it to both the window's status bar and the given view,
 * so the view under the bar matches it.
 */
package com.special.utils;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

/** Colours the status bar together with the view under it. */
public class StatusBarUtils {
    public static void setStatusBarColor(Activity activity, View view, int colorRes) {
        int color = ContextCompat.getColor(activity, colorRes);
        activity.getWindow().setStatusBarColor(color);
        view.setBackgroundColor(color);
    }
}
