/*
 * Reuses the car card list for recently ordered cars and changes only the screen title and the
 * empty-list message. Its listener interface adds nothing to CarCardInterface.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.view.CarCardListView;

public class RecentOrderCarListView extends CarCardListView {
    public RecentOrderCarListView(Context context, CarListInterface controller) {
        super(context, controller);
    }

    @Override
    public void initView() {
        super.initView();
        // The title is set after super.initView, so it takes precedence over any title set there.
        setTitle(mContext.getString(R.string.recent_order_car));
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // The no_car text is set after the parent has built the refresh view, so it is the message
        // shown when the list is empty.
        setListEmptyText(mContext.getString(R.string.no_car));
    }

    public interface CarListInterface extends CarCardListView.CarCardInterface {

    }
}
