/*
 * Forwards page-view events from the video screens to CollectAgent, always using page-view type 0.
 */
package com.melrilio.atcvideokit.analytic;

import android.content.Context;

import com.calbedor.ahanalytics.CollectAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频模块的统计
 */
public class VideoAnalytics {

    /**
     * 页面进入
     */
    protected static final int TYPE_PV = 0;

    /**
     * 页面进入事件
     *
     * @param source  页面名
     * @param eventId 事件 id
     * @param params  参数，可为空
     */
    public static void commonPVEvent(Context context, String source, String eventId, Map<String, String> params) {
        // A null params map is replaced with an empty HashMap, so CollectAgent always receives a
        // map.
        CollectAgent.onEvent(context, eventId, TYPE_PV, source, params != null ? params : new HashMap<String, String>());
    }
}
