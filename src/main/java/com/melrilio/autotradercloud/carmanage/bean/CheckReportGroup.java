/*
 * One inspection-report group, with its titles, the selected option, an optional error entry and
 * its item list, which starts empty.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 质检报告  组
 */

public class CheckReportGroup {
    public int groupid;
    public String groupname;
    public String grouptitle;


    public int optionid;
    public String optionname;
    public CheckReportErrorInfoBean errorInfo;
    public List<CheckReportItem> detaillist = new ArrayList<>();


}
