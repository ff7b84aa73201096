/*
 * Shows the gold-bean purchase web page and turns the page's purchase choice into a native
 * order-confirmation jump. initData binds two JavaScript bridge methods before loading the page,
 * and may add an arrears hint bar for some dealer states. It also keeps an optional statistics
 * bean and return page from the launch bean. When the page calls setGoldPayment, the four amounts
 * are stored in fields, then read by goOrderConfirm and packed into a BuyGoldBeansPayBean. A
 * RESULT_OK from any screen opened from here is passed back to this screen's caller, and this
 * screen closes.
 */
package com.melrilio.autotradercloud.wallet;

import android.app.Activity;
import android.content.Intent;

import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.productsmall.analytics.ProductsmallAnalytics;
import com.melrilio.autotradercloud.productsmall.bean.StatisticParamBean;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.user.bean.CplStatusBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.wallet.model.VipModel;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.web.BaseWebJumpBean;
import com.melrilio.autotradercloud.widget.ATCHintBarView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 包名：com.melrilio.autotradercloud.wallet
 * 功能：加载购买贝壳页面
 */
public class BuyGoldBeansWebActivity extends BaseWebActivity {
    private StatisticParamBean mStatisticParamBean;
    /**
     * Carried in the pay bean so the cashier flow can return to this page when it exits; when
     * null, the cashier falls back to the wallet screen.
     */
    private Class<?> mBackActivity;//支付完成后返回的页面
    /**
     * Written by the setGoldPayment bridge call and read by goOrderConfirm; holds the last value
     * the page sent, or NaN if the page omitted the key.
     */
    private double gold;
    private double give;
    private double price;
    private double remain;

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        // Without a launch bean the screen has nothing to show and closes at once.
        BaseWebJumpBean jumpBean = (BaseWebJumpBean) getIntentData();
        if (jumpBean != null) {
            // Binding happens before loadUrl so that the page can call the bridge methods as soon
            // as it runs.
            bindGoldBeansInfoJs();

            loadUrl(WalletActivity.URL_BUY_GOLD_BEANS);

            //显示欠费提示
            if (UserModel.isCPLDealer()) {
                CplStatusBean cplStatusBean = UserModel.getCplDealerStatus();
                // Only statuses 3 and 5 trigger the arrears request; other statuses, or no status,
                // show no hint bar.
                if (cplStatusBean != null && (cplStatusBean.status == 3 || cplStatusBean.status == 5)) {
                    UserModel.getCPLArrearsInfo(getRequestTag(), new ResponseCallback<Double>() {
                        @Override
                        public void success(Double amount) {
                            showArrearage(amount);
                        }

                        @Override
                        public void failed(int code, ApiException ex) {
                            // A failed amount lookup still shows the hint, only without a figure.
                            showArrearage(null);
                        }
                    });
                }
            }

            // Parameter slot 0 is optional; when it holds a StatisticParamBean it is kept for
            // later events and for the cashier's result reporting.
            if (jumpBean.getParam(0) != null && jumpBean.getParam(0) instanceof StatisticParamBean) {
                mStatisticParamBean = (StatisticParamBean) jumpBean.getParam(0);
                ProductsmallAnalytics.Companion.PV_APP_CZY_VMBEANS_BUY(this, getPageName(), mStatisticParamBean);
            }

            // Parameter slot 1 is optional and must be a Class, the screen to open once payment
            // ends.
            if (jumpBean.getParam(1) != null && jumpBean.getParam(1) instanceof Class) {
                mBackActivity = (Class<?>)jumpBean.getParam(1);
            }
        } else {
            finish();
        }
    }

    private void bindGoldBeansInfoJs() {
        mJsb.bindMethod("setGoldPayment", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                // Calls without a JSON object are ignored, so no order page opens.
                if (data != null && data instanceof JSONObject) {
                    JSONObject params = (JSONObject)data;

                    gold = params.optDouble("gold");
                    give = params.optDouble("give");
                    price = params.optDouble("price");
                    remain = params.optDouble("remain");

                    // The jump is posted to the web view, so it runs on the UI thread whichever
                    // thread the bridge calls on.
                    mAHWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            goOrderConfirm();
                        }
                    });
                }
            }
        });

        mJsb.bindMethod("goldBeanToDealerMemberCenter", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                // The entrance parameter is set to 3 here, before the click event is sent.
                VipModel.Companion.setMemberEntranceParam(3);

                Map<String, String> maps = new HashMap<>();
                if (UserModel.getDealerInfo().dealerpackage != null) {
                    // The source value comes from the dealer package: a vstype of 0 gives 1. A
                    // nonzero vstype gives 2 when ispase is 1, and 0 otherwise. For example,
                    // vstype 2 with ispase 1 sends source "2".
                    maps.put("source", String.valueOf(UserModel.getDealerInfo().dealerpackage.vstype != 0 ? (UserModel.getDealerInfo().dealerpackage.ispase == 1 ? 2 : 0) : 1));
                    VipModel.Companion.addMemberEntranceParams(maps);
                }
                // The click event is sent even without a dealer package, with an empty map; the
                // bridge callback is never answered.
                BaseAnalytics.commonClickEvent(BuyGoldBeansWebActivity.this, getPageName(), "c_app_czy_home_vmrecharge_guide", maps);
            }
        });
    }

    /**
     * Uses the amounts from the latest setGoldPayment call, plus the statistics bean and return
     * page, so both reach the payment screens.
     */
    private void goOrderConfirm() {
        BuyGoldBeansPayBean beansPayBean = new BuyGoldBeansPayBean();
        beansPayBean.setBuyCount(gold);
        beansPayBean.setComplimentaryCount(give);
        beansPayBean.setPayment(price);
        beansPayBean.setRemain(remain);
        beansPayBean.mStatisticParamBean = mStatisticParamBean;
        beansPayBean.mBackActivity = mBackActivity;
        JumpPageController.goOrderConfirm(this, beansPayBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful child result closes this page and passes RESULT_OK on, whatever the
        // request code.
        if (resultCode == Activity.RESULT_OK) {
            setResult(resultCode);
            finish();
        }
    }

    private void showArrearage(Double amount) {
        ATCHintBarView hintBarView = new ATCHintBarView(this);
        hintBarView.switchShowStyle(2);
        hintBarView.showEndBtn(false);
        if (amount == null) {
            hintBarView.setMessage("已欠费");
        } else {
            // For example, an amount of 120.5 shows as "已欠费" followed by the formatted price and
            // "元".
            hintBarView.setMessage("已欠费" + NumberUtils.formatPrice(amount) + "元");
        }
        hintBarView.show();
        addTopView(hintBarView);
    }

    @Override
    public void onPv() {
        // mStatisticParamBean may still be null here when the launch bean had no statistics
        // parameter.
        BaseAnalytics.commonPVEvent(this, getPageName(), "pv_app_czy_wallet_charge", ProductsmallAnalytics.Companion.getParams(mStatisticParamBean));
    }
}
