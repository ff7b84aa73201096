/*
 * Empty base type that bounds the layout type parameter of UIProviderBean.
 */
package com.melrilio.autotradercloud.provider.bean;

public class BaseUIProviderLayout {
}
