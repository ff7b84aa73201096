/*
 * The logged-in user's session and profile data, with ids stored as strings. Each boolean helper
 * is true only when its int field is exactly 1. A value of 0, any other value, or a field left at
 * its default reads as false.
 */
package com.melrilio.autotradercloud.user.bean;

public class UserBean {
    public String userkey;        //用户Session
    public String dealerid;        //商户ID
    public String memberid;            //用户id
    public String name;            //用户名称
    public String nickname;
    public String deptid;        //部门id
    public String deptname;    //部门名称
    public String roleids;        //角色id
    public String rolenames;        //角色名称
    public int isfirstopen;    //是否第一次打开金融计算器  1-第一次，0-已经弹出
    public int isadmin;
    public int needupdate;
    public String mobile;//车圈注册手机号
    public int carwarn;//车辆预警  0:关闭 1:打开
    public int crmwarn;//CRM预警 0:关闭 1:打开

    public String currenttime;

    public boolean needUpdate() {
        return needupdate == 1;
    }

    public boolean isCarWarnOpen() {
        return carwarn == 1;
    }

    public boolean isCrmWarnOpen() {
        return crmwarn == 1;
    }

    public boolean isFirstOpen() {
        return isfirstopen == 1;
    }
}
