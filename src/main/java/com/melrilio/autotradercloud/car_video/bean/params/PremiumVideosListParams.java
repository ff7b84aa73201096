/*
 * Declares a parameter type with no fields or methods of its own.
 */
package com.melrilio.autotradercloud.car_video.bean.params;

public class PremiumVideosListParams {
}
