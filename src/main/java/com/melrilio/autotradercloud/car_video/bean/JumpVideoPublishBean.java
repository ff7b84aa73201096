/*
 * Carries what the publish screen needs: a publish type, the video bean, its video id and an
 * add-edit flag. The constructor passes VideoPublishActivity to setWhichActivity, so every new
 * instance already names that screen.
 */
package com.melrilio.autotradercloud.car_video.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.car_video.VideoPublishActivity;

public class JumpVideoPublishBean extends BaseJumpBean {

    private VideoPublishActivity.VideoPublishType type;
    /**
     * Read and written through getCarVideoBean and setCarVideoBean, which drop the m prefix.
     */
    private CarVideoBean mCarVideoBean;
    private long videoId;
    /**
     * Stays false until setAddEdit(true) is called.
     */
    private boolean addEdit;

    public JumpVideoPublishBean() {
        setWhichActivity(VideoPublishActivity.class);
    }

    public CarVideoBean getCarVideoBean() {
        return mCarVideoBean;
    }

    public void setCarVideoBean(CarVideoBean mCarVideoBean) {
        this.mCarVideoBean = mCarVideoBean;
    }

    public VideoPublishActivity.VideoPublishType getType() {
        return type;
    }

    public void setType(VideoPublishActivity.VideoPublishType type) {
        this.type = type;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public boolean isAddEdit() {
        return addEdit;
    }

    public void setAddEdit(boolean addEdit) {
        this.addEdit = addEdit;
    }
}
