/*
 * Plain data holder for one workbench entry, with display flags, an optional permission code and a
 * scheme plus JSON parameters for jumping.
 */
package com.melrilio.autotradercloud.bench.widget.benchListbar.bean;

import com.google.gson.JsonObject;

public class ATCBenchItemBean {
    public String title;                //title：工作台标题
    public String localicon;            //localicon：工作台默认图标
    public String scheme;               //scheme：跳转scheme,调用jumpTo()
    public int index;                   //index：序号,预留，暂不用
    /**
     * Defaults to true, so an entry is shown unless the data sets it to false.
     */
    public boolean isshow = true;       //isshow：是否展示
    public boolean isshowarrow;         //isshowarrow：是否展示跳转箭头
    public String authcode;             //authcode：权限判断，如果该值不为空，则根据权限判断是否展示，为空则调取isshow的值（代码中判断的）
    public int number;                  //number：代办数量 （预留）
    public String tempvalue;            //tempvalue：临时显示值，（预留）
    public JsonObject param;            //param：自定参数（json格式），和scheme配合jumpTo()使用
}
