/*
 * Reads the result, the publish type, the car id and the video id once from the intent and gives
 * the result and type to the view. Each button handler may open a next page, then always goes
 * through close(), which decides whether the caller gets RESULT_OK.
 */
package com.melrilio.autotradercloud.car_video;

import android.os.Bundle;

import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.car_video.bean.JumpVideoPublishResultBean;
import com.melrilio.autotradercloud.car_video.view.VideoPublishResultView;
import com.melrilio.autotradercloud.jump.JumpPageController;

/**
 * Outcome of a publish. After a success of a new video the left button shoots another one and the
 * right one opens the video; after a failed new video the right one opens the pending list, where
 * the video was saved. Every other button only closes. A failed NEW or DRAFT publish, saved as a
 * draft, also closes the publish page behind (RESULT_OK).
 */
public class VideoPublishResultActivity extends BaseActivity implements VideoPublishResultView.VideoPublishResultViewListener {

    private VideoPublishResultView mView;
    private boolean mResult;
    /**
     * Null when the intent carried no result bean. The type comparisons below then all fail, so
     * every button only closes.
     */
    private VideoPublishActivity.VideoPublishType mType;
    /**
     * Used only to shoot another video for the same car after a successful new publish.
     */
    private long mInfoId;
    private long mVideoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new VideoPublishResultView(this, this);
        setContentView(mView);
        if (getIntentData() instanceof JumpVideoPublishResultBean) {
            JumpVideoPublishResultBean bean = getIntentData();
            mResult = bean.isResult();
            mType = bean.getType();
            mInfoId = bean.getInfoId();
            mVideoId = bean.getVideoId();
            // No quota is known here: 0 offers another shoot and the video itself.
            mView.setResult(mResult, mType, 0, bean.getError());
        }
    }

    private void close() {
        // For example, a failed NEW or DRAFT publish returns RESULT_OK; a success, or a failure of
        // any other type, sets no result, so the caller sees RESULT_CANCELED.
        if (!mResult && (mType == VideoPublishActivity.VideoPublishType.NEW
                || mType == VideoPublishActivity.VideoPublishType.DRAFT)) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    public void onClose() {
        close();
    }

    @Override
    public void onLeft() {
        // The recorder opens before close() runs, so this page finishes on top of it.
        if (mResult && mType == VideoPublishActivity.VideoPublishType.NEW) {
            JumpPageController.goCreateLittleVideo(this, mInfoId, false);
        }
        close();
    }

    @Override
    public void onRight() {
        // For types other than NEW the right button only closes.
        if (mType == VideoPublishActivity.VideoPublishType.NEW) {
            if (mResult) {
                JumpPageController.goVideoDetail(this, mVideoId);
            } else {
                JumpPageController.goWaitPublishVideo(this);
            }
        }
        close();
    }

    @Override
    public void onPromote() {
        // Opens the promotion creation whatever the result or type, then closes through the same
        // result rule.
        JumpPageController.goVWinPromotionCreate(this);
        close();
    }
}
