package com.melrilio.autotradercloud.market.bean;

import com.melrilio.autotradercloud.base.bean.BaseWrapList;

/**
 * Sync counts sit beside the wrapped list of MarketSyncBean rows.
 */
public class MarketSyncListBean extends BaseWrapList<MarketSyncBean> {

    /**
     * syncsuccesscount : 1
     * syncingcount : 9
     * syncwaitingcount : 0
     * syncfailcount : 3
     */

    public int syncsuccesscount;
    public int syncingcount;
    public int syncwaitingcount;
    public int syncfailcount;
}
