/*
 * Holds a store template option; isSelected is true only when is_selected equals 1, and any other
 * value counts as unselected.
 */
package com.melrilio.autotradercloud.customer.bean;

public class StoreTemplateBean {

    public long template_id;
    public String template_name;
    public String pic;
    public String head_pic;
    public int is_selected;

    public boolean isSelected() {
        return is_selected == 1;
    }


}
