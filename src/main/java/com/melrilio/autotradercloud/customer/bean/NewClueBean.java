/*
 * Holds one clue record as a delegate list item, with public fields filled directly. The type
 * passed to BaseDelegateBean is 4 (TYPR_CAR_PIC_TXT_SHOW) unless the other constructor supplies
 * one. The helper methods turn raw integer codes into booleans, so view code can call isNewClue or
 * canOperateClue instead of comparing numbers.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.customer.bean.params.UserImageBean;

public class NewClueBean extends BaseDelegateBean {

    public static final int TYPR_CAR_PIC_TXT_SHOW = 4;

    public int orderid;

    public int cdrid;

    public long waitseconds;

    public int infoid;

    public int appealid;

    public int grade;

    public String carname;

    public int isturnover;

    public int cluetype;

    public String cluetypename;

    public String cluetypenameforapp;

    public int pid;

    public String pname;

    public int cid;

    public String cname;

    public String inserttime;

    public String createtime;

    public String calledtime;

    public int cluestatus;

    public int pricetype;

    public double price;

    public double clueprice;

    public double clueprice_abs;

    public String ordertypename;

    public int ordertype;

    public String vnpnumber;

    public String customer;

    public String phone;

    public int adfrom;

    public String adname;

    public long sellermemberid;

    public String sellermembername;

    public int fromtype;

    public String fromtypename;

    public int isneworder;//1 新线索 0 跟进中线索

    public int refuseaciton;//0:拨打电话,展示安心通 1:展示拒接

    public int tag;//0:普通展示两图标;1:展示同款车图标

    public UserImageBean userimage;

    public NewClueBean() {
        super(TYPR_CAR_PIC_TXT_SHOW);
    }

    public NewClueBean(int type) {
        super(type);
    }

    public boolean isTrunOver() {
        //1 车源刊登转移
        return isturnover == 1;
    }

    /**
     * Joins the province and city names with one space. A null name becomes the text "null", so
     * pname null and cname "X" give "null X".
     */
    public String getLocation() {
        return pname + " " + cname;
    }

    public boolean isNewClue() {
        return isneworder == 1;
    }

    /**
     * True only for ordertype 6, 10, 11, 15 or 45; any other value, including the default 0, gives
     * false.
     */
    public boolean isCallClue() {
        return ordertype == 6
                || ordertype == 10
                || ordertype == 11
                || ordertype == 15
                || ordertype == 45;
    }

    /**
     * Any nonzero refuseaciton, not just 1, makes this false.
     */
    public boolean canOperateClue() {
        return refuseaciton == 0;
    }

    /**
     * 包含同款车
     */
    public boolean isSimilarCar() {
        return tag == 1;
    }
}
