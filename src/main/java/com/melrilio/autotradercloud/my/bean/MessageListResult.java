/*
 * One page of messages: the paging counters totalcount, pagecount and pageindex, plus the unread
 * count next to the MessageItemBean list.
 */
package com.melrilio.autotradercloud.my.bean;

import java.util.List;

public class MessageListResult {
    public int totalcount;
    public int pagecount;
    public int pageindex;
    public int noreadcount;                                     // 未读消息数
    public List<MessageItemBean> list;
}
