/*
 * Shows a paged list of consumption details for one product record, and tells the purchase-record
 * list to reload after a new purchase. onCreate copies the record's id and product type from the
 * launch bean into mParams, sets the empty-state text from the bean's buy info, and loads the
 * first page. Refresh and load-more share one request method and one params object, which
 * ListResponseCallback receives together with the view. onNew sets isRefresh, the next onResume
 * reloads, and that response sends REFRESH_PRODUCT_PACKAGE_LIST_ACTION as a local broadcast when
 * it holds items.
 */
package com.melrilio.autotradercloud.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback;
import com.melrilio.autotradercloud.wallet.bean.JumpProduCtconsumptionDetailsBean;
import com.melrilio.autotradercloud.wallet.bean.ProduCtconsumptionDetailsBean;
import com.melrilio.autotradercloud.wallet.bean.ProductRecordBean;
import com.melrilio.autotradercloud.wallet.bean.params.ProduCtconsumptionDetailsParams;
import com.melrilio.autotradercloud.wallet.model.WalletModel;
import com.melrilio.autotradercloud.wallet.view.ProductConsumptionDetailsView;

/**
 * 商品消费明细 页面
 */

public class ProductConsumptionDetailsActivity extends BaseActivity implements ProductConsumptionDetailsView.ProductPackagePurchaseRecordsController {
    /**
     * Local broadcast action; ProductDealRecordActivity returns it from getRefreshAction so it can
     * reload its list.
     */
    public static final String REFRESH_PRODUCT_PACKAGE_LIST_ACTION = "refresh_product_package_list_action";
    private ProductConsumptionDetailsView mView;
    /**
     * One params object for the life of the page, shared by refresh and load-more and handed to
     * ListResponseCallback.
     */
    private ProduCtconsumptionDetailsParams mParams = new ProduCtconsumptionDetailsParams();
    /**
     * Set by onNew and cleared by the first response after it.
     */
    private boolean isRefresh = false;//操作了购买

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ProductConsumptionDetailsView(this, this);
        setContentView(mView);
        if (getIntentData() != null && getIntentData() instanceof JumpProduCtconsumptionDetailsBean) {
            ProductRecordBean bean = ((JumpProduCtconsumptionDetailsBean) getIntentData()).getProductRecordBean();
            // Without a record, the params keep their defaults and the first request still goes
            // out.
            if (bean != null) {
                mParams.id = bean.id;
                mParams.producttype = bean.producttype;
            }

            mView.setEmptyText(((JumpProduCtconsumptionDetailsBean) getIntentData()).getBuyInfo());
        }

        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on resume only after onNew has flagged a purchase.
        if (isRefresh) {
            onRefresh();
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onLoadMore() {
        getDealerProductPackageDetail();
    }

    @Override
    public void onRefresh() {
        // Marks the view as refreshing, then fetches through the same path that load-more uses.
        mView.setRefreshingEnable();
        getDealerProductPackageDetail();
    }

    private void getDealerProductPackageDetail() {
        WalletModel.getDealerProductPackageDetail(getRequestTag(), mParams, new ListResponseCallback<BaseWrapList<ProduCtconsumptionDetailsBean>>(this, mParams, mView) {
            @Override
            public void accept(BaseWrapList<ProduCtconsumptionDetailsBean> bean) {
                super.accept(bean);
                // Broadcasts only when the reloaded list has at least one item, and clears the
                // flag either way, so one onNew yields at most one broadcast.
                if (isRefresh) {
                    if (bean != null && bean.data != null && !bean.data.isEmpty()) {
                        LocalBroadcastManager.getInstance(ProductConsumptionDetailsActivity.this).sendBroadcast(new Intent(REFRESH_PRODUCT_PACKAGE_LIST_ACTION));//商品购买记录清单页面刷新
                    }
                    isRefresh = false;
                }
            }
        });
    }

    @Override
    public void onNew() {
        isRefresh = true;
    }
}
