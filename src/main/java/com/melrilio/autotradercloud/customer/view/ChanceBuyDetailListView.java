/*
 * Shows the list of clue purchase details with a count header and a filter button, in a list
 * layout that has a back-to-top button. The constructor passes the controller to the base list and
 * creates the ChanceBuyDetailAdapter that initAdapter returns. initView wires the back button and
 * turns on back-to-top. iniRefreshView takes the layout manager, sets the empty state and item
 * spacing, and wires the filter tap.
 */
package com.melrilio.autotradercloud.customer.view;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.customer.adapter.ChanceBuyDetailAdapter;

public class ChanceBuyDetailListView extends BaseWrapListView {

    @FindView(R.id.topbar)
    private TopBar            mTopBar;
    @FindView(R.id.tv_count_num)
    private TextView          tv_count_num;
    @FindView(R.id.tv_filter)
    private TextView          tv_filter;
    private ChanceBuyDetailListInterface  mController;
    /**
     * This field hides the inherited mAdapter that ChanceAppealListView assigns, so the base list
     * only receives this adapter through initAdapter.
     */
    private ChanceBuyDetailAdapter        mAdapter;
    private LinearLayoutManager           mLayoutManager;


    public ChanceBuyDetailListView(LayoutInflater inflater, ViewGroup container, ChanceBuyDetailListInterface controller) {
        super(inflater, container, R.layout.layout_simple_list_back_top, controller);
        this.mController = controller;
        mAdapter = new ChanceBuyDetailAdapter(mContext, mController);
    }


    @Override
    public void initView() {
        super.initView();
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
        getRefreshView().setBackTopButtonEnable(true);
    }


    @Override
    public void iniRefreshView(AbsWrapListAdapter wrapAdapter) {
        super.iniRefreshView(wrapAdapter);
        // The cast assumes the refresh view's RecyclerView uses a LinearLayoutManager; any other
        // layout manager throws ClassCastException here.
        mLayoutManager = (LinearLayoutManager) getRefreshView().getRecyclerView().getLayoutManager();
        setListEmptyText("暂无购买明细");
        setListEmptyImage(R.drawable.icon_no_data);
        refreshView.addItemSpace(mContext, UIUtil.dip2px(12), false, false);
        tv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goFilter is called directly, so the controller must be non-null by the time the
                // filter is tapped.
                mController.goFilter();
            }
        });
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return mAdapter;
    }


    @Override
    public void setListEmptyText(CharSequence emptyText) {
        CharSequence charSequence = StringUtils.highLightText(emptyText, mContext.getResources().getColor(R.color.ColorGray1), 0, emptyText.length(), null);
        // Applies the gray color and a 16dp text size across the entire string, from 0 to
        // emptyText.length(); a null emptyText fails at length().
        charSequence = StringUtils.changePartTextSize(charSequence, 0, emptyText.length(), UIUtil.dip2px(16));
        super.setListEmptyText(charSequence);
    }

    public void setHeaderText(String time) {
        // If the count view is null, the update is skipped instead of failing.
        if (tv_count_num != null) {
            tv_count_num.setText(time);
        }
    }

    public interface ChanceBuyDetailListInterface extends WrapListInterface {
        void onBack();
        void goFilter();
    }
}
