/*
 * Describes an option control the page asks the app to show, with options, selected items and an
 * optional date picker.
 */
package com.melrilio.autotradercloud.base.js.bean;

import java.util.ArrayList;
import java.util.List;

public class JsShowControlBean {

    public String key;//当前点击按钮的key
    public String title;//显示的标题
    public int controltype; //1 单选 2多选
    public int level = -1;
    public JsDatePickerBean datepicker;
    public List<JsOptionItemBean> options = new ArrayList<>(); //未选中列表数据
    public List<JsOptionItemBean> data = new ArrayList<>();  //选中列表数据
    public JsCarAccessItemBean access; //选中配置列表数据时的父列表数据

    /**
     * Every controltype other than 2, including 1, counts as single choice.
     */
    public boolean isMultiple() {
        return controltype == 2;
    }

}
