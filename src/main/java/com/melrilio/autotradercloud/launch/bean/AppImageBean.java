/*
 * A plain data holder filled from the server's JSON; because it is Serializable it can be put into
 * an Intent or a Bundle.
 */
package com.melrilio.autotradercloud.launch.bean;

import java.io.Serializable;

/**
 * A picture the server has for a place in the app (the launch page, the work bench pop-up):
 * the picture, the ad's id and the address a tap opens.
 */
public class AppImageBean implements Serializable {
    public String img;
    public String adid;
    public String url;
}
