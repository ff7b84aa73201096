/*
 * Draft of a pending customer operation, holding its type, ids, a customer snapshot and form JSON.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.autotradercloud.util.DateFormatUtils;

/**
 * 客户操作草稿箱的BEAN
 */

public class CustomerOperateDraftBean {
    public long mTime;
    public int mType;
    public String mCdrid;
    public String mDpnid;
    public String mCreateTime;
    public CustomerBean mCustomerBean;
    public String formJsonStr;

    /**
     * Stamps the creation date from the current clock via getYYYYMMDD.
     */
    public void initByParams() {
        mCreateTime = DateFormatUtils.getYYYYMMDD(System.currentTimeMillis());
    }
}
