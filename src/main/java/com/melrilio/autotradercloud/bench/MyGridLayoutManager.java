/*
 * A GridLayoutManager subclass that adds no behaviour, so it keeps the default vertical
 * orientation and the given span count alone sets the columns.
 */
package com.melrilio.autotradercloud.bench;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager of the workbench lists (stock market grid, purchase hall, image grids).
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
