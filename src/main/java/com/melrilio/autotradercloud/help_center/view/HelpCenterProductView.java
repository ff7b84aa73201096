/*
 * Builds a help-center screen made of a top bar, a tap-only search bar and a pull-to-refresh list.
 * Each user action goes to the HelperCenterProductInterface controller given at construction.
 * initView wires the widgets and creates the list adapter. The controller then sends results back
 * through setData, ends loading with clearStatus and names the screen with setTitle. The same
 * controller is handed to the adapter, so list rows can reach it as well.
 */
package com.melrilio.autotradercloud.help_center.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.ahuikit.pull2refresh.StatusLayout;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.help_center.adapter.HelpCenterProductAdapter;
import com.melrilio.autotradercloud.help_center.bean.QuestionBean;
import com.melrilio.autotradercloud.widget.ATCSearchBar;
import com.melrilio.ucocr.R;

import java.util.List;

public class HelpCenterProductView extends BaseView {

    @FindView(com.melrilio.autotradercloud.R.id.top_bar)
    private TopBar mTopBar;
    @FindView(com.melrilio.autotradercloud.R.id.rl_refresh)
    private AHRefreshLayout mRefreshLayout;
    @FindView(R.id.search_bar)
    private ATCSearchBar mSearchBar;

    /**
     * May be null; every listener checks it before calling, so taps are then ignored instead of
     * throwing.
     */
    private HelperCenterProductInterface mController;
    private HelpCenterProductAdapter mAdapter;

    public HelpCenterProductView(Context context, HelperCenterProductInterface controller) {
        super(context, com.melrilio.autotradercloud.R.layout.activity_help_center_product);
        this.mController = controller;
    }

    @Override
    public void initView() {
        initTopBar();
        initSearchBar();
        initRefreshView();
    }

    private void initTopBar() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
    }

    private void initRefreshView() {
        // The adapter is only created here and is attached later in setData, so setData must not
        // run before initView.
        mAdapter = new HelpCenterProductAdapter(mContext, mController);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    mController.onRefresh();
                }
            }
        });
    }

    private void initSearchBar() {
        // Not focusable but clickable: tapping the field opens no keyboard on this screen and
        // instead asks the controller to go to search.
        mSearchBar.getInputEditText().setFocusable(false);
        mSearchBar.getInputEditText().setClickable(true);
        // Left and right padding of 15 dp each, converted to pixels; top and bottom stay 0.
        mSearchBar.setContentPadding(UIUtil.dip2px(15), 0, UIUtil.dip2px(15), 0);
        mSearchBar.getInputEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.goSearch();
                }
            }
        });
    }

    /**
     * Ends both loading states, the indicator closed by dismissLoading and the pull-to-refresh
     * spinner, which is skipped if the layout is not bound.
     */
    public void clearStatus() {
        dismissLoading();
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    public void setData(List<BaseDelegateBean> dataList) {
        // Attaches the adapter on every call, then replaces its items; a list that ATCEmptyUtil
        // reports empty switches the layout to the EMPTY status, anything else to NORMAL.
        mRefreshLayout.setAdapter(mAdapter);
        mAdapter.setItems(dataList);
        mRefreshLayout.setStatus(ATCEmptyUtil.isEmpty(dataList) ? StatusLayout.Status.EMPTY : StatusLayout.Status.NORMAL);
    }


    public interface HelperCenterProductInterface {
        void onRefresh();

        void back();

        void onItemClick(QuestionBean item);

        void goSearch();
    }

    public void setTitle(String name) {
        if (mTopBar != null) {
            mTopBar.setTitle(name);
        }
    }
}
