/*
 * Collects appeal fields into a request map. The current user's mobile, nickname and the image URL
 * are added only when UserModel returns user info.
 */
package com.melrilio.autotradercloud.customer.bean.params;

import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 线索申诉参数类
 */

public class PostChanceAppealParams {
    public long orderid;
    public String reasontype;
    public String reasondescription;
    public String imgurl;
    public String appealReasonType;
    public static String APPEAL_TYPE_OTHER = "1";


    public Map<String, String> toMap() {
        UserBean userBean = UserModel.getUserInfo();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderid", String.valueOf(orderid));
        // String.valueOf turns a null reasontype into the text "null".
        paramsMap.put("reasontype", String.valueOf(reasontype));
        paramsMap.put("reasondescription", reasondescription);
        if (userBean != null) {
            paramsMap.put("phone", userBean.mobile);
            paramsMap.put("person", userBean.nickname);
            paramsMap.put("imgurl", imgurl);
        }
        return paramsMap;
    }
}
