/*
 * Lets the user price one car and submit it in two phases. initData takes the car from a
 * JumpCarInfoBean, fills CarPricingView and calls checkCarPrice with a null price, which only
 * fetches a reference price quietly. onSubmit validates the form and calls checkCarPrice again
 * with the network price. In that mode a loading indicator shows, failures toast, and a passing
 * check leads to setPrice. setPrice sends all the view's price fields and, on success, closes the
 * screen and broadcasts refresh_car_detail_action through LocalBroadcastManager. Without a
 * JumpCarInfoBean the screen finishes right away.
 */
package com.melrilio.autotradercloud.carmanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.melrilio.ahnetwork.http.callback.Failed;
import com.melrilio.ahnetwork.http.callback.Success;
import com.melrilio.ahnetwork.http.exception.BaseHttpException;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.CarPriceCheckBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpCarInfoBean;
import com.melrilio.autotradercloud.carmanage.model.CarStatusOperateModel;
import com.melrilio.autotradercloud.carmanage.view.CarPricingView;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.google.gson.reflect.TypeToken;

import retrofit2.Response;

/**
 * 车辆定价
 */
public class CarPricingActivity extends BaseActivity implements CarPricingView.CarPricingViewListener {

    private CarPricingView mView;
    private CarInfoBean mCarInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new CarPricingView(this, this);
        setContentView(mView);
        initData();

    }

    private void initData() {
        if (getIntentData() != null && getIntentData() instanceof JumpCarInfoBean) {
            mCarInfoBean = ((JumpCarInfoBean) getIntentData()).getCarInfoBean();
            mView.setCarData(mCarInfoBean);
            // A null price marks a silent check: no loading and no toasts, only the reference
            // price is set if the server returns one.
            checkCarPrice(null);
        } else {
            finish();
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onSubmit() {
        // An empty procurement or network price stops the submit without a message; the trade
        // price comparison still runs so its error can show.
        boolean isValid = true;
        if (TextUtils.isEmpty(mView.getProcurementPrice())) {// 车商采购价
            isValid = false;
        }
        if (TextUtils.isEmpty(mView.getNetworkPrice())) {// 网络售价
            isValid = false;
        }
        if (!TextUtils.isEmpty(mView.getTradePrice()) && !TextUtils.isEmpty(mView.getNetworkPrice())) {
            // Prices are compared as doubles: a trade price of 12.5 against a network price of 11
            // shows the trade price error and sends no request.
            if (Double.parseDouble(mView.getTradePrice()) > Double.parseDouble(mView.getNetworkPrice())) {
                // 成交价 > 网络售价
                mView.showTradePriceError();
                isValid = false;
            }
        }
        if (isValid) {
            checkCarPrice(mView.getNetworkPrice());
        }
    }

    /**
     * 检验定价
     */
    private void checkCarPrice(final String price) {
        if (mCarInfoBean == null) {
            return;
        }
        // Loading is shown only in submit mode; it stays up through setPrice and is dismissed by
        // setPrice's callbacks or by showFailed.
        if (price != null) {
            mView.showLoading(0, "加载中");
        }
        String registedate = mCarInfoBean.registedate;
        // If the month formatting gives an empty result, the raw registration date is sent
        // unchanged.
        String tempTime = DateFormatUtils.actDataFormatMonth(registedate);
        if (!TextUtils.isEmpty(tempTime)) {
            registedate = tempTime;
        }
        CarStatusOperateModel.getCarPriceCheckHandler(getRequestTag(),
                mCarInfoBean.pid,
                mCarInfoBean.cid,
                mCarInfoBean.specid,
                registedate,
                price,
                mCarInfoBean.mileage + "",
                new Success() {
                    @Override
                    public void success(Response response, String result) {
                        if (!TextUtils.isEmpty(result)) {
                            BaseResult<CarPriceCheckBean> bean = GsonUtil.fromJson(result, new TypeToken<BaseResult<CarPriceCheckBean>>() {
                            }.getType());
                            if (bean != null) {//检查定价
                                // Return code 0 leads to a submit only in submit mode; during the
                                // silent check it does nothing.
                                if (bean.getReturncode() == 0 && price != null) {
                                    //提交
                                    setPrice();
                                } else if (bean.getReturncode() == 401103) {
                                    //设置定价参考价
                                    mView.setReferencePrice("参考价：" + bean.getResult().getAssessprice() + "万元" + " / 新车价：" + bean.getResult().getNewcarprice() + "万元");
                                    // Return code 401103 brings an assessed price and a new-car
                                    // price that are shown as the reference in both modes; on
                                    // submit it is also treated as a rejected network price.
                                    if (price != null) {
                                        showFailed(null);
                                        mView.showNetworkPriceError();
                                    }
                                } else {
                                    // Other return codes show the server message, and showFailed
                                    // falls back to the generic failure text when that message is
                                    // empty.
                                    if (price != null) {
                                        showFailed(bean.getMessage());
                                    }
                                }
                            } else {
                                if (price != null) {
                                    showFailed(null);
                                }
                            }
                        } else {
                            if (price != null) {
                                showFailed(null);
                            }
                        }
                    }
                },
                new Failed() {
                    @Override
                    public void failed(Response response, BaseHttpException e) {
                        if (price != null) {
                            // Transport failures surface e.toString() only in submit mode.
                            showFailed(e.toString());
                        }
                    }
                });
    }


    private void setPrice() {
        CarStatusOperateModel.setPrice(getRequestTag(), mCarInfoBean.infoid, mView.getNetworkPrice(),
                mView.getTradePrice(), mView.getProcurementPrice(), mView.getExhibitionPrice(), mView.getSellLowPrice(),
                mView.getPurchaseTax(), mView.getTransferFee(),
                new ResponseCallback<Boolean>() {
                    @Override
                    public void success(Boolean data) {
                        mView.dismissLoading();
                        // On true the screen finishes and then broadcasts the refresh action;
                        // LocalBroadcastManager delivers it only to receivers registered within
                        // this app.
                        if (data) {
                            ToastUtil.show("提交成功", ToastUtil.Type.SUCCESS);
                            finish();
                            LocalBroadcastManager.getInstance(CarPricingActivity.this)
                                    .sendBroadcast(new Intent("refresh_car_detail_action"));
                        } else {
                            ToastUtil.show("提交失败", ToastUtil.Type.FAILED);
                        }
                    }

                    @Override
                    public void failed(int errorCode, ApiException e) {
                        mView.dismissLoading();
                        ToastUtil.show(TextUtils.isEmpty(e.toString()) ? "提交失败" : e.toString(), ToastUtil.Type.FAILED);
                    }
                });
    }

    /**
     * Shared failure path for submit mode: it hides loading and toasts msg, or the generic failure
     * text when msg is null or empty.
     */
    private void showFailed(String msg) {
        mView.dismissLoading();
        ToastUtil.show(TextUtils.isEmpty(msg) ? "提交失败" : msg, ToastUtil.Type.FAILED);
    }
}
