/*
 * Holds only a public device ID string and has no methods.
 */
package com.melrilio.autotradercloud.base.push.bean;

public class RegDeviceResult {
    public String deviceid;//设备ID
}
