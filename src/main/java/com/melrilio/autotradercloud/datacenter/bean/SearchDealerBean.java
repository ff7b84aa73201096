/*
 * Holds one dealer as returned by a dealer search or by the followed-dealer list. Its name can be
 * read from any of three JSON keys.
 */
package com.melrilio.autotradercloud.datacenter.bean;

import com.google.gson.annotations.SerializedName;

public class SearchDealerBean {

    public int isenabled=1; //0 禁用, >0 启用;

    public int dealerid;


    /**
     * Gson fills this field from dealer_name, or from companysimple or dealername when one of
     * those keys appears instead.
     */
    @SerializedName(value = "dealer_name", alternate = {"companysimple","dealername"})
    public String dealername;

    public int onsellcarnum;

    public float rotationrate;

    public String picname;

    public int selledcar;

    public int clue;

    /**
     * Set only by the one-argument constructor. The no-argument constructor leaves it false and
     * leaves isenabled at 1.
     */
    public boolean isEmpty;

    public SearchDealerBean(){

    }

    public SearchDealerBean(boolean isEmpty){
        this.isEmpty = isEmpty;
    }
}
