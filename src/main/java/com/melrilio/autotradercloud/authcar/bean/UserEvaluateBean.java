/*
 * Maps one review record: the ids of the dealer, user, order and car, four point scores, the
 * review text and its time. It also holds a nested carinfo block with the reviewed car's picture,
 * status, registration date, mileage and price.
 */
package com.melrilio.autotradercloud.authcar.bean;

public class UserEvaluateBean {
    public int dealerid;
    public int userid;
    public long toorderid;
    public int infoid;
    public String buyername;

    public float carpoint;
    public float servicepoint;
    public float tspoint;
    public float shoppoint;
    public String evaluation;
    public String inserttime;

    public String username;
    public CarEvaluateBean carinfo;

    public static class CarEvaluateBean {
        public String carpic;
        public int status;//车源状态
        public String carname;
        public String registedate;
        public double mileage;
        public double price;
    }
}
