/*
 * Describes a platform account binding and its sales contact. Each status counts as bound only
 * when it equals 1.
 */
package com.melrilio.autotradercloud.car_sync.bean;

public class PlatFormBean {
    public int accountstatus;//0:未绑定账号，1：绑定账号
    public int salestatus;//0：未绑定专员，1：绑定专员
    public String carsiteid;//平台id
    public String uname;//账号
    public String salename;//专员名称
    public String phone;//专员电话
    public String linephone;//座机电话

    public boolean isBindAccount() {
        return accountstatus == 1;
    }

    public boolean isBindSale() {
        return salestatus == 1;
    }
}
