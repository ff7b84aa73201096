/*
 * Holds one salesperson's details and a selection flag as a java.io.Serializable bean, so
 * instances can be stored or passed whole through Java serialization. Accessors are plain reads
 * and writes, with camel-case names over lower-case fields, and salesimgurl is reachable through
 * two accessor pairs. Only isopenim converts, turning its int flag into a boolean.
 */
package com.melrilio.autotradercloud.publishcar.bean;

import java.io.Serializable;

/**
 * 责任销售
 */
public class SalesPersonBean implements Serializable {

    /**
     * Kept fixed so streams written by one build still match the class on reading; changing it
     * makes older serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 销售ID
     */
    private long salesid;
    /**
     * 销售名称
     */
    private String salesname;
    /**
     * 销售联系电话
     */
    private String salesphone;
    /**
     * 销售QQ
     */
    private String salesqq;
    /**
     * 销售图片
     */
    private String salesimgurl;
    /**
     * 销售类型
     */
    private String salesType;

    private String description;

    private int saleslinktime;

    private String wechat;

    //经销商会员Id
    private long memberid;

    /**
     * 是否选中
     */
    private boolean check;
    //是否开通离线聊天
    private int isopenim;

    public int getSaleslinktime() {
        return saleslinktime;
    }

    public void setSaleslinktime(int saleslinktime) {
        this.saleslinktime = saleslinktime;
    }

    /**
     * Same field as getSalesImageUrl and setSalesImageUrl, so writing through either pair changes
     * what both return.
     */
    public String getSalesimgurl() {
        return salesimgurl;
    }

    public void setSalesimgurl(String salesimgurl) {
        this.salesimgurl = salesimgurl;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechatweixin) {
        this.wechat = wechatweixin;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getSalesId() {
        return salesid;
    }

    public void setSalesId(long salesId) {
        this.salesid = salesId;
    }

    public String getSalesName() {
        return salesname;
    }

    public void setSalesName(String salesName) {
        this.salesname = salesName;
    }

    public String getSalesPhone() {
        return salesphone;
    }

    public void setSalesPhone(String salesPhone) {
        this.salesphone = salesPhone;
    }

    public String getSalesQQ() {
        return salesqq;
    }

    public void setSalesQQ(String salesQQ) {
        this.salesqq = salesQQ;
    }

    public String getSalesImageUrl() {
        return salesimgurl;
    }

    public void setSalesImageUrl(String salesImageUrl) {
        this.salesimgurl = salesImageUrl;
    }

    public String getSalesType() {
        return salesType;
    }

    public void setSalesType(String salesType) {
        this.salesType = salesType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Treats any nonzero value as true: 0 gives false, while 1, 2 or -1 all give true.
     */
    public boolean isopenim() {
        if (isopenim == 0) {
            return false;
        }
        return true;
    }

    /**
     * Stores the raw int; the read side only distinguishes zero from nonzero.
     */
    public void setIsopenim(int isopenim) {
        this.isopenim = isopenim;
    }

    public long getMemberid() {
        return memberid;
    }

    public void setMemberid(long memberid) {
        this.memberid = memberid;
    }
}
