/*
 * Holds one bottom option for item selection: the key is the text shown, and the option is enabled
 * only when clickable is exactly "1".
 */
package com.melrilio.autotradercloud.web.bean;

import com.melrilio.autotradercloud.widget.dialog.itemselect.bean.ISelectedBean;

/**
 * 描述：底部按钮的列表
 */
public class BottomOptionBean implements ISelectedBean {
    public String selected;
    public String clickable;
    public String key;
    public String value;

    @Override
    public String getShowName() {
        return key;
    }

    @Override
    public boolean enable() {
        return "1".equals(clickable);
    }
}
