/*
 * Adapts a JSON array of filter items to a list whose rows come from delegates registered by input
 * type; each delegate gets the FilterInterface controller so its rows can report edits.
 */
package com.melrilio.autotradercloud.filter.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsDelegationAdapter;
import com.melrilio.autotradercloud.filter.FilterInterface;
import com.melrilio.autotradercloud.filter.adapter.delegate.FilterGridInputDelegate;
import com.melrilio.autotradercloud.filter.adapter.delegate.FilterItemDelegate;
import com.melrilio.autotradercloud.filter.adapter.delegate.FilterSpaceDelegate;
import com.melrilio.autotradercloud.filter.adapter.delegate.FilterTimeGridSelectDelegate;
import com.melrilio.autotradercloud.filter.adapter.delegate.FilterTimeInputDelegate;

import org.json.JSONArray;

/**
 * List of the filter form: one row per JSON item, drawn by the delegate matching its
 * "inputtype" (0 spacer, 1 arrow row, 3 time range input, 5 grid with input, 6 time grid select).
 */
public class FilterAdapter extends AbsDelegationAdapter<JSONArray> {

    public FilterAdapter(Context context, FilterInterface controller) {
        // The last argument is the input type the delegate draws; no delegate is registered here
        // for 2 or 4.
        delegatesManager.addDelegate(new FilterSpaceDelegate(context, 0));
        delegatesManager.addDelegate(new FilterItemDelegate(context, controller, 1));
        delegatesManager.addDelegate(new FilterTimeInputDelegate(context, controller, 3));
        delegatesManager.addDelegate(new FilterGridInputDelegate(context, controller, 5));
        delegatesManager.addDelegate(new FilterTimeGridSelectDelegate(context, controller, 6));
    }

    public void setItems(JSONArray items) {
        // The array is kept as given, not copied, so changes the rows make to its items land in
        // the caller's array.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null array shows an empty list.
        return items == null ? 0 : items.length();
    }
}
