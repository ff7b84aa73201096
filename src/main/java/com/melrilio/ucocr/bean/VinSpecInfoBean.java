/*
 * Holds a VIN lookup result: the VIN, a candidate VIN string and the matching spec records.
 */
package com.melrilio.ucocr.bean;

import com.melrilio.ucrouter.data.VinInfoBean;

import java.util.List;

public class VinSpecInfoBean {


    /**
     * Vin
     */
    public String vin;
    /**
     * 可能的VIN
     */
    public String vinsimple;
    /**
     * specinfos : []
     */
    public List<VinInfoBean> specinfos;


}
