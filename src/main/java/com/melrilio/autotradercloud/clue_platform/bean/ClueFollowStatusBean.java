/*
 * Holds one follow-up status option: its id, display name and color.
 */
package com.melrilio.autotradercloud.clue_platform.bean;

public class ClueFollowStatusBean {

    public String color;//":"#366EFF",
    public int statusid;//": 1,
    public String name;//": "需求提车"
}
