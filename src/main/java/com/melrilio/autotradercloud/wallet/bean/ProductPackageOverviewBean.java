/*
 * Summarises one product package: remaining, expiring-this-month and used quantities, along with
 * the expiry date, an expiry remark, the package name and the unit text. Each value has a plain
 * getter and setter.
 */
package com.melrilio.autotradercloud.wallet.bean;

public class ProductPackageOverviewBean {
    /**
     * Marks packagetype as holding ProductType constants, such as LOCAL_RECOMMEND 5 or
     * REMOTE_RECOMMEND 6. setPackagetype still accepts any int without checking.
     */
    @ProductType
    private int packagetype;//ProductType 5 本地推荐  6  远程推荐
    private int overplusnum;//账户剩余数量
    private int expirenum;//本月到期数量
    private String expiredate;//到期日期
    private int usednum;//已使用数量
    private String expireremark;//到期说明
    private String packagename;//产品名称
    private String unit;//单位（明团车3个月含税35万）

    public int getPackagetype() {
        return packagetype;
    }

    public void setPackagetype(int packagetype) {
        this.packagetype = packagetype;
    }

    public int getOverplusnum() {
        return overplusnum;
    }

    public void setOverplusnum(int overplusnum) {
        this.overplusnum = overplusnum;
    }

    public int getExpirenum() {
        return expirenum;
    }

    public void setExpirenum(int expirenum) {
        this.expirenum = expirenum;
    }

    public String getExpiredate() {
        return expiredate;
    }

    public void setExpiredate(String expiredate) {
        this.expiredate = expiredate;
    }

    public int getUsednum() {
        return usednum;
    }

    public void setUsednum(int usednum) {
        this.usednum = usednum;
    }

    public String getExpireremark() {
        return expireremark;
    }

    public void setExpireremark(String expireremark) {
        this.expireremark = expireremark;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
