/*
 * Holds the site id, login name, password and dealer id that bindAccount posts to bind a platform
 * account.
 */
package com.melrilio.autotradercloud.car_sync.bean.params;

import com.melrilio.autotradercloud.base.httpNew.BaseRequestParams;

/**
 * 同步车源平台账号vm 授权平台账户信息对象
 */

public class BindAccountParams extends BaseRequestParams {
    public String siteid;
    public String loginname;
    public String password;
    public String dealerid;

}
