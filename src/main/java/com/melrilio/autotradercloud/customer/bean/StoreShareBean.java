/*
 * Holds a store's share page data: links, text, images, contact details, integer flags, and lists
 * of cars and services.
 */
package com.melrilio.autotradercloud.customer.bean;

import java.util.List;

public class StoreShareBean {

    public String shopurl;
    public String sharecontent;
    public String linktitle;
    public String shopbgimage;
    public String shoplogo;
    public String companysimple;
    public String commenturl;
    public String address;
    public String phone;
    public int integrityalliance;
    public int showsharebtn;
    public int shoptype;
    public int showmanagebtn;
    public List<CarBean> carlists;
    public List<ServiceBean> services;

    /**
     * This and ServiceBean are non-static inner classes, so each instance is tied to an enclosing
     * StoreShareBean and can only be created from one.
     */
    public class CarBean {
        public String carpic;
        public String caryear;
        public String carname;
        public double carprice;
        public double carmile;
    }

    public class ServiceBean {
        public String name;
        public String icon;
    }
}
