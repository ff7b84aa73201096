/*
 * Holds a sync result: a list of per-platform messages plus the car's basic details.
 */
package com.melrilio.autotradercloud.car_sync.bean;

import java.util.List;

public class MsgSyncCarResultBean {

    public List<MsgBean> Message;
    public CarInfoBean CarInfo;

    /**
     * This is a non-static inner class, so creating one directly needs an enclosing
     * MsgSyncCarResultBean instance.
     */
    public class CarInfoBean {
        public long infoid;
        public long dealerid;
        public String carname;
        public String detailurl;
        public String publishdate;
        public String registerdate;
        public double mileage;//公里数 1.2
        public double price;//价格 2.3
        public double wholesaleprice;//批发价
        public String firstimage;
    }

}
