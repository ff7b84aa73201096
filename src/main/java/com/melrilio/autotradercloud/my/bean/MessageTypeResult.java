/*
 * Wraps a list of MessageTypeBean categories in a field named list.
 */
package com.melrilio.autotradercloud.my.bean;

import java.util.List;

public class MessageTypeResult {
    public List<MessageTypeBean> list;
}
