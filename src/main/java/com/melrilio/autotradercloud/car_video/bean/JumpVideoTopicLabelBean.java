/*
 * Carries the topic label page's start values. The constructor already names the target activity,
 * so a caller only sets the two ints. Both ints start at 0 when not set.
 */
package com.melrilio.autotradercloud.car_video.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.car_video.VideoTopicLabelActivity;

/**
 * Jump payload for VideoTopicLabelActivity: the topic chosen so far (0 for none) and whether only
 * the hot topics (1) are listed.
 */
public class JumpVideoTopicLabelBean extends BaseJumpBean {

    private int topicID;
    private int isHot;

    /**
     * Every new bean targets VideoTopicLabelActivity.
     */
    public JumpVideoTopicLabelBean() {
        setWhichActivity(VideoTopicLabelActivity.class);
    }

    public int getTopicID() {
        return topicID;
    }

    public void setTopicID(int topicID) {
        this.topicID = topicID;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }
}
