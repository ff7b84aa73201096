/*
 * Reuses the video list screen and only narrows its request to an activity's topics and time
 * window, then retitles the bar.
 */
package com.melrilio.autotradercloud.car_video;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.car_video.bean.JumpVideoListBean;

/**
 * 活动视频: the published videos of an activity, i.e. of its topics and time range, with the
 * list and filters of VideoListActivity.
 */
public class VideoActiveActivity extends VideoListActivity {

    @Override
    protected void initData() {
        // The base set-up runs first. The filters below are written only when the intent carries a
        // JumpVideoListBean; otherwise the inherited filters stay as they are.
        super.initData();
        BaseJumpBean jumpBean = getIntentData();
        if (jumpBean instanceof JumpVideoListBean) {
            JumpVideoListBean bean = (JumpVideoListBean) jumpBean;
            mParams.topicid = bean.getTopicIds();
            mParams.begintime = bean.getBeginTime();
            mParams.endtime = bean.getEndTime();
        }
        mView.setTopBarTitle("活动视频");
    }
}
