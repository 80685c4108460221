/*
 * Collects the refused permissions from a permission result and shows them in a toast.
 */
package com.special.home.powersave;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.special.utils.ToastUtils;

/** Tells the user which requested permissions were refused. */
public class PermissionHelper {
    public static void handlePermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
        StringBuilder refused = new StringBuilder();
        // Walks permissions and grantResults by the same index, so both arrays must have equal
        // length.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.append(' ').append(permissions[i]);
            }
        }
        if (refused.length() > 0) {
            // Each name carries a leading space, as in "Permission refused:
            // android.permission.CAMERA"; if nothing was refused, including when the arrays are
            // empty, no toast appears.
            ToastUtils.show(activity, "Permission refused:" + refused);
        }
    }
}
