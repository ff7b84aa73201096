/*
 * Carries one lead: its id, its source type code and name, and the receiver's phone number as
 * display text.
 */
package com.melrilio.autotradercloud.wallet.bean;

/**
 * <线索实体类/>
 */
public class ClueModel {
    public String phone_show;          //线索接收人手机号
    public int clueid;                 //线索ID
    public String cluetypename;        //线索来源名称
    public int cluetype;               //线索来源值
}
