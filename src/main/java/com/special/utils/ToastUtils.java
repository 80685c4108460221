/*
 * Shows the text as a short toast from the given context, one toast per call.
 */
package com.special.utils;

import android.content.Context;
import android.widget.Toast;

/** Shows short toasts. */
public class ToastUtils {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
