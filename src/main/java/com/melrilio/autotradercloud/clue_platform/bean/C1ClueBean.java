/*
 * Holds one clue record as the clue list receives it. It includes the buyer's mobile and city,
 * call and follow-up status names and colors, the vehicle's brand, series, spec and city, the
 * package type and a dialog countdown.
 */
package com.melrilio.autotradercloud.clue_platform.bean;

public class C1ClueBean {

    public String cname;
    public String createtime;
    public int dclsid;
    public String distributiontime;
    public int isnew;
    public String mobile;
    public int orderid;
    public int orderstatus;
    public String callstatusname;
    public String callstatuscolor;
    public int callstatus;
    public String registrationtime;
    public String refusedreason;
    public int tracestatus;
    public double mileage;
    public String tag;
    public int packagetype;//套餐类型（1：固定获取，2：漫灌获取，3：城市加月费获取，4：城市加零售）
    public String carcityint;//厂商公司ID
    public String brandname;//品牌名称
    public String seriesname;//车系名称
    public String specname;//车型名称
    public String carcity;//车辆所在城市ID
    public String statusname;//跟进状态
    public String tagname;//是否中止名称
    public String statuscolor;//跟进状态颜色
    public String carcityname;//车辆所在城市名称
    public int overtime;//弹框倒计时时间

    /**
     * True only when isnew is exactly 1. The default 0 and any other value count as not new.
     */
    public boolean isNew() {
        return isnew == 1;
    }
}
