/*
 * Source-retained annotation holding string review-status codes: pending (possibly still being
 * edited), approved, blocked, or all.
 */
package com.melrilio.autotradercloud.car_video.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 视频状态
 */

@Retention(RetentionPolicy.SOURCE)
public @interface VideoStatus {
    String CHECKING = "0";//待审核、可能存在编辑中
    String ON_LINE = "1";//已审核
    String NO_PASS = "2";//被阻止
    String ALL = "-1";//全部
}
