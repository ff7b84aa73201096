/*
 * Carries a brand, series and spec choice in the string-id form the H5 page uses.
 */
package com.melrilio.autotradercloud.base.js.bean;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.ucselectcar.bean.MBrandsBean;
import com.melrilio.ucselectcar.bean.MSeriesBean;
import com.melrilio.ucselectcar.bean.MSpecBean;

import java.util.List;

public class JsCarSelectBean {
    public String brandid;
    public String brandname;
    public String seriesid;
    public String seriesname;
    public String specid;
    public String specname;

    /**
     * Ids become text through String.valueOf. Only the first spec is used, and the spec fields
     * stay null when ATCEmptyUtil reports the list empty.
     */
    public static JsCarSelectBean convert(MBrandsBean bean, MSeriesBean seriesBean, List<MSpecBean> specBeanList) {
        JsCarSelectBean result = new JsCarSelectBean();
        result.brandid = String.valueOf(bean.getBrandId());
        result.brandname = bean.getBrandName();
        result.seriesid = String.valueOf(seriesBean.getSeriesId());
        result.seriesname = seriesBean.getSeriesName();
        if (!ATCEmptyUtil.isEmpty(specBeanList)) {
            result.specid = String.valueOf(specBeanList.get(0).getSpecId());
            result.specname = specBeanList.get(0).getSpecName();
        }
        return result;
    }

}
