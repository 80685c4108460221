/*
 * Keeps pids and service flags in the private process preferences. Each getter reads with a
 * default of 0 or false, and each setter writes with apply, so the next read sees the new value at
 * once while the disk write happens later. The icon service has two halves: a remote switch read
 * from cloud config, and a local started flag that InvisibleIconService sets and clears.
 */
package com.special.home.process;

import android.content.Context;
import android.content.SharedPreferences;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigHelper;
import com.special.base.application.BaseApplication;

/** Process and icon-service state, kept in SharedPreferences "process". */
public class ProcessManager {
    public static final String PREFS = "process";
    public static final String KEY_LAST_PID = "last_pid";
    public static final String KEY_LAUNCHER_PID = "launcher_pid";
    public static final String KEY_RUNNING = "running";
    public static final String KEY_ICON_SERVICE_STARTED = "icon_service_started";

    private static final ProcessManager INSTANCE = new ProcessManager();

    public static ProcessManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 when nothing was stored, so 0 is also the cleared state.
     */
    public int getLastPid() {
        return prefs().getInt(KEY_LAST_PID, 0);
    }

    public void setLastPid(int pid) {
        prefs().edit().putInt(KEY_LAST_PID, pid).apply();
    }

    public int getLauncherPid() {
        return prefs().getInt(KEY_LAUNCHER_PID, 0);
    }

    public void setLauncherPid(int pid) {
        prefs().edit().putInt(KEY_LAUNCHER_PID, pid).apply();
    }

    public void setRunning(boolean running) {
        prefs().edit().putBoolean(KEY_RUNNING, running).apply();
    }

    public boolean isIconServiceEnabled() {
        // Nothing is cached here: cloud config is read on every call, and the result is false when
        // the switch is absent.
        return CloudConfigHelper.getBooleanValue(9, "cm_invisible_icon", "switch", false);
    }

    public boolean isIconServiceStarted() {
        return prefs().getBoolean(KEY_ICON_SERVICE_STARTED, false);
    }

    public void setIconServiceStarted(boolean started) {
        prefs().edit().putBoolean(KEY_ICON_SERVICE_STARTED, started).apply();
    }
}
