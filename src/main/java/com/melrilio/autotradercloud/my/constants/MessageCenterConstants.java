/*
 * Message center defaults: source codes, the values for an online service entry, and two ordered
 * filter maps from id string to label that the static block fills once at class load.
 */
package com.melrilio.autotradercloud.my.constants;

import com.melrilio.autotradercloud.R;

import java.util.LinkedHashMap;

public class MessageCenterConstants {
    public static final int MSG_LIST_DEF_SOURCE = 10;                 //消息来源默认值 消息列表
    public static final int MSG_PUSH_DEF_SOURCE = 1;                 //消息来源默认值 消息推送
    /**
     * A LinkedHashMap keeps insertion order, so iterating returns the filters in the order the
     * static block adds them, starting with id 0.
     */
    public static LinkedHashMap<String, String> MESSAGE_CENTER_SECRETARY_FILTER = new LinkedHashMap<>();
    public static final int ONLINE_SERVER_DEF_ID = -1;                      //在线客服默认id
    public static final String ONLIEN_SERVER_DEF_NAME = "在线客服";       //在线客服默认名字
    public static final int ONLINE_SERVER_DEF_CATE_LEVEL = 1;                      //在线客服默认cateLevel
    public static final int ONLINE_SERVER_DEF_ICON = R.drawable.icon_online_service;                      //在线客服默认icon
    public static final int ONLINE_SERVER_UNREAD_TYPE = 1;                      //在线客服默认未读消息样式
    public static LinkedHashMap<String, String> MESSAGE_CENTER_CAR_FILTER = new LinkedHashMap<>();

    static {
        // Both maps skip key 2, so the ids run 0, 1, 3, 4 and key 0 is the catch-all first entry.
        MESSAGE_CENTER_SECRETARY_FILTER.put("0", "全部通知");
        MESSAGE_CENTER_SECRETARY_FILTER.put("1", "版本更新");
        MESSAGE_CENTER_SECRETARY_FILTER.put("3", "系统公告");
        MESSAGE_CENTER_SECRETARY_FILTER.put("4", "运营活动");

        MESSAGE_CENTER_CAR_FILTER.put("0", "全部");
        MESSAGE_CENTER_CAR_FILTER.put("1", "认证车消息");
        MESSAGE_CENTER_CAR_FILTER.put("3", "新商机");
        MESSAGE_CENTER_CAR_FILTER.put("4", "待跟进客户");
    }
}
