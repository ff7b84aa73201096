/*
 * Lint-checked int constants for route kinds, each a distinct bit: GreenChannel 1, Fragment 2,
 * Activity 4, Service 8. The declaration order does not follow the numeric order.
 */
package com.melrilio.ucrouter.apirouter.constant;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description of RouteType
 * 路由类型<br>
 * <ol>
 * <li>Activity</li>
 * <li>Fragment</li>
 * <li>Service</li>
 * </ol>
 */
@Retention(RetentionPolicy.CLASS)
@IntDef({
        RouteType.GreenChannel, // 绿色通道类型
        RouteType.Activity,
        RouteType.Fragment,
        RouteType.Service,
})
public @interface RouteType {
    int GreenChannel = 1;
    int Activity = 1 << 2;
    int Fragment = 1 << 1;
    int Service = 1 << 3;
}
