/*
 * Holds the handbook grid items parsed from the handbook menu response.
 */
package com.melrilio.autotradercloud.help_center.bean;

import com.melrilio.autotradercloud.widget.gridpager.bean.ATCGridItemBean;

import java.util.List;

public class HandBookResultBean {
    public List<ATCGridItemBean> list;
}
