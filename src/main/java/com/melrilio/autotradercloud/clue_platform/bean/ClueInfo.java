/*
 * Holds the pay type, edit flag and id that the clue platform needs on entry.
 */
package com.melrilio.autotradercloud.clue_platform.bean;

/**
 * 描述：优车点进入C|线索平台需要相关信息
 */
public class ClueInfo {
    public int paytype; //后台定义：1=充值,2=提现
    public int iscanedit;
    public int ccscid;
}
