/*
 * Plain holder for one filter option: codes, name, text, channel and status.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

public class FilterBean {
    public int id;
    public int channelid;
    public String filtercode;
    public String filtername;
    public String filtertext;
    public int status;
}
