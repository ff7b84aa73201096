package com.melrilio.autotradercloud.base;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;
import com.melrilio.autotradercloud.widget.adpater.delegate.BaseCardListDelegate;

/**
 * 列表组件adapter,完成delegate添加
 */
public class BaseListAdapter<T> extends AbsWrapListAdapter {

    public BaseListAdapter(Context context, final Class<? extends AbsCardView> cardViewClass, final BaseWrapListView.WrapListInterface wrapListInterface) {
        super(context);
        // Registers a single card delegate with view type 1 for every item.
        delegatesManager.addDelegate(new BaseCardListDelegate<T>(context, 1, cardViewClass, wrapListInterface) {
        });
    }

}
