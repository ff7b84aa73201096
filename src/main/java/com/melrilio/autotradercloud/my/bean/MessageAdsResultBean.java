/*
 * Wraps a list of MessageAdsBean entries in a field named list.
 */
package com.melrilio.autotradercloud.my.bean;

import java.util.List;

public class MessageAdsResultBean {
    public List<MessageAdsBean> list;
}
