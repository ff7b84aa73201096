/*
 * Source-only IntDef constants for the today report status, SUCCESS at 0 and FAILED at 1, which
 * lint checks at each use.
 */
package com.melrilio.autotradercloud.datacenter.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({TodayReportStatus.SUCCESS, TodayReportStatus.FAILED})
@Retention(RetentionPolicy.SOURCE)
public @interface TodayReportStatus {
    int SUCCESS = 0;
    int FAILED = 1;
}
