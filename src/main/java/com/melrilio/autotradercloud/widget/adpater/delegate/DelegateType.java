/*
 * Integer view-type codes for the list delegates, checked by @IntDef wherever a parameter is
 * annotated @DelegateType, as in the delegate constructors. The search-history delegates compare a
 * bean's type field with these codes in isForViewType, so each value has to be distinct.
 */
package com.melrilio.autotradercloud.widget.adpater.delegate;

import android.support.annotation.IntDef;

/**
 * 类 名 称: DelegateType
 * 功 能 描 述: Delegate 类型
 */
@IntDef({DelegateType.TYPE_STOCK_ITME,DelegateType.TYPE_CUSTOMER_ITEM,
        DelegateType.TYPE_HISTORY_HEAD, DelegateType.TYPE_HISTORY_ITEM_FLOW, DelegateType.TYPE_HISTORY_ITEM,
        DelegateType.TYPE_CAR_ITEM,DelegateType.TYPE_CC_ITEM,DelegateType.TYPE_CC_USEDCAR_ITEM,DelegateType.TYPE_VIDEO_ITEM})
public @interface DelegateType {

    // Header row of the search history, matched by SearchHistoryHeadDelegate.
    int TYPE_HISTORY_HEAD = 0x0001;
    /**
     * ListSection历史搜索记录类型
     */
    int TYPE_HISTORY_ITEM = 0x0002;

    //-----------------------车源-------------------------------
    int TYPE_STOCK_ITME = 0x0003;

    //-----------------------电销-------------------------------
    int TYPE_CUSTOMER_ITEM = 0x0004;

    //-----------------------待开发-------------------------------
    int TYPE_CAR_ITEM = 0x0005;

    //-----------------------车300-------------------------------
    int TYPE_CC_ITEM = 0x0007;

    //-----------------------车300-------------------------------
    int TYPE_CC_USEDCAR_ITEM = 0x0008;

    /**
     * flow历史搜索记录类型
     */
    int TYPE_HISTORY_ITEM_FLOW = 0x0006;

    // A new code has to be added to the @IntDef list as well, or lint flags it at annotated
    // parameters.
    int TYPE_VIDEO_ITEM = 0x0009;
}
