/*
 * Feeds a flat list of BaseDelegateBean rows to a RecyclerView, registering one SelectCarDelegate
 * under view type 0 that draws every row and passes row taps to the given controller.
 */
package com.melrilio.autotradercloud.approval.carselect.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsDelegationAdapter;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.approval.carselect.view.ApprovalCarSelectView;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;

import java.util.List;

public class SelectCarAdapter extends AbsDelegationAdapter<List<BaseDelegateBean>> {

    public SelectCarAdapter(Context context, ApprovalCarSelectView.ApprovalCarSelectInterface controller) {
        delegatesManager.addDelegate(new SelectCarDelegate(context, controller, 0));
    }

    @Override
    public int getItemCount() {
        // Reports zero rows whenever ATCEmptyUtil.isEmpty judges the items empty, otherwise the
        // list size.
        return ATCEmptyUtil.isEmpty(items) ? 0 : items.size();
    }
}
