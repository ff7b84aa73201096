/*
 * Holds one displayed comparison row as an array of cell strings.
 */
package com.melrilio.autotradercloud.customer.bean;

public class ComparisonShowResultBean {
    public String[] rowData;
}
