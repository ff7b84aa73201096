package com.melrilio.autotradercloud.cardealer_loans.constants;

import com.melrilio.autotradercloud.util.H5UrlUtils;

/**
 * Web pages of the dealer loans product.
 */
public class CarDealerLoansConstants {

    /** 车商贷首页 */
    public static final String CAR_DEALER_LOANS_HOME = H5UrlUtils.getH5Url(194) + "dealerloans/index.html";
    /** 车商贷申请详情 */
    public static final String CAR_DEALER_LOANS_APPLY_DETAIL = H5UrlUtils.getH5Url(194) + "dealerloans/detail.html";
}
