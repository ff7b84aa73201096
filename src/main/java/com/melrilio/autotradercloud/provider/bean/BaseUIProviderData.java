/*
 * Empty base type that bounds UIProviderBean's data-item type parameter.
 */
package com.melrilio.autotradercloud.provider.bean;

public class BaseUIProviderData {
}
