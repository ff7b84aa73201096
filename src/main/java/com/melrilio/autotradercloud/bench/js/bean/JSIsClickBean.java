/*
 * Holds one permission flag sent to a web page: a type constant, and isclick as "1" or "0" set
 * from a boolean by setClick, which must run before isClick.
 */
package com.melrilio.autotradercloud.bench.js.bean;

public class JSIsClickBean {

    public static final String WARNINGCLICK = "warningclick";
    public static final String NETCARCLICK  = "netcarclick";

    public JSIsClickBean(String type) {
        this.type = type;
    }

    public String type;

    public boolean isClick() {
        return isclick.equals("1");
    }

    public void setClick(boolean click) {
        if (click) {
            isclick = "1";
        } else {
            isclick = "0";
        }
    }

    public String isclick;
}
