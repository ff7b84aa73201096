/*
 * Adds nothing to LinearLayoutManager: its only constructor passes the context on, which gives the
 * default non-reversed layout.
 */
package com.melrilio.autotradercloud.car_sync;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical layout manager of the sync lists.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
