/*
 * Shows the dealer's account info from a CarBuyMyInfoBean, which may arrive before or after the
 * view exists; onViewCreated and setMyInfoBean each render it in the case the other misses. A
 * click to auction with dealercode 5 or 6 shows a deposit-shortfall dialog, and for accounfrom 1
 * it offers to pay through a payment page. Otherwise the click switches the grandparent
 * BiddingCarFragment to its car-buy tab. A result with request code 1000 reloads the info from the
 * server.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.loadingdialog.LoadingProgressDialog;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.c2bcarbuy.bean.CarBuyMyInfoBean;
import com.melrilio.autotradercloud.c2bcarbuy.model.CarBuyModel;
import com.melrilio.autotradercloud.c2bcarbuy.view.MyInfoNativeShowView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.google.gson.internal.LinkedTreeMap;

public class MyInfoNativeShowFragment extends BaseFragment implements MyInfoNativeShowView.MyInfoNativeShowInterface {
    private MyInfoNativeShowView mView;
    /**
     * Set from outside through setMyInfoBean, or replaced by getMyInfo.
     */
    private CarBuyMyInfoBean mMyInfoBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new MyInfoNativeShowView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Renders a bean that was set before the view was created.
        if (ATCEmptyUtil.isEmpty(mMyInfoBean)) {
            return;
        }

        mView.showTypeView(mMyInfoBean.accounfrom);
        mView.setViewData(mMyInfoBean);
    }

    /**
     * Before onCreateView the bean is only stored, and onViewCreated renders it later.
     */
    public void setMyInfoBean(CarBuyMyInfoBean bean) {
        mMyInfoBean = bean;
        if (ATCEmptyUtil.isEmpty(mView)) {
            return;
        }
        mView.showTypeView(mMyInfoBean.accounfrom);
        mView.setViewData(mMyInfoBean);
    }

    @Override
    public void onAuctionClick() {
        if (ATCEmptyUtil.isEmpty(mMyInfoBean)) {
            return;
        }
        // For dealercode 5 or 6 the tip text is built first. accounfrom 1 swaps in the string
        // resource, formatted with the caution money and the needed money as strings. accounfrom 0
        // gets a single-button dialog, accounfrom 1 gets a two-button dialog whose sure button
        // starts payment, and any other accounfrom shows nothing.
        if (mMyInfoBean.dealercode == 5 || mMyInfoBean.dealercode == 6) {
            String tip = "尊敬的商家，您好！\n您的竞拍保证金不足" + mMyInfoBean.dealercautionmoney + "元，请联系天天拍平台补交保证金。";
            if (mMyInfoBean.accounfrom == 1) {
                tip = String.format(getContext().getResources().getString(R.string.payment_guarantee_tip), mMyInfoBean.dealercautionmoney + "", mMyInfoBean.needmoney + "");
            }
            if (mMyInfoBean.accounfrom == 0) {
                DialogUtils.showConfirm(getActivity(), tip, "确定", null);
            } else if (mMyInfoBean.accounfrom == 1) {
                DialogUtils.showConfirm(getActivity(), tip, "确定", "取消", new IConfirmCallback() {
                    @Override
                    public void sure() {
                        payBailCollect();
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }

        } else {
            // instanceof is false for null, so a missing grandparent skips the switch.
            if (getParentFragment() != null && getParentFragment().getParentFragment() instanceof BiddingCarFragment) {
                ((BiddingCarFragment) getParentFragment().getParentFragment()).switchTab("TAB_CAR_BUY_CONTAINER");
            }
        }
    }

    /**
     * Shows a loading dialog and requests a payment order for needmoney, passing a refer link for
     * the return.
     */
    private void payBailCollect() {
        final LoadingProgressDialog mLoadingProgressDialog = new LoadingProgressDialog(getContext());
        mLoadingProgressDialog.show(0, "加载中");
        String refer = "atwin://scheme.carapp.example/carbuy?tabindex=0";
        CarBuyModel.getPayBailCollect(this.getClass().getSimpleName(), mMyInfoBean.needmoney,
                refer, new ResponseCallback() {
                    @Override
                    public void success(Object data) {
                        mLoadingProgressDialog.dismiss();
                        // The dialog is dismissed before any check, so an empty reply simply stops
                        // here.
                        if (ATCEmptyUtil.isEmpty(data)) {
                            return;
                        }
                        try {
                            // The untyped reply comes back from Gson as a LinkedTreeMap. payurl
                            // and payorderno are read from it, and a failed cast is caught and
                            // printed, so no payment page opens.
                            LinkedTreeMap treeMap = (LinkedTreeMap) data;
                            JumpPageController.goPaymentActivity(MyInfoNativeShowFragment.this, (String) treeMap.get("payurl"), (String) treeMap.get("payorderno"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failed(int code, ApiException exception) {
                        mLoadingProgressDialog.dismiss();
                        ToastUtil.show(exception.toString());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 reloads the info; other codes are ignored.
        switch (requestCode) {
            case 1000:
                getMyInfo();
                break;
            default:
                break;
        }
    }

    /**
     * An empty reply keeps the old bean. Success re-runs only setViewData, so the type view shown
     * earlier stays as it was.
     */
    private void getMyInfo() {
        mView.showLoading("正在同步数据...");
        CarBuyModel.getMyInfo(getRequestTag(), new ResponseCallback<CarBuyMyInfoBean>() {
            @Override
            public void success(CarBuyMyInfoBean bean) {
                mView.dismissLoading();
                if (ATCEmptyUtil.isEmpty(bean)) {
                    return;
                }
                mMyInfoBean = bean;
                mView.setViewData(mMyInfoBean);
            }

            @Override
            public void failed(int code, ApiException exception) {
                mView.dismissLoading();
                ToastUtil.show(exception.toString());
            }
        });
    }
}
