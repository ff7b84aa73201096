/*
 * One key and value option in the page's option lists; the empty constructor leaves both null.
 */
package com.melrilio.autotradercloud.base.js.bean;

public class JsOptionItemBean {

    public String key;
    public String value;


    public JsOptionItemBean() {
    }

    public JsOptionItemBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

}
