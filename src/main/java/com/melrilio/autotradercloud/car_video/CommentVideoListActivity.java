/*
 * Extends the video list with a header that shows two comment statistics above the inherited list.
 * The header starts at zero. Each refresh reloads the list through the parent and requests the
 * statistics, whose formatted values replace the header text and redraw the first row.
 */
package com.melrilio.autotradercloud.car_video;

import android.os.Bundle;

import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.car_video.adapter.delegate.VideoCommentHeaderDelegate;
import com.melrilio.autotradercloud.little_video.bean.VideoDataBean;
import com.melrilio.autotradercloud.little_video.model.LittleVideoModel;

/**
 * function 评论有礼的视频列表页面
 */
public class CommentVideoListActivity extends VideoListActivity {
    private VideoCommentHeaderDelegate mHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHeaderView();
    }

    /**
     * 初始化头部视图
     */
    private void initHeaderView() {
        mView.getAdapter().setShowHeader(true);
        mHeader = new VideoCommentHeaderDelegate(this);
        // Both counts show "0" until the first statistics request succeeds.
        mHeader.setHeaderText(getString(R.string.comment_video_head_text, "0", "0"));
        mView.getAdapter().setHeaderDelegate(mHeader);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestVideoData();
    }

    /**
     * 获取视频评论统计数据
     */
    private void requestVideoData() {
        // Passes 0L. A failure is ignored, which leaves the previous header text in place.
        LittleVideoModel.getVideoData(getRequestTag(), 0L, new ResponseCallback<VideoDataBean>() {
            @Override
            public void success(VideoDataBean data) {
                // Results that arrive while the page is not visible are dropped.
                if (!isVisible) {
                    return;
                }
                if (mHeader != null && data != null) {
                    mHeader.setHeaderText(getString(R.string.comment_video_head_text
                            , NumberUtils.formatUnitNumber(String.valueOf(data.commentcount), true, true, 1)
                            , NumberUtils.formatUnitNumber(String.valueOf(data.commentvideocount), true, true, 1)));
                    // Only position 0, the header row, is redrawn.
                    mView.notifyItemRangeChanged(0, 1);
                }
            }

            @Override
            public void failed(int errorCode, ApiException exception) {

            }
        });
    }
}
