/*
 * Stand-in for Getui's push service (com.igexin.sdk.PushService), which no registry serves: the
 * service the app declares for the push connection. This stand-in holds no connection; it stays
 * started so that messages can be delivered to the intent service.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
