/*
 * Shows the purchase records for one product type with pull-to-refresh and load-more, and opens
 * the consumption details or the mall from there. onCreate reads the type and name from the launch
 * bean's params 0 and 1, titles the page and calls requestData. requestData stamps the type into
 * mParams and lets ListResponseCallback fill mView. Each response's buy info is kept to pass to
 * the details page. The list reloads when the mall returns RESULT_OK and through onBaseRefresh,
 * with getRefreshAction naming the action ProductConsumptionDetailsActivity broadcasts.
 */
package com.melrilio.autotradercloud.wallet;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.wallet.bean.ProductPackageDetailResultBean;
import com.melrilio.autotradercloud.wallet.bean.ProductRecordBean;
import com.melrilio.autotradercloud.wallet.bean.ProductType;
import com.melrilio.autotradercloud.wallet.bean.params.ProductRecordParams;
import com.melrilio.autotradercloud.wallet.model.WalletModel;
import com.melrilio.autotradercloud.wallet.view.ProductDealRecordView;

/**
 * 商品购买记录 页面
 */

public class ProductDealRecordActivity extends BaseActivity implements ProductDealRecordView.ProductDealRecordInterface {
    /**
     * Stays 0 when there is no launch bean or reading its params throws.
     */
    @ProductType
    private int mProductType = 0;
    private ProductDealRecordView mView;
    private ProductRecordParams mParams = new ProductRecordParams();
    /**
     * Buy info from the latest response; it is null before the first one arrives and is passed as
     * is to the details page.
     */
    private ProductPackageDetailResultBean.BuyInfo mBuyInfo;

    /**
     * Matches the mall's result in onActivityResult.
     */
    private static final int REQUEST_CODE_BUY = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ProductDealRecordView(this, this);
        setContentView(mView.getRootView());
        BaseJumpBean bean = getIntentData();
        if (bean != null) {
            // Params are read by position; a wrong type or a null param 0 throws and is caught,
            // leaving type 0 and the default title.
            try {
                mProductType = (Integer) bean.getParam(0);
                String name = (String) bean.getParam(1);
                mView.setTitle(getString(R.string._deal_record, name));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        requestData();
    }

    private void requestData() {
        // The type is written again on every call, so refresh and load-more both query the same
        // product type.
        mParams.producttype = mProductType;
        WalletModel.getProductRecord(getRequestTag(), mParams, new ListResponseCallback<ProductPackageDetailResultBean>(this, mParams, mView) {
            @Override
            public void accept(ProductPackageDetailResultBean bean) {
                super.accept(bean);
                mBuyInfo = bean.buyinfo;
            }
        });
    }

    @Override
    public void onLoadMore() {
        requestData();
    }

    @Override
    public void onRefresh() {
        mView.setRefreshingEnable();
        requestData();
    }

    @Override
    public void goProductUseDetail(ProductRecordBean bean) {
        JumpPageController.goProduCtconsumptionDetailsActivity(this, bean, mBuyInfo);
    }

    @Override
    public void onBack() {
        onBackPressedSupport();
    }

    @Override
    public void goBuyNow() {
        // Opens the mall for a result under REQUEST_CODE_BUY.
        JumpPageController.goProductsMall(this, REQUEST_CODE_BUY, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the mall reloads the list; other results and request codes are
        // ignored.
        if (requestCode == REQUEST_CODE_BUY && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void onBaseRefresh() {
        super.onBaseRefresh();
        onRefresh();
    }

    @Override
    public String getRefreshAction() {
        return ProductConsumptionDetailsActivity.REFRESH_PRODUCT_PACKAGE_LIST_ACTION;
    }
}
