/*
 * Adapter for the help-center product list. It shows title rows and item rows through two
 * delegates on the wrap-list base, and item taps go to the listener passed in.
 */
package com.melrilio.autotradercloud.help_center.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.help_center.adapter.delegate.HelpCenterProductItemDelegate;
import com.melrilio.autotradercloud.help_center.adapter.delegate.HelpCenterProductTitleDelegate;
import com.melrilio.autotradercloud.help_center.view.HelpCenterProductView;

import java.util.List;

/**
 * 帮助中心产品列表
 */
public class HelpCenterProductAdapter extends AbsWrapListAdapter<List<BaseDelegateBean>> {

    public static final int ITEM = 0;
    public static final int TITLE = 1;

    /**
     * Only the item delegate gets the listener, so title rows report no taps.
     */
    public HelpCenterProductAdapter(Context context, HelpCenterProductView.HelperCenterProductInterface itemListener) {
        super(context);
        // The bottom view is turned off for this list.
        setShowBottom(false);
        delegatesManager.addDelegate(new HelpCenterProductTitleDelegate(context,0));
        delegatesManager.addDelegate(new HelpCenterProductItemDelegate(context,itemListener,1));
    }
}
