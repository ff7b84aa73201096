/*
 * A select-dialog row supplies its display text and whether it can be tapped.
 */
package com.melrilio.autotradercloud.widget.dialog.itemselect.bean;

public interface ISelectedBean {
    String getShowName();

    boolean enable();
}
