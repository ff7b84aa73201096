/*
 * Loads all topics in one request, marks the one matching the incoming topic id, and returns the
 * tapped topic to the caller as the activity result. A tapped row's adapter position is mapped to
 * an item index before the item is looked up. "Don't show a topic" is offered only when a topic is
 * already set, and it returns RESULT_OK with a null extra.
 */
package com.melrilio.autotradercloud.car_video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.car_video.bean.JumpVideoTopicLabelBean;
import com.melrilio.autotradercloud.car_video.bean.TopicLabelBean;
import com.melrilio.autotradercloud.car_video.model.CarVideoModel;
import com.melrilio.autotradercloud.car_video.view.VideoTopicLabelView;

import java.util.List;

/**
 * 话题选择: lists the topics, the current one checked. A tapped topic goes back to the publish page
 * under KEY_TOPIC; "don't show a topic" goes back with none.
 */
public class VideoTopicLabelActivity extends BaseActivity implements VideoTopicLabelView.VideoTopicLabelViewListener {

    public static final String KEY_TOPIC = "key_topic";

    private VideoTopicLabelView mView;
    /**
     * Stays 0 without a JumpVideoTopicLabelBean, which hides the no-topic option and checks no
     * real topic.
     */
    private int mTopicId;
    /**
     * Passed unchanged to the topic request.
     */
    private int mIsHot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntentData() instanceof JumpVideoTopicLabelBean) {
            JumpVideoTopicLabelBean bean = getIntentData();
            mTopicId = bean.getTopicID();
            mIsHot = bean.getIsHot();
        }
        mView = new VideoTopicLabelView(this, this);
        setContentView(mView);
        // The no-topic option appears only when a topic is already chosen, since clearing makes no
        // sense otherwise.
        mView.setmDontShowLabelVisible(mTopicId > 0);
        mView.getAdapter().setOnItemClickListener(new AbsWrapListAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView.ViewHolder holder, AbsWrapListAdapter adapter) {
                // Header rows shift the adapter position; for example, position 3 with one header
                // is item 2. Header and footer taps fall outside the range and are ignored.
                int position = holder.getAdapterPosition() - adapter.getHeaderViewsCount();
                List<TopicLabelBean> items = mView.getItems();
                if (position >= 0 && position < items.size()) {
                    onSelected(items.get(position));
                }
            }
        });
        mView.getRefreshView().setRefreshing(true);
        // The first load is started here with the spinner already showing.
        onRefresh();
    }

    private void onSelected(TopicLabelBean bean) {
        Intent intent = new Intent();
        // onDontShowLabel passes null, so the caller gets RESULT_OK with a null extra under
        // KEY_TOPIC.
        intent.putExtra(KEY_TOPIC, bean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRefresh() {
        CarVideoModel.getTopicLabel(getRequestTag(), mIsHot, new ResponseCallback<BaseWrapList<TopicLabelBean>>() {
            @Override
            public void success(BaseWrapList<TopicLabelBean> data) {
                mView.clearStatus();
                // An empty answer only stops the spinner and leaves the list as it was.
                if (data == null || data.data == null) {
                    return;
                }
                for (TopicLabelBean bean : data.data) {
                    if (bean != null) {
                        // The check marks are recomputed on every load. With a topic id of 7, only
                        // topic 7 is checked; with 0, none are unless a topic has id 0.
                        bean.setChecked(bean.getTopic_id() == mTopicId);
                    }
                }
                mView.setDataSource(data);
                // The whole list arrives in one response, so paging is switched off after each
                // load.
                mView.setHashMore(false);
            }

            @Override
            public void failed(int code, ApiException e) {
                // A failed load only stops the spinner and shows the error text; the previous list
                // stays.
                mView.clearStatus();
                ToastUtil.show(e.toString());
            }
        });
    }

    @Override
    public void onLoadMore() {
        // all topics come in one page
        mView.setHashMore(false);
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onDontShowLabel() {
        // Reuses the normal return path with no topic.
        onSelected(null);
    }
}
