/*
 * Serializable holders for a three-level catalogue: a list of brands, each brand holding a list of
 * series, each series holding a list of products. Only the top-level list has a setter. The nested
 * classes expose getters only, so through this API their values can be read but not set.
 */
package com.melrilio.ucselectcar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The car catalogue as the server sends it: brands, each with its series, each with its models
 * (products).
 */
public class CarModelBean implements Serializable {
    /**
     * Null until it is set; the getter returns the stored list itself, not a copy.
     */
    private List<CarBrandeBean> brandidlist;

    public List<CarBrandeBean> getBrandidlist() {
        return brandidlist;
    }

    public void setBrandidlist(List<CarBrandeBean> brandidlist) {
        this.brandidlist = brandidlist;
    }

    /**
     * One brand; serieslist is null unless it has been filled, so callers walking down to series
     * must check for null.
     */
    public static class CarBrandeBean implements Serializable {
        private int brandid;
        private String brandname;
        private String firstletter;
        private String logourl;
        private List<CarSeriesBean> serieslist;

        public int getBrandid() {
            return brandid;
        }

        public String getBrandname() {
            return brandname;
        }

        public String getFirstletter() {
            return firstletter;
        }

        public String getLogourl() {
            return logourl;
        }

        public List<CarSeriesBean> getSerieslist() {
            return serieslist;
        }
    }

    /**
     * One series under a brand. orderby is kept exactly as it was given; nothing here sorts by it.
     * productlist may be null, like the brand's series list.
     */
    public static class CarSeriesBean implements Serializable {
        private int seriesid;
        private String seriesname;
        private int factoryid;
        private String factoryname;
        private int orderby;
        private List<CarProductBean> productlist;

        public int getSeriesid() {
            return seriesid;
        }

        public String getSeriesname() {
            return seriesname;
        }

        public int getFactoryid() {
            return factoryid;
        }

        public String getFactoryname() {
            return factoryname;
        }

        public int getOrderby() {
            return orderby;
        }

        public List<CarProductBean> getProductlist() {
            return productlist;
        }
    }

    /**
     * Leaf of the catalogue: one model with its id, name and year, all zero or null until filled.
     */
    public static class CarProductBean implements Serializable {
        private int productid;
        private String productname;
        private int productyear;

        public int getProductid() {
            return productid;
        }

        public String getProductname() {
            return productname;
        }

        public int getProductyear() {
            return productyear;
        }
    }
}
