/*
 * Carries the outcome of a publish to VideoPublishResultActivity, which the constructor passes to
 * setWhichActivity. It holds whether publishing succeeded, which publish type ran, the info and
 * video ids, an error text and the video bean. Every field keeps its default until its setter is
 * called.
 */
package com.melrilio.autotradercloud.car_video.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.car_video.VideoPublishActivity;
import com.melrilio.autotradercloud.car_video.VideoPublishResultActivity;

public class JumpVideoPublishResultBean extends BaseJumpBean {

    /**
     * Defaults to false, so an instance reads as a failure until setResult(true) is called.
     */
    private boolean result;
    private VideoPublishActivity.VideoPublishType type;
    private long infoId;
    /**
     * Null unless the caller sets it, so readers should not assume error text is present even when
     * result is false.
     */
    private String error;
    private long videoId;
    private CarVideoBean carVideoBean;

    public JumpVideoPublishResultBean() {
        setWhichActivity(VideoPublishResultActivity.class);
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public VideoPublishActivity.VideoPublishType getType() {
        return type;
    }

    public void setType(VideoPublishActivity.VideoPublishType type) {
        this.type = type;
    }

    public long getInfoId() {
        return infoId;
    }

    public void setInfoId(long infoId) {
        this.infoId = infoId;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public CarVideoBean getCarVideoBean() {
        return carVideoBean;
    }

    public void setCarVideoBean(CarVideoBean carVideoBean) {
        this.carVideoBean = carVideoBean;
    }
}
