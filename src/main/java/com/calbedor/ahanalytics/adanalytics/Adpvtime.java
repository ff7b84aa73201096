/*
 * The private fields are set once in the constructor, and the class has no accessors. It is
 * Serializable, so renaming a field changes its serialized form.
 */
package com.calbedor.ahanalytics.adanalytics;

import java.io.Serializable;

/**
 * One exposure (type "0") or visible (type "1") record of an ad.
 */
public class Adpvtime implements Serializable {
    private String url;
    private String type;
    private String starttime;
    private String endtime;
    private String picsuffix;

    public Adpvtime(String url, String type, String starttime, String endtime, String picsuffix) {
        this.url = url;
        this.type = type;
        this.starttime = starttime;
        this.endtime = endtime;
        this.picsuffix = picsuffix;
    }
}
