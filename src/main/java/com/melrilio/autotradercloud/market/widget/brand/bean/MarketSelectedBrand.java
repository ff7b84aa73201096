/*
 * Holds the names and ids of a chosen brand, series and spec, each set and read through its own
 * accessor, and joins the non-null names into one display string. The six fields are independent,
 * so setting a higher level never clears the name or id of a lower one.
 */
package com.melrilio.autotradercloud.market.widget.brand.bean;

public class MarketSelectedBrand {

    private String mSelectedBrandName;
    private String mSelectedSeriesName;
    private String mSelectedSpecName;

    private String mSelectedBrandId;
    private String mSelectedSeriesId;
    private String mSelectedSpecId;

    public String getmSelectedBrandName() {
        return mSelectedBrandName;
    }

    public void setSelectedBrandName(String mSelectedBrandName) {
        this.mSelectedBrandName = mSelectedBrandName;
    }

    public String getSelectedSeriesName() {
        return mSelectedSeriesName;
    }

    public void setSelectedSeriesName(String mSelectedSeriesName) {
        this.mSelectedSeriesName = mSelectedSeriesName;
    }

    /**
     * Returns the spec name, the field written by setSelectedSpecName.
     */
    public String getSelectedSpecIdName() {
        return mSelectedSpecName;
    }

    public void setSelectedSpecName(String mSelectedSpecName) {
        this.mSelectedSpecName = mSelectedSpecName;
    }

    public String getSelectedBrandId() {
        return mSelectedBrandId;
    }

    public void setSelectedBrandId(String mSelectedBrandId) {
        this.mSelectedBrandId = mSelectedBrandId;
    }

    public String getSelectedSeriesId() {
        return mSelectedSeriesId;
    }

    public void setSelectedSeriesId(String mSelectedSeriesId) {
        this.mSelectedSeriesId = mSelectedSeriesId;
    }

    public String getSelectedSpecId() {
        return mSelectedSpecId;
    }

    public void setSelectedSpecId(String mSelectedSpecId) {
        this.mSelectedSpecId = mSelectedSpecId;
    }

    @Override
    public String toString() {
        // Brand and series names are each followed by a space but the spec name is not, so brand
        // "A", series "B" and a null spec give "A B " with a trailing space, and all three null
        // give an empty string.
        StringBuilder sbName = new StringBuilder();

        if (mSelectedBrandName != null) {
            sbName.append(mSelectedBrandName);
            sbName.append(" ");
        }
        if (mSelectedSeriesName != null) {
            sbName.append(mSelectedSeriesName);
            sbName.append(" ");
        }
        if (mSelectedSpecName != null) {
            sbName.append(mSelectedSpecName);
        }
        return sbName.toString();
    }

}
