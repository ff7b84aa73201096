/*
 * Jump data carrying a mobile number and a name for bind-account verification.
 */
package com.melrilio.autotradercloud.car_video.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpBindAccountVerificationBean extends BaseJumpBean {
    public String mobile;
    public String name;
}
