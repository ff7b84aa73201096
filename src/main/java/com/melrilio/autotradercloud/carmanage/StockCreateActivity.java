/*
 * Hosts the H5 page for adding an in-stock car and connects it to native code. Configuration binds
 * native input components, VIN scanning and the car JS events. It also exposes a saveDrafts method
 * so the page can ask for a draft save; the top-bar button and the back dialog use the same
 * saveToDraft path. mSaveTmp is stamped when the data loads and is passed to every draft save from
 * this screen. When the page reports the car's sale state, the success screen opens and this
 * screen closes.
 */
package com.melrilio.autotradercloud.carmanage;

import android.os.Bundle;
import android.view.View;

import com.melrilio.ahuikit.alert.AHAlertDialog;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.js.OcrVinJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.constant.CarConstants;
import com.melrilio.autotradercloud.carmanage.js.CarJSEvent;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.web.model.WebViewModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.publishcar.ATCInputManage;
import com.melrilio.autotradercloud.widget.dialog.publishcar.ATCInputResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增现车车源
 */
public class StockCreateActivity extends BaseWebActivity implements ATCInputResultCallback {

    private ATCInputManage mATCInputManage;
    private long mSaveTmp;

    @Override
    public String getRefreshAction() {
        return "action_successful_product_purchase";
    }

    @Override
    public void onBaseRefresh(Bundle extras) {
        // Forwards the purchase type to the page, then asks the page to reload once it answers. A
        // missing buytype is sent as 0, since Bundle.getInt defaults to 0.
        try {
            JSONObject obj = new JSONObject();
            obj.put("buytype", extras.getInt("buytype"));
            mAHWebView.getJsb().invoke("purchaseNotify", obj, new JavascriptBridge.Callback() {
                @Override
                public void execute(Object object) {
                    // refreshPage is invoked only from purchaseNotify's callback, so the reload
                    // comes after the page has handled the notice.
                    mAHWebView.getJsb().invoke("refreshPage", null, null);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initConfig() {
        super.initConfig();
        initTop();
        bindJS();
    }

    private void bindJS() {
        mATCInputManage = new ATCInputManage(this, getSupportFragmentManager());
        mATCInputManage.setATCInputResultCallback(this);
        bindH5InputComponentMethod(mATCInputManage);
        OcrVinJSEvent.bindVinScanner(this, mView.getWebView());
        CarJSEvent.init(mAHWebView, null);
        // The page gets {result: 1} when the draft is saved and {result: 0} on failure. No toast
        // is shown, unlike the top-bar save.
        mAHWebView.getJsb().bindMethod("saveDrafts", new JavascriptBridge.Method() {
            @Override
            public void execute(Object object, final JavascriptBridge.Callback callback) {
                //保存草稿的接口
                saveToDraft(mSaveTmp, new CarJSEvent.SaveDraftCallback() {
                    @Override
                    public void success() {
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("result", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.execute(obj);
                    }

                    @Override
                    public void failed() {
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("result", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.execute(obj);
                    }
                });

            }
        });
        // On success the result screen opens, with 2 as the last argument, and this screen
        // finishes so that back does not return to the form. Failure is ignored.
        CarJSEvent.bindSaleCarState(mAHWebView, new CarJSEvent.PublishCarStatusCallback() {
            @Override
            public void success(int state, CarInfoBean data, String checkRemark) {
                JumpPageController.goPublishCarSuccess(StockCreateActivity.this, state, data, checkRemark, 2);
                finish();
            }

            @Override
            public void failed() {
            }
        });

    }

    private void saveToDraft(long mSaveTmp, CarJSEvent.SaveDraftCallback callback) {
        // A null callback means a manual save from the top bar, which only toasts the outcome.
        if (callback == null) {
            callback = new CarJSEvent.SaveDraftCallback() {
                @Override
                public void success() {
                    ToastUtil.show(getString(R.string.save_success));
                }

                @Override
                public void failed() {
                    ToastUtil.show(getString(R.string.save_failed));
                }
            };
        }
        // Every save from one visit passes the same mSaveTmp value.
        CarJSEvent.invokeSaveDraft(mSaveTmp, 0, mAHWebView, callback);
    }

    @Override
    protected void initData() {
        super.initData();
        setPageTitle(getString(R.string.create_stock_car));
        // The cache check runs before loadUrl, so any clearing it does affects this load.
        WebViewModel.checkClearWebViewCache("stockcarver", mView.getWebView());
        loadUrl(new JSUrl(CarConstants.H5_URL_STOCK_CREATE).getUrl());
        // Stamped once per screen; a save made before this line runs would pass 0.
        mSaveTmp = System.currentTimeMillis();
    }

    private void initTop() {
        mBaseWebView.getTopBar().addRightFunction(getString(R.string.tmp_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BenchAnalytics.C_APP_CSY_NEWCONSTRUCT_STOCK_TEM_STORAGE(StockCreateActivity.this, getPageName());
                saveToDraft(mSaveTmp, null);
            }
        });
    }

    @Override
    public void onBack() {
        // Back never leaves at once: the user picks from a three-item dialog.
        DialogUtils.showAlertDialog(
                this,
                getString(R.string.tip),
                getString(R.string.operation_not_complete_tip),
                1,
                new AHAlertDialog.AHAlertDialogListener() {
                    @Override
                    public void onItemClickListener(int index, String item) {
                        switch (index) {
                            // Quit goes through the base onBack without saving.
                            case 0: //退出
                                BenchAnalytics.C_APP_CSY_NEWCONSTRUCT_STOCK_QUIT(StockCreateActivity.this, getPageName());
                                StockCreateActivity.super.onBack();
                                break;
                            case 1://保存并退出
                                // Save-and-quit leaves only after a successful save. On failure
                                // the toast shows and the form stays open.
                                saveToDraft(mSaveTmp, new CarJSEvent.SaveDraftCallback() {
                                    @Override
                                    public void success() {
                                        ToastUtil.show(getString(R.string.save_success));
                                        StockCreateActivity.super.onBack();
                                    }

                                    @Override
                                    public void failed() {
                                        ToastUtil.show(getString(R.string.save_failed));
                                    }
                                });
                                break;
                            // Any other index, such as the stay option, keeps the page open.
                            default:
                                break;
                        }
                    }
                },
                getString(R.string.quit),
                getString(R.string.quit_save_draft),
                getString(R.string.stay_current_page));
    }

}
