/*
 * One inspection-report category, holding its id and name, its group ids, its group objects and
 * its collected error entries. Each list starts empty rather than null.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 质检报告  题分类
 */

public class CheckReportCategories {
    public int categoricalid;
    public String categoricalname;

    public List<Integer> groupids = new ArrayList<>();


    public List<CheckReportGroup> groups = new ArrayList<>();

    public List<CheckReportErrorInfoBean> errorInfoList = new ArrayList<>();
}
