/*
 * Holds one lead record with car, contact and timing fields, plus a source code from CluesSource.
 */
package com.melrilio.autotradercloud.purchase_manage.bean;

import android.text.TextUtils;

public class MyCluesBean {
    public int cluesSource;
    public long dcolid;
    public int dclsid;
    public String registrationtime;
    public String brandname;
    public String seriesname;
    public String specname;
    public double mileage;
    public String cityname;
    public String mobile;
    public String createtime;

    /**
     * True only when brandname, seriesname, specname and createtime are all null or empty. Other
     * fields, such as mobile, are not checked.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(brandname) && TextUtils.isEmpty(seriesname) && TextUtils.isEmpty(specname)
                && TextUtils.isEmpty(createtime);
    }

    /**
     * INDIVIDUAL is 1 and PURCHASE is 2.
     */
    public @interface CluesSource {
        int PURCHASE = 2;
        int INDIVIDUAL = 1;
    }
}
