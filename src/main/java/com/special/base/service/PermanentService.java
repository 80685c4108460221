/*
 * Started service that other code launches after a large ad is shown, and that asks the system to
 * restart it when it is killed.
 */
package com.special.base.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.special.base.application.BaseApplication;

/**
 * The app's long-running service.
 */
public class PermanentService extends Service {

    /**
     * Uses the stored application context, so BaseApplication.onCreate must have run.
     */
    public static void onLargeAdShown() {
        Context ctx = BaseApplication.getContext();
        ctx.startService(new Intent(ctx, PermanentService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after killing it and call
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }
}
