/*
 * Shows a paged list of discount log entries together with the dealer's discount data, and links
 * to a gold-bean top-up page. onRefresh goes back to page one and reloads both the log and the
 * discount data. onLoadMore advances pageIndex before fetching, and the log callback uses
 * pageIndex to choose between replacing the list and appending to it. A failed page load steps
 * pageIndex back, so the next load-more asks for the same page again.
 */
package com.melrilio.autotradercloud.productsmall;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.productsmall.bean.DiscountLogBean;
import com.melrilio.autotradercloud.productsmall.model.ProductsMallModel;
import com.melrilio.autotradercloud.productsmall.view.HistoryDiscountView;

public class HistoryDiscountActivity extends BaseActivity implements HistoryDiscountView.HistoryDiscountListener {

    private HistoryDiscountView mView;
    /**
     * One-based page number, with 20 entries requested per page.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = new HistoryDiscountView(this, this);
        setContentView(mView);

        onRefresh();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; failed() undoes this on error.
        pageIndex++;
        getDiscountLog();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        mView.getRefreshView().setRefreshing(true);
        getDiscountLog();
        getDealerDiscount();
    }


    private void getDiscountLog() {
        ProductsMallModel.getDiscountLog(getRequestTag(), pageSize, pageIndex, new ResponseCallback<BaseWrapList<DiscountLogBean>>() {
            @Override
            public void success(BaseWrapList<DiscountLogBean> discountLogBeanBaseWrapList) {
                // For example, a refresh loads page 1 and replaces the list, and a load-more loads
                // page 2 and appends it. If page 2 fails, pageIndex returns to 1.
                if (pageIndex > 1) {
                    mView.addDataSource(discountLogBeanBaseWrapList);
                } else {
                    mView.setDataSource(discountLogBeanBaseWrapList);
                }
                mView.clearStatus();
            }

            @Override
            public void failed(int code, ApiException apiException) {
                if (pageIndex > 1) {
                    pageIndex -= 1;
                }
                mView.clearStatus();
            }
        });
    }

    @Override
    public void onGoTopUp() {
        JumpPageController.goBuyGoldBeansWebActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This reloads from page one, so the new results replace the list.
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * 获取折扣点数和存在不可购买商品量
     */
    private void getDealerDiscount() {
        ProductsMallModel.getDealerDiscount(getRequestTag(), new ResponseCallback<DiscountLogBean>() {
            @Override
            public void success(DiscountLogBean discountLogBean) {
                mView.setDiscountData(discountLogBean);
                mView.notifyDataSetChanged();
            }

            @Override
            public void failed(int code, ApiException apiException) {
                //报错，点数不显示，无提示
            }
        });
    }


}
