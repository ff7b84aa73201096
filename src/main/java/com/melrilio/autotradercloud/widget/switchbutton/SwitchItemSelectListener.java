/*
 * Callback that reports a selected switch item by its int position.
 */
package com.melrilio.autotradercloud.widget.switchbutton;

/**
 * 项选择监听
 */

public interface SwitchItemSelectListener {
    void itemSelected(int position);
}
