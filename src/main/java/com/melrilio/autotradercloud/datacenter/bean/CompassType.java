/*
 * Defines source-only int constants for the compass sections, numbered from HOME at 0 to COMPETE
 * at 5. IntDef lets lint flag any other int wherever the annotation is used, and nothing of it is
 * kept at run time.
 */
package com.melrilio.autotradercloud.datacenter.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({CompassType.HOME,
        CompassType.MANAGER,
        CompassType.CUSTOMER,
        CompassType.FINANCE,
        CompassType.MARKETING,
        CompassType.COMPETE})
@Retention(RetentionPolicy.SOURCE)
public @interface CompassType {
    int HOME = 0; //指南针
    int MANAGER = 1; //管理能力
    int CUSTOMER = 2; //客户跟进
    int FINANCE = 3; //金融
    int MARKETING = 4; //营销
    int COMPETE = 5; //竞争
}
