/*
 * Web screen for continuing a saved car draft, where tabs in the top bar switch between the stock
 * and market H5 forms. The draft's saveDate from the launch bean is kept in mSaveTmp. It is the
 * key for every save and for removing the draft after a successful submission. mCurrentTo records
 * which form is loaded, and saves use it. Before each tab switch, updateInputData pulls the
 * current car data back from the page, so the bridge getter hands out the latest values. Back
 * presses ask whether to quit, save and quit, or stay.
 */
package com.melrilio.autotradercloud.carmanage;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.alert.AHAlertDialog;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpCarDetailEditBean;
import com.melrilio.autotradercloud.carmanage.bean.PageType;
import com.melrilio.autotradercloud.carmanage.constant.CarConstants;
import com.melrilio.autotradercloud.carmanage.js.CarJSEvent;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.publishcar.model.PublishCarEditModel;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.web.model.WebViewModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.publishcar.ATCInputManage;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

public class DraftEditActivity extends BaseWebActivity {

    /**
     * Draft key copied from the bean's saveDate, reused for every save and for removeDraftCar
     * after submission.
     */
    private long mSaveTmp;
    private CarInfoBean mCarInfoBean;

    /**
     * Type the screen opened with. It picks the initial tab and the success page's source code,
     * and tab switches do not change it.
     */
    @PageType
    private int mPageType;

    /**
     * Type of the form currently loaded, set by loadUrlByPageType; draft saves use this value.
     */
    @PageType
    private int mCurrentTo;
    private static final String CREATE_STOCK_CAR = "create_stock_car"; //我有库存
    private static final String CREATE_MARKET_CAR = "create_market_car"; //寻找市场
    private ATCInputManage mATCInputManage;

    @Override
    public void onBaseRefresh(Bundle data) {
        // Reads buytype from the bundle (Bundle.getInt gives 0 when the key is absent) and sends
        // it to the page as purchaseNotify. Only after the page replies does it ask the page to
        // run refreshPage.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("buytype", data.getInt("buytype"));
            mAHWebView.getJsb().invoke("purchaseNotify", jsonObject, new JavascriptBridge.Callback() {
                @Override
                public void execute(Object data) {
                    mAHWebView.getJsb().invoke("refreshPage", null, null);
                }
            });
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void initConfig() {
        super.initConfig();

        BaseJumpBean intentData = getIntentData();
        if (intentData instanceof JumpCarDetailEditBean) {
            JumpCarDetailEditBean jumpCarDetailEditBean = (JumpCarDetailEditBean) intentData;
            mCarInfoBean = jumpCarDetailEditBean.getCarInfoBean();
            mPageType = jumpCarDetailEditBean.getPageType();
            // Every save and the final removeDraftCar use the draft's own saveDate as the key.
            mSaveTmp = mCarInfoBean.saveDate;
        }

        // Handlers are bound before initTopBar, whose last step loads the first form, so they
        // exist when the page starts.
        bindJSMethod();

        initTopBar();
    }


    private void bindJSMethod() {

        //绑定输入组件方法
        mATCInputManage = new ATCInputManage(this, getSupportFragmentManager());
        mATCInputManage.setATCInputResultCallback(this);
        bindH5InputComponentMethod(mATCInputManage);


        if (mCarInfoBean != null) {
            // Marks the bean as a draft before the page can read it through the getter below.
            mCarInfoBean.isdraft = 1;
        }
        CarJSEvent.init(mAHWebView, new CarJSEvent.IGetCarInfoBeanCallback() {
            @Override
            public CarInfoBean getCarInfo() {
                return mCarInfoBean;
            }
        });

        CarJSEvent.bindSaleCarState(mAHWebView, new CarJSEvent.PublishCarStatusCallback() {
            @Override
            public void success(int state, CarInfoBean infoBean, String carId) {
                // The draft is removed by its saveDate key before the success page opens. The
                // success code comes from mPageType, the opening type, not the current tab: 0
                // gives 2, anything else gives 1.
                PublishCarEditModel.removeDraftCar(mSaveTmp);
                JumpPageController.goPublishCarSuccess(DraftEditActivity.this, state, infoBean,
                        carId, (mPageType == 0) ? 2 : 1);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void failed() {

            }
        });

        mAHWebView.getJsb().bindMethod("saveDrafts", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, final JavascriptBridge.Callback callback) {

                // Same reply contract as the detail screen: {result:1} on success and {result:0}
                // on failure, always saved under mSaveTmp.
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
    }

    private void initTopBar() {

        final TopBar topBar = mBaseWebView.getTopBar();
        topBar.addRightFunction(getString(R.string.tmp_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BenchAnalytics.C_APP_DRAFT_BOX_TEM_STORAGE(DraftEditActivity.this, getPageName());
                // Passing null selects saveToDraft's default toast handling.
                saveToDraft(mSaveTmp, null);
            }
        });

        final ATCTabFilterBar atcTabFilterBar = new ATCTabFilterBar(this);
        // Tabs get 15 dp of horizontal padding, converted to pixels.
        atcTabFilterBar.setTabPaddingLeftRight(UIUtil.dip2px(15));
        // Only the tab that matches mPageType starts selected: type 0 selects the stock tab and
        // type 1 the market tab.
        atcTabFilterBar.addTab(getString(R.string.new_stock), CREATE_STOCK_CAR, mPageType == 0);
        atcTabFilterBar.addTab(getString(R.string.new_market), CREATE_MARKET_CAR, mPageType == 1);
        atcTabFilterBar.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        topBar.setTitleView(atcTabFilterBar);
        atcTabFilterBar.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object value) {

                // Any value other than the two tab keys falls to default, which shares the stock
                // branch. Both branches first pull the current form data and then load the new
                // form.
                switch ((String) value) {
                    case CREATE_STOCK_CAR:
                    default: {
                        updateInputData();
                        loadUrlByPageType(0);
                        break;
                    }
                    case CREATE_MARKET_CAR: {
                        updateInputData();
                        loadUrlByPageType(1);
                        break;
                    }
                }
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object value) {

            }
        });

        //加载对应的url
        loadUrlByPageType(mPageType);
    }

    /**
     * 输入组件的数据h5没有保存，需要手动进行更新
     */
    private void updateInputData() {
        // Asks the page for its current car data. An empty reply, or a parse that yields null,
        // leaves mCarInfoBean unchanged.
        mAHWebView.getJsb().invoke("saleCarInfoCallback", null, new JavascriptBridge.Callback() {
            @Override
            public void execute(Object data) {
                if (data == null) {
                    return;
                }

                CarInfoBean infoBean = GsonUtil.buildGsonFromJson(data.toString(), new TypeToken<CarInfoBean>() {
                }.getType());

                if (infoBean != null) {
                    mCarInfoBean = infoBean;
                }

            }
        });

    }

    private void saveToDraft(long tmp, CarJSEvent.SaveDraftCallback mSaveDraftCallback) {
        if (mSaveDraftCallback == null) {
            // The default callback toasts the outcome and sets RESULT_OK on success without
            // leaving the screen.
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
        // Saves use the page type of the form now shown.
        CarJSEvent.invokeSaveDraft(tmp, mCurrentTo, mAHWebView, mSaveDraftCallback);
    }

    private void loadUrlByPageType(@PageType int pageType) {

        // Set before loading, so a save made on the new form is stored with the new type.
        mCurrentTo = pageType;

        String budgetCode;
        JSUrl jsUrl;
        // Type 0 picks the stock form and its cache key; any other value picks the market form.
        if (mCurrentTo == 0) {
            budgetCode = "stockcarver";
            jsUrl = new JSUrl(CarConstants.H5_URL_STOCK_CREATE);
        } else {
            budgetCode = "releasecarver";
            jsUrl = new JSUrl(CarConstants.H5_URL_MARKET_CREATE);
        }
        //版本号改变后清除缓存
        WebViewModel.checkClearWebViewCache(budgetCode, mView.getWebView());
        loadUrl(jsUrl.getUrl());
    }


    @Override
    public void onBack() {
        // The three labels are quit, save draft and quit, and stay. Position 0 quits with an
        // analytics event. Position 1 saves and leaves only if the save succeeds; a failed save
        // toasts and stays. Position 2 keeps the page.
        DialogUtils.showAlertDialog(this, getString(R.string.tip),
                getString(R.string.operation_not_complete_tip),
                1,
                new AHAlertDialog.AHAlertDialogListener() {
                    @Override
                    public void onItemClickListener(int position, String item) {
                        switch (position) {
                            case 0:
                                BenchAnalytics.C_APP_DRAFT_BOX_QUIT(DraftEditActivity.this, getPageName());
                                DraftEditActivity.super.onBack();
                                break;
                            case 1:
                                saveToDraft(mSaveTmp, new CarJSEvent.SaveDraftCallback() {
                                    @Override
                                    public void success() {
                                        ToastUtil.show(getString(R.string.save_success));
                                        setResult(RESULT_OK);
                                        DraftEditActivity.super.onBack();
                                    }

                                    @Override
                                    public void failed() {
                                        ToastUtil.show(getString(R.string.save_failed));
                                    }
                                });
                                break;
                            case 2:
                                break;
                        }
                    }
                }, getString(R.string.quit), getString(R.string.quit_save_draft), getString(R.string.stay_current_page));
    }

    @Override
    public String getRefreshAction() {
        // Action name this screen returns to the base web activity for its refresh handling.
        return "action_successful_product_purchase";
    }
}
