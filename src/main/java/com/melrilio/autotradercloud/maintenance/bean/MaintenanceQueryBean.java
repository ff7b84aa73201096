/*
 * A Serializable record with public fields that the list cell reads directly. Only status has a
 * getter, and its value is compared against the three constants to choose the card's text and
 * buttons.
 */
package com.melrilio.autotradercloud.maintenance.bean;

import java.io.Serializable;

/**
 * One maintenance record query in the query list.
 */
public class MaintenanceQueryBean implements Serializable {

    /**
     * 0 report ready, 1 being generated, 2 no record found.
     */
    public static final int STATUS_REPORT = 0;
    public static final int STATUS_CREATING = 1;
    public static final int STATUS_NO_RECORD = 2;

    public int qrsid;
    public String vincode;
    public String carname;
    public String querytime;
    public int status;

    public int getStatus() {
        return status;
    }
}
