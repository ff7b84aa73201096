/*
 * Declares no members; an empty class in the statistics package.
 */
package com.melrilio.autotradercloud.statistics;

public class StatsConstants {

}
