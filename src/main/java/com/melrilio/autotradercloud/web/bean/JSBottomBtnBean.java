/*
 * Holds one bottom button's position, label, enabled flag, weight and colors for each state, with
 * every color kept as a plain string that is not parsed here.
 */
package com.melrilio.autotradercloud.web.bean;

public class JSBottomBtnBean{
    //* 底部按钮的位置
    public int index;

    //* 按钮的文字
    public String text;

    //* 是否激活按钮
    public boolean enable;

    //* 按钮权重
    public float weight;

    public String normalbackgroundcolor; //普通状态背景色
    public String pressedbackgroundcolor;//按下状态背景色
    public String disabledbackgroundcolor;//disable状态背景色
    public String textcolor;//普通状态文字颜色
    public String pressedtextcolor;//按下状态文字颜色
    public String disabledtextcolor;//disable状态文字颜色

}
