/*
 * Mutable holder for one car's input details, filled in by BuyCarModel.setBrandName and carried by
 * JumpBuyCarInputInfoBean. Id fields default to "0" and name fields to "", and extradata and
 * editabledict start as empty objects rather than null.
 */
package com.melrilio.autotradercloud.buycar.bean;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.google.gson.JsonObject;

public class InputInfoBean {
    public String colorcode;
    public String emissionstandardCode;
    public long pid;
    public int type;
    public String brandid = "0";
    public String brandname = "";
    public String seriesid = "0";
    public String seriesname = "";
    public String specid = "0";
    public String specname = "";
    public String carname;
    private String specyear = "0";
    public String vrid;
    public String registedate;
    public String cname;
    public String transfertimes;
    public String mileage;
    public String color;
    public long registecid;
    public String emissionstandard;
    public String vincode;
    public String pname;
    public String displacement;
    public String pic;
    public JsonObject extradata = new JsonObject();
    public boolean isShowVinScan = true;

    public EditabledictBean editabledict = new EditabledictBean();

    public String memberid;
    public String dealerid;

    public String getSpecyear() {
        return specyear;
    }

    /**
     * Keeps only the first four characters, so "2018-06" is stored as "2018"; null, empty or
     * shorter input leaves the current value, which starts as "0".
     */
    public void setSpecyear(String specyear) {
        if (!ATCEmptyUtil.isEmpty(specyear) && specyear.length() > 3) {
            this.specyear = specyear.substring(0, 4);
        }
    }

    /**
     * Nested holder whose int fields all default to 1.
     */
    public static class EditabledictBean {
        public int vincode = 1;
        public int carname = 1;
        public int displacement = 1;
        public int emissionstandard = 1;
    }
}
