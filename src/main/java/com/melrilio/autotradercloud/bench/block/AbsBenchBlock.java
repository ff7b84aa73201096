/*
 * Base for workbench blocks. The constructor stores the context and builds the view through the
 * subclass's initView. getBlockView can trigger a refresh with the shared request tag before it
 * returns that view.
 */
package com.melrilio.autotradercloud.bench.block;

import android.content.Context;
import android.view.View;

import com.melrilio.autotradercloud.market.bean.DealerPromotionBean;

public abstract class AbsBenchBlock {

    private static final String REQUEST_TAG = "AbsBenchBlock";

    protected Context mContext;
    protected View mView;
    protected DealerPromotionBean mBean;

    public AbsBenchBlock(Context context){
        this.mContext = context;
        // initView runs inside this super constructor, before any subclass field initializers or
        // constructor body run. A subclass's initView must not use fields that its own constructor
        // assigns.
        this.mView = initView();
    }

   abstract protected View initView();

    public View getBlockView(boolean need){
        if (need) {
            // Starts the asynchronous load; the view is returned at once and filled in whenever
            // the subclass's callback arrives.
            refreshBlockData(REQUEST_TAG);
        }
       return mView;
    }
    abstract public void refreshBlockData(String tagName);

    public static String getRequestTag() {
        return REQUEST_TAG;
    }
}
