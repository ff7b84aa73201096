/*
 * Shows an auctioned car's H5 detail page for the auction id in the intent, with a native "我要出价"
 * bidding button at the bottom. The page sends its car check data through the "setData" JS bridge
 * method, and the bid dialog needs that data. The bid flow first refuses to go on if the auction
 * has not begun. It then fetches the dealer's account status, and dealercode picks one dialog:
 * bid, deposit payment, binding, or a notice. A successful bid is kept in bidPrice, and finish()
 * returns it to the caller as the "price" extra. When the intent asks for direct entry, the flow
 * starts by itself once the page data arrives.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.UCButton;
import com.melrilio.ahuikit.alert.AHAlertDialog;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.buycar.bean.InputInfoBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.CarBuyMyInfoBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.CarCheckInfoBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpTestReportDetail;
import com.melrilio.autotradercloud.c2bcarbuy.model.CarBuyModel;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.H5UrlUtils;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

public class TestReportDetailActivity extends BaseWebActivity {
    /**
     * The auction id is added as the "id" query parameter in initData before loading.
     */
    private String URL = H5UrlUtils.getH5Url(1960) + "spa/sc/car-detail";

    /**
     * Stays 0 until the bid dialog reports success; finish() only returns a result when this is
     * positive.
     */
    private int bidPrice;
    private CarCheckInfoBean mCarCheckInfoBean; // 提供给出价弹窗用
    private boolean isEntryBuy; // 页面数据加载后是否直接进入出价流程

    @Override
    protected void initView() {
        super.initView();
        UCButton mPaymentUCButton = new UCButton(this);
        mPaymentUCButton.setGravity(Gravity.CENTER);
        mPaymentUCButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mPaymentUCButton.setText("我要出价");
        // Full width and 50dp high, converted to pixels through UIUtil.
        mPaymentUCButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(50)));
        mPaymentUCButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPayment();
            }
        });
        addBottomView(mPaymentUCButton);
    }

    @Override
    protected void initConfig() {
        super.initConfig();
        // Lets the page open the report editor. The page's JSON becomes an InputInfoBean with type
        // forced to 2, and the editor starts with request code 100. Data that is not a JSONObject
        // is ignored, and the bridge callback is never answered.
        mAHWebView.getJsb().bindMethod("openRecycleCarReport", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, final JavascriptBridge.Callback callback) {
                if (data instanceof JSONObject) {
                    InputInfoBean inputInfoBean = GsonUtil.fromJson(data.toString(), new TypeToken<InputInfoBean>() {
                    }.getType());
                    inputInfoBean.type = 2;
                    JumpPageController.goBuyCarReportEditActivity(TestReportDetailActivity.this, inputInfoBean, 100);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Bound before loadUrl below, so the handler is in place when the page sends its data.
        mAHWebView.getJsb().bindMethod("setData", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, final JavascriptBridge.Callback callback) {
                if (data instanceof JSONObject) {
                    mCarCheckInfoBean = GsonUtil.fromJson(data.toString(), new TypeToken<CarCheckInfoBean>() {
                    }.getType());
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("status", 1);
                        // Answers the page with status 1 to confirm the data arrived.
                        callback.execute(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Direct entry waits for this callback because onPayment and showBidDialog
                    // depend on mCarCheckInfoBean. The flag is never cleared, so every later
                    // setData call reopens the bid flow.
                    if (isEntryBuy) {
                        onPayment();
                    }
                }
            }
        });
        // Without a JumpTestReportDetail the page has no auction id, so the activity closes at
        // once.
        if (getIntentData() != null && getIntentData() instanceof JumpTestReportDetail) {
            isEntryBuy = ((JumpTestReportDetail) getIntentData()).getEnterBuy();
            JSUrl jsUrl = new JSUrl();
            jsUrl.parseUrl(URL);
            jsUrl.addParams("id", ((JumpTestReportDetail) getIntentData()).getAuctionid());
            loadUrl(jsUrl.getUrl());
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back always closes the activity through finish(), so any bid price is still returned.
        finish();
    }

    @Override
    public void finish() {
        // With no positive bid, no result is set here.
        if (bidPrice > 0) {
            Intent intent = new Intent();
            intent.putExtra("price", bidPrice);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 出价
     */
    private void onPayment() {
        // The check runs only when the page data has loaded; the auction counts as begun only when
        // the countdown string for begintime is "0". With data still missing, the flow goes on to
        // getMyInfo, and showBidDialog then does nothing.
        if (mCarCheckInfoBean != null && !("0".equals(DateFormatUtils.formatDistanceTimeHHmmss(mCarCheckInfoBean.getBegintime())))) {
            showNotBegun();
            return;
        }
        getMyInfo();
    }

    /**
     * 获取状态信息
     */
    private void getMyInfo() {
        CarBuyModel.getMyInfo(getRequestTag(), new ResponseCallback<CarBuyMyInfoBean>() {
            @Override
            public void success(CarBuyMyInfoBean obj) {
                if (null != obj) {
                    checkedStatus(obj);
                } else {
                    ToastUtil.show("获取数据异常");
                }
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                // Error code 1003 leads to the same account-binding prompt as dealercode 2.
                if (errorCode == 1003) {
                    showBindingAccount();
                } else {
                    ToastUtil.show(e.toString());
                }
            }
        });
    }

    private void checkedStatus(CarBuyMyInfoBean mBeanInfo) {
        // Codes 0 to 6 each map to one dialog; any other code shows the server's dealercodemessage
        // as a toast.
        switch (mBeanInfo.dealercode) {
            case 0:
                // 停用
                showClosedDialog();
                break;
            case 1:
                // 启用
                showBidDialog();
                break;
            case 2:
                // 未绑定
                showBindingAccount();
                break;
            case 3:
                // 审核未通过
                showNotThroughDialog();
                break;
            case 4:
                // 审核中
                showInReviewDialog();
                break;
            case 5:
                // 资质审核通过，但未支付保证金
                paymentGuarantee(mBeanInfo);
                break;
            case 6:
                // 保证金不足
                showPaymentGuarantee(mBeanInfo);
                break;
            default:
                ToastUtil.show(mBeanInfo.dealercodemessage);
                break;
        }
    }

    private void showNotBegun() {
        DialogUtils.showAlertDialog(this, "温馨提示", "拍卖未开始不能出价！", "确定", null, new AHAlertDialog.AHAlertDialogListener() {
            @Override
            public void onItemClickListener(int position, String btntext) {

            }
        });
    }

    private void showBidDialog() {
        // Does nothing until setData has supplied the car data the dialog is built from.
        if (mCarCheckInfoBean != null) {
            new C2bBidDialog(this, mCarCheckInfoBean).setListener(new C2bBidDialog.C2bBidDialogListener() {
                @Override
                public void onBidSucceed(int price) {
                    // Stores the accepted price so that finish() can report it.
                    bidPrice = price;
                }
            }).show();
        }
    }

    /**
     * 未绑定
     */
    private void showBindingAccount() {
        DialogUtils.showConfirm(this, "尊敬的商家，您好！\n您尚未开通竞拍车源业务，您确定现在开通吗？", new IConfirmCallback() {
            @Override
            public void sure() {
                // Confirming opens the dealer info page with argument 5; cancelling leaves the
                // user here.
                JumpPageController.goC2bMyInfo(TestReportDetailActivity.this, 5);
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * 保证金不足
     */
    private void showPaymentGuarantee(CarBuyMyInfoBean mCarBuyMyInfoBean) {
        String text = "尊敬的商家，您好！\n您的竞拍保证金不足" + mCarBuyMyInfoBean.dealercautionmoney + "元，请联系天天拍平台补交保证金。";
        DialogUtils.showConfirm(this,
                StringUtils.highLightText(text, getResources().getColor(R.color.ColorOrange), 19, String.valueOf(mCarBuyMyInfoBean.dealercautionmoney).length() + 19), "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 保证金支付
     */
    private void paymentGuarantee(CarBuyMyInfoBean mCarBuyMyInfoBean) {
        // Deposit not yet paid (code 5) opens the payment dialog, while a short deposit (code 6)
        // only shows a notice.
        new C2bPaymentGuaranteeDialog(this, mCarBuyMyInfoBean).show();
    }

    /**
     * 停用
     */
    private void showClosedDialog() {
        // Like the other notice dialogs below, its button listener does nothing more.
        DialogUtils.showConfirm(this, "尊敬的商家，您好！\n您竞拍车源业务已被关停，如需开通请咨询您的所属顾问。", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 审核中
     */
    private void showInReviewDialog() {
        DialogUtils.showConfirm(this, "尊敬的商家，您好！\n您申请开通的竞拍车源在资质审核阶段，请耐心等待。", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 审核不通过
     */
    private void showNotThroughDialog() {
        DialogUtils.showConfirm(this, "尊敬的商家，您好！\n您申请开通的竞拍车源业务资质审核未获得通过，请在\"我的信息\"页面中查看详细原因，并尝试重新提交审核。", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
