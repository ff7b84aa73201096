/*
 * Holds the data for one website in the sync list. Each int flag counts as true only when it
 * equals 1. canSelect is set by the adapter during binding rather than taken from the source data.
 */
package com.melrilio.autotradercloud.widget.dialog.syncwebsite.bean;

public class SyncWebsiteBean {

    /**
     * 网站名称
     */
    public String sitename;
    /**
     * 网站id
     */
    public String siteid;

    /**
     * 是否选中
     */
    public boolean selected;
    /**
     * 能否操作
     */
    public boolean canSelect;
    /**
     * 必须同步
     */
    public boolean required;

    /**
     * 是否拥有账号  1：拥有
     */
    public int hasaccount;
    /**
     * 该网站是否支持上架  1=是
     */
    public int supportoperate;
    /**
     * 能否操作  1：能
     */
    public int canoperate;

    /**
     * 车辆当前状态
     */
    public int lastcarstate;

    public SyncWebsiteBean(String sitename) {
        this.sitename = sitename;
    }

    /**
     * Leaves every flag at 0 or false, so each has… method returns false and sitename stays null.
     */
    public SyncWebsiteBean() {

    }

    /**
     * 是否拥有账号
     */
    public boolean hasAccount() {
        return hasaccount == 1;
    }

    public boolean hasSupportOperate(){
        return supportoperate == 1;
    }

    public boolean hasCanOperate(){
        return canoperate == 1;
    }


    /**
     * 网站id为"0"时返回true
     */
    public boolean isUsedCar(){
        return siteid.equals("0");
    }

}
