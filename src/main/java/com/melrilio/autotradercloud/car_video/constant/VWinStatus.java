/*
 * Source-retained annotation whose int constants are the sale status codes: on sale, waiting for
 * sale, and stopped.
 */
package com.melrilio.autotradercloud.car_video.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 销售状态
 */

@Retention(RetentionPolicy.SOURCE)
public @interface VWinStatus {
    int MARKING = 10;//10在售
    int WAITING_MARKET = 20;//20待售
    int UN_MARKET = 30;//30停售
}
