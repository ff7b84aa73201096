/*
 * Holds one discount record for a dealer, with bean amounts, several discount rates and a status,
 * exposed through getters and setters. Only the special-discount source code has no accessor. It
 * is read solely by getDiscountSpecialFromStr, which turns it into a display label. Rate fields
 * mix float and double, so callers moving values between them should expect float rounding on the
 * float ones.
 */
package com.melrilio.autotradercloud.productsmall.bean;

public class DiscountLogBean {

    private int disid;
    private int dealerid;
    private int jicai_dealerid;
    private String created_stime;
    private String modified_stime;
    private int discounttype;
    private double basebean;
    private double paidbean;
    private double paidbeanjicai;//集团 - 付费帝豆数
    /**
     * Stored as float, unlike the double amount fields, so the value keeps only about seven
     * significant digits.
     */
    private float discountbase;
    private double discountspecial;
    private int status;
    private float discountspecialdealer;
    /**
     * Has no setter, so it holds the default 0 unless something writes the field directly; at 0
     * the label method returns the ordinary-merchant text.
     */
    private int discountspecialfrom;
    private double discountpublication;
    private float discount;


    public int getDisid() {
        return disid;
    }

    public void setDisid(int disid) {
        this.disid = disid;
    }

    public int getDealerid() {
        return dealerid;
    }

    public void setDealerid(int dealerid) {
        this.dealerid = dealerid;
    }

    public int getJicai_dealerid() {
        return jicai_dealerid;
    }

    public void setJicai_dealerid(int jicai_dealerid) {
        this.jicai_dealerid = jicai_dealerid;
    }

    public String getCreated_stime() {
        return created_stime;
    }

    public void setCreated_stime(String created_stime) {
        this.created_stime = created_stime;
    }

    public String getModified_stime() {
        return modified_stime;
    }

    public void setModified_stime(String modified_stime) {
        this.modified_stime = modified_stime;
    }

    public double getBasebean() {
        return basebean;
    }

    public void setBasebean(double basebean) {
        this.basebean = basebean;
    }

    public double getPaidbean() {
        return paidbean;
    }

    public void setPaidbean(double paidbean) {
        this.paidbean = paidbean;
    }

    public double getPaidbeanjicai() {
        return paidbeanjicai;
    }

    public void setPaidbeanjicai(double paidbeanjicai) {
        this.paidbeanjicai = paidbeanjicai;
    }

    public float getDiscountbase() {
        return discountbase;
    }

    public void setDiscountbase(float discountbase) {
        this.discountbase = discountbase;
    }

    public double getDiscountspecial() {
        return discountspecial;
    }

    public void setDiscountspecial(double discountspecial) {
        this.discountspecial = discountspecial;
    }


    public float getDiscountspecialdealer() {
        return discountspecialdealer;
    }

    public void setDiscountspecialdealer(float discountspecialdealer) {
        this.discountspecialdealer = discountspecialdealer;
    }

    public double getDiscountpublication() {
        return discountpublication;
    }

    public void setDiscountpublication(double discountpublication) {
        this.discountpublication = discountpublication;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public int getDiscounttype() {
        return discounttype;
    }

    public void setDiscounttype(int discounttype) {
        this.discounttype = discounttype;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Maps the source code to a Chinese label: 5 gives the integrity-alliance member, 10 the
     * integrity-alliance flagship store, and 15 the chamber-of-commerce member. Any other value,
     * including 0 or a negative code, gives the ordinary-merchant label. For example, a code of 10
     * returns the flagship-store text.
     */
    public String getDiscountSpecialFromStr() {
        if (discountspecialfrom == 5) {
            return "诚信联盟会员";
        } else if (discountspecialfrom == 10) {
            return "诚信联盟旗舰店";
        } else if (discountspecialfrom == 15) {
            return "商会会员";
        }
        return "普通商家";
    }

}
