/*
 * Source-only constants that choose the ranking order. CarDataModel.getSaleRankList sends pvorder
 * for PVORDER and leadorder for any other value.
 */
package com.melrilio.autotradercloud.datacenter.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({RankType.PVORDER, RankType.LEADORDER})
@Retention(RetentionPolicy.SOURCE)
public @interface RankType {
    int PVORDER = 0;
    int LEADORDER = 1;
}
