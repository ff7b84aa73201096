/*
 * Shows the approval drafts as a pull-to-refresh list on the shared draft layout, with an edit
 * mode for picking items to delete. The view owns an ApprovalDraftAdapter built with the same
 * controller, so item taps, selection and per-item deletes go from the adapter straight to
 * ApprovalDraftInterface. This class handles only the mode switch and the delete bar. switchMode
 * keeps the stored mode, the delete bar, the adapter and the controller in step.
 */
package com.melrilio.autotradercloud.approval.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.approval.adapter.ApprovalDraftAdapter;
import com.melrilio.autotradercloud.approval.bean.ApprovalBean;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.widget.itemdelete.ItemDeleteLayout;

public class ApprovalDraftView extends BaseWrapListView {

    /**
     * Starts in view mode; only switchMode changes it.
     */
    private ItemDeleteLayout.ViewMode mCurrentMode = ItemDeleteLayout.ViewMode.VIEW_MODE;

    @FindView(R.id.topBar)
    private TopBar mTopBar;
    /**
     * The delete bar's click is bound by the method name in the FindView click attribute, so
     * removeItem must keep that name even though nothing here calls it directly.
     */
    @FindView(click = "removeItem", value = R.id.ll_delete)
    private LinearLayout mDelBtn;
    @FindView(R.id.tv_delete)
    private TextView mDelTv;

    private ApprovalDraftInterface mController;
    private ApprovalDraftAdapter mAdapter;


    /**
     * Both constructors build the adapter with the same controller; the second one takes an
     * inflater and a container, as inside a fragment.
     */
    public ApprovalDraftView(Context ctx, ApprovalDraftInterface controller) {
        super(ctx, R.layout.fragment_common_draft, controller);
        mController = controller;
        mAdapter = new ApprovalDraftAdapter(mContext, mController);
    }

    public ApprovalDraftView(LayoutInflater inflater, ViewGroup container,
                             ApprovalDraftInterface controller) {
        super(inflater, container, R.layout.fragment_common_draft, controller);
        mController = controller;
        mAdapter = new ApprovalDraftAdapter(mContext, mController);
    }


    /**
     * Both the container and its label are toggled, so the label's enabled state follows the
     * bar's.
     */
    public void setDelBtnEnable(boolean enable) {
        mDelBtn.setEnabled(enable);
        mDelTv.setEnabled(enable);
    }

    @Override
    public void initView() {
        super.initView();
        // the shared layout's other list (the customer drafts') is not this screen's
        mRootView.findViewById(R.id.refresh_layout).setVisibility(View.GONE);
        initTopBar();
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // Adds 5 dp of spacing between items, converted to pixels for the device.
        refreshView.addItemSpace(mContext, UIUtil.dip2px(mContext, 5.0F));
        // 设置空视图文本
        setListEmptyText(mContext.getString(R.string.empty_draft_list));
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
        // The back listener is attached but the top bar is then hidden, so it only fires if
        // something shows the bar again.
        mTopBar.setVisibility(View.GONE);
    }

    public void switchMode(boolean isEdit) {
        if (isEdit) {
            mCurrentMode = ItemDeleteLayout.ViewMode.EDIT_MODE;
            mDelBtn.setVisibility(View.VISIBLE);
        } else {
            mCurrentMode = ItemDeleteLayout.ViewMode.VIEW_MODE;
            mDelBtn.setVisibility(View.GONE);
        }
        // The adapter and the controller are told after the field is updated, so both see the new
        // mode.
        mAdapter.switchMode(mCurrentMode);
        if (mController != null) {
            mController.onSwitchMode(mCurrentMode);
        }
    }

    private void removeItem(View view) {
        if (mController != null) {
            mController.removeItems();
        }
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return mAdapter;
    }

    @Override
    public void setHashMore(boolean hasMore) {
        // Forwards whether more pages exist to the refresh view, which decides whether to offer
        // loading another page.
        refreshView.setHasMore(hasMore);
    }

    public interface ApprovalDraftInterface extends WrapListInterface {

        void itemClick(ApprovalBean itemData);

        void back();

        void removeItems();

        void itemDeleteClick(RecyclerView.ViewHolder viewHolder, ApprovalBean itemData);

        void onSwitchMode(ItemDeleteLayout.ViewMode mode);

        void addOrRemove(boolean isAdd, ApprovalBean data);

        boolean getCurrentStatus(int position);
    }
}
