/*
 * Result page shown after buying a clue. It reads the JumpBuyClueResultBean from the intent,
 * requests the dealer's buy info, and fills the view with both when the request succeeds. The
 * three button handlers ignore repeat taps and send analytics tagged with whether the dealer is a
 * package dealer, but only once that info has loaded. After that they either open the customer
 * detail or just close the page.
 */
package com.melrilio.autotradercloud.customer;

import android.os.Bundle;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.customer.analytics.CustomerAnalytics;
import com.melrilio.autotradercloud.customer.bean.CPLDealerBuyInfoBean;
import com.melrilio.autotradercloud.customer.bean.JumpBuyClueResultBean;
import com.melrilio.autotradercloud.customer.model.ClueModel;
import com.melrilio.autotradercloud.customer.view.BuyClueResultView;
import com.melrilio.autotradercloud.jump.JumpPageController;

/**
 * 购买线索结果页
 */
public class BuyClueResultActivity extends BaseActivity implements BuyClueResultView.VINCodeRelieveResultListener {

    /**
     * 购买线索结果数据
     */
    private JumpBuyClueResultBean mResultBean;
    private BuyClueResultView mView;
    /**
     * Stays null until the request returns a non-null body; every button handler checks it before
     * sending analytics.
     */
    private CPLDealerBuyInfoBean mDealerBuyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new BuyClueResultView(this, this);
        setContentView(mView);

        if (getIntentData() != null && getIntentData() instanceof JumpBuyClueResultBean) {
            mResultBean = (JumpBuyClueResultBean) getIntentData();
        }
        // The request runs whether or not the jump bean was found; the view is filled only in its
        // success callback.
        requestCPLDealerBuyInfo();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onLeftBtnClick() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if (mDealerBuyInfo != null) {
            CustomerAnalytics.commonClickEventWidthDealerType(this, getPageName(),
                    "c_app_czy_businesslist_business_market_rushtobuy_success_followup", mDealerBuyInfo.isPackageDealer());
        }
        // Opens the customer detail for the order's cdrid and orderid with 0L as the middle
        // argument, then closes this page without the exit animation.
        JumpPageController.goCustomerDetail(this, mResultBean.getOrderBean().cdrid, 0L, mResultBean.getOrderBean().orderid);
        finishNoAnim();
    }

    @Override
    public void onRightBtnClick() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if (mDealerBuyInfo != null) {
            CustomerAnalytics.commonClickEventWidthDealerType(this, getPageName(),
                    "c_app_czy_businesslist_business_market_rushtobuy_success_continuebuy", mDealerBuyInfo.isPackageDealer());
        }
        finish();
    }

    @Override
    public void onErrorBtnClick() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if (mDealerBuyInfo != null) {
            CustomerAnalytics.commonClickEventWidthDealerType(this, getPageName(),
                    "c_app_czy_businesslist_business_market_rushtobuy_fail_iknow", mDealerBuyInfo.isPackageDealer());
        }
        finish();
    }

    //请求商家购买信息
    private void requestCPLDealerBuyInfo() {
        mView.showLoading();
        ClueModel.getDealerCanBuyCount(getRequestTag(), new ResponseCallback<CPLDealerBuyInfoBean>() {
            @Override
            public void success(CPLDealerBuyInfoBean bean) {
                mView.dismissLoading();
                // A null body dismisses the loading state but leaves the view unfilled and
                // mDealerBuyInfo null.
                if (bean == null) {
                    return;
                }
                mDealerBuyInfo = bean;
                mView.setViewData(mResultBean, mDealerBuyInfo);
            }

            @Override
            public void failed(int errorCode, ApiException api) {
                mView.dismissLoading();
                // On failure no analytics info is set, so later button taps skip their events.
                ToastUtil.show(api.toString());
            }
        });
    }
}
