/*
 * Request fields for updating a bid status, with status marked by the @CityStatus annotation.
 */
package com.melrilio.autotradercloud.clue_platform.bean.params;

import com.melrilio.autotradercloud.base.httpNew.BaseRequestParams;
import com.melrilio.autotradercloud.clue_platform.bean.CityStatus;

public class UpdateBidStatusParams extends BaseRequestParams {


    public String memberid;
    public int dealerid;
    public int stid;
    public int cid;
    public double beanprice;
    @CityStatus
    public int status;

}
