/*
 * Serializable holder for a vehicle lookup result, with the VIN code, brand, series and spec names
 * and ids, year, and driving license fields.
 */
package com.melrilio.ucrouter.data;

import java.io.Serializable;

public class VinInfoBean implements Serializable {

    /**
     * Intent extra name under which VinInfoCallback reads this bean as JSON.
     */
    public static final String KEY = "_VinInfoBean";

    public String vincode;
    public String brandname;
    public String seriesname;
    public String specname;
    public int brandid;
    public int seriesid;
    public int specid;
    public String specyear;
    public int type;
    public String drivinglicenseurl;
    public String registedate;
    public int click;

    public VinInfoBean() {
    }

    public VinInfoBean(String vincode) {
        this.vincode = vincode;
    }

}
