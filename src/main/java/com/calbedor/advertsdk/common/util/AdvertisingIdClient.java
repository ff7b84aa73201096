/*
 * Binds to the Play services advertising id service. Once connected, it starts a thread that sends
 * one raw Binder call, reads the id string from the reply and unbinds. The listener hears from
 * that thread, or from the calling thread when binding fails at once.
 */
package com.calbedor.advertsdk.common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Reads the device's advertising id from Google Play services' advertising id service, on a
 * worker thread. The listener gets the id, or an error when the service is missing or fails.
 */
public final class AdvertisingIdClient {

    private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String SERVICE_PACKAGE = "com.google.android.gms";
    private static final String SERVICE_DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private AdvertisingIdClient() {
    }

    public interface AIDListener {
        void onSuccess(String aid);

        void onError(String error);
    }

    public static void getAdvertisingId(final Context context, final AIDListener listener) {
        // The application context both binds and unbinds, so the binding does not depend on the
        // lifetime of an activity passed in.
        final Context appContext = context.getApplicationContext();
        Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, final IBinder service) {
                final ServiceConnection self = this;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                            data.writeInterfaceToken(SERVICE_DESCRIPTOR);
                            service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                            // Rethrows any exception the service wrote into the reply, sending it
                            // to onError instead of reading a string.
                            reply.readException();
                            listener.onSuccess(reply.readString());
                        } catch (Exception e) {
                            // String.valueOf turns a null message into the text "null".
                            listener.onError(String.valueOf(e.getMessage()));
                        } finally {
                            reply.recycle();
                            data.recycle();
                            appContext.unbindService(self);
                        }
                    }
                }).start();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound = false;
        try {
            // A SecurityException counts as not bound.
            bound = appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException ignore) {
        }
        if (!bound) {
            listener.onError("advertising id service not available");
        }
    }
}
