/*
 * Shows a dealer's wallet screen: balance, frozen and withdrawable funds, deposit, gold beans,
 * member discount and any unpaid service bill, and sends each tap on the view to another page.
 * WalletView draws the layout and calls back into this activity through WalletViewInterface. The
 * activity fills the view from asynchronous model requests that onResume starts each time the
 * screen comes to the foreground. The requests run independently, so each callback updates only
 * its own part of the view, in whatever order the responses arrive. Besides the view, the only
 * state kept between calls is the statistic parameter read in onCreate and the last wallet info
 * response.
 */
package com.melrilio.autotradercloud.wallet;

import android.os.Bundle;

import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.productsmall.bean.DiscountLogBean;
import com.melrilio.autotradercloud.productsmall.bean.StatisticParamBean;
import com.melrilio.autotradercloud.productsmall.model.ProductsMallModel;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.H5UrlUtils;
import com.melrilio.autotradercloud.util.StringFormatUtils;
import com.melrilio.autotradercloud.wallet.analytics.WalletAnalytics;
import com.melrilio.autotradercloud.wallet.bean.TTPGroupBean;
import com.melrilio.autotradercloud.wallet.bean.TransactionServiceBillBean;
import com.melrilio.autotradercloud.wallet.model.VipModel;
import com.melrilio.autotradercloud.wallet.model.WalletModel;
import com.melrilio.autotradercloud.web.BaseWebJumpBean;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;

import java.util.HashMap;
import java.util.Map;

public class WalletActivity extends BaseActivity implements WalletView.WalletViewInterface {
    public static String URL_BUY = H5UrlUtils.getH5Url(105) + "ucenter/consume-package.html";			// 购买套餐
    public static String URL_BUY_GOLD_BEANS = H5UrlUtils.getH5Url(1966) + "spa/wallet/gold-bean";			// 购买金豆
    private static int REQUEST_CODE = 123;

    private WalletView mWalletView;
    /**
     * Last result of the wallet info request; it is null until a request succeeds with a body, and
     * goMyBankCard uses it as a gate.
     */
    private WalletInfoBean mWalletInfoBean;

    /**
     * Analytics parameters handed in by the launching page and forwarded to the gold bean purchase
     * page; it stays null when the intent carries none.
     */
    private StatisticParamBean mStatisticParamBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWalletView = new WalletView(this, this);
        setContentView(mWalletView.getRootView());
        BaseWebJumpBean baseWebJumpBean = (BaseWebJumpBean) getIntentData();
        // Only the first jump parameter is checked, and only a StatisticParamBean is kept;
        // anything else leaves mStatisticParamBean null.
        if (null != baseWebJumpBean && null != baseWebJumpBean.getParam(0)
                && baseWebJumpBean.getParam(0) instanceof StatisticParamBean) {
            mStatisticParamBean = (StatisticParamBean) baseWebJumpBean.getParam(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreate, so values changed on pages opened
        // from here show up when the user comes back.
        getWalletInfo();
        // Dealers who have not confirmed the member protocol go through the discount lookup;
        // confirmed dealers see the member discount entry instead.
        if (!UserModel.getDealerInfo().isConfirmMemberProtocol()) {
            getDealerBindFactory();
        } else {
            //会员权益
            mWalletView.showMemberDiscount();
        }
        getUnPaidBillInfo();
        // The bank card entry shows only when isAlliance() and isToPrivate() are both true; either
        // flag being false hides it.
        mWalletView.setShowMyBankCard(UserModel.getDealerInfo().isAlliance()  && UserModel.getDealerInfo().isToPrivate());
    }

    @Override
    public void onPv() {
        BenchAnalytics.PV_APP_CSY_WORKBENCH_SHOPWALLET(this, getPageName());
    }

    @Override
    public void onBackClick() {
        finish();
    }

    private void getWalletInfo() {
        WalletModel.getWalletInfo(getRequestTag(), new ResponseCallback<WalletInfoBean>() {
            @Override
            public void success(WalletInfoBean walletInfoBean) {
                // Stored before the null check, so a successful response without a body resets the
                // field to null and keeps goMyBankCard inert.
                mWalletInfoBean = walletInfoBean;
                if (null != walletInfoBean) {
                    mWalletView.setBalanceText(StringFormatUtils.moneySectionFormat(walletInfoBean.getBalance()));
                    mWalletView.setFreezeFundText(StringFormatUtils.moneySectionFormat(walletInfoBean.getFreezeamount()));
                    mWalletView.setAvailableFunds(StringFormatUtils.moneySectionFormat(walletInfoBean.getWithdrawalsbalance()));
                    // Withdrawal is enabled only for a positive withdrawable amount with
                    // authentication status 4 (passed): 100.0 with status 3 gives false, and 0.0
                    // with status 4 also gives false.
                    mWalletView.updateAvailableFunds(walletInfoBean.getWithdrawalsbalance() > 0
                            && walletInfoBean.getAuthenticatestatus() == 4);
                    mWalletView.setBond(StringFormatUtils.moneySectionFormat(walletInfoBean.getBailmajorbalance()));
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                // The view keeps whatever text it showed before; only a toast reports the failure.
                ToastUtil.show("获取钱包信息失败");
            }
        });

        // Started alongside the wallet info request, not after it, so either can fail alone with
        // its own toast.
        WalletModel.getGoldBeansInfo(getRequestTag(), new ResponseCallback<GoldBeansInfoBean>() {
            @Override
            public void success(GoldBeansInfoBean goldBeansInfoBean) {
                if (null != goldBeansInfoBean) {
                    mWalletView.setAvailableGoldBeans(StringFormatUtils.moneySectionFormat(goldBeansInfoBean.getUsableCount()));
                    mWalletView.setFreezeGoldBeans(StringFormatUtils.moneySectionFormat(goldBeansInfoBean.getFreezeamount()));
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                ToastUtil.show("获取金豆信息失败");
            }
        });
    }

    @Override
    public void goAccountPage() {
        JumpPageController.goPayMoneyActivity(this);
    }

    @Override
    public void onBuyGoldBeansClick() {
        //金豆购买
        WalletAnalytics.C_APP_CSY_SHOPWALLET_BUY(this, getPageName());
        // The statistic bean from onCreate is passed through and may be null.
        JumpPageController.goBuyGoldBeansWebActivity(this,
                0, mStatisticParamBean, null);
    }

    @Override
    public void onBuyClick() {
        // 业务全景
        JumpPageController.goProductPackageOverviewActivity(this);
    }

    @Override
    public void onDetailClick() {
        // 消费明细
        JumpPageController.goAccountPaymentDetailsWebActivity(this, 0);
    }

    @Override
    public void onBondDetailClick() {
        //保证金明细
        JumpPageController.goAccountBondDetailsWebActivity(this);
    }

    @Override
    public void withdrawCash() {
        // Always shows an informational dialog built from the no_available_funds and i_know
        // strings; no withdrawal page is opened from here.
        DialogUtils.showConfirm(WalletActivity.this, getString(R.string.no_available_funds),
                getString(R.string.i_know), null);
    }

    @Override
    public void goMyBankCard() {
        // Ignores the tap until a wallet info response with a body has arrived.
        if (mWalletInfoBean == null) {
            return;
        }
        JumpPageController.goMyBankCard(this);
    }

    @Override
    public void goProductsMall() {
        JumpPageController.goProductsMall(this);
    }

    @Override
    public void onGoldBeanDetailClick() {
        JumpPageController.goGoldBeanDetailsWebActivity(this);
    }

    @Override
    public void goMemberDiscount() {
        VipModel.Companion.setMemberEntranceParam(2);
        Map<String, String> paramMap = new HashMap<>();
        // source comes from the dealer package: vstype 0 gives 1; otherwise ispase 1 gives 2 and
        // any other ispase gives 0, so vstype 3 with ispase 1 gives 2. Without a package no source
        // is added, and the click event is sent with an empty map.
        if (UserModel.getDealerInfo().dealerpackage != null) {
            int source = 2;
            if (UserModel.getDealerInfo().dealerpackage.vstype == 0) {
                source = 1;
            } else if (UserModel.getDealerInfo().dealerpackage.ispase != 1) {
                source = 0;
            }
            paramMap.put("source", String.valueOf(source));
            VipModel.Companion.addMemberEntranceParams(paramMap);
        }
        BaseAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_mywallet_infobar",
                paramMap);
        JumpPageController.goMemberPackagerListActivity(this);
    }

    /**
     * Checks the dealer's factory binding first: a response with isttpgroup 1 stops here with no
     * discount shown, while a null body, any other value or a failed request all fall through to
     * getDealerDiscount.
     */
    private void getDealerBindFactory() {
        ProductsMallModel.getDealerBindFactory(getRequestTag(), new ResponseCallback<TTPGroupBean>() {
            @Override
            public void success(TTPGroupBean ttpGroupBean) {
                if (null != ttpGroupBean && ttpGroupBean.isttpgroup == 1) {
                    return;
                }
                getDealerDiscount();
            }

            @Override
            public void failed(int code, ApiException e) {
                getDealerDiscount();
            }
        });
    }

    private void getDealerDiscount() {
        // The body is handed to the view as received; a failure leaves the discount area as the
        // view already had it.
        ProductsMallModel.getDealerDiscount(getRequestTag(), new ResponseCallback<DiscountLogBean>() {
            @Override
            public void success(DiscountLogBean discountLogBean) {
                mWalletView.setDiscountData(discountLogBean);
            }

            @Override
            public void failed(int code, ApiException e) {

            }
        });
    }

    @Override
    public void onHistoryDiscount() {
        JumpPageController.goHistoryDiscount(this);
    }

    private void getUnPaidBillInfo() {
        WalletModel.getUnPaidBillInfo(getRequestTag(), new ResponseCallback<TransactionServiceBillBean>() {
            @Override
            public void success(TransactionServiceBillBean transactionServiceBillBean) {
                // A body shows the fee from currentpay, while an empty body or a failure hides the
                // fee row, so a fee from an earlier resume is not left on screen.
                if (null != transactionServiceBillBean) {
                    mWalletView.setPayServiceFee(transactionServiceBillBean.currentpay);
                    mWalletView.setIsShowPayServiceFee(true);
                } else {
                    mWalletView.setIsShowPayServiceFee(false);
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                mWalletView.setIsShowPayServiceFee(false);
            }
        });
    }

    @Override
    public void goTransactionServiceBill() {
        JumpPageController.goTransactionServiceBillActivity(this);
    }

    @Override
    public void goMemberBenefitList() {
        //我的权益点击事件
        JumpPageController.goMemberBenefitList(this);
    }

    @Override
    public void goMemberPackage() {
        //会员套餐点击事件
        VipModel.Companion.setMemberEntranceParam(4);
        Map<String, String> paramMap = new HashMap<>();
        // Same source mapping as goMemberDiscount, written the other way round: start at 0, vstype
        // 0 gives 1, else ispase 1 gives 2, so vstype 2 with ispase 0 stays 0. Here the entrance
        // param is 4 instead of 2, and a different event name is logged.
        if (UserModel.getDealerInfo().dealerpackage != null) {
            int source = 0;
            if (UserModel.getDealerInfo().dealerpackage.vstype == 0) {
                source = 1;
            } else if (UserModel.getDealerInfo().dealerpackage.ispase == 1) {
                source = 2;
            }
            paramMap.put("source", String.valueOf(source));
            VipModel.Companion.addMemberEntranceParams(paramMap);
        }
        BaseAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_home_shopwallet_package",
                paramMap);
        JumpPageController.goMemberPackagerListActivity(this);
    }
}
