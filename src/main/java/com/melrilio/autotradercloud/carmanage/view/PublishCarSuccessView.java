/*
 * Success screen shown after a car is published. initView forwards back, publish again, view
 * current car, add video, promote and ad-click events to PublishCarSuccessInterface, and builds a
 * horizontal RecyclerView of activity ads drawn by VideoHomeActivitiesCellView. The caller then
 * fills it: initStatus picks the title, setSubText the subtitle, setImmediatelyPromote the promote
 * link, and setActivitiesDataSource the ads, packed two per cell. setActivitiesDataSource depends
 * on initView having created the adapter; without it the section becomes visible but stays empty.
 */
package com.melrilio.autotradercloud.carmanage.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.ahuikit.pull2refresh.GridSpacingDecoration;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseListAdapter;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.car_video.bean.DoubleMessageAdsBean;
import com.melrilio.autotradercloud.car_video.listener.VideoADListener;
import com.melrilio.autotradercloud.carmanage.PublishCarSuccessActivity;
import com.melrilio.autotradercloud.little_video.view.VideoHomeActivitiesCellView;
import com.melrilio.autotradercloud.my.bean.MessageAdsBean;
import com.melrilio.autotradercloud.my.bean.MessageAdsResultBean;

import java.util.ArrayList;
import java.util.List;

public class PublishCarSuccessView extends BaseView {

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.tv_publish_again)
    private TextView mPublishAgainTv;
    @FindView(R.id.tv_view_current)
    private TextView mViewCurrentCarTv;
    @FindView(R.id.addVideo_BT)
    private UCButton mAddVideoBT;
    @FindView(R.id.tv_promote_immediately)
    private TextView tv_promote_immediately;
    @FindView(R.id.tv_title)
    private TextView mTitle;
    @FindView(R.id.tv_subtitle)
    private TextView mSubTitle;

    @FindView(R.id.ll_activities)
    private LinearLayout mLlAtivities;
    @FindView(R.id.rv_activities)
    private RecyclerView mRvActivities;

    private final PublishCarSuccessInterface mController;
    /**
     * Created by initGridActivities; its items are DoubleMessageAdsBean pairs, not single ads.
     */
    BaseListAdapter<MessageAdsBean> mAdapter;

    public PublishCarSuccessView(Context context, PublishCarSuccessInterface controller) {
        super(context, R.layout.activity_publish_car_success);
        mController = controller;
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mController) {
                    mController.back();
                }
            }
        });

        mPublishAgainTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mController) {
                    mController.publishAgain();
                }
            }
        });

        mViewCurrentCarTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mController) {
                    mController.viewCurrentCar();
                }
            }
        });

        mAddVideoBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.onAddVideo();
                }
            }
        });

        tv_promote_immediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mController) {
                    mController.goNeedPromoteCarList();
                }
            }
        });
        initGridActivities();
    }

    public void setSubText(String text) {
        mSubTitle.setText(text);
    }

    /**
     * Status 2 shows the stock-publish title and hides the subtitle with INVISIBLE, keeping its
     * space; any other value shows the general success title and the subtitle.
     */
    public void initStatus(@PublishCarSuccessActivity.Source int status) {
        if (status == 2) {
            mTitle.setText(R.string.stock_publish_success);
            mSubTitle.setVisibility(View.INVISIBLE);
        } else {
            mTitle.setText(R.string.publish_car_success_message);
            mSubTitle.setVisibility(View.VISIBLE);
        }
    }

    private void initGridActivities() {
        // Only ad clicks are forwarded; refresh and load-more do nothing here.
        VideoADListener videoADListener = new VideoADListener() {
            @Override
            public void onAdItemClick(MessageAdsBean data, int position) {
                if (null != mController) {
                    mController.onVideoADClick(data, position);
                }
            }

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        };
        mAdapter = new BaseListAdapter<MessageAdsBean>(mContext, VideoHomeActivitiesCellView.class, videoADListener);
        mAdapter.setShowBottom(false);
        mRvActivities.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        GridSpacingDecoration horizontalDecoration = new GridSpacingDecoration(mContext, UIUtil.dip2px(-15f), false);
        horizontalDecoration.setOrientation(GridSpacingDecoration.HORIZONTAL_LIST);
        mRvActivities.addItemDecoration(horizontalDecoration);
        mRvActivities.setLayoutManager(layoutManager);
    }

    public void setActivitiesDataSource(MessageAdsResultBean data) {
        // A null or empty list hides the whole activities block; data itself must be non-null.
        if (EmptyUtil.isEmpty(data.list)) {
            mLlAtivities.setVisibility(View.GONE);
        } else {
            mLlAtivities.setVisibility(View.VISIBLE);
            if (mAdapter != null) {
                // two ads per cell
                List doubleMessageAdsBeans = new ArrayList<>();
                for (int i = 0; i < data.list.size(); i++) {
                    // Only even indices start a cell; each odd ad is taken in as the second of the
                    // cell before it.
                    if (i % 2 == 1) {
                        continue;
                    }
                    DoubleMessageAdsBean doubleMessageAdsBean = new DoubleMessageAdsBean();
                    // Up to two ads fit in one cell, which is drawn full width. With 5 ads the
                    // cells are (0,1), (2,3), (4,none), all half width with the second slot always
                    // shown; with 1 ad there is one full-width cell (0,none).
                    if (data.list.size() <= 2) {
                        doubleMessageAdsBean.isFullWidth = true;
                        doubleMessageAdsBean.secondAlwaysVisible = false;
                    } else {
                        doubleMessageAdsBean.isFullWidth = false;
                        doubleMessageAdsBean.secondAlwaysVisible = true;
                    }
                    doubleMessageAdsBean.first = data.list.get(i);
                    // Guards an odd count, whose last cell gets no second ad.
                    if (i + 1 < data.list.size()) {
                        doubleMessageAdsBean.second = data.list.get(i + 1);
                    }
                    doubleMessageAdsBeans.add(doubleMessageAdsBean);
                }
                mAdapter.setItems(doubleMessageAdsBeans);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Zero or a negative count hides the promote link.
     */
    public void setImmediatelyPromote(int promoteCount) {
        if (promoteCount <= 0) {
            tv_promote_immediately.setVisibility(View.GONE);
        } else {
            tv_promote_immediately.setVisibility(View.VISIBLE);
            // setFlags replaces every paint flag, dropping anti-aliasing, so it has to be turned
            // back on afterwards.
            tv_promote_immediately.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_promote_immediately.getPaint().setAntiAlias(true);
            // The count is formatted into the string resource, then parsed as HTML for its markup.
            tv_promote_immediately.setText(Html.fromHtml(mContext.getString(R.string.publish_success_promote_count, promoteCount)));
        }
    }

    public interface PublishCarSuccessInterface {
        void publishAgain();

        void viewCurrentCar();

        void back();

        void onVideoADClick(MessageAdsBean data, int position);

        void onAddVideo();

        void goNeedPromoteCarList();
    }
}
