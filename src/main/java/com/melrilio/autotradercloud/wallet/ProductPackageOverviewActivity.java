/*
 * Native list of product packages. onCreate builds the view and loads at once, a refresh reloads
 * the whole list, and a tapped row opens that package's deal records by its type and name. The
 * list is not paged, so every load ends with no more pages.
 */
package com.melrilio.autotradercloud.wallet;

import android.os.Bundle;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.wallet.bean.ProductPackageOverviewBean;
import com.melrilio.autotradercloud.wallet.model.WalletModel;
import com.melrilio.autotradercloud.wallet.view.ProductPackageOverviewView;

import java.util.List;

/**
 * 产品包概览: what is left of each product package; a package opens its deal records.
 */
public class ProductPackageOverviewActivity extends BaseActivity implements ProductPackageOverviewView.ProductPackageOverviewViewController {

    private ProductPackageOverviewView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ProductPackageOverviewView(this, this);
        setContentView(mView);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        WalletModel.getProductsPackage(getRequestTag(), new ResponseCallback<BaseWrapList<ProductPackageOverviewBean>>() {
            @Override
            public void success(BaseWrapList<ProductPackageOverviewBean> result) {
                // The refresh status is cleared on success and on failure alike, so it always
                // stops; on failure the data source is not replaced.
                mView.clearStatus();
                mView.setDataSource(result);
                // Set after each load so the view never asks for a next page.
                mView.setHashMore(false);
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The overview is one full list.
        mView.setHashMore(false);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onItemClick(int index) {
        // A quick second tap opens the records page only once.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        List<ProductPackageOverviewBean> items = mView.getItems();
        // An index outside the current items, or no items at all, opens nothing.
        if (items != null && index >= 0 && index < items.size()) {
            ProductPackageOverviewBean bean = items.get(index);
            JumpPageController.goProductDealRecordPage(this, bean.getPackagetype(), bean.getPackagename());
        }
    }
}
