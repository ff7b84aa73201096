/*
 * Sends a password-change POST. The old and new passwords are both MD5-hashed via SecurityUtil
 * before sending, along with the user's key, and the reply is parsed as a BaseResult with an
 * untyped payload.
 */
package com.melrilio.autotradercloud.my.model;

import com.calbedor.ahkit.utils.SecurityUtil;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.google.gson.reflect.TypeToken;

public class PasswordModifyModel extends BaseModel{

    /**
     * Unlike the message-center endpoints, this path has no HostHelp host prepended.
     */
    private static final String UPDATE_PWD_URL = "/tradercloud/v100/membercenter/updatepwd.ashx";

    /**
     *
     * @param oldPwd   原始密码
     * @param newPwd   新密码
     * @param userBean 用户对象
     */
    public static void modifyPwd(String tag, String oldPwd, String newPwd, UserBean userBean, ResponseCallback<Object> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(UPDATE_PWD_URL)
                .param("pwd", SecurityUtil.encodeMD5(oldPwd))
                .param("newpwd", SecurityUtil.encodeMD5(newPwd))
                .param("userkey", userBean != null ? userBean.userkey : "");

        doRequest(builder, callback, new TypeToken<BaseResult<Object>>() {
        }.getType());
    }
}
