/*
 * Push payload that Gson builds from the message JSON; it is Serializable so it can be carried as
 * an Intent extra.
 */
package com.melrilio.autotradercloud.base.push.bean;

import java.io.Serializable;

public class PushBean implements Serializable {

    public int t;//一级分类
    public int st;//二级分类
    public String bt;//业务类型
    public String _TASK_ID;
    public String sound;
    public String alert;
    public int badge;
    public String args;

}
