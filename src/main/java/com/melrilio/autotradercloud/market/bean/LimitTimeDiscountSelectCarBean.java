/*
 * Serializable row for choosing cars for a limited-time discount, with an isChecked flag that
 * starts false and marks selection.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;

import java.io.Serializable;

public class LimitTimeDiscountSelectCarBean implements Serializable{
    public String carname;
    public int infoid;
    public double price;//挂牌价（万）
    public String registetime;
    public double mileage;
    public String sourcepic;
    public String imgurl;

    public boolean isChecked;

    /**
     * Copies fields from a CarInfoBean, mapping registedate, pictures and carpic to registetime,
     * sourcepic and imgurl, and casts infoid to int. A null source leaves every field at its
     * default.
     */
    public LimitTimeDiscountSelectCarBean(
            CarInfoBean mBean) {
        if (mBean != null) {
            carname = mBean.carname;
            infoid = (int) mBean.infoid;
            price = mBean.price;
            registetime = mBean.registedate;
            mileage = mBean.mileage;
            sourcepic = mBean.pictures;
            imgurl = mBean.carpic;
        }
    }

    public LimitTimeDiscountSelectCarBean() {

    }
}
