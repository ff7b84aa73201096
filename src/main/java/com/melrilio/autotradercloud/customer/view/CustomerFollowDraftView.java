/*
 * Shows the customer follow-up draft list with the same view and edit modes as the customer draft
 * screen, but with its own adapter, bean type and empty text. The adapter is built with
 * CustomerFollowDraftInterface, so the adapter can pass clicks, long clicks and selection checks
 * to the controller. The delete bar calls removeItems on the controller, and remove drops the
 * given positions from the adapter's items and switches to the empty status when nothing is left.
 * initView must run before switchMode, remove or getCurrentData, because they all use the adapter
 * it creates.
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
import com.melrilio.autotradercloud.customer.adapter.CustomerFollowDraftAdapter;
import com.melrilio.autotradercloud.customer.bean.CustomerOperateDraftBean;
import com.melrilio.autotradercloud.widget.itemdelete.ItemDeleteLayout;

import java.util.Iterator;
import java.util.List;

/**
 * 客户跟进草稿箱
 */
public class CustomerFollowDraftView extends BaseView {

    private final CustomerFollowDraftInterface mController;

    @FindView(R.id.refresh_layout)
    private AHRefreshLayout mRefreshLayout;
    private CustomerFollowDraftAdapter mAdapter;
    /**
     * Set to view mode in the constructor. switchMode replaces it and sends it to the adapter and
     * the controller.
     */
    private ItemDeleteLayout.ViewMode mCurrentMode;
    /**
     * The click on this bar is routed to removeItem by method name.
     */
    @FindView(value = R.id.ll_delete, click = "removeItem")
    private LinearLayout mDelBtn;
    @FindView(R.id.tv_delete)
    private TextView mDelTv;

    public CustomerFollowDraftView(LayoutInflater layoutInflater, ViewGroup viewGroup, CustomerFollowDraftInterface followController) {
        super(layoutInflater, viewGroup, R.layout.fragment_common_draft);
        mCurrentMode = ItemDeleteLayout.ViewMode.VIEW_MODE;
        mController = followController;
    }

    /**
     * Keeps the delete container and its label in the same enabled state.
     */
    public void setDelBtnEnable(boolean isEnable) {
        mDelBtn.setEnabled(isEnable);
        mDelTv.setEnabled(isEnable);
    }

    /**
     * In edit mode the delete bar appears; in view mode it is removed from the layout. The adapter
     * is updated first, then the controller.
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

    @Override
    public void initView() {
        // Refresh by pulling is disabled, and items are separated by 5 dp converted to pixels.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.addItemSpace(mContext, UIUtil.dip2px(mContext, 5));
        mRefreshLayout.setEmptyText(mContext.getString(R.string.follow_draft_empty));
        mAdapter = new CustomerFollowDraftAdapter(mContext, mController);
        mRefreshLayout.setAdapter(mAdapter);
        // the shared layout's other list (the approval drafts') is not this screen's
        mRootView.findViewById(R.id.refreshView).setVisibility(View.GONE);

    }

    /**
     * Has the View parameter the click binding needs. Without a controller the tap is ignored.
     */
    private void removeItem(View view) {
        if (mController != null) {
            mController.removeItems();
        }
    }

    /**
     * The status is chosen before the items are set. An empty list shows the follow-draft-empty
     * text, and the adapter still receives the list when it exists.
     */
    public void setResourceData(List<CustomerOperateDraftBean> list) {

        if (ATCEmptyUtil.isEmpty(list)) {
            mRefreshLayout.setStatus(StatusLayout.Status.EMPTY);
        } else {
            mRefreshLayout.setStatus(StatusLayout.Status.NORMAL);
        }
        if (mAdapter != null) {
            mAdapter.setItems(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Indexes refer to positions before any removal, because removal happens during a single pass.
     * For example, positions 0 and 2 on five items leave the old items 1, 3 and 4.
     */
    public void remove(Integer... position) {
        List<CustomerOperateDraftBean> list = mAdapter.getItems();

        Iterator<CustomerOperateDraftBean> it = list.iterator();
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

        // The list is refreshed only when items remain; otherwise the empty status is shown.
        if (ATCEmptyUtil.isEmpty(list)) {
            mRefreshLayout.setStatus(StatusLayout.Status.EMPTY);
        } else {
            mRefreshLayout.setStatus(StatusLayout.Status.NORMAL);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Returns the adapter's items; this needs the adapter created in initView.
     */
    public List<CustomerOperateDraftBean> getCurrentData() {
        return mAdapter.getItems();
    }

    public interface CustomerFollowDraftInterface {
        void onSwitchMode(ItemDeleteLayout.ViewMode viewMode);

        void removeItems();

        void addOrRemove(boolean isAdd, int index);

        boolean getCurrentStatus(int position);

        void itemClick(CustomerOperateDraftBean customerFollowDraftBean);

        void itemLongClick(int index);
    }

}
