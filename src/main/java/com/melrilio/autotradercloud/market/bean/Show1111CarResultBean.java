/*
 * Wraps the list of Show1111CarBean rows in one response object.
 */
package com.melrilio.autotradercloud.market.bean;

import java.util.List;

public class Show1111CarResultBean {

    public List<Show1111CarBean> list;
}
