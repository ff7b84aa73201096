/*
 * Bottom selector title, items and selected value as parsed from page JSON.
 */
package com.melrilio.autotradercloud.base.js.bean;

import com.melrilio.autotradercloud.widget.actionsheet.bean.SelectItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 对应 JS 数据结构，用于底部选择器（地区、品牌、车系、车型选择）
 */
public class JsBottomSelectorBean {

    public String title;
    public int selectValue;
    public List<SelectItemBean> items = new ArrayList<>();

    /**
     * Marks only the first item whose value equals selectValue; with no match nothing is marked,
     * so call it after items are filled.
     */
    public void init() {
        for (SelectItemBean bean : items) {
            if (bean.value == selectValue) {
                bean.checked();
                return;
            }
        }
    }
}
