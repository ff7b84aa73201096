/*
 * Holds one brand's id, name, first letter and logo. It can be built empty, from an id, name and
 * logo, or from a string map keyed by column name. Only the map constructor fills firstLetter and
 * converts the id text to an int.
 */
package com.melrilio.ucselectcar.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 品牌信息
 * BrandId int 品牌ID
 * Name string 名称
 * FirstLetter string 首字母
 * LogoUrl string 品牌图标
 */
public class MBrandsBean implements Serializable {

    private int brandId;
    private String brandName;
    private String firstLetter;
    private String brandLogo;

    public MBrandsBean() {
    }

    /**
     * firstLetter stays null with this constructor.
     */
    public MBrandsBean(int brandId, String brandName, String brandLogo) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.brandLogo = brandLogo;
    }

    /**
     * From a CarBrand row (BrandId, Name, FirstLetter, LogoUrl).
     */
    public MBrandsBean(HashMap<String, String> map) {
        // A missing BrandId leaves brandId at 0. A value that is present but not numeric makes
        // Integer.valueOf throw NumberFormatException.
        if (map.get("BrandId") != null) {
            this.brandId = Integer.valueOf(map.get("BrandId"));
        }
        // Missing keys simply give null fields; there are no defaults.
        this.brandName = map.get("Name");
        this.firstLetter = map.get("FirstLetter");
        this.brandLogo = map.get("LogoUrl");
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

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }
}
