/*
 * Declares an empty class with no members or behaviour.
 */
package com.melrilio.autotradercloud.util;

public class CameraUtil {
}
