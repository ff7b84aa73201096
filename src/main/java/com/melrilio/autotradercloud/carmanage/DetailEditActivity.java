/*
 * Web screen for editing a car listing in the stock or market H5 form. It takes the car bean and
 * options from the launch intent, and if asked it refetches the car by id before loading the form
 * chosen by mPageType. The page talks back through bridge handlers registered in bindJSMethod.
 * Through them it reads mCarInfoBean on demand, asks native code to save a draft keyed by
 * mSaveTmp, and reports a finished submission, after which the activity opens the success page and
 * finishes. Leaving by back goes through a confirm dialog.
 */
package com.melrilio.autotradercloud.carmanage;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.ahuikit.alert.AHAlertDialog;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.OcrVinJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpCarDetailEditBean;
import com.melrilio.autotradercloud.carmanage.bean.PageType;
import com.melrilio.autotradercloud.carmanage.constant.CarConstants;
import com.melrilio.autotradercloud.carmanage.js.CarJSEvent;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.carmanage.model.PersonalManagerModel;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.web.model.WebViewModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.publishcar.ATCInputManage;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发车修改车辆信息界面
 */

public class DetailEditActivity extends BaseWebActivity {

    private CarInfoBean mCarInfoBean;
    private ATCTabFilterBar tabFilterBar;
    /**
     * When true, initData refetches the car by mInfoId before loading the form, and a successful
     * submission broadcasts two list refresh actions.
     */
    private boolean needRequest;
    @PageType
    private int mPageType;    //0库存 1市场
    /**
     * Car id used only for the detail request made when needRequest is set.
     */
    private long mInfoId;

    /**
     * Timestamp taken once in initConfig and passed as the draft key on every save from this
     * screen, so repeated saves in one session share the same value.
     */
    private long mSaveTmp;
    private static final String BASIC_INFORMATION = "BASIC_INFORMATION";
    private static final String CAR_INFORMATION = "CAR_INFORMATION";
    private static final String BUY_INFORMATION = "BUY_INFORMATION";
    private static final String PRICE_INFORMATION = "PRICE_INFORMATION";
    private static final String SHOUXU_INFORMATION = "SHOUXU_INFORMATION";
    private static final String NET_SYNCRONIZED = "NET_SYNCRONIZED";
    private ATCInputManage mATCInputManage;

    @Override
    protected void initConfig() {
        super.initConfig();

        // Unless the intent carries a JumpCarDetailEditBean, the fields keep their defaults: page
        // type 0, no refetch and a null bean.
        BaseJumpBean intentData = getIntentData();
        if (intentData instanceof JumpCarDetailEditBean) {
            JumpCarDetailEditBean jumpCarDetailEditBean = (JumpCarDetailEditBean) intentData;
            mCarInfoBean = jumpCarDetailEditBean.getCarInfoBean();
            // The passed bean gets its dates formatted here; a refetched bean instead gets
            // mapValue and then formatDate in the success callback.
            mCarInfoBean.formatDate();
            mPageType = jumpCarDetailEditBean.getPageType();
            needRequest = jumpCarDetailEditBean.isNeedRequest();
            mInfoId = jumpCarDetailEditBean.getInfoId();
        }

        mSaveTmp = System.currentTimeMillis();

        // Registers every bridge handler the form uses. The handlers read fields such as
        // mCarInfoBean when they are called, not when they are bound.
        bindJSMethod();
    }

    @Override
    protected void initData() {
        super.initData();

        setPageTitle(getString(R.string.edit_car));

        String budgetCode;
        JSUrl jsUrl;

        // Page type 0 picks the stock form and its cache key; any other value, including 1, picks
        // the market form.
        if (mPageType == 0) {
            budgetCode = "stockcarver";
            jsUrl = new JSUrl(CarConstants.H5_URL_STOCK_CREATE);
        } else {
            budgetCode = "releasecarver";
            jsUrl = new JSUrl(CarConstants.H5_URL_MARKET_CREATE);
        }

        //版本号改变后清除缓存
        WebViewModel.checkClearWebViewCache(budgetCode, mView.getWebView());

        // With a refetch, the URL is loaded only after the detail request succeeds, so the bridge
        // getter returns the fresh bean. On failure a toast is shown and no URL is loaded.
        if (needRequest) {
            mView.showLoading();
            CarModel.getCarDetail(getRequestTag(), mInfoId, new ResponseCallback<CarInfoBean>() {
                @Override
                public void success(CarInfoBean result) {
                    mView.dismissLoading();
                    // The result replaces the intent's bean even when it is null; checkPublishCar
                    // then returns early.
                    mCarInfoBean = result;
                    if (mCarInfoBean != null) {
                        mCarInfoBean.mapValue();
                        mCarInfoBean.formatDate();
                    }
                    loadUrl(jsUrl.getUrl());
                    checkPublishCar();
                }

                @Override
                public void failed(int errorCode, ApiException e) {
                    mView.dismissLoading();
                    ToastUtil.show(e.toString());
                }
            });
        } else {
            loadUrl(jsUrl.getUrl());
            checkPublishCar();
        }
    }

    /**
     * 前置校验逻辑
     */
    private void checkPublishCar() {
        // Runs after the URL load is issued; without a bean nothing is checked.
        if (mCarInfoBean == null) {
            return;
        }
        // The PersonalManagerModel check runs only for market pages (type 1) whose bean has
        // kindtype 1 and ispay 1; a stock page with the same flags skips it.
        if (mPageType == 1
                && mCarInfoBean.kindtype == 1
                && mCarInfoBean.ispay == 1) {
            PersonalManagerModel.check(this, null);
        }
    }

    private void bindJSMethod() {

        CarJSEvent.init(mAHWebView, new CarJSEvent.IGetCarInfoBeanCallback() {
            @Override
            public CarInfoBean getCarInfo() {
                // Returns the field as it is at call time, so a bean replaced by the detail
                // request is the one the page receives.
                return mCarInfoBean;
            }
        });

        //绑定输入组件方法
        mATCInputManage = new ATCInputManage(this, getSupportFragmentManager());
        // Input component results are delivered back to this activity.
        mATCInputManage.setATCInputResultCallback(this);
        bindH5InputComponentMethod(mATCInputManage);

        //绑定OCR扫描vin码事件
        OcrVinJSEvent.bindVinScanner(this, mView.getWebView());

        //注册暂存js事件
        mAHWebView.getJsb().bindMethod("saveDrafts", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, final JavascriptBridge.Callback callback) {

                // A save requested by the page always uses mSaveTmp. The reply is {result:1} on
                // success or {result:0} on failure, so the H5 side can tell the two outcomes
                // apart.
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

        //点击确定操作
        CarJSEvent.bindSaleCarState(mAHWebView, new CarJSEvent.PublishCarStatusCallback() {
            @Override
            public void success(int state, CarInfoBean infoBean, String carId) {
                // The two refresh broadcasts go out only when the car was refetched by id, that
                // is, when needRequest was set.
                if (needRequest) {
                    LocalBroadcastManager.getInstance(getApplicationContext())
                            .sendBroadcast(new Intent("refresh_car_list_action"));
                    LocalBroadcastManager.getInstance(getApplicationContext())
                            .sendBroadcast(new Intent("refresh_sync_fail_action"));

                }

                // The last argument maps the page type to a source code: type 0 (stock) passes 2
                // and any other type passes 1.
                JumpPageController.goPublishCarSuccess(DetailEditActivity.this, state, infoBean,
                        carId, (mPageType == 0) ? 2 : 1);
                // RESULT_OK is set before finish so the calling screen receives it.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void failed() {

            }
        });

        //设置锚点跳转
        CarJSEvent.bindAnchor(mAHWebView, new CarJSEvent.IAnchorCallback() {
            @Override
            public void callback(int action) {
                // The anchor index sent by the page moves the tab bar only when a bar is present;
                // otherwise the request is ignored.
                if (tabFilterBar != null) {
                    tabFilterBar.setCurrentItem(action);
                }
            }
        });

    }

    /**
     * A caller that passes null gets a default callback that toasts the outcome and, on success,
     * marks the result OK without closing the screen.
     */
    private void saveToDraft(long tmp, CarJSEvent.SaveDraftCallback mSaveDraftCallback) {
        if (mSaveDraftCallback == null) {
            mSaveDraftCallback = new CarJSEvent.SaveDraftCallback() {
                @Override
                public void success() {
                    ToastUtil.show(getString(R.string.save_success));
                    setResult(RESULT_OK);
                }

                @Override
                public void failed() {
                    ToastUtil.show(getString(R.string.save_failed));
                }
            };
        }
        // The draft is saved with mPageType, the type this screen opened with.
        CarJSEvent.invokeSaveDraft(tmp, mPageType, mAHWebView, mSaveDraftCallback);
    }

    @Override
    public void onBack() {
        // The dialog offers cancel and quit. Only position 1 records the quit analytics event and
        // runs the base back handling; any other choice keeps the user on the form.
        DialogUtils.showAlertDialog(this, getString(R.string.tip), getString(R.string.unfinish_operation),
                2, new AHAlertDialog.AHAlertDialogListener() {
                    @Override
                    public void onItemClickListener(int position, String item) {
                        if (position == 1) {
                            BenchAnalytics.C_APP_CSY_CAR_EDIT_QUIT(DetailEditActivity.this, getPageName());
                            DetailEditActivity.super.onBack();
                        }
                    }
                }, getString(R.string.cancel), getString(R.string.quit));
    }
}
