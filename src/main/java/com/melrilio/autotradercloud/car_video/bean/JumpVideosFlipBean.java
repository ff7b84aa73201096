/*
 * Hands a flip-through video screen a list of VideoDataCell items, a listener type declared in
 * VideosFlipActivity, and the index of the item to show first.
 */
package com.melrilio.autotradercloud.car_video.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.car_video.VideosFlipActivity;

import java.util.List;

public class JumpVideosFlipBean extends BaseJumpBean {

    private List<VideoDataCell> videoDataCells;
    private VideosFlipActivity.VideosFlipActivityListener listener;
    /**
     * Index into videoDataCells; it defaults to 0, the first item.
     */
    private int defShowPosition;

    public List<VideoDataCell> getVideoDataCells() {
        return videoDataCells;
    }

    /**
     * Stores the given list itself rather than a copy, so the sender and the receiver share one
     * list.
     */
    public void setVideoDataCells(List<VideoDataCell> videoDataCells) {
        this.videoDataCells = videoDataCells;
    }

    public VideosFlipActivity.VideosFlipActivityListener getListener() {
        return listener;
    }

    public void setListener(VideosFlipActivity.VideosFlipActivityListener listener) {
        this.listener = listener;
    }

    public int getDefShowPosition() {
        return defShowPosition;
    }

    public void setDefShowPosition(int defShowPosition) {
        this.defShowPosition = defShowPosition;
    }
}
