/*
 * Stand-in for Baidu's location SDK (com.baidu.location), which no registry serves. A location is
 * a device, so this client reads it from a setting instead: the system property
 * "baidu.location" = "latitude,longitude", with the optional "baidu.location.addr",
 * ".province", ".city", ".district" and ".cityCode". Each start() hands the registered listeners
 * one fix, on the main thread; without the setting (the default) it hands them a
 * TypeServerError result, i.e. no location.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String PROPERTY = "baidu.location";

    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    /**
     * The context is ignored here, whereas Baidu's client uses it to reach the device's location
     * services.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    /**
     * This stub delivers one fix per call whatever the option's scan span is, whereas Baidu's
     * client keeps locating at that interval until stop() when the span is 1000 ms or more.
     */
    public void start() {
        mStarted = true;
        final BDLocation location = readLocation();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }

    private static BDLocation readLocation() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return new BDLocation();
        }
        String[] latLng = value.split(",");
        try {
            double latitude = Double.parseDouble(latLng[0].trim());
            double longitude = Double.parseDouble(latLng[1].trim());
            return new BDLocation(latitude, longitude,
                    System.getProperty(PROPERTY + ".addr"),
                    System.getProperty(PROPERTY + ".province"),
                    System.getProperty(PROPERTY + ".city"),
                    System.getProperty(PROPERTY + ".district"),
                    System.getProperty(PROPERTY + ".cityCode"));
        } catch (RuntimeException e) {
            return new BDLocation();
        }
    }
}
