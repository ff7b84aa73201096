/*
 * Builds the list adapter for WeChat-shop car rows. The header text is aligned to the start and
 * centred vertically, coloured with ColorGray1 and sized at 12. One WeChatShopCarDelegate, given 1
 * and the list interface, draws the rows and passes row actions to that interface.
 */
package com.melrilio.autotradercloud.c2bcarbuy.adapter;

import android.content.Context;
import android.view.Gravity;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.c2bcarbuy.adapter.delegate.WeChatShopCarDelegate;
import com.melrilio.autotradercloud.c2bcarbuy.bean.CarBuyBean;
import com.melrilio.autotradercloud.c2bcarbuy.view.WeChatShopCarListView;

import java.util.List;

public class WeChatShopCarAdapter extends AbsWrapListAdapter<List<CarBuyBean>> {

    public WeChatShopCarAdapter(Context context, WeChatShopCarListView.WeChatShopCarListInterface wShopCarListInterface) {
        super(context);
        setHeaderTextGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setHeaderTextColor(context.getResources().getColor(R.color.ColorGray1));
        // Only the header's style is set here; its text and visibility are left to whoever holds
        // the adapter.
        setHeaderTextSize(12);
        delegatesManager.addDelegate(new WeChatShopCarDelegate(context, 1, wShopCarListInterface));
    }
}
