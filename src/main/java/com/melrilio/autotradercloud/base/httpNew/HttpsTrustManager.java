/*
 * An empty class; it declares no fields or methods.
 */
package com.melrilio.autotradercloud.base.httpNew;

public class HttpsTrustManager {
}
