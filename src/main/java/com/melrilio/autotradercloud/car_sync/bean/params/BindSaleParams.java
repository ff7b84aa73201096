/*
 * Holds the site, dealer and default contact name and phone fields that saveSaleManInfo posts as
 * the default contact for a platform.
 */
package com.melrilio.autotradercloud.car_sync.bean.params;

import com.melrilio.autotradercloud.base.httpNew.BaseRequestParams;

public class BindSaleParams extends BaseRequestParams {
    public String site;
    public String dealer;
    public String defSaleManName;
    public String defPhone;
    public String defFiexLinePhone;
    public String defPhoneused;
}
