/*
 * Holds the user id and pcpopclub value returned by a token request.
 */
package com.melrilio.autotradercloud.car_video.bean;

public class AHTokenResultBean {
    public int userid;
    public String pcpopclub;
}
