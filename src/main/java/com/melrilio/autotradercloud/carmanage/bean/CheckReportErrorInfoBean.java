/*
 * Records one inspection error as the chosen option together with the item and group it belongs
 * to.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import java.io.Serializable;

/**
 * desc   : 质检报告 错误信息
 */

public class CheckReportErrorInfoBean implements Serializable {

    /**
     * Leaves the ids at zero and the names null. The fields are public, so callers can fill them
     * in afterwards.
     */
    public CheckReportErrorInfoBean() {

    }

    public CheckReportErrorInfoBean(int optionid, String optionname, int itemid, String itemname, int groupid) {
        this.optionid = optionid;
        this.optionname = optionname;
        this.itemid = itemid;
        this.itemname = itemname;
        this.groupid = groupid;
    }

    public int optionid;   //错误问题的选项id
    public String optionname;   //错误问题的选项名称
    public int itemid;   //组里面的某一项的id
    public String itemname;    //组里面的某一项的名称
    public int groupid;   //某一组的id

}
