/*
 * Holds one store activity with its status, audit fields and content, and builds a display title
 * from a bracketed type prefix followed by the content.
 */
package com.melrilio.autotradercloud.market.bean;

public class StoreActiveListBean {
    /**
     * act_begintime : 2016-12-01 11:11:00
     * act_no : 1448267
     * act_status : 10
     * act_status_name : 未开始
     * act_title : 【优】单次活动可报名6款车
     * difdate : 53
     * audit_status : 20
     * id : 1198
     */

    public String act_begintime;//活动开始时间
    public String act_no;//活动号
    public int act_status;//活动状态 10:未开始 20:进行中 25:余位 27:候补 30:已结束
    public String act_status_name;//活动状态名称
    public String act_title;//活动标题
    public int difdate;
    public int audit_status;//活动报名审核状态 -10：审核失败,20：审核中,25：候补中 10：审核通过
    public long id;
    public String membername;
    public String act_content;
    public String audit_reason;
    public String audit_status_name;
    public String act_endtime;
    public String finish_reason;
    public int act_zc_status;//有无咨询 1：有提交咨询
    public int act_type;

    /**
     * 门店激活页面显示
     */
    public String getShowTitle() {
        // The prefix comes first, so act_type 15 with content X gives 【惠】X; a null act_content is
        // appended as the text null.
        return new StringBuilder(getShortTitle()).append(act_content).toString();
    }

    public String getShortTitle() {
        int type = act_type;
        String showType = "";
        // Only act_type 10, 15, 20 and 25 have a prefix; any other type gives an empty string, and
        // the title is then just the content.
        switch (type) {
            case 10:
                showType = "【促】";
                break;
            case 15:
                showType = "【惠】";
                break;
            case 20:
                showType = "【限】";
                break;
            case 25:
                showType = "【庆】";
                break;
        }
        return showType;
    }
}
