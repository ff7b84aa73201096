/*
 * Int codes for video review state: 0 under review, 1 passed, 2 not passed.
 */
package com.melrilio.autotradercloud.carmanage.constant;

public @interface CarVideoStatus {
    //审核中
    int VIDEOCHECKING   = 0;
    //审核通过
    int VIDEOPASS       = 1;
    //未通过
    int VIDEONOPASS     = 2;
}
