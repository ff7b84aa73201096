/*
 * Car selection screen for the Double 11 event; it reuses the alliance deal car selection view
 * unchanged.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;

import com.melrilio.autotradercloud.order.view.AllianceDealCarSelectView;

/**
 * Show1111 选择车源列表界面 V
 */
public class Show1111CarSelectView extends AllianceDealCarSelectView {
    
    public Show1111CarSelectView(Context context, AllianceDealCarSelectViewListener controller) {
        super(context, controller);
    }

    /**
     * Empty interface; it adds nothing to AllianceDealCarSelectViewListener.
     */
    public interface Show1111CarSelectListener extends AllianceDealCarSelectViewListener {
    }

}
