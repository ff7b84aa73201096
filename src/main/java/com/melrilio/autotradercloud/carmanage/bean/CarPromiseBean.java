/*
 * A service-guarantee entry that pairs display text with a URL.
 */
package com.melrilio.autotradercloud.carmanage.bean;

/**
 * desc   : 服务保障
 */

public class CarPromiseBean {
    public String content;
    public String url;
}
