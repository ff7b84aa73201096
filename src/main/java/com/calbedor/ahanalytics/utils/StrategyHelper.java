/*
 * The strategy JSON is stored verbatim in a private SharedPreferences file and parsed again on
 * every read. start reads it and pushes the interval into the LogManager.
 */
package com.calbedor.ahanalytics.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calbedor.ahanalytics.LogManager;
import com.calbedor.ahanalytics.bean.StrategyBean;

/**
 * Keeps the upload strategy fetched from the server and applies it.
 */
public class StrategyHelper {
    private static final String PREFS = "ahanalytics_strategy";
    private static final String KEY_STRATEGY = "strategy";

    public static void saveStrategyBean(Context context, String json) {
        // Parsing first means text for which JsonParser returns null never replaces a strategy
        // that is already stored.
        if (context == null || TextUtils.isEmpty(json) || JsonParser.fromJson(json, StrategyBean.class) == null) {
            return;
        }
        // apply writes to disk asynchronously, but a read right afterwards already sees the new
        // value in memory.
        prefs(context).edit().putString(KEY_STRATEGY, json).apply();
    }

    public static StrategyBean getStrategyBean(Context context) {
        String json = prefs(context).getString(KEY_STRATEGY, null);
        return TextUtils.isEmpty(json) ? null : JsonParser.fromJson(json, StrategyBean.class);
    }

    /**
     * Applies the saved upload interval (seconds); without a saved strategy the default stays.
     */
    public static void start(Context context) {
        StrategyBean bean = getStrategyBean(context);
        LogManager manager = LogManager.getManager(context);
        // For example, a saved interval of 30 sets 30, while 0 or a negative value leaves the
        // default.
        if (bean != null && bean.getInterval() > 0 && manager != null) {
            manager.setInterval(bean.getInterval());
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
