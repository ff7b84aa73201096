/*
 * Hosts an H5 form in a web view for creating or editing a customer, while native code handles
 * confirm-and-submit, draft saving and leaving the page. onCreate builds the view and binds the JS
 * bridge, then initData reads the jump bean, and only then is the page URL chosen: the add URL, or
 * the edit URL with cdrid, plus drafts=1 when entered from a draft. Submitting and draft saving
 * both pull the current form JSON from the page through invokeButtonCallback before acting on it.
 * A successful submit broadcasts a list refresh and removes the draft it came from. A draft save
 * stores the JSON keyed by this page's creation time, and mTmpResultCode reports that save back to
 * the caller on exit.
 */
package com.melrilio.autotradercloud.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseUploadActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JSButtonCallbackType;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.customer.analytics.CustomerAnalytics;
import com.melrilio.autotradercloud.customer.bean.CustomerDraftBean;
import com.melrilio.autotradercloud.customer.bean.JumpCustomerBean;
import com.melrilio.autotradercloud.customer.constant.CustomerConstants;
import com.melrilio.autotradercloud.customer.js.DraftJSEvent;
import com.melrilio.autotradercloud.customer.model.CustomerModel;
import com.melrilio.autotradercloud.customer.view.AddEditCustomerView;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新建客户
 */

public class AddEditCustomerActivity extends BaseUploadActivity implements AddEditCustomerView.AddEditCustomerInterface {
    /**
     * Result code handed back to the caller once a draft has been stored in this page instance.
     */
    public static final int TMP_SUCCESS_CODE = 109;
    private AddEditCustomerView mAddEditCustomerView;
    //页面状态(新建/编辑)
    private Type mType = Type.ADD;
    private String mCdrid;
    private boolean mFromDaft;//是否由草稿箱进入
    private CustomerDraftBean mCustomerDraftBean;
    /**
     * Elapsed realtime at page creation, used as the draft's time key, so every temporary save
     * from one page instance carries the same time.
     */
    private long mTime;
    /**
     * Stays 0 (the value of RESULT_CANCELED) until tmpSave succeeds; back() passes it to setResult
     * on both exit paths.
     */
    private int mTmpResultCode;

    public enum Type {
        ADD, EDIT
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTime = SystemClock.elapsedRealtime();
        mAddEditCustomerView = new AddEditCustomerView(this, this);
        mView = mAddEditCustomerView;
        mAddEditCustomerView.initView();
        setContentView(mAddEditCustomerView.getRootView());
        // The JS bridge is bound before initData and loadUrl so the page's calls are handled from
        // its first load.
        BaseJSEvent.apply(getRequestTag(), mView.getLayoutManager(), mAddEditCustomerView.getWebView());
        //webView加载完成之后初始化底部按钮
        BaseJSEvent.bindWebViewLoadSuccess(mAddEditCustomerView.getWebView(), new BaseJSEvent.IWebViewLoadFinish() {
            @Override
            public void onWebViewLoadFinish() {
                mAddEditCustomerView.initBottomBtn();
            }
        });
        // Must run before the URL is chosen below, because it sets mType, mCdrid and mFromDaft; it
        // also needs mAddEditCustomerView to exist already for the draft hand-off.
        initData();

        JSUrl jsUrl;
        if (mType == Type.ADD) {
            //H5页面URL
            jsUrl = new JSUrl(CustomerConstants.ADD_CUSTOMER_H5_URL);
        } else {
            jsUrl = new JSUrl(CustomerConstants.EDIT_CUSTOMER_H5_URL);
            jsUrl.addParams("cdrid", mCdrid);
        }
        mAddEditCustomerView.updateAddView(mType);
        // Example: editing from a draft gives the edit URL with both cdrid and drafts=1; a new
        // customer not from a draft gives the bare add URL.
        if (mFromDaft) {
            jsUrl.addParams("drafts", 1);
        }
        mView.loadUrl(jsUrl.getUrl());
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        BaseJumpBean baseJumpBean = getIntentData();
        if (baseJumpBean instanceof JumpCustomerBean) {
            JumpCustomerBean bean = (JumpCustomerBean) baseJumpBean;
            mType = bean.getType();
            mCdrid = bean.getCdrid();
            mFromDaft = bean.isFromDraft();
            mCustomerDraftBean = bean.getCustomerDraftBean();
        }
        // When a draft came with the jump bean, its saved form JSON is passed to the web view
        // through DraftJSEvent.
        if (mCustomerDraftBean != null) {
            DraftJSEvent.apply(mAddEditCustomerView.getWebView(), mCustomerDraftBean.formJson);
        }
    }

    /**
     * 顶部回退
     */
    @Override
    public void back() {
        // Leaving always asks first: "save" runs tmpSave and finishes only inside its callback,
        // while "quit" finishes at once with whatever result code is current.
        DialogUtils.showConfirm(this, getString(R.string.is_save_unfinish_customer_info), getString(R.string.save), getString(R.string.quit), new IConfirmCallback() {
            @Override
            public void sure() {
                tmpSave(new ITmpSaveCallback() {
                    @Override
                    public void callBack() {
                        AddEditCustomerActivity.this.setResult(mTmpResultCode);
                        finish();
                    }
                });
            }

            @Override
            public void cancel() {
                AddEditCustomerActivity.this.setResult(mTmpResultCode);
                finish();
            }
        });
    }

    /**
     * 物理返回
     */
    @Override
    public void onBackPressedSupport() {
        back();
    }

    @Override
    public void addCustomer() {
        // Rapid repeat taps are ignored so the commit flow is not started twice.
        if (ClickUtil.isMultiClick()) return;
        //H5点击新增按钮后回调
        BaseJSEvent.invokeButtonCallback(mView.getWebView(), JSButtonCallbackType.COMMIT, new JavascriptBridge.Callback() {
            @Override
            public void execute(Object obj) {
                DialogUtils.showConfirm(AddEditCustomerActivity.this, getString(R.string.are_you_sure_commit), getString(R.string.confirm), getString(R.string.cancel), new IConfirmCallback() {
                    @Override
                    public void sure() {
                        // The page's form JSONObject is flattened into a string map that becomes
                        // the request parameters.
                        Map<String, String> map = GsonUtil.fromJson(((JSONObject) obj).toString(), new TypeToken<Map<String, String>>() {
                        }.getType());
                        mView.showLoading();
                        CustomerModel.addEditCustomer(getRequestTag(), map, new ResponseCallback<List<Integer>>() {
                            @Override
                            public void success(List<Integer> obj) {
                                mView.dismissLoading();
                                // Lets any listening customer list refresh; the receiver must
                                // register this same action string.
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("refresh_customer_list_action"));
                                // Once submitted, the draft this page was opened from is obsolete
                                // and is removed by its time key.
                                if (mFromDaft && mCustomerDraftBean != null) {
                                    CustomerModel.removeCustomerDraftByTime(mCustomerDraftBean.time);
                                }
                                // Submit analytics are sent only for new customers, with true on
                                // success and false on failure.
                                if (mType == Type.ADD) {
                                    CustomerAnalytics.C_APP_CSY_NEWCUSTOMER_SUBMIT(AddEditCustomerActivity.this, getPageName(), true);
                                }
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void failed(int errorCode, ApiException api) {
                                mView.dismissLoading();
                                if (mType == Type.ADD) {
                                    CustomerAnalytics.C_APP_CSY_NEWCUSTOMER_SUBMIT(AddEditCustomerActivity.this, getPageName(), false);
                                }
                                ToastUtil.show(api.toString());
                            }
                        });
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
    }

    /**
     * H5页面点击暂存按钮之后点击回调
     */
    @Override
    public void tmpSave(final ITmpSaveCallback callback) {
        if (ClickUtil.isMultiClick()) return;
        BaseJSEvent.invokeButtonCallback(mView.getWebView(), JSButtonCallbackType.TMP_SAVE, new JavascriptBridge.Callback() {
            @Override
            public void execute(Object json) {
                // The draft being edited is removed first, so saving it again replaces it instead
                // of leaving the old copy beside the new one.
                if (mFromDaft && mCustomerDraftBean != null) {
                    CustomerModel.removeCustomerDraftByTime(mCustomerDraftBean.time);
                }
                CustomerDraftBean customerDraftBean;
                String formJSone = ((JSONObject) json).toString();
                customerDraftBean = GsonUtil.fromJson(formJSone, new TypeToken<CustomerDraftBean>() {
                }.getType());
                // The raw JSON is kept so the form can be refilled later, and time and cdrid are
                // taken from this page rather than from the page data.
                customerDraftBean.formJson = formJSone;
                customerDraftBean.time = mTime;
                customerDraftBean.cdrid = mCdrid;
                customerDraftBean.initByParam();
                CustomerModel.saveCustomerDraft(customerDraftBean);
                mTmpResultCode = TMP_SUCCESS_CODE;
                ToastUtil.show(R.string.tmp_save_success);
                if (callback != null) {
                    callback.callBack();
                }
            }
        });
    }

    /**
     * Called after a draft has been stored; back() uses it to set the result and close the page.
     */
    public interface ITmpSaveCallback {
        void callBack();
    }
}
