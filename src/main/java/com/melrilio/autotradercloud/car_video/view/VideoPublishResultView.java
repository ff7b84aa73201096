/*
 * Shows the outcome of a video publish. The top bar's close icon and the left, right and promote
 * buttons each forward their clicks to a VideoPublishResultViewListener. setResult chooses the
 * icon, message, button labels, left-button visibility and promote area from success, publish type
 * and remaining quota.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.car_video.VideoPublishActivity;

public class VideoPublishResultView extends BaseView {
    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.icon_IV)
    private ImageView mIconIV;
    @FindView(R.id.message_TV)
    private TextView mMessageTV;
    @FindView(R.id.promote_BT)
    private UCButton mPromoteBT;
    @FindView(R.id.promote_LY)
    private LinearLayout mPromoteLY;
    @FindView(R.id.left_BT)
    private UCButton mLeftBT;
    @FindView(R.id.right_BT)
    private UCButton mRightBT;
    private VideoPublishResultViewListener mListener;

    public interface VideoPublishResultViewListener {
        void onClose();

        void onLeft();

        void onRight();

        void onPromote();
    }

    public VideoPublishResultView(Context context, VideoPublishResultViewListener listener) {
        super(context, R.layout.activity_video_publish_result);
        mListener = listener;
        initView();
    }

    @Override
    public void initView() {
        // The default left content is cleared first, so the close icon is the only left action.
        mTopBar.clearLeftContent();
        mTopBar.addLeftFunction(R.drawable.nav_close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClose();
                }
            }
        });
        mLeftBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onLeft();
                }
            }
        });
        mRightBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onRight();
                }
            }
        });
        mPromoteBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onPromote();
                }
            }
        });
    }

    /**
     * setResult never makes a hidden left button visible again, and the ADD type leaves both
     * button labels as the layout defines them. The promote area is shown only on success.
     */
    public void setResult(boolean isSuccess, VideoPublishActivity.VideoPublishType videoPublishType, long quota, String messages) {
        if (isSuccess) {
            mIconIV.setBackgroundResource(R.drawable.icon_succeed_1);
            mMessageTV.setText("视频发布成功");
            if (videoPublishType == VideoPublishActivity.VideoPublishType.NEW) {
                // For NEW, a positive quota such as 3 labels the left button "got it" and the
                // right one "shoot another". With zero or less, "shoot another" moves to the left
                // and the right button becomes "view video".
                mLeftBT.setText(quota > 0 ? "知道了" : "再接再厉，再拍一个");
                mRightBT.setText(quota > 0 ? "再接再厉，再拍一个" : "查看视频");
            } else if (videoPublishType == VideoPublishActivity.VideoPublishType.DRAFT) {
                mRightBT.setText("知道了");
                mLeftBT.setVisibility(View.GONE);
            } else if (videoPublishType == VideoPublishActivity.VideoPublishType.ADD) {

            } else if (videoPublishType == VideoPublishActivity.VideoPublishType.EDIT) {
                mRightBT.setText("知道了");
                mLeftBT.setVisibility(View.GONE);
            }
            mPromoteLY.setVisibility(View.VISIBLE);
        } else {
            mIconIV.setBackgroundResource(R.drawable.icon_failed);
            // A failed NEW or DRAFT says the video was saved to the pending list; ADD, EDIT and a
            // null type get the plain failure message.
            if (videoPublishType == VideoPublishActivity.VideoPublishType.NEW || videoPublishType == VideoPublishActivity.VideoPublishType.DRAFT) {
                mMessageTV.setText("视频发布失败，已为您保存至待发布视频列表");
            } else {
                mMessageTV.setText("视频发布失败");
            }

            if (videoPublishType == VideoPublishActivity.VideoPublishType.NEW) {
                mLeftBT.setText("知道了");
                mRightBT.setText("查看视频");
            } else if (videoPublishType == VideoPublishActivity.VideoPublishType.DRAFT) {
                mRightBT.setText("知道了");
                mLeftBT.setVisibility(View.GONE);
            } else if (videoPublishType == VideoPublishActivity.VideoPublishType.ADD) {

            } else if (videoPublishType == VideoPublishActivity.VideoPublishType.EDIT) {
                mRightBT.setText("知道了");
                mLeftBT.setVisibility(View.GONE);
            }
            mPromoteLY.setVisibility(View.GONE);
        }
    }
}
