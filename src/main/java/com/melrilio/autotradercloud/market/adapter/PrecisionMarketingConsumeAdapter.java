/*
 * Sets up two row delegates over the same list of PrecisionMarketingConsumeBean, both sending
 * their actions to the listener. Which one draws a row depends on the view type that the
 * controller's tab reports.
 */
package com.melrilio.autotradercloud.market.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.market.adapter.delegate.PrecisionMarketingConsumeDelegate;
import com.melrilio.autotradercloud.market.adapter.delegate.PrecisionMarketingEffectDelegate;
import com.melrilio.autotradercloud.market.bean.PrecisionMarketingConsumeBean;
import com.melrilio.autotradercloud.market.view.PrecisionMarketingConsumeView;

import java.util.List;

/**
 * Daily effect or consumption of a precision marketing plan, as the controller's tab asks.
 */
public class PrecisionMarketingConsumeAdapter extends AbsWrapListAdapter<List<PrecisionMarketingConsumeBean>> {

    public PrecisionMarketingConsumeAdapter(Context context, PrecisionMarketingConsumeView.PrecisionMarketingConsumeListener listener) {
        super(context);
        // The controller's view type picks the row: 1 the effect (clicks), 2 the consumption (costs).
        delegatesManager.addDelegate(new PrecisionMarketingEffectDelegate(context, 1, listener));
        delegatesManager.addDelegate(new PrecisionMarketingConsumeDelegate(context, 2, listener));
    }
}
