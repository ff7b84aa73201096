/*
 * Builds the message-center screen from the fragment_message_center layout and forwards user
 * actions to a MessageCenterViewInterface controller. Those actions are pull-to-refresh, item and
 * banner clicks, and tapping or closing the tip. The controller may be null, so every forward is
 * guarded. The constructor runs initView, which sizes the status-bar spacer, evaluates the tip,
 * wires the listeners and creates the MessageCenterAdapter, so setDataList and setAdsData only
 * take effect after construction. The adapter is attached to the refresh layout only when a
 * non-null list first arrives. The dismissible tip row is shown or collapsed by animating its
 * layout height between 0 and 30dp.
 */
package com.melrilio.autotradercloud.my.view;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.ahuikit.utils.SystemStatusBarUtil;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.my.MessageCenterActivity;
import com.melrilio.autotradercloud.my.adapter.MessageCenterAdapter;
import com.melrilio.autotradercloud.my.adapter.delegate.MessageCenterBottomDelegate;
import com.melrilio.autotradercloud.my.bean.MessageAdsBean;
import com.melrilio.autotradercloud.my.bean.MessageTypeBean;
import com.melrilio.autotradercloud.util.SPUtils;

import java.util.List;

public class MessageCenterView extends BaseView {

    @FindView(R.id.tb_topbar)
    private TopBar mTopBar;

    @FindView(R.id.prl_pull_refresh_layout)
    private AHRefreshLayout mRefreshLayout;

    @FindView(R.id.ll_bar)
    private LinearLayout mStatusBarLayout;

    /**
     * Tip row whose height is driven by setTipAnimation; tapping it asks the controller to open
     * settings.
     */
    @FindView(R.id.ll_tip)
    private LinearLayout mLlTip;
    @FindView(R.id.iv_close)
    private ImageView mIvClose;

    /**
     * Created at the end of initView with the same controller; null until then, which setDataList
     * checks for.
     */
    private MessageCenterAdapter mAdapter;
    /**
     * Last list given to setAdsData; the banner listener reads it at click time, so a later call
     * changes which ad a banner position maps to.
     */
    private List<MessageAdsBean> mAdsBeans;
    /**
     * Used only to delay the tip's expand animation by 500 ms.
     */
    private Handler mHandler = new Handler();

    public interface MessageCenterViewInterface {
        void onRefresh();

        void onBack();

        void itemClick(int position, MessageTypeBean messageTypeBean);

        void onAdsClick(MessageAdsBean messageAdsBean);

        void onCloseTip();

        void onOpenSet();

        void onClearRead();
    }

    private MessageCenterViewInterface mController;

    /**
     * The controller is stored before initView so the adapter built there receives it; a null
     * controller is allowed and makes every callback a no-op.
     */
    public MessageCenterView(LayoutInflater inflater, ViewGroup parent, MessageCenterViewInterface controller) {
        super(inflater, parent, R.layout.fragment_message_center);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        initState();
        // Only a request: the tip appears only if the stored close state says it was not dismissed
        // before.
        setTipState(true);

        // The built-in top bar is hidden only when hosted by MessageCenterActivity; in any other
        // context it stays visible.
        if (mContext != null && mContext instanceof MessageCenterActivity) {
            //去掉系统自带的头部
            mTopBar.setVisibility(View.GONE);
        }

        mLlTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onOpenSet();
            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onCloseTip();
            }
        });

        mRefreshLayout.setLayoutManager(new LinearLayoutManager(mContext));
        mRefreshLayout.setEnabled(true);
        // Pull-down refresh is forwarded to the controller; clearStatus is the call that turns the
        // refreshing and loading-more indicators off again.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    mController.onRefresh();
                }
            }
        });
        mRefreshLayout.setEmptyText(mContext.getString(R.string.empty_message_list));
        // Not attached to the refresh layout here; setDataList attaches it when data arrives.
        mAdapter = new MessageCenterAdapter(mContext, mController);
    }

    /**
     * Turns the ll_bar spacer into a strip exactly as tall as the system status bar; the cast
     * requires its layout params to be LinearLayout params.
     */
    protected void initState() {
        mStatusBarLayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams statusParams = (LinearLayout.LayoutParams) mStatusBarLayout.getLayoutParams();
        statusParams.height = SystemStatusBarUtil.getStatusBarHeight(mContext);
        mStatusBarLayout.setLayoutParams(statusParams);
    }

    public void showRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(true);
        }
    }

    public void clearStatus() {
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoadingMore(false);
    }

    /**
     * Ignores a null list or a call made before the adapter exists. The adapter is re-attached on
     * every call, then given the items; with 5 items, notifyItemRangeChanged covers positions 0 to
     * 4.
     */
    public void setDataList(List<MessageTypeBean> items) {
        if (items == null || mAdapter == null) {
            return;
        }
        mRefreshLayout.setAdapter(mAdapter);
        mAdapter.setItems(items);
        mAdapter.notifyItemRangeChanged(0, items.size());
    }

    /**
     * The banner listener maps the clicked position into mAdsBeans, e.g. position 1 sends the
     * second ad to onAdsClick. Nothing is sent while the list or the controller is null.
     */
    public void setAdsData(List<MessageAdsBean> adsBeanList) {
        mAdsBeans = adsBeanList;
        mAdapter.setAdsData(mAdsBeans);
        mAdapter.setItemBannerClickListener(new MessageCenterBottomDelegate.OnItemBannerClickListener() {
            @Override
            public void onItemBannerClick(int position) {
                if (mAdsBeans != null && mController != null) {
                    mController.onAdsClick(mAdsBeans.get(position));
                }
            }
        });
    }

    public MessageCenterAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * With isShow true and the tip not closed before, it is made visible and, only if its height
     * is still 0, expanded from 0 to 30dp after 500 ms. During initView it has not been laid out
     * yet, so that expand is scheduled. If it was closed, it collapses only while it still has
     * height. With isShow false it always collapses from 30dp to 0.
     */
    public void setTipState(boolean isShow) {
        if (mLlTip == null) {
            return;
        }
        if (isShow) {
            if(!SPUtils.isMessageCenterTipCloseState()) {
                mLlTip.setVisibility(View.VISIBLE);
                if (mLlTip.getHeight() == 0) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setTipAnimation(0, UIUtil.dip2px(30));
                        }
                    }, 500);
                }
            } else {
                if (mLlTip.getHeight() > 0) {
                    setTipAnimation(UIUtil.dip2px(30), 0);
                }
            }
        } else {
            setTipAnimation(UIUtil.dip2px(30), 0);
        }
    }

    /**
     * Animates the tip's layout height from start to end pixels over 300 ms, writing each frame's
     * value back through setLayoutParams so the row re-measures. The collapse paths always start
     * from 30dp, whatever the current height is.
     */
    private void setTipAnimation(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mLlTip != null) {
                    ViewGroup.LayoutParams layoutParams = mLlTip.getLayoutParams();
                    layoutParams.height = (int) animation.getAnimatedValue();
                    mLlTip.setLayoutParams(layoutParams);
                }
            }
        });
        animator.start();
    }
}
