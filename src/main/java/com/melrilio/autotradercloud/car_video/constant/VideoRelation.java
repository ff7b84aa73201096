/*
 * Source-retained annotation listing string relation codes: store or non-store video, and unbound,
 * bound or all car data.
 */
package com.melrilio.autotradercloud.car_video.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 视频关联类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface VideoRelation {
    String NON_STORE = "3";//非门店视频
    String STORE = "2";//门店视频
    String UNRELATED = "0";//待关联车源数据
    String RELATED = "1";//已关联车源数据
    String ALL = "-1";//全部数据
}
