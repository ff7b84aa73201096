/*
 * Event object carrying a selected brand, series and list of specs, which setBrandSeriesSpec
 * stores together in its public fields.
 */
package com.calbedor.ucbrand.bean;

import com.calbedor.ahkit.bean.BaseEvent;

import java.util.List;

public class BrandBean extends BaseEvent{
    public MBrands mBrands;
    public MSeries mSeries;
    public List<MSpec> mSpecList;
    public void  setBrandSeriesSpec(MBrands mBrands,MSeries mSeries,List<MSpec> mSpecList){
        this.mBrands=mBrands;
        this.mSeries=mSeries;
        this.mSpecList=mSpecList;
    }
}
