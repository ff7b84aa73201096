/*
 * Shows a store's comment scan picture and lets the user save it or share it with a text. The
 * store share bean from the jump bean goes into the parent's mStoreShareBean and into the view.
 * Saving and sharing each log their own analytics event before calling the parent's savePicture or
 * sharePicture, which capture the view given by getPicturesView.
 */
package com.melrilio.autotradercloud.customer;

import android.os.Bundle;
import android.view.View;

import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.customer.bean.JumpStoreScanCommentBean;
import com.melrilio.autotradercloud.customer.view.StoreScanCommentView;

/**
 * 店铺留言扫码
 */
public class StoreScanCommentActivity extends StoreShareImageActivity implements StoreScanCommentView.StoreScanCommentViewInterface {

    private StoreScanCommentView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new StoreScanCommentView(this, this);
        setContentView(mView.getRootView());
        // The content view is set before this check, so a wrong bean finishes the page with
        // mStoreShareBean left unset.
        if (!(getIntentData() instanceof JumpStoreScanCommentBean)) {
            finish();
            return;
        }
        mStoreShareBean = ((JumpStoreScanCommentBean) getIntentData()).getStoreShareBean();
        mView.setViewData(mStoreShareBean);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onDown() {
        BenchAnalytics.C_APP_CSY_SHOP_SHARE_COMMENT_DOWNLOAD(this, getPageName());
        savePicture();
    }

    @Override
    public void onShare() {
        BenchAnalytics.C_APP_CSY_SHOP_SHARE_COMMENT_SHARE(this, getPageName());
        // Text type 3 is handed to the store share dialog; the long picture page passes 2.
        sharePicture(3);
    }

    @Override
    protected View getPicturesView() {
        return mView.getPicturesView();
    }
}
