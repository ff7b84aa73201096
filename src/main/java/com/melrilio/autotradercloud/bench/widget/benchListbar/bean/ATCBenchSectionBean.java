/*
 * Data for one workbench module: its title and the list of ATCBenchItemBean entries it shows.
 */
package com.melrilio.autotradercloud.bench.widget.benchListbar.bean;

import com.melrilio.autotradercloud.provider.bean.BaseUIProviderData;

import java.util.List;

/**
 * 工作台模块bean
 */
public class ATCBenchSectionBean extends BaseUIProviderData {
    public String modulename;                       //modulename：模块标题
    public List<ATCBenchItemBean> datas;            //datas：工作台数据
}
