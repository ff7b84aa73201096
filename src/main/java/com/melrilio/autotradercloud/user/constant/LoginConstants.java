/*
 * Login constants: server error codes for account and company states, the dealer registration page
 * address, and an action string for clearing the stored login account.
 */
package com.melrilio.autotradercloud.user.constant;

import com.melrilio.autotradercloud.util.HostHelp;

public class LoginConstants {
    /**
     * 用户账号权限错误代码
     */
    public static final int ERROR_CODE_ACCOUNT_STOP = 2040004;//账号被停止使用
    public static final int ERROR_CODE_ACCOUNT_FROZEN = 2040005;//账号被锁定
    public static final int ERROR_CODE_PSW_ERROR = 2040006;//密码错误

    public static final int ERROR_CODE_ACCOUNT_NOT_EXSIT = 2040007;//登录验证：帐号不存在
    public static final int ERROR_CODE_ACCOUNT_NOT_EXSIT_2 = 2040008;
    public static final int ERROR_CODE_ACCOUNT_EXCEPTION = 2040009;//帐号状态异常
    public static final int ERROR_CODE_ACCOUNT_COMPANY_STOP = 2040010;//所在公司账号已停止使用
    public static final int ERROR_CODE_ACCOUNT_COMPANY_FREEZE = 2040011;//所在公司账号暂已停用，等待激活
    public static final int ERROR_CODE_ACCOUNT_NO_ROLE=2040012;//账号所在公司无可用版本

    /**
     * Joins the host prefix from HostHelp to a fixed path and pvareaid query when this class is
     * initialised.
     */
    public static final String LOGIN_DEALER_REGISTER_URL = HostHelp.HOST_M_CHE168 + "/RegisterDealer/register.html?pvareaid=108458";

    public static final String CLEAR_LOGIN_ACCOUNT_ACTION = "clear_login_account_action";
}
