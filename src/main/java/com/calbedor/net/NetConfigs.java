/*
 * Lazily created singleton that only stores and returns a Context; getContext returns null until
 * regist has been called.
 */
package com.calbedor.net;

import android.content.Context;

public class NetConfigs {
    private Context mContext;
    public static NetConfigs instance;

    private NetConfigs() {
    }

    public static NetConfigs getInstance() {
        synchronized (NetConfigs.class) {
            if (instance == null) {
                instance = new NetConfigs();
            }
        }
        return instance;
    }

    public void regist(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return this.mContext;
    }
}
