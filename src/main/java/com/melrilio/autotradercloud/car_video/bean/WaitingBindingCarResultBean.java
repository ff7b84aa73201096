/*
 * Wraps the list of WaitingBindingCarsBean items from a response.
 */
package com.melrilio.autotradercloud.car_video.bean;

import java.util.List;

public class WaitingBindingCarResultBean {

    public List<WaitingBindingCarsBean> list;

}
