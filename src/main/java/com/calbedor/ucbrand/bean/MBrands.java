/*
 * Serializable car brand record with getters and setters and no checks; it can travel in an Intent
 * or Bundle as a Serializable extra.
 */
package com.calbedor.ucbrand.bean;

import java.io.Serializable;

/**
 * Car brand: id, name, logo and the first letter it is grouped under.
 */
public class MBrands implements Serializable {

    private int brandId;
    private String brandName;
    private String brandLogo;
    private String firstLetter;

    /**
     * Leaves every field at its default (0 or null), to be filled through the setters.
     */
    public MBrands() {
    }

    /**
     * Sets id, name and logo only; firstLetter stays null until setFirstLetter is called.
     */
    public MBrands(int brandId, String brandName, String brandLogo) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.brandLogo = brandLogo;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
