/*
 * Builds the row delegates for one marketing block and hands each of them the block name and the
 * controller, so every row acts on this block. The loading-status delegate gets a callback whose
 * reload asks the controller to refresh only this block, not the whole screen.
 */
package com.melrilio.autotradercloud.market.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.market.adapter.delegate.MarketingBlockCreateOrViewMoreDelegate;
import com.melrilio.autotradercloud.market.adapter.delegate.MarketingBlockDataDelegate;
import com.melrilio.autotradercloud.market.adapter.delegate.MarketingBlockLoadStatusDelegate;
import com.melrilio.autotradercloud.market.adapter.delegate.MarketingBlockNormalEmptyDelegate;
import com.melrilio.autotradercloud.market.bean.MarketingManagementBlock;
import com.melrilio.autotradercloud.market.view.MarketingManagementNewView;

import java.util.List;

/**
 * The rows of one block of the marketing management screen.
 */
public class MarketingBlockAdapter extends AbsWrapListAdapter<List<BaseDelegateBean>> {

    public MarketingBlockAdapter(Context context, @MarketingManagementBlock String currentBlock, final MarketingManagementNewView.MarketingManagementInterface controller) {
        super(context);
        // Row types: 1 create, 2 view all, 3 data, 4 empty block, 5 loading, 6 load failed.
        delegatesManager.addDelegate(new MarketingBlockCreateOrViewMoreDelegate(1, context, currentBlock, controller));
        delegatesManager.addDelegate(new MarketingBlockDataDelegate(3, context, currentBlock, controller));
        delegatesManager.addDelegate(new MarketingBlockNormalEmptyDelegate(4, context, currentBlock, controller));
        // A final copy of the block name, for use in the anonymous callback below.
        final String block = currentBlock;
        delegatesManager.addDelegate(new MarketingBlockLoadStatusDelegate(5, context, currentBlock, new MarketingBlockLoadStatusDelegate.LoadingStatusCallback() {
            @Override
            public void onReload() {
                // With no controller, reload does nothing.
                if (controller != null) {
                    controller.onRefresh(block);
                }
            }
        }));
    }
}
