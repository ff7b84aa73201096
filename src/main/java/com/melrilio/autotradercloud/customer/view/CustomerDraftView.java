/*
 * Shows the customer draft list in a list that cannot be pulled to refresh, with an edit mode in
 * which items can be deleted. The adapter is built with the controller, so the adapter can hand
 * item actions to CustomerDraftInterface. The delete bar asks the controller to remove items, and
 * remove then drops the given positions from the adapter's items and updates the empty state.
 * initView creates the adapter, so switchMode, remove and getCurrentData need it to have run
 * first.
 */
package com.melrilio.autotradercloud.customer.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.ahuikit.pull2refresh.StatusLayout;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.customer.adapter.CustomerDraftAdapter;
import com.melrilio.autotradercloud.customer.bean.CustomerDraftBean;
import com.melrilio.autotradercloud.widget.itemdelete.ItemDeleteLayout;

import java.util.Iterator;
import java.util.List;

/**
 * 草稿箱页面
 *
 */

public class CustomerDraftView extends BaseView {

    private final CustomerDraftInterface mController;

    @FindView(R.id.refresh_layout)
    private AHRefreshLayout mRefreshLayout;
    private CustomerDraftAdapter mAdapter;
    /**
     * Its click is bound to removeItem by name, so renaming that method breaks the binding.
     */
    @FindView(value = R.id.ll_delete, click = "removeItem")
    private LinearLayout mDelBtn;
    @FindView(R.id.tv_delete)
    private TextView mDelTv;
    /**
     * Starts in view mode. switchMode changes it and passes the new mode to both the adapter and
     * the controller.
     */
    private ItemDeleteLayout.ViewMode mCurrentMode = ItemDeleteLayout.ViewMode.VIEW_MODE;

    public CustomerDraftView(LayoutInflater inflater, ViewGroup parent, CustomerDraftInterface controller) {
        super(inflater, parent, R.layout.fragment_common_draft);
        mController = controller;
    }

    /**
     * Enables the container and its label together, so both show the same state.
     */
    public void setDelBtnEnable(boolean isEnable) {
        mDelBtn.setEnabled(isEnable);
        mDelTv.setEnabled(isEnable);
    }

    @Override
    public void initView() {
        // Pull-to-refresh is turned off, so the list changes only through setResourceData and
        // remove.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.addItemSpace(mContext, UIUtil.dip2px(mContext, 5));
        mRefreshLayout.setEmptyText(mContext.getString(R.string.customer_draft_empty));
        mAdapter = new CustomerDraftAdapter(mContext, mController);
        mRefreshLayout.setAdapter(mAdapter);
        // the shared layout's other list (the approval drafts') is not this screen's
        mRootView.findViewById(R.id.refreshView).setVisibility(View.GONE);
    }

    /**
     * Takes a View to match the click binding, and does nothing without a controller.
     */
    private void removeItem(View view) {
        if (mController != null) {
            mController.removeItems();
        }
    }

    /**
     * The delete bar is visible only in edit mode. The adapter is switched first, then the
     * controller is told.
     */
    public void switchMode(boolean isEdit) {
        if (isEdit) {
            mCurrentMode = ItemDeleteLayout.ViewMode.EDIT_MODE;
            mDelBtn.setVisibility(View.VISIBLE);
        } else {
            mCurrentMode = ItemDeleteLayout.ViewMode.VIEW_MODE;
            mDelBtn.setVisibility(View.GONE);
        }
        mAdapter.switchMode(mCurrentMode);

        if (mController != null) {
            mController.onSwitchMode(mCurrentMode);
        }
    }

    /**
     * Makes one pass over the list from getItems, so every position refers to an index before any
     * removal. For example, items A,B,C,D with positions 1 and 3 leave A,C. Positions that are out
     * of range or repeated remove nothing extra.
     */
    public void remove(Integer... position) {
        List<CustomerDraftBean> list = mAdapter.getItems();

        Iterator<CustomerDraftBean> it = list.iterator();
        int index = 0;
        while (it.hasNext()) {
            it.next();
            for (Integer i : position) {
                if (index == i) {
                    it.remove();
                    break;
                }
            }
            index++;
        }

        // If nothing is left, the list shows the draft-empty text instead of rows.
        if (ATCEmptyUtil.isEmpty(list)) {
            mRefreshLayout.setStatus(StatusLayout.Status.EMPTY);
        } else {
            mRefreshLayout.setStatus(StatusLayout.Status.NORMAL);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The status is set from the passed list even when the adapter does not exist yet.
     */
    public void setResourceData(List<CustomerDraftBean> list) {
        if (mAdapter != null) {
            mAdapter.setItems(list);
            mAdapter.notifyDataSetChanged();
        }

        if (ATCEmptyUtil.isEmpty(list)) {
            mRefreshLayout.setStatus(StatusLayout.Status.EMPTY);
        } else {
            mRefreshLayout.setStatus(StatusLayout.Status.NORMAL);
        }
    }

    /**
     * Returns the adapter's items; this needs initView to have run.
     */
    public List<CustomerDraftBean> getCurrentData() {
        return mAdapter.getItems();
    }

    public interface CustomerDraftInterface {
        void onSwitchMode(ItemDeleteLayout.ViewMode mode);

        void removeItems();

        void addOrRemove(boolean isAdd, int index);

        boolean getCurrentStatus(int index);

        void itemLongClick(int index);

        void itemClick(CustomerDraftBean customerDraftBean);
    }
}
