/*
 * Holds one image's url and caption, with a single selected bean shared across all instances
 * through a static field.
 */
package com.melrilio.autotradercloud.widget.viewimage.bean;

public class ShowImageBean {
    public String url;
    public String describe;

    public static ShowImageBean sCurrentShowBean;

    public boolean isSelected() {
        return this == sCurrentShowBean;
    }

    public ShowImageBean getCurrentShowBean() {
        return sCurrentShowBean;
    }

    public void select() {
        sCurrentShowBean = this;
    }
}
