/*
 * A web page with an order's payment details. It loads a page chosen from several paths by the
 * dealer's flags and passes the orderid taken from the intent bean. It binds JavaScript methods
 * that the page calls to open native screens: contract info, refund report, order POS, receipt
 * record and invoice upload. When any screen started from here returns RESULT_OK, the page is told
 * to reload its order through a JS call, and two local broadcasts ask the order list and order
 * search screens to refresh.
 */
package com.melrilio.autotradercloud.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.order.bean.JumpAllianceOrderPayDetailBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

/**
 * 类描述：订单详情
 */

public class AllianceOrderPayDetailActivity extends BaseWebActivity {

    /**
     * Stays 0 when the intent data is missing or not a JumpAllianceOrderPayDetailBean, and "0" is
     * then still sent as the orderid param.
     */
    private int orderid;
    private final String METHOD_OPENPAYRECORD = "openPayRecord";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instanceof test also rejects null, so the cast below cannot fail.
        if (getIntentData() != null && getIntentData() instanceof JumpAllianceOrderPayDetailBean) {
            orderid = ((JumpAllianceOrderPayDetailBean) getIntentData()).getOrder();
        }
        JSUrl jsUrl = new JSUrl();
        jsUrl.addParams("orderid", "" + orderid);
        // 正式联盟商
        if (UserModel.getDealerInfo()
                     .isFormalAllianceDealer()) {
            jsUrl.parseUrl(HostHelp.HOST_APP_WEB + "/csy/web/v1920/spa/order/detail-lm");
        } else if (UserModel.getDealerInfo()
                          .getAdvertcount() == -1) {
            jsUrl.parseUrl(HostHelp.HOST_APP_WEB + "/csy/web/v1917/spa/order11/detail");
        } else if (UserModel.getDealerInfo()
                            .getIs1111activities()) {
            jsUrl.parseUrl(HostHelp.HOST_APP_WEB + "/csy/web/v1915/spa/order11/detail");
        } else if (UserModel.getDealerInfo()
                            .isHave618ActivityBrand()) {
            jsUrl.parseUrl(HostHelp.HOST_APP_WEB + "/csy/web/v1939/spa/order618/detail");
        } else {
            jsUrl.parseUrl(HostHelp.HOST_APP_WEB + "/csy/web/v1915/spa/order/detail-normal");
        }
        loadUrl(jsUrl.getUrl());
        initBindJS();
    }

    /**
     * 绑定需要用到的js方法
     */
    private void initBindJS() {
        //openCxlmContractInfor
        mJsb.bindMethod("openCxlmContractInfor", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback jsCallback) {
                // Each handler ignores calls whose data is not a JSONObject; optInt gives 0 for a
                // missing key instead of throwing.
                if (null != data && data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    int orderId = json.optInt("orderid");
                    int type = json.optInt("type");
                    JumpPageController.goContractInformationActivity(AllianceOrderPayDetailActivity.this, orderId,
                                                                     type);
                }
            }
        });

        //openCxlmRefundReport
        mJsb.bindMethod("openCxlmRefundReport", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback jsCallback) {
                if (null != data && data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    int orderId = json.optInt("orderid");
                    JumpPageController.goReturnCarReport(AllianceOrderPayDetailActivity.this, orderId);
                }
            }
        });

        //openCxlmOrderPos
        mJsb.bindMethod("openCxlmOrderPos", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback jsCallback) {
                if (null != data && data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    // optString returns a default rather than throwing when the page leaves out a
                    // key.
                    String orderCode = json.optString("ordercode");
                    String orderPosCode = json.optString("orderposcode");
                    JumpPageController.goAllianceOrderPos(AllianceOrderPayDetailActivity.this, orderCode, orderPosCode);
                }
            }
        });
        // openPayRecord （收款详情）
        mJsb.bindMethod(METHOD_OPENPAYRECORD, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback jsCallback) {
                if (null != data && data instanceof JSONObject) {
                    // The JSON is parsed from its string form into JSData; when the result is
                    // null, it is logged and no screen opens.
                    AddReceiveDetailActivity.JSData bean = JSONObjectToNativeRecordTwo((JSONObject) data);
                    if (bean != null) {
                        // This handler is passed the web view, not the activity as the other
                        // handlers are.
                        JumpPageController.goAddReceiveRecord(mAHWebView, bean);
                    } else {
                        LogUtil.e("format exception:" + data.toString());
                    }
                }
            }
        }
        );
        // openCxlmInvoice （发票信息）
        mJsb.bindMethod("openCxlmInvoice", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback jsCallback) {
                if (null != data && data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    int orderId = json.optInt("orderid");
                    int type = json.optInt("type");
                    JumpPageController.goUpload1111OrderInvoicesActivity(AllianceOrderPayDetailActivity.this, orderId,
                                                                         type);
                }
            }
        });

    }

    //刷新数据
    private void refreshData() {
        // The page is notified with no data and no callback, then two local broadcasts go out;
        // receivers must register these exact action strings.
        mJsb.invoke("bindCxlmChangeOrder", null, null);
        //通知订单列表刷新
        LocalBroadcastManager.getInstance(AllianceOrderPayDetailActivity.this)
                             .sendBroadcast(new Intent("refresh_order_list_action"));
        LocalBroadcastManager.getInstance(AllianceOrderPayDetailActivity.this)
                             .sendBroadcast(new Intent("refresh_order_search_action"));
    }

    //JS数据转换为收款详情数据
    private AddReceiveDetailActivity.JSData JSONObjectToNativeRecordTwo(JSONObject json) {
        // The anonymous TypeToken subclass keeps the JSData type so GsonUtil knows what to build.
        return (AddReceiveDetailActivity.JSData) GsonUtil.fromJson(json.toString(), new TypeToken<AddReceiveDetailActivity.JSData>() {
        }.getType()

        );
    }

    //返回成功时刷新数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts; only the result code decides whether to refresh, and any other
        // result is ignored.
        if (resultCode == RESULT_OK) {
            refreshData();
        }
    }
}
