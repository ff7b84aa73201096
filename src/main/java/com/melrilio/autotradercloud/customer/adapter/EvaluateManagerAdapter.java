/*
 * Lists EvaluateBean items for evaluation management through one EvaluateManagerItemDelegate,
 * built with the context, the callback interface and the integer 2. All other adapter behaviour
 * comes from AbsWrapListAdapter.
 */
package com.melrilio.autotradercloud.customer.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.customer.adapter.delegate.EvaluateManagerItemDelegate;
import com.melrilio.autotradercloud.customer.bean.EvaluateBean;
import com.melrilio.autotradercloud.customer.view.EvaluateManagerView;

import java.util.List;

public class EvaluateManagerAdapter extends AbsWrapListAdapter<List<EvaluateBean>> {

    public EvaluateManagerAdapter(Context context, EvaluateManagerView.EvaluateManagerInterface emi) {
        super(context);
        delegatesManager.addDelegate(new EvaluateManagerItemDelegate(context, emi, 2));
    }
}
