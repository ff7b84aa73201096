/*
 * Source-retained IntDef that limits annotated int values to the three camera modes declared
 * below.
 */
package com.melrilio.autotradercloud.uploadpic;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({CameraType.CAR, CameraType.SYSTEM, CameraType.DRIVING_LICENSE})
public @interface CameraType {
    int CAR = 0;
    int SYSTEM = 1;
    int DRIVING_LICENSE = 2;
}
