/*
 * Holds a car source's sync flag, sale flag and list of sync sites, with two checks that each
 * treat only the value 1 as true, so any other value, including an unset 0, reads as false.
 */
package com.melrilio.autotradercloud.market.bean;

import java.util.List;

/**
 * @Description:车源同步网站信息
 */
public class CarSyncSiteBean {


    /**
     * syncsite : [{"siteid":0,"sitename":"58","isproxy":0},{"siteid":0,"sitename":"赶集","isproxy":0}]
     * isczy : 1
     * infoid : 391880
     */

    /**
     * 0表示没有同步
     * 1表示已同步
     */
    public int isczy;
    /**
     * 车源的ID
     */
    public int infoid;
    /**
     * 是否在售
     * 1:是 0:否
     */
    public int isonsale;
    public List<SyncSiteBean> syncsite;

    /**
     * 判断车小院是否同步
     */
    public boolean isAlreadySync(){
        return (isczy == 1);
    }

    public boolean isOnSale(){
        return isonsale == 1;
    }
}
