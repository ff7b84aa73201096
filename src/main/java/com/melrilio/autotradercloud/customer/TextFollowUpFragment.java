/*
 * Shows a web form for one customer follow-up step and connects its buttons to saving a local
 * draft and submitting to the server. The starting values come from the JumpCustomerOperateBean
 * that the FollowUpActivity host provides. initData copies those values into fields, registers the
 * JS events and loads the H5 page. tmpSave and submit both call operationData first, which
 * reconciles the shared voice path, duration and mid with the activity's current tab. They then
 * ask the page for its form JSON through the JS bridge. A submit either uploads the recording and
 * then commits, or commits directly with the stored mid.
 */
package com.melrilio.autotradercloud.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahnetwork.AHNetWork;
import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseUploadFragment;
import com.melrilio.autotradercloud.base.audio.AudioModel;
import com.melrilio.autotradercloud.base.audio.IUploadAudioListener;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JSButtonCallbackType;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.customer.analytics.CustomerAnalytics;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.customer.bean.CustomerOperateDraftBean;
import com.melrilio.autotradercloud.customer.bean.JumpCustomerOperateBean;
import com.melrilio.autotradercloud.customer.bean.NewClueBean;
import com.melrilio.autotradercloud.customer.constant.CustomerConstants;
import com.melrilio.autotradercloud.customer.js.DraftJSEvent;
import com.melrilio.autotradercloud.customer.model.ClueModel;
import com.melrilio.autotradercloud.customer.model.CustomerModel;
import com.melrilio.autotradercloud.customer.view.TextFollowUpView;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TextFollowUpFragment extends
        BaseUploadFragment implements TextFollowUpView.TextFollowUpViewInterface {

    /**
     * Operation kind from the jump bean: 1, 2, 3 and 5 pick the title and the analytics events,
     * and only 1 makes tmpSave read the customer from the form JSON.
     */
    private int mType;
    private TextFollowUpView mTextFollowUpView;
    private CustomerBean mCustomerBean;
    private String mCdrid;
    private String mDpnid;
    private boolean mFromDraft;
    private CustomerOperateDraftBean mOperateDraftBean;
    /**
     * Only operationData sets this; the submit confirm handler reads it to decide whether to call
     * uploadVoice before requestCommit.
     */
    private boolean mIsUpload = false; //是否需要上传语音
    /**
     * Voice path, duration and mid start from the CustomerBean; operationData and uploadVoice
     * rewrite them, and operationData treats a non-empty mid as a recording already on the server.
     */
    private String mVoicePath;
    private int mVoiceDuration;
    private String mVoiceMid;
    /**
     * Supplies the order id, phone and cdrid that callNumber uses for the call-back, the dialer
     * and analytics.
     */
    private NewClueBean mNewClue;
    // 页面初始化记录的时间
    private long mTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same view object serves as the base class's mView and as the typed
        // mTextFollowUpView, and it gets this fragment as its callback interface.
        mView = mTextFollowUpView = new TextFollowUpView(getContext(), this);
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs only after the view exists, because it needs mView's web view and layout
        // manager.
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        // Milliseconds since boot; tmpSave copies this into every draft as mTime.
        mTime = SystemClock.elapsedRealtime();
        // The cast means this fragment works only when hosted by FollowUpActivity; a null bean
        // leaves every field at its default.
        JumpCustomerOperateBean bean = ((FollowUpActivity) getActivity()).getJumpCustomerOperateBean();
        if (bean != null) {
            mType = bean.getType();
            mCdrid = bean.getCdrid();
            mDpnid = bean.getDpnid();
            mCustomerBean = bean.getCustomerBean();
            mFromDraft = bean.isFromDraft();
            mOperateDraftBean = bean.getCustomerFollowDraftBean();
            mNewClue = bean.getNewClueBean();
            // The voice fields are filled only when the jump carries a CustomerBean; otherwise
            // path and mid stay null and duration stays 0.
            if (mCustomerBean != null) {
                mVoicePath = mCustomerBean.voicepath;
                mVoiceDuration = mCustomerBean.voiceduration;
                mVoiceMid = mCustomerBean.voiceMid;
            }
        }
        initTopBar();
        // When the page finishes loading, the host activity builds its bottom view; the null check
        // skips this if the fragment has been detached by then.
        BaseJSEvent.bindWebViewLoadSuccess(mView.getWebView(), new BaseJSEvent.IWebViewLoadFinish() {
            @Override
            public void onWebViewLoadFinish() {
                if (getActivity() == null) return;
                ((FollowUpActivity) getActivity()).initBottomView();
            }
        });
        // The JS handlers are registered before loadUrl, and a draft's saved form JSON is passed
        // to the page so the form can be filled again.
        BaseJSEvent.apply(getRequestTag(), mView.getLayoutManager(), mView.getWebView());
        if (mOperateDraftBean != null) {
            DraftJSEvent.apply(mView.getWebView(), mOperateDraftBean.formJsonStr);
        }
        JSUrl jsUrl = new JSUrl(CustomerConstants.SECTION_FLOW_H5_URL);
        jsUrl.addParams("cdrid", mCdrid);
        jsUrl.addParams("dpnid", mDpnid);
        // drafts=1 is added only when the page was opened from a draft; otherwise the parameter is
        // left out.
        if (mFromDraft) {
            jsUrl.addParams("drafts", 1);
        }
        mTextFollowUpView.loadUrl(jsUrl.getUrl());
    }

    /**
     * Asks the server to start a call-back for the order id and dials mNewClue.phone when the
     * reply's flag is 1. Any other reply, or a request failure, shows a retry dialog. Its confirm
     * button calls this method again with mNewClue.orderid, not with the original argument.
     */
    private void callNumber(final int orderId) {
        mView.showLoading(getString(R.string.wait_for_a_moment));
        ClueModel.toCallCustomer(getRequestTag(), String.valueOf(orderId), new ResponseCallback<Map<String, Integer>>() {
            @Override
            public void success(Map<String, Integer> map) {
                mView.dismissLoading();
                // A null map, or a flag other than 1, counts as a failed call-back and leads to
                // the same retry dialog as a network failure.
                if (map == null || map.get("flag") != 1) {
                    //回拨失败
                    DialogUtils.showConfirm(getActivity(), getString(R.string.back_call_timeout), getString(R.string.recall), getString(R.string.cancel), new IConfirmCallback() {
                        @Override
                        public void sure() {
                            callNumber(mNewClue.orderid);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                } else {
                    // The phone is dialled only while an activity is attached, but both analytics
                    // events are sent either way.
                    if (getActivity() != null) {
                        IntentUtils.callPhone(getActivity(), mNewClue.phone);
                    }
                    // 回拨成功埋点
                    CustomerAnalytics.cAppCzyCluealertphone(AHNetWork.getApplicationContext(), getPageName(), String.valueOf(mNewClue.cdrid), String.valueOf(mNewClue.orderid));
                    //跟进客户页点击拨打电话埋点
                    CustomerAnalytics.C_APP_CSY_NEWCLUE_XUNJIA_DAILNUMBER(AHNetWork.getApplicationContext(), getPageName());
                }
            }

            @Override
            public void failed(int errorType, ApiException e) {
                mView.dismissLoading();
                DialogUtils.showConfirm(getActivity(), getString(R.string.back_call_timeout), getString(R.string.recall), getString(R.string.cancel), new IConfirmCallback() {
                    @Override
                    public void sure() {
                        callNumber(mNewClue.orderid);
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });
    }

    /**
     * Picks a title resource from mType: 1, 2, 3 and 5 each get a string, and any other value
     * leaves title unset.
     */
    private void initTopBar() {
        String title;
        switch (mType) {
            case 1:
                title = getString(R.string.add_follow);
                break;
            case 2:
                title = getString(R.string.customer_invite);
                break;
            case 3:
                title = getString(R.string.store_ensure);
                break;
            case 5:
                title = getString(R.string.customer_defeat);
            default:
                break;
        }
    }

    /**
     * Stores the form as a local draft through the TMP_SAVE button callback. The draft holds the
     * type, cdrid, dpnid, page time, the full form JSON and a CustomerBean carrying the current
     * voice path, duration and mid. A non-null callback runs after the success toast.
     */
    public void tmpSave(final String voicePath, final int voiceDuration, final ITmpSaveCallback callback) {
        operationData(voicePath, voiceDuration);
        BaseJSEvent.invokeButtonCallback(mTextFollowUpView.getWebView(), JSButtonCallbackType.TMP_SAVE, new JavascriptBridge.Callback() {
            @Override
            public void execute(Object result) {
                JSONObject jsonObject = (JSONObject) result;
                CustomerOperateDraftBean customerOperateDraftBean = new CustomerOperateDraftBean();
                customerOperateDraftBean.mType = mType;
                customerOperateDraftBean.mCdrid = mCdrid;
                customerOperateDraftBean.mDpnid = mDpnid;
                customerOperateDraftBean.mTime = mTime;
                try {
                    // Type 1 parses the customer from the form's "customer" key. If that key is
                    // missing, getString throws, the voice fields are not copied, and the draft is
                    // still saved with the form JSON.
                    if (mType == 1) {
                        customerOperateDraftBean.mCustomerBean = GsonUtil.fromJson(jsonObject.getString("customer"), new TypeToken<CustomerBean>() {
                        }.getType());
                    } else {
                        customerOperateDraftBean.mCustomerBean = mCustomerBean;
                    }
                    if (customerOperateDraftBean.mCustomerBean != null) {
                        // For types other than 1 this is the fragment's own mCustomerBean object,
                        // so these voice values are written into it as well.
                        customerOperateDraftBean.mCustomerBean.voicepath = mVoicePath;
                        customerOperateDraftBean.mCustomerBean.voiceduration = mVoiceDuration;
                        customerOperateDraftBean.mCustomerBean.voiceMid = mVoiceMid;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                customerOperateDraftBean.formJsonStr = jsonObject.toString();
                customerOperateDraftBean.initByParams();
                CustomerModel.saveCustomerFollowDraft(customerOperateDraftBean);
                ToastUtil.show(R.string.tmp_save_success);
                if (callback != null) {
                    callback.callBack();
                }
            }
        });
    }

    /**
     * Posts the stage params to the server. On success it stops playback in the activity, removes
     * the source draft, sends a local refresh_customer_list_action broadcast, logs a success event
     * for the type, and finishes the activity with RESULT_OK. On failure it hides loading, shows
     * the error text and logs a failure event, leaving the form open.
     */
    private void requestCommit(Map<String, String> params) {
        CustomerModel.addCustomerStage(getRequestTag(), params, new ResponseCallback<List<Integer>>() {
            @Override
            public void success(List<Integer> list) {
                mTextFollowUpView.dismissLoading();
                ToastUtil.show(R.string.operation_success);
                if (getActivity() != null) {
                    ((FollowUpActivity) getActivity()).stopPlayVoice();
                }
                // The draft is deleted only after the server accepts the step, so a failed commit
                // keeps it.
                if (mFromDraft && mOperateDraftBean != null) {
                    CustomerModel.removeCustomerFollowDraft(mOperateDraftBean);
                }
                LocalBroadcastManager.getInstance(AHNetWork.getApplicationContext()).sendBroadcast(
                        new Intent("refresh_customer_list_action"));
                switch (mType) {
                    case 1: // 意向
                        CustomerAnalytics.C_APP_CSY_MYCUSTOMER_DETAIL_ADD(getActivity(), getPageName(), true);
                        break;
                    case 2: // 邀约
                        CustomerAnalytics.C_APP_CSY_MYCUSTOMER_DETAIL_INVITE(getActivity(), getPageName(), true);
                        break;
                    case 3: // 到店
                        CustomerAnalytics.C_APP_CSY_MYCUSTOMER_DETAIL_ARRIVAL(getActivity(), getPageName(), true);
                        break;
                    case 5: // 战败
                        CustomerAnalytics.C_APP_CSY_MYCUSTOMER_DETAIL_DEFEAT(getActivity(), getPageName(), true);
                        break;
                    default:
                        break;
                }
                // The analytics calls above run even without an activity; only setting the result
                // and finishing need one.
                if (getActivity() == null) {
                    return;
                }
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

            @Override
            public void failed(int errorType, ApiException e) {
                mTextFollowUpView.dismissLoading();
                LogUtil.e(getRequestTag(), e.toString());
                ToastUtil.show(e.toString());
                switch (mType) {
                    case 1: // 意向
                        CustomerAnalytics.C_APP_CSY_MYCUSTOMER_DETAIL_ADD(getActivity(), getPageName(), false);
                        break;
                    case 2: // 邀约
                        CustomerAnalytics.C_APP_CSY_MYCUSTOMER_DETAIL_INVITE(getActivity(), getPageName(), false);
                        break;
                    case 3: // 到店
                        CustomerAnalytics.C_APP_CSY_MYCUSTOMER_DETAIL_ARRIVAL(getActivity(), getPageName(), false);
                        break;
                    case 5: // 战败
                        CustomerAnalytics.C_APP_CSY_MYCUSTOMER_DETAIL_DEFEAT(getActivity(), getPageName(), false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Same as the three-argument tmpSave, with no follow-up callback.
     */
    public void tmpSave(final String voicePath, final int voiceDuration) {
        tmpSave(voicePath, voiceDuration, null);
    }

    /**
     * 提交
     */
    public void submit(final String voicePath, final int voiceDuration) {
        // operationData must settle mIsUpload, mVoicePath and mVoiceMid before the page replies,
        // because the confirm handler reads them.
        operationData(voicePath, voiceDuration);
        BaseJSEvent.invokeButtonCallback(mTextFollowUpView.getWebView(), JSButtonCallbackType.COMMIT, new JavascriptBridge.Callback() {
            @Override
            public void execute(final Object result) {
                // An empty "{}" reply switches the activity to tab 0 instead of submitting; any
                // other reply asks for confirmation first.
                if (result.toString().equals("{}") && getActivity() != null) {
                    ((FollowUpActivity) getActivity()).switchTab(0);
                } else {
                    DialogUtils.showConfirm(getActivity(), getString(R.string.are_you_sure_commit), new IConfirmCallback() {
                        @Override
                        public void sure() {
                            // The form JSON becomes flat string params; "mid" is added here from
                            // the stored mid, or in uploadVoice after a new upload.
                            Map<String, String> params = GsonUtil.fromJson(((JSONObject) result).toString(), new TypeToken<Map<String, String>>() {
                            }.getType());
                            mTextFollowUpView.showLoading();
                            if (mIsUpload) {
                                uploadVoice(mVoicePath, params);
                            } else {
                                if (params != null) {
                                    params.put("mid", mVoiceMid);
                                }
                                requestCommit(params);
                            }
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                }
            }
        });
    }

    /**
     * Uploads the recording and stores the returned mid, so a later operationData call sees it as
     * uploaded. It then adds the mid as "mid" and commits. On failure it shows the message, or
     * fallback text if the message is empty, hides loading and does not commit.
     */
    private void uploadVoice(final String voicePath, final Map<String, String> params) {
        mView.showLoading();
        AudioModel.uploadAudio(voicePath, new IUploadAudioListener() {
            @Override
            public void onUploadSuccess(String url, String mid) {
                mVoiceMid = mid;
                if (params != null) {
                    params.put("mid", mVoiceMid);
                }
                requestCommit(params);
            }

            @Override
            public void onUploadFail(int nParam, String message) {
                if (ATCEmptyUtil.isEmpty(message)) {
                    ToastUtil.show("语音上传失败");
                } else {
                    ToastUtil.show(message);
                }
                mTextFollowUpView.dismissLoading();
            }

            @Override
            public void onUploadIng(float progress) {
            }
        });
    }

    /**
     * 处理当前 要不要上传语音 mvoicpath ,mVoiceMid
     */
    private void operationData(String voicePath, int voiceduration) {
        int curTab = ((FollowUpActivity) getActivity()).getCurTab();
        // With no mid yet, tab 0 keeps the stored path and turns on upload if that path is
        // non-empty; it never turns upload off. Any other tab replaces path and duration with the
        // arguments, and upload follows whether the new path is empty.
        if (ATCEmptyUtil.isEmpty(mVoiceMid)) {
            if (curTab == 0) {
                if (!ATCEmptyUtil.isEmpty(mVoicePath)) {
                    mIsUpload = true;
                }

            } else {
                if (ATCEmptyUtil.isEmpty(voicePath)) {
                    mIsUpload = false;
                } else {
                    mIsUpload = true;
                }
                mVoicePath = voicePath;
                mVoiceDuration = voiceduration;
            }
        } else {
            // With a mid, only tab 1 changes anything. An empty path clears the mid and upload. A
            // different path, for example "/b" replacing "/a", clears the mid and turns on upload.
            // The same path keeps the mid and the current flag.
            if (curTab == 1) {
                if (ATCEmptyUtil.isEmpty(voicePath)) {
                    mIsUpload = false;
                    mVoiceMid = null;
                } else {
                    if (!voicePath.equals(mVoicePath)) {
                        mVoiceMid = null;
                        mIsUpload = true;
                    }
                }
                mVoicePath = voicePath;
                mVoiceDuration = voiceduration;
            }
        }
    }

    @Override
    public DrawerLayoutManager getLayoutManager() {
        // Delegates to the host activity, which owns the drawer.
        return ((FollowUpActivity) getActivity()).getLayoutManager();
    }

    /**
     * Lets tmpSave callers act once the draft has been stored and the toast shown.
     */
    public interface ITmpSaveCallback {
        void callBack();
    }
}
