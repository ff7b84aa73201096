/*
 * Pairs each begin call with its end call by a key of kind, event id and page name, and logs the
 * time between them. Page-views and events use separate kinds, so the same id and page can be
 * timed as both at once.
 */
package com.calbedor.ums;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Page-view and event timing: a begin call remembers when a page or event started, the matching
 * end call logs it with its duration. Nothing is sent anywhere.
 */
public class UmsAgent {

    private static final String TAG = "UmsAgent";
    /**
     * Every read and write holds this map's lock, so begin and end can run on different threads.
     */
    private static final Map<String, Long> sBegins = new HashMap<>();

    public static void postEventBegin(Context context, String eventId, String pageName,
                                      HashMap<String, String> contentIds, HashMap<String, String> params) {
        begin("event", eventId, pageName, params);
    }

    public static void postPVBegin(Context context, String eventId, String pageName,
                                   HashMap<String, String> contentIds, HashMap<String, String> params) {
        begin("pv", eventId, pageName, params);
    }

    public static void postEventEnd(Context context, String eventId, String pageName) {
        end("event", eventId, pageName);
    }

    public static void postPVEnd(Context context, String eventId, String pageName) {
        end("pv", eventId, pageName);
    }

    private static void begin(String kind, String eventId, String pageName, Map<String, String> params) {
        synchronized (sBegins) {
            // elapsedRealtime does not jump with wall-clock changes. A second begin with the same
            // key overwrites the first start time.
            sBegins.put(kind + ":" + eventId + ":" + pageName, SystemClock.elapsedRealtime());
        }
        Log.i(TAG, kind + " begin " + eventId + " " + pageName + " " + params);
    }

    private static void end(String kind, String eventId, String pageName) {
        Long start;
        synchronized (sBegins) {
            start = sBegins.remove(kind + ":" + eventId + ":" + pageName);
        }
        // An end with no open begin, such as a second end for the same key, logs nothing.
        if (start == null) {
            return;
        }
        Log.i(TAG, kind + " end " + eventId + " " + pageName + " "
                + (SystemClock.elapsedRealtime() - start) + "ms");
    }
}
