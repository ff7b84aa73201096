/*
 * Hosts the web page for creating a market car listing and connects native features to it through
 * the JavaScript bridge. initConfig binds the bridge methods (input component, VIN scanner, draft
 * saving, sale-state result) and adds a top-bar save button, and initData loads the page and
 * records mSaveTmp. Draft saves from the top bar, from the page's "saveDrafts" call and from the
 * back dialog all go through saveToDraft with that same timestamp. getRefreshAction names the
 * purchase action this page refreshes on, and onBaseRefresh notifies the page before asking it to
 * reload.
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

import org.json.JSONException;
import org.json.JSONObject;

public class MarketCreateActivity extends BaseWebActivity {

    /**
     * Set once in initData to the current time in milliseconds and passed as the first argument of
     * every invokeSaveDraft call. Repeated saves during one visit therefore carry the same value,
     * e.g. a top-bar save and a later quit-and-save both send the time the page was opened.
     */
    private long mSaveTmp;
    /**
     * Created in bindJSMethod with this activity as its result callback, then handed to
     * bindH5InputComponentMethod so the page's input requests are served natively.
     */
    private ATCInputManage mATCInputManage;

    /**
     * The "buytype" int comes from the bundle (Bundle.getInt yields 0 when the key is absent) and
     * is sent as {"buytype": n} via "purchaseNotify". "refreshPage" is invoked only inside the
     * page's reply callback, so the reload waits until the page has handled the notification.
     */
    @Override
    public void onBaseRefresh(Bundle bundle) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("buytype", bundle.getInt("buytype"));
            mAHWebView.getJsb().invoke("purchaseNotify", jsonObject, new JavascriptBridge.Callback() {
                @Override
                public void execute(Object handlerResponseData) {
                    mAHWebView.getJsb().invoke("refreshPage", null, null);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * super.initConfig() runs first, because bindJSMethod and initTopBar use the web view and top
     * bar fields inherited from BaseWebActivity.
     */
    @Override
    protected void initConfig() {
        super.initConfig();
        bindJSMethod();
        initTopBar();
    }

    private void bindJSMethod() {
        // ATCInputManage takes the support fragment manager to show its input UI, and results
        // return through this activity.
        mATCInputManage = new ATCInputManage(this, getSupportFragmentManager());
        mATCInputManage.setATCInputResultCallback(this);
        bindH5InputComponentMethod(mATCInputManage);
        OcrVinJSEvent.bindVinScanner(MarketCreateActivity.this,mView.getWebView());
        CarJSEvent.init(mAHWebView, null);

        // The page's "saveDrafts" call ignores its posted data and saves with mSaveTmp. Because a
        // non-null callback is passed, no toast appears; the page always gets an answer,
        // {"result":1} on success or {"result":0} on failure.
        mAHWebView.getJsb().bindMethod("saveDrafts", new JavascriptBridge.Method() {
            @Override
            public void execute(Object handlerPostData, final JavascriptBridge.Callback callback) {
                saveToDraft(mSaveTmp, new CarJSEvent.SaveDraftCallback() {
                    @Override
                    public void success() {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("result", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.execute(jsonObject);
                    }

                    @Override
                    public void failed() {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("result", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.execute(jsonObject);
                    }
                });
            }
        });
        // When the page reports a successful sale-state publish, the success page opens with the
        // page code, car info and text, and finish() removes the creation form so Back does not
        // return to it.
        CarJSEvent.bindSaleCarState(mAHWebView, new CarJSEvent.PublishCarStatusCallback() {
            @Override
            public void success(int pageCode, CarInfoBean carInfoBean, String text) {
                JumpPageController.goPublishCarSuccess(MarketCreateActivity.this, pageCode, carInfoBean, text, 0);
                finish();
            }

            @Override
            public void failed() {

            }
        });
    }

    /**
     * A null callback is replaced by one that only shows the save-success or save-failed toast;
     * the top-bar button relies on this. The web view performs the actual save, and 1 is always
     * passed as the second argument.
     */
    private void saveToDraft(long tm, CarJSEvent.SaveDraftCallback callback) {
        if (null == callback) {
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
        CarJSEvent.invokeSaveDraft(tm, 1, mAHWebView, callback);
    }

    private void initTopBar() {
        // The "tmp_save" button logs an analytics event, then saves with toast-only feedback and
        // stays on the page.
        mBaseWebView.getTopBar().addRightFunction(getString(R.string.tmp_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BenchAnalytics.C_APP_CSY_NET_NEWCONSTRUCT_TEM_STORAGE(MarketCreateActivity.this, getPageName());
                saveToDraft(mSaveTmp, null);
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        setPageTitle(getString(R.string.create_market_car));
        // The cache check for the "releasecarver" key runs before loadUrl, so any clearing takes
        // effect before the page is fetched.
        WebViewModel.checkClearWebViewCache("releasecarver", mView.getWebView());
        loadUrl(new JSUrl(CarConstants.H5_URL_MARKET_CREATE).getUrl());
        // The timestamp is taken once here and not updated afterwards, so every later save of this
        // visit reuses it.
        mSaveTmp = System.currentTimeMillis();
    }

    /**
     * Back is intercepted with a three-button dialog: quit, quit and save draft, and stay. Item 0
     * logs and leaves without saving. Item 1 logs and saves, leaving only if the save succeeds; on
     * failure it shows a toast and stays. Any other item, including stay, does nothing.
     */
    @Override
    public void onBack() {
        DialogUtils.showAlertDialog(this, getString(R.string.tip),
                getString(R.string.operation_not_complete_tip), 1,
                new AHAlertDialog.AHAlertDialogListener() {
                    @Override
                    public void onItemClickListener(int itemId, String itemText) {
                        switch (itemId) {
                            case 0:
                                BenchAnalytics.C_APP_CSY_NET_NEWCONSTRUCT_QUIT(MarketCreateActivity.this, getPageName());
                                // The qualified super call runs the base back handling directly,
                                // so this override and its dialog are not triggered again.
                                MarketCreateActivity.super.onBack();
                                break;
                            case 1:
                                BenchAnalytics.C_APP_CSY_NET_NEWCONSTRUCT_QUIT_DRAFT(MarketCreateActivity.this, getPageName());
                                saveToDraft(mSaveTmp, new CarJSEvent.SaveDraftCallback() {
                                    @Override
                                    public void success() {
                                        ToastUtil.show(
                                                getString(R.string.save_success));
                                        MarketCreateActivity.super.onBack();
                                    }

                                    @Override
                                    public void failed() {
                                        ToastUtil.show(getString(R.string.save_failed));
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                }, getString(R.string.quit), getString(R.string.quit_save_draft),
                getString(R.string.stay_current_page));
    }

    /**
     * The action string refers to a successful product purchase and pairs with onBaseRefresh,
     * which passes the purchase type on to the page.
     */
    @Override
    public String getRefreshAction() {
        return "action_successful_product_purchase";
    }
}
