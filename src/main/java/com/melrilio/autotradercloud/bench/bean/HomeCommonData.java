/*
 * One metric for the home screen: id, name and numeric value.
 */
package com.melrilio.autotradercloud.bench.bean;

public class HomeCommonData {

    public int data_id;/** 数据id */
    public String data_name;/** 数据名称 */
    public double data_value;/** 数据值 */
}
