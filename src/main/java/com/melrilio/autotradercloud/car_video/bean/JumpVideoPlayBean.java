/*
 * Jump data for video playback: a source code and the CarVideoBean to play. No constructor here
 * names a target activity.
 */
package com.melrilio.autotradercloud.car_video.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.car_video.AHVideoPlayActivity;

public class JumpVideoPlayBean extends BaseJumpBean {

    /**
     * Starts at 0. The annotation marks which codes from AHVideoPlayActivity are meant to be used
     * here.
     */
    @AHVideoPlayActivity.Source
    private int source = 0;

    private CarVideoBean carVideoBean;


    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public CarVideoBean getCarVideoBean() {
        return carVideoBean;
    }

    public void setCarVideoBean(CarVideoBean carVideoBean) {
        this.carVideoBean = carVideoBean;
    }
}
