/*
 * Card view for one video topic label. It inflates item_topic_label into itself once, and on each
 * bind fills the topic name, a check mark and an optional hot tag from a TopicLabelBean.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.car_video.bean.TopicLabelBean;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

/**
 * 视频话题view
 */
public class TopicLabelItemView extends AbsCardView<TopicLabelBean> {

    private Context mContext;
    private TextView mTopicTV;
    private TextView mHotFlagTV;
    private ImageView mCheckedIV;

    public TopicLabelItemView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TopicLabelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TopicLabelItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * All three constructors end here, so the child views exist before setCardData is first
     * called.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.item_topic_label, this);
        mTopicTV = (TextView) findViewById(R.id.topic_TV);
        mHotFlagTV = (TextView) findViewById(R.id.hotFlag_TV);
        mCheckedIV = (ImageView) findViewById(R.id.select_IV);
    }

    /**
     * A null bean leaves the card showing its previous binding. The check mark uses INVISIBLE
     * rather than GONE, so it keeps its layout space when toggled.
     */
    @Override
    public void setCardData(RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface control, TopicLabelBean data) {
        if (data == null) {
            return;
        }
        mTopicTV.setText(data.getTopic_name());
        mCheckedIV.setVisibility(data.isChecked() ? VISIBLE : INVISIBLE);
        // The hot tag shows only when ishot is 1 and hot_text is non-empty. For example, ishot 1
        // with empty text hides it, and ishot 0 hides it whatever the text.
        if (data.getIshot() == 1) {
            mHotFlagTV.setText(data.getHot_text());
            mHotFlagTV.setVisibility(ATCEmptyUtil.isEmpty(data.getHot_text()) ? GONE : VISIBLE);
        } else {
            mHotFlagTV.setVisibility(GONE);
        }
    }
}
