/*
 * List screen for the cars shown on the Double 11 event page, built on the base wrap list. The
 * back button and the bottom add button forward to the controller. The same controller goes to
 * Show1111CarListAdapter, which builds the rows. setAddBtnStatus lets the controller enable or
 * disable adding, and initView styles the header and the empty state.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.market.adapter.Show1111CarListAdapter;
import com.melrilio.autotradercloud.market.bean.Show1111CarBean;

public class Show1111CarListView extends BaseWrapListView {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.tv_add_btn)
    private TextView mTvAddBtn;
    /**
     * Shared with the adapter created in initAdapter; each button handler checks it for null.
     */
    private Show1111CarListViewListener mController;

    public Show1111CarListView(Context context, Show1111CarListViewListener controller) {
        super(context, R.layout.activity_show_1111_car_list, controller);
        mController = controller;
        // initView is called after mController is set, so the button listeners registered there
        // can reach it.
        initView();
    }

    @Override
    public void initView() {
        super.initView();

        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) return;
                mController.onBack();
            }
        });

        mTvAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) return;
                mController.onAddClick();
            }
        });

        // Header text is grey-1 on the screen background colour and left aligned.
        getAdapter().setHeaderTextColor(ContextCompat.getColor(mContext, R.color.aColorGray1));
        getAdapter().setHeaderBackgroundColor(ContextCompat.getColor(mContext, R.color.aBackground));
        getAdapter().setHeaderTextGravity(Gravity.LEFT);

        // Empty message: "please add on-sale cars to show on the Double 11 event topic page".
        setListEmptyText("请添加展示在双11活动专题页的在售车源");
        getRefreshView().getStatusLayout().setEmptyTextColor(ContextCompat.getColor(mContext, R.color.aColorGray1));
        // 16dp is converted to pixels before being passed on.
        getRefreshView().getStatusLayout().setEmptyTextSize(UIUtil.dip2px(16.0F));
        setListEmptyImage(R.drawable.icon_no_data);
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        // The adapter receives the controller so its rows can report back to the same listener.
        return new Show1111CarListAdapter(mContext, mController);
    }

    /**
     * setEnabled blocks clicks, and the styling shows the state: enabled uses the blue selector
     * with white text, disabled uses a flat background with grey-4 text.
     */
    public void setAddBtnStatus(boolean enable) {
        mTvAddBtn.setEnabled(enable);
        if (enable) {
            mTvAddBtn.setBackgroundResource(R.drawable.atc_bottom_blue_selector);
            mTvAddBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            mTvAddBtn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.aBackground));
            mTvAddBtn.setTextColor(ContextCompat.getColor(mContext, R.color.aColorGray4));
        }
    }

    /**
     * Adds screen-level actions to the list interface; onItemLongClick receives the long-pressed
     * car.
     */
    public interface Show1111CarListViewListener extends WrapListInterface {

        void onBack();

        void onAddClick();

        void onItemLongClick(Show1111CarBean carBean);
    }
}
