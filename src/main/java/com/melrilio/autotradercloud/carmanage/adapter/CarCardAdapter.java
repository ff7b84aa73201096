/*
 * Builds the car card list adapter by registering delegates with the inherited delegatesManager.
 * Both constructors register a CarCardDelegate under view type 1. The search variant also adds
 * search-history head, item and flow-item delegates under types 0, 2 and 3, each given the same
 * SearchInterface controller. The card delegate is kept in a field so a bottom-button listener can
 * be passed on to it at any later time.
 */
package com.melrilio.autotradercloud.carmanage.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.carmanage.adapter.delegate.CarCardDelegate;
import com.melrilio.autotradercloud.carmanage.bean.CarCell;
import com.melrilio.autotradercloud.widget.adpater.controller.SearchInterface;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryFlowItemDelegate;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryHeadDelegate;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryItemDelegate;

import java.util.List;

public class CarCardAdapter extends AbsWrapListAdapter<List<CarCell>> {

    private CarCardDelegate mCarCardDelegate;

    public CarCardAdapter(Context context) {
        super(context);
        mCarCardDelegate = new CarCardDelegate(context, 1);
        delegatesManager.addDelegate(mCarCardDelegate);
    }

    public CarCardAdapter(Context context, SearchInterface controller) {
        // Chaining to this(context) registers the card delegate first, so the search variant keeps
        // type 1 for cards.
        this(context);
        delegatesManager.addDelegate(new SearchHistoryHeadDelegate(context, 0, controller));
        delegatesManager.addDelegate(new SearchHistoryItemDelegate(context, 2, controller));
        delegatesManager.addDelegate(new SearchHistoryFlowItemDelegate(context, 3, controller));
    }

    public void setBottomBtnClickListener(CarCardDelegate.OnBottomBtnClickListener listener) {
        // The field is set in every constructor, so the null check only guards against it being
        // cleared.
        if (mCarCardDelegate != null)
            mCarCardDelegate.setBottomBtnClickListener(listener);
    }
}
