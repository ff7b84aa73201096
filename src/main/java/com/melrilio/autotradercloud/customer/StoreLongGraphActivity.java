/*
 * Shows a store's long picture and lets the user save it or share it with a text. The store share
 * bean from the jump bean is kept in the parent's mStoreShareBean and drawn into the view. Saving
 * and sharing each log an analytics event, then call the parent's savePicture or sharePicture,
 * which capture the view returned by getPicturesView.
 */
package com.melrilio.autotradercloud.customer;

import android.os.Bundle;
import android.view.View;

import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.customer.bean.JumpStoreLongGraphBean;
import com.melrilio.autotradercloud.customer.view.StoreLongGraphView;

/**
 * 店铺长图
 */
public class StoreLongGraphActivity extends StoreShareImageActivity implements StoreLongGraphView.StoreLongGraphViewInterface {

    private StoreLongGraphView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new StoreLongGraphView(this, this);
        setContentView(mView.getRootView());
        // The content view is set before this check, so a wrong bean finishes the page with
        // mStoreShareBean left unset.
        if (!(getIntentData() instanceof JumpStoreLongGraphBean)) {
            finish();
            return;
        }
        mStoreShareBean = ((JumpStoreLongGraphBean) getIntentData()).getStoreShareBean();
        mView.setViewData(mStoreShareBean);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onDown() {
        BenchAnalytics.C_APP_CSY_SHOP_SHARE_PICTURE_DOWNLOAD(this, getPageName());
        savePicture();
    }

    @Override
    public void onShare() {
        BenchAnalytics.C_APP_CSY_SHOP_SHARE_PICTURE_DOWNLOAD_SHARE(this, getPageName());
        // Text type 2 is handed to the store share dialog; the comment page passes 3.
        sharePicture(2);
    }

    @Override
    protected View getPicturesView() {
        return mView.getPicturesView();
    }
}
