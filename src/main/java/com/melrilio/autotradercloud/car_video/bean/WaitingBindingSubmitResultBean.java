/*
 * Holds the failure and success counts returned for one batch add.
 */
package com.melrilio.autotradercloud.car_video.bean;

public class WaitingBindingSubmitResultBean {
	public int fail_count;//批量添加失败数量
	public int success_count;//批量添加成功数量
}
