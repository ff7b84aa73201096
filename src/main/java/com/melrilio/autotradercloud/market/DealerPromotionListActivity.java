/*
 * Paged list of dealer advert results. onCreate keeps the promotion bean from the extras and loads
 * page 1. Refresh resets pageIndex to 1 and load-more increments it before requesting; a failed
 * load-more undoes the increment so the next attempt asks for the same page. Each item opens the
 * result page for its display window, and the no-data action opens the edit page with source 1.
 */
package com.melrilio.autotradercloud.market;

import android.os.Bundle;

import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.analytics.MarketAnalytics;
import com.melrilio.autotradercloud.market.bean.DealerAdvertResultBean;
import com.melrilio.autotradercloud.market.bean.DealerPromotionBean;
import com.melrilio.autotradercloud.market.bean.JumpDealerPromotionEditBean;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.market.view.DealerPromotionListView;

public class DealerPromotionListActivity extends BaseActivity implements DealerPromotionListView.DealerPromotionListViewListener {
    private DealerPromotionListView mView;
    private DealerPromotionBean dealerPromotionBean;

    /**
     * One-based page number, read by the callback when the response arrives to decide between
     * replacing and appending.
     */
    public int pageIndex = 1;
    public int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new DealerPromotionListView(this, this);
        setContentView(mView);
        if (getIntentData() != null && getIntentData() instanceof JumpDealerPromotionEditBean) {
            JumpDealerPromotionEditBean promotionEditBean = (JumpDealerPromotionEditBean) getIntentData();
            dealerPromotionBean = promotionEditBean.getDealerPromotionBean();
        }
        onRefresh();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        getDealerAdvertResult();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getDealerAdvertResult();
    }

    @Override
    public void onSeeEffect(DealerAdvertResultBean dealerAdvertBean) {
        if (dealerAdvertBean != null) {
            JumpPageController.goDealerPromotipnResultActivity(this, dealerAdvertBean.getDisplaybegintime(), dealerAdvertBean.getDisplayendtime());
        }
    }

    @Override
    public void onGoAdvertising() {
        // Source 1 is used both in the analytics event and as the edit page's source.
        MarketAnalytics.C_APP_CZY_CHECK_BIDRESULT_NODATA_THROWIN_SOURCE(this, getPageName(), 1);
        JumpPageController.goDealerPromotionEditActivity(this, dealerPromotionBean, 1);
    }

    private void getDealerAdvertResult() {
        MarketModel.getDealerAdvertResult(getRequestTag(), pageIndex, pageSize, new ResponseCallback<BaseWrapList<DealerAdvertResultBean>>() {
            @Override
            public void success(BaseWrapList<DealerAdvertResultBean> dealerAdvertBeanList) {
                mView.clearStatus();
                // Page 1 replaces the data and later pages append.
                if (pageIndex > 1) {
                    mView.addDataSource(dealerAdvertBeanList);
                } else {
                    mView.setDataSource(dealerAdvertBeanList);
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.clearStatus();
                // e.g. a failed load of page 3 puts pageIndex back to 2. Page 1 is never reduced.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
    }
}
