/*
 * Binds a list of approval entries to a pull-to-refresh list by registering one ApprovalDelegate,
 * which draws every row and forwards row taps to the given controller.
 */
package com.melrilio.autotradercloud.approval.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.approval.adapter.delegate.ApprovalDelegate;
import com.melrilio.autotradercloud.approval.bean.ApprovalBean;
import com.melrilio.autotradercloud.approval.view.ApprovalView;

import java.util.List;

public class ApprovalAdapter extends AbsWrapListAdapter<List<ApprovalBean>> {

    public ApprovalAdapter(Context context, ApprovalView.ApprovalInterface controller) {
        super(context);
        delegatesManager.addDelegate(new ApprovalDelegate(context, 1, controller));
    }
}
