/*
 * Bundles a chosen brand, series and list of specs into one Serializable object; the constructor
 * keeps the given references as they are.
 */
package com.melrilio.autotradercloud.market.widget.brand.bean;

import com.calbedor.ucbrand.bean.MBrands;
import com.calbedor.ucbrand.bean.MSeries;
import com.calbedor.ucbrand.bean.MSpec;

import java.io.Serializable;
import java.util.List;

public class SelectedBrandBean implements Serializable {
    public MBrands mBrands;
    public MSeries mSeries;
    public List<MSpec> mSpecs;

    public SelectedBrandBean(MBrands mBrands, MSeries mSeries, List<MSpec> mSpecs) {
        this.mBrands = mBrands;
        this.mSeries = mSeries;
        this.mSpecs = mSpecs;
    }
}
