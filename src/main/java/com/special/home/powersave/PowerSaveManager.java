/*
 * Runs a one-time runtime-permission prompt. missing() lists the PERMISSIONS entries the activity
 * has not been granted. shouldShowGuide() is true only while that list is non-empty and the asked
 * flag in the power_save_guide preferences is unset. showGuide() sets the flag and then requests
 * whatever is missing with request code 19. Because the flag is set before the request, a refused
 * permission never brings the prompt back.
 */
package com.special.home.powersave;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.special.base.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/** Power-save guide: asks once for the runtime permissions it needs. */
public class PowerSaveManager {
    public static final String PREFS = "power_save_guide";
    public static final String KEY_ASKED = "asked";
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Created eagerly as the single instance; all state lives in preferences, so the object itself
     * holds none.
     */
    private static final PowerSaveManager INSTANCE = new PowerSaveManager();

    public static PowerSaveManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private List<String> missing(Activity activity) {
        List<String> list = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list;
    }

    public boolean shouldShowGuide(Activity activity, int action) {
        return !missing(activity).isEmpty() && !prefs().getBoolean(KEY_ASKED, false);
    }

    public void showGuide(Activity activity, Intent intent, int source) {
        prefs().edit().putBoolean(KEY_ASKED, true).apply();
        activity.requestPermissions(missing(activity).toArray(new String[0]), 19);
    }
}
