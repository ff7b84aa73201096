/*
 * Builds the screen for one check report category as a list with pull-to-refresh turned off, plus
 * a back button and a finish button, and forwards every user action to one controller. The same
 * controller is handed to the list adapter, so row taps reach onItemClick from there and not from
 * this view. setDataSource and notifyDataSetChange do nothing until initView has built the
 * adapter. The drawer manager is built over the root drawer and its right panel and handed out
 * through getDrawerLayoutManager.
 */
package com.melrilio.autotradercloud.carmanage.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.carmanage.adapter.CheckReportDetailAdapter;
import com.melrilio.autotradercloud.carmanage.bean.CheckReportGroup;

import java.util.List;

/**
 * The options of one check report category, grouped under their group titles; a tap opens the
 * condition selector in the side drawer, and finish hands the choices back.
 */
public class CheckReportDetailView extends BaseView {

    /**
     * Drawer root and its right-hand panel; initView passes both to DrawerLayoutManager.
     */
    @FindView(R.id.root)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.sliding_layout_right)
    private FrameLayout mRightLayout;
    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.refresh_layout)
    private AHRefreshLayout mRefreshLayout;
    @FindView(R.id.tv_finish)
    private TextView mFinishTV;

    /**
     * Receives every action of this screen, and the adapter gets the same instance for its rows.
     */
    private final CheckReportDetailViewInterface mController;
    private CheckReportDetailAdapter mAdapter;
    private DrawerLayoutManager mDrawerLayoutManager;

    public CheckReportDetailView(Context context, CheckReportDetailViewInterface controller) {
        super(context, R.layout.activity_check_report_detail);
        mController = controller;
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.back();
            }
        });
        // Pull-to-refresh is switched off, so the layout only hosts the list.
        mRefreshLayout.setEnabled(false);
        mAdapter = new CheckReportDetailAdapter(mContext, mController);
        mRefreshLayout.setAdapter(mAdapter);
        mFinishTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onFinish();
            }
        });
        // Built last from the two bound drawer views; getDrawerLayoutManager returns null until
        // initView has run.
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mRightLayout);
    }

    public void setTitle(String title) {
        mTopBar.setTitle(title);
    }

    /**
     * Replaces the adapter items and redraws them; a call before initView is dropped because the
     * adapter is still null.
     */
    public void setDataSource(List<BaseDelegateBean> items) {
        if (mAdapter != null) {
            // The adapter's item type is the parametrised bean list; the beans come raw.
            mAdapter.setItems((List) items);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws the items already set without replacing the list, and is ignored before initView.
     */
    public void notifyDataSetChange() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    /**
     * The screen's controller implements this; onItemClick is called through the adapter, never
     * from this class.
     */
    public interface CheckReportDetailViewInterface {
        void back();

        void onItemClick(CheckReportGroup checkReportGroup);

        void onFinish();
    }
}
