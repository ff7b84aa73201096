/*
 * Holds a member id and nickname exchanged with the page.
 */
package com.melrilio.autotradercloud.base.js.bean;

/**
 * 对应 JS 数据结构，用于选择门店员工
 */
public class JsEmployeeBean {
    public String memberid;
    public String nickname;
}
