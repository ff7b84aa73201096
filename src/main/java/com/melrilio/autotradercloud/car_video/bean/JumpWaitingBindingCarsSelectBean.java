/*
 * Plain holder of the car select page's start values, which the page reads back through the
 * getters. This class sets no target activity. Fields that are never set stay as a null car, a
 * videoId of 0 and a source of 0.
 */
package com.melrilio.autotradercloud.car_video.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;

/**
 * Jump payload for WaitingBindingCarsSelectActivity: the car already chosen (may be null), the
 * video to bind (0 for none) and the source (recommend or pinned comment).
 */
public class JumpWaitingBindingCarsSelectBean extends BaseJumpBean {

    private CarInfoBean carInfoBean;
    private long videoId;
    /**
     * This is an int here, while JumpWaitingBindingCarVideosBean keeps its bind status as a
     * String.
     */
    private int source;

    public CarInfoBean getCarInfoBean() {
        return carInfoBean;
    }

    public void setCarInfoBean(CarInfoBean carInfoBean) {
        this.carInfoBean = carInfoBean;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
