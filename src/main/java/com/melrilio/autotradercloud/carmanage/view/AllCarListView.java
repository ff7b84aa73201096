/*
 * Specialises the card-style car list with its own title and empty-list text, reusing the list,
 * click and menu handling of CarCardListView.
 */
package com.melrilio.autotradercloud.carmanage.view;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.R;

public class AllCarListView extends CarCardListView {

    public AllCarListView(Context context, AllCarListInterface controller) {
        super(context, controller);
    }

    /**
     * The parent's initView runs first, and the title is set after it.
     */
    @Override
    public void initView() {
        super.initView();

        setTitle(mContext.getString(R.string.on_sale_2sc_car));

    }

    /**
     * The empty-list text is applied after the parent has set up the list with the adapter.
     */
    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        setListEmptyText(mContext.getString(R.string.no_car));
    }

    public interface AllCarListInterface extends CarCardInterface {

    }
}
