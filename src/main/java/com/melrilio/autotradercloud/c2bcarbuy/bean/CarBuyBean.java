/*
 * Holds one listing's fields and maps its numeric status to a localized label through the app-wide
 * context provider.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.autotradercloud.R;
import com.google.gson.annotations.SerializedName;

public class CarBuyBean {
    public String city;
    /**
     * Gson fills this from either the distanceint or the distance key.
     */
    @SerializedName(value = "distanceint",alternate = {"distance"})
    public double distanceint;
    public String cardesc;
    public int equipmentscore;
    public String usenature;
    public String begintime;
    public int frameworkscore;
    public String pic;
    /**
     * Stays 1 unless the incoming data sets it.
     */
    public int type=1;
    @SerializedName(value = "regdatestr",alternate = {"registerdate"})
    public String regdatestr;
    public int status;
    public String marketid;
    public int interiorscore;
    public String licensenumber;
    public String endtime;
    public String mileage;
    public String totalscore;
    public int exteriorscore;
    public String fuel;
    public String servertime;
    public String auctionid;

    /**
     * Status 1 and 2 get their own labels; every other value, including 0 when unset, gets the
     * ended label.
     */
    public String getStatusName() {
        switch (status) {
            case 1://竞价中
                return ContextProvider.getContext().getString(R.string.auction_ing);
            case 2://未开拍
                return ContextProvider.getContext().getString(R.string.auction_no_start);
            default://已结束
                return ContextProvider.getContext().getString(R.string.auction_end);
        }
    }
}
