/*
 * Started-only service that mirrors its lifetime into ProcessManager: onCreate sets the
 * icon-service-started flag, onDestroy clears it, and onBind returns null so it cannot be bound.
 * start() launches it through startService with an explicit intent.
 */
package com.special.home.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.special.home.process.ProcessManager;

/** Background service of the invisible-icon mode; marked started while it runs. */
public class InvisibleIconService extends Service {
    public static void start(Context context) {
        context.startService(new Intent(context, InvisibleIconService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ProcessManager.getInstance().setIconServiceStarted(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProcessManager.getInstance().setIconServiceStarted(false);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
