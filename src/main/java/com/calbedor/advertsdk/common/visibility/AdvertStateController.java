/*
 * Links visibility changes to page-view reporting. It observes an advert data adapter and reports
 * every bean through the proxy when the advert becomes visible, or when the data changes while it
 * is visible. setAdvertPVDataAdapter has to be called before any report, since reporting reads the
 * adapter.
 */
package com.calbedor.advertsdk.common.visibility;

import android.database.DataSetObserver;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;

/**
 * 广告状态管理
 */

public class AdvertStateController extends DataSetObserver implements IVisibilityListener {

    /**
     * 广告数据源
     */
    private AbsDataAdapter<AdvertItemBean> mPVDataAdapter;

    /**
     * 当前广告元素可视状态
     */
    private boolean currentAdvertVisible;

    private AdvertReportProxy advertReportProxy = new AdvertReportProxy();

    public void setAdvertPVDataAdapter(AbsDataAdapter<AdvertItemBean> adapter){
        mPVDataAdapter = adapter;
        mPVDataAdapter.registerDataSetObserver(this);

        // Runs the change handler at once, so beans already in the adapter are reported if the
        // advert is visible now.
        onChanged();
    }

    public void setAdvertReportProxy(AdvertReportProxy proxy){
        advertReportProxy = proxy;
    }

    public void setSourceTag(String sourceTag){
        if(advertReportProxy != null){
            advertReportProxy.setSourceTag(sourceTag);
        }
    }

    @Override
    public void onChanged() {
        super.onChanged();
        if(currentAdvertVisible){
            reportAdvertPVData();
        }
    }

    @Override
    public void onVisible(boolean isVisible) {
        // Only a change from hidden to visible reports; repeated true calls do nothing, so each
        // appearance reports once.
        if(isVisible != currentAdvertVisible){
            if (isVisible){
                reportAdvertPVData();
            }
            currentAdvertVisible = isVisible;
        }
    }

    /**
     * 上报广告PV
     */
    private void reportAdvertPVData(){
        // Null beans are skipped, and nothing is reported if the proxy was set to null.
        for(int i = 0; i < mPVDataAdapter.getCount(); i++){
            AdvertItemBean bean = mPVDataAdapter.getItem(i);
            if(bean != null && advertReportProxy != null){
                advertReportProxy.reportAdvertPVData(bean);
            }
        }
    }

}
