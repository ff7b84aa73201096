/*
 * Request body that adds cars to CPD.
 */
package com.melrilio.autotradercloud.market.model.params;

import com.melrilio.autotradercloud.base.httpNew.BaseRequestParams;

/**
 * The cars to add to CPD: their ids, comma-separated.
 */
public class PostCpdAddCarParams extends BaseRequestParams {
    /**
     * All picked ids in one comma-separated String; for example, cars 12 and 34 give "12,34".
     */
    public String infoids;
}
