/*
 * Holds the user id, a flag for a new or returning user, and the pcpopclub value from account
 * registration.
 */
package com.melrilio.autotradercloud.car_video.bean;

public class RegisterBindAccountResultBean {
    public int userid;
    //新老车友标识: 0:老车友,注册成功时应该提示已存在 1:新车友,注册成功时应该提示注册成功
    public int flag;
    public String pcpopclub;
}
