/*
 * Groups video ids under one car id, wrapping each id in a VideoItem that repeats that car id.
 */
package com.melrilio.autotradercloud.market.bean;

import com.calbedor.ahkit.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectVideoBean {

    public long infoid;
    /**
     * Starts as an empty list, so the no-arg constructor, or a null or empty id list, leaves vids
     * empty instead of null.
     */
    public List<VideoItem> vids = new ArrayList<>();

    public SelectVideoBean() {
    }

    public SelectVideoBean(long infoid, List<Long> vids) {
        this.infoid = infoid;
        if (!EmptyUtil.isEmpty(vids)) {
            for (long vid : vids) {
                VideoItem item = new VideoItem();
                item.infoid = infoid;
                item.vid = vid;
                this.vids.add(item);
            }
        }

    }

    public static class VideoItem {
        public long infoid;
        public long vid;
    }
}
