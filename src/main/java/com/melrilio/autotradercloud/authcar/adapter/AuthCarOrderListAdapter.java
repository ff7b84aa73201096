/*
 * Sets up a pull-to-refresh list adapter for order rows. It shows a header row with start-aligned,
 * vertically centred, gray text at size 12, and registers one item delegate with view type 1 that
 * binds each order and passes row actions to the controller.
 */
package com.melrilio.autotradercloud.authcar.adapter;

import android.content.Context;
import android.view.Gravity;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.authcar.adapter.delegate.AuthCarOrderItemDelegate;
import com.melrilio.autotradercloud.authcar.view.AuthCarOrderListView;

public class AuthCarOrderListAdapter extends AbsWrapListAdapter {

    public AuthCarOrderListAdapter(Context context, AuthCarOrderListView.AuthCarOrderListInterface controller) {
        super(context);
        // 显示头部
        setShowHeader(true);
        setHeaderTextGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setHeaderTextColor(context.getResources().getColor(R.color.ColorGray1));
        setHeaderTextSize(12);

        // The delegate's isForViewType returns true for every position, so every row the adapter
        // sends to delegates is drawn by it.
        delegatesManager.addDelegate(new AuthCarOrderItemDelegate(context, controller, 1));
    }
}
