/*
 * Dealer search parameters that CompassModel.sealerDealer turns into a map. By default the search
 * starts at page 1 with 20 rows per page.
 */
package com.melrilio.autotradercloud.datacenter.bean;

import com.melrilio.autotradercloud.base.httpNew.BaseRequestParams;

public class SearchDealerParams extends BaseRequestParams{

    public int pageindex =1;

    public int pagesize =20;

    public String searchstr;
}
