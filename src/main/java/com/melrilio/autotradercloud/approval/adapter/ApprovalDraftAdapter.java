/*
 * Shows approval drafts through one ApprovalDraftDelegate and lets the owner switch the rows
 * between view modes. The delegate reference is kept so that switchMode can reach it later.
 */
package com.melrilio.autotradercloud.approval.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.approval.adapter.delegate.ApprovalDraftDelegate;
import com.melrilio.autotradercloud.approval.bean.ApprovalBean;
import com.melrilio.autotradercloud.approval.view.ApprovalDraftView;
import com.melrilio.autotradercloud.widget.itemdelete.ItemDeleteLayout;

import java.util.List;

/**
 * 审批草稿箱的adapter
 */

public class ApprovalDraftAdapter extends AbsWrapListAdapter<List<ApprovalBean>> {

    private final ApprovalDraftDelegate mDelegate;

    public ApprovalDraftAdapter(Context context, ApprovalDraftView.ApprovalDraftInterface controller) {
        super(context);
        mDelegate = new ApprovalDraftDelegate(context, 1, controller);
        delegatesManager.addDelegate(mDelegate);
    }

    /**
     * 切换模式
     */
    public void switchMode(ItemDeleteLayout.ViewMode viewMode){
        // The mode is stored in the shared delegate, so refreshing the whole data set makes each
        // visible row rebind and apply it.
        mDelegate.setViewMode(viewMode);
        notifyDataSetChanged();
    }

}
