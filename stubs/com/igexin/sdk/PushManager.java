/*
 * Stand-in for Getui's push SDK (com.igexin.sdk.PushManager), which no registry serves. It keeps
 * the device's client id (made once, kept in the app's preferences), starts the app's push
 * service, and hands the client id to the registered intent service; messages reach that service
 * as intents (see GTIntentService).
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "igexin_stub";
    private static final String KEY_CLIENT_ID = "clientid";
    private static final PushManager INSTANCE = new PushManager();

    private Context mContext;
    private Class<? extends GTIntentService> mIntentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the push service of the app.
     */
    public void initialize(Context context, Class<? extends Service> pushService) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (pushService != null) {
            try {
                mContext.startService(new Intent(mContext, pushService));
            } catch (RuntimeException e) {
                // a service may not be startable in the background; push then stays off
            }
        }
        deliverClientId();
    }

    /**
     * Names the service that receives the client id and the messages.
     */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
        if (mContext == null) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        mIntentService = intentService;
        deliverClientId();
    }

    /**
     * The client id of this device, or null before initialize.
     */
    public String getClientid(Context context) {
        Context ctx = context != null ? context : mContext;
        if (ctx == null) {
            return null;
        }
        SharedPreferences sp = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_CLIENT_ID, null);
        if (id == null) {
            // Made locally from a dashless random UUID on the first call with any context, even
            // before initialize; Getui's id comes from its servers and is null until registration.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_CLIENT_ID, id).apply();
        }
        return id;
    }

    private void deliverClientId() {
        if (mContext == null || mIntentService == null) {
            return;
        }
        // Sent at once, unlike Getui, which reports the id only after its servers register the
        // device.
        Intent intent = new Intent(mContext, mIntentService);
        intent.setAction(GTIntentService.ACTION_CLIENT_ID);
        intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientid(mContext));
        try {
            mContext.startService(intent);
        } catch (RuntimeException e) {
            // not startable now; the id is delivered on the next registration
        }
    }
}
