/*
 * Activity whose window is shrunk to one pixel in the top-left corner, with its live instance kept
 * in a static field so close can finish it.
 */
package com.special.common.onePxForTask;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/** One-pixel activity that keeps the app's task alive while it is open. */
public class KeepTaskOnepxActivity extends Activity {
    private static KeepTaskOnepxActivity instance;

    public static void close(Activity caller) {
        if (instance != null) {
            instance.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Top-left gravity with x and y at 0 pins the window to the corner, and a width and height
        // of 1 shrink it to one pixel.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        // A newer instance replaces the older one here.
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps an older instance's destroy from clearing a newer instance's reference.
        if (instance == this) {
            instance = null;
        }
    }
}
