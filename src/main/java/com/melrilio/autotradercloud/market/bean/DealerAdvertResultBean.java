/*
 * Holds one promotion result row as private fields with plain getters and setters. The only logic
 * is in getVmprice, which falls back to the list price when no positive vmprice was set. Every
 * setter stores its value unchanged, with no validation.
 */
package com.melrilio.autotradercloud.market.bean;

/**
 * 推广返回实体
 *
 */
public class DealerAdvertResultBean {

    private int rowindex;
    private int adid;
    private String createdate;
    private int adtype;
    private int displaybegintime;
    private int displayendtime;
    private double price;
    private int adstatus;
    private int ordernum;
    private int displaycar;
    /**
     * A value of zero or less counts as unset: getVmprice then returns price instead.
     */
    private double vmprice;
    private double vmamount;
    private double discount;

    public int getRowindex() {
        return rowindex;
    }

    public void setRowindex(int rowindex) {
        this.rowindex = rowindex;
    }

    public int getAdid() {
        return adid;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public int getAdtype() {
        return adtype;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public int getDisplaybegintime() {
        return displaybegintime;
    }

    public void setDisplaybegintime(int displaybegintime) {
        this.displaybegintime = displaybegintime;
    }

    public int getDisplayendtime() {
        return displayendtime;
    }

    public void setDisplayendtime(int displayendtime) {
        this.displayendtime = displayendtime;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getAdstatus() {
        return adstatus;
    }

    public void setAdstatus(int adstatus) {
        this.adstatus = adstatus;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public int getDisplaycar() {
        return displaycar;
    }

    public void setDisplaycar(int displaycar) {
        this.displaycar = displaycar;
    }

    /**
     * The check is strictly greater than zero, so a default 0 or a negative value both fall
     * through. For example, with vmprice 0 and price 300 the method returns 300, and with vmprice
     * 250 it returns 250.
     */
    public double getVmprice() {
        if (vmprice > 0) {
            return vmprice;
        }
        return price;
    }

    public void setVmprice(double vmprice) {
        this.vmprice = vmprice;
    }

    public double getVmamount() {
        return vmamount;
    }

    public void setVmamount(double vmamount) {
        this.vmamount = vmamount;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }
}
