/*
 * Hosts the web order-creation form and connects it to native pages. initData picks the form URL
 * from the dealer's status and appends the intent's prefilled fields. initConfig binds three
 * JavaScript methods. Two of them keep the page's callback and open a native car picker or QR
 * scanner, whose results come back through onActivityResult or an EventBus ScanResultBean and are
 * passed to that stored callback. The third, on a created order, broadcasts a list refresh and a
 * search-page close, opens the payment detail and finishes; back presses ask for confirmation
 * first.
 */
package com.melrilio.autotradercloud.order;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.order.bean.JumpOrderCreateBean;
import com.melrilio.autotradercloud.order.constant.OrderConstants;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.ucocr.qrcode.bean.ScanResultBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCreateActivity extends BaseWebActivity {

    /**
     * One slot shared by the car picker and the QR scanner: each bound call overwrites it, and it
     * is never cleared, so a later result reuses the last callback.
     */
    private JavascriptBridge.Callback mCallback;

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume can run many times, hence the isRegistered guard. Since unregistering happens
        // only in onDestroy, scan events still arrive while the scanner page covers this one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Checks run in a fixed priority: alliance dealer, then advertcount -1, then the 1111
        // flag, then the 618 brand. A dealer that is both alliance and 618 gets the alliance URL,
        // and missing dealer info keeps the normal URL.
        String urlPramas = OrderConstants.H5_CREATE_NORMAL_ORDER_URL;
        CZYDealerBean dealerInfo = UserModel.getDealerInfo();
        if (dealerInfo != null) {
            if (dealerInfo.isFormalAllianceDealer()) {
                urlPramas = OrderConstants.H5_CREATE_ALLIANCE_ORDER_URL;
            } else if (dealerInfo.getAdvertcount() == -1) {
                urlPramas = OrderConstants.H5_CREATE_1212_ORDER_URL;
            } else if (dealerInfo.getIs1111activities()) {
                urlPramas = OrderConstants.H5_CREATE_1111_ORDER_URL;
            } else if (dealerInfo.isHave618ActivityBrand()) {
                urlPramas = OrderConstants.H5_CREATE_618_ORDER_URL;
            }
        }
        JSUrl jsUrl = new JSUrl(urlPramas);
        BaseJumpBean basejump = getIntentData();
        // Prefilled fields are appended only when the intent carries a JumpOrderCreateBean;
        // otherwise the bare form URL is loaded.
        if (basejump instanceof JumpOrderCreateBean) {
            JumpOrderCreateBean jump = (JumpOrderCreateBean) basejump;
            jsUrl.addParams("code", jump.getCode());
            jsUrl.addParams("cdrid", jump.getCdrid());
            jsUrl.addParams("phone", jump.getPhone());
            jsUrl.addParams("name", jump.getCustomerName());
            jsUrl.addParams("infoid", jump.getInfoId());
            jsUrl.addParams("carname", jump.getCarName());
            jsUrl.addParams("price", jump.getPrice());
        }
        mAHWebView.loadUrl(jsUrl.getUrl());
    }


    @Override
    protected void initConfig() {
        super.initConfig();
        mJsb.bindMethod("openCxlmDealCarList", new JavascriptBridge.Method() {
            @Override
            public void execute(Object params, JavascriptBridge.Callback callback) {
                // The callback is kept so onActivityResult can return the chosen car to the page.
                mCallback = callback;
                //选择车辆
                JumpPageController.goAllianceDealCarSelect(OrderCreateActivity.this);
            }
        });

        mJsb.bindMethod("openCouponQRCode", new JavascriptBridge.Method() {
            @Override
            public void execute(Object params, JavascriptBridge.Callback callback) {
                mCallback = callback;
                // The source value 1 passed here is the only source onEventMainThread accepts.
                JumpPageController.goScanQRCode(OrderCreateActivity.this, 1);
            }
        });

        mJsb.bindMethod("createCxlmOrderSuccess", new JavascriptBridge.Method() {
            @Override
            public void execute(Object params, JavascriptBridge.Callback callback) {
                // The instanceof test also rejects null, so calls without a JSON object are
                // ignored.
                if (params == null || !(params instanceof JSONObject)) {
                    return;
                }
                // optInt yields 0 for a missing or non-numeric orderid, and the check below then
                // does nothing.
                int orderId = ((JSONObject) params).optInt("orderid");
                if (orderId > 0) {
                    //刷新订单列表
                    LocalBroadcastManager.getInstance(OrderCreateActivity.this).sendBroadcast(new Intent("refresh_order_list_action"));
                    //关闭订单搜索页面
                    LocalBroadcastManager.getInstance(OrderCreateActivity.this).sendBroadcast(new Intent("finish_order_search_action"));
                    //联盟下单后支付页面
                    JumpPageController.goAllianceOrderPayDetailActivity(OrderCreateActivity.this, orderId);

                    // Finishes after the pay-detail page is opened, so back from payment does not
                    // return to the filled form.
                    finishNoAnim();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择车辆页面回调
        if (resultCode == RESULT_OK && mCallback != null) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("infoid", data.getLongExtra("infoid", 0));
                obj.put("carname", data.getStringExtra("carname"));
                obj.put("price", data.getDoubleExtra("price", 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mCallback.execute(obj);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanResultBean eventBean) {
        if (eventBean != null) {
            int source = eventBean.source;
            // Scan results started with any other source value belong to other screens and are
            // ignored.
            if (source != 1) {
                return;
            }
            String scanResult = eventBean.result;
            if (TextUtils.isEmpty(scanResult)) {
                return;
            }
            //扫码结果不为空，加码字段判断为联盟二维码
            if (scanResult.startsWith("cxlm-xjhb-") && mCallback != null) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("code", scanResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mCallback.execute(obj);
            } else {
                ToastUtil.show("二维码信息必须为专用红包码");
            }
        }
    }

    @Override
    public void onBackClick() {
        // Leaving needs confirmation: sure runs the default back handling, and cancel keeps the
        // form open.
        DialogUtils.showConfirm(this, "订单信息未提交 是否要离开？",
                getString(R.string.sure), getString(R.string.cancel), new IConfirmCallback() {
                    @Override
                    public void sure() {
                        OrderCreateActivity.super.onBackClick();
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

}
