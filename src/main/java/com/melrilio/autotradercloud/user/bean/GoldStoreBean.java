package com.melrilio.autotradercloud.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 金牌店铺bean
 */

public class GoldStoreBean implements Serializable {
    /**
     * Serializable, so every field type must stay serializable; PromiseBean implements
     * Serializable for a non-empty list.
     */
    public String company;
    public int pid;
    public int cid;
    public String pname;
    public String cname;
    public String address;
    public String logo;
    public String companydesc;
    public List<PromiseBean> promise;
    public String operatetime;
    public String phone;
    public String shopcolor;
    public String shorturl;
    public int kindid;
    public String kindname;
    public String businessclass;
    public double lat;
    public double lng;
    /**
     * The field name and its comment disagree on sold versus listed; go by what the server sends.
     */
    public int saledcount;//在售数量
    public int sellingcount;//上架数量

    /**
     * One service promise, such as transfer service with typeid 19.
     */
    public static class PromiseBean implements Serializable {

        /**
         * typeid : 19
         * content : 提供过户服务
         */

        public int typeid;
        public String content;
    }
}
