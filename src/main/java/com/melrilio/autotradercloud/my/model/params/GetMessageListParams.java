/*
 * Holds the paging and filter state for one message-list request and flattens it into form
 * parameters.
 */
package com.melrilio.autotradercloud.my.model.params;

import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.HashMap;
import java.util.Map;

public class GetMessageListParams {

    public String typeid;// 一级分类id
    public String subtypeid = "0";// 二级分类id
    public int pageindex;// 列表页码下标
    public String sendtime = "";// 上一页消息的发送时间

    /**
     * Builds a new map on each call and reads the user key at that moment. The page size is always
     * 20, and subtypeid "0" and an empty sendtime are the starting defaults.
     */
    public Map<String, String> toMap() {

        Map<String, String> map = new HashMap<>();
        map.put("userkey", String.valueOf(UserModel.getUserKey()));
        map.put("typeid", typeid);
        map.put("subtypeid", subtypeid);
        map.put("pageindex", String.valueOf(pageindex));
        map.put("sendtime", sendtime);
        map.put("pagesize", "20");// 分页大小
        return map;
    }

}
