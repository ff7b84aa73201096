/*
 * Abstract RelativeLayout base for card rows: a subclass implements setCardData, which receives
 * the row's ViewHolder, a list controller for click callbacks and the item to show.
 * BaseCardListDelegate creates cards by reflection through the Context-only constructor and calls
 * setCardData on each bind.
 */
package com.melrilio.autotradercloud.widget.adpater;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.melrilio.autotradercloud.base.BaseWrapListView;

/**
 * des: 卡片类View
 */
public abstract class AbsCardView<T> extends RelativeLayout {

    /**
     * Only the Context-only constructor stores the context here; the other three constructors
     * leave it null.
     */
    public Context mContext;

    public AbsCardView(Context context) {
        super(context);
        this.mContext = context;
    }

    public AbsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AbsCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /***
     * 设置数据并点击回调
     * @param holder
     * @param cardListener
     * @param t
     */
    public abstract void setCardData(RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface cardListener, T t);

}
