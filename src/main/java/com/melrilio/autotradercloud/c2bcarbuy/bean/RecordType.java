/*
 * IntDef annotation that limits annotated int values to the view-appointment code 17 and the
 * car-viewed code 20.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

import android.support.annotation.IntDef;

@IntDef({RecordType.APPOINT_VIEW_CAR, RecordType.ALREADY_VIEW_CAR})
public @interface RecordType{
    int APPOINT_VIEW_CAR = 17; // 约看车
    int ALREADY_VIEW_CAR = 20; // 已看车
}
