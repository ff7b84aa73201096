/*
 * Declares the OffsiteRecommendBean type in the market bean package.
 */
package com.melrilio.autotradercloud.market.bean;

public class OffsiteRecommendBean {
}
