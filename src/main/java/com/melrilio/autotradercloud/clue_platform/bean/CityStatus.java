/*
 * Names the int values of a city subscription status: ALL -1, STOP_USE 10, INVALID 20, VALID 100.
 */
package com.melrilio.autotradercloud.clue_platform.bean;

public @interface CityStatus {
    int ALL = -1;
    int STOP_USE = 10;
    int INVALID = 20;
    int VALID = 100;
}
