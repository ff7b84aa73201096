/*
 * Shows the list of topics to pick for a video, built on BaseWrapListView with TopicLabelBean rows
 * drawn by TopicLabelItemView. One listener object is handed to the base class for list callbacks
 * and is also kept here. This class uses it for the close button and the option to show no label.
 * The owner can show or hide that option.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.car_video.bean.TopicLabelBean;

/**
 * 视频活动选择列表
 */
public class VideoTopicLabelView extends BaseWrapListView<TopicLabelBean, TopicLabelItemView> {

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    private VideoTopicLabelViewListener mListener;
    @FindView(R.id.dontShowLabel_TV)
    private TextView mDontShowLabelTV;

    /**
     * The listener goes both to the base constructor and to this field; initView runs only after
     * the field is set.
     */
    public VideoTopicLabelView(Context context, VideoTopicLabelViewListener listener) {
        super(context, R.layout.activity_topic_label_list, listener);
        mListener = listener;
        initView();
    }

    @Override
    public void initView() {
        // Base setup runs first, and refreshView, used below, is inherited from it.
        super.initView();
        mTopBar.addLeftFunction(R.drawable.nav_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener)
                    mListener.onClose();
            }
        });
        mDontShowLabelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener)
                    mListener.onDontShowLabel();
            }
        });
        // Inserts the list divider drawable between rows.
        refreshView.addItemDecoration(mContext, true, true, mContext.getResources().getDrawable(R.drawable.divider_list_v));
        setHashMore(false);

    }

    /**
     * Does nothing when the field is null; otherwise it toggles between VISIBLE and GONE.
     */
    public void setmDontShowLabelVisible(boolean visible) {
        if(null != mDontShowLabelTV) {
            mDontShowLabelTV.setVisibility((visible) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Because it extends WrapListInterface, one implementation receives both the base list events
     * and these two actions.
     */
    public static interface VideoTopicLabelViewListener extends WrapListInterface {
        void onClose();

        void onDontShowLabel();
    }
}
