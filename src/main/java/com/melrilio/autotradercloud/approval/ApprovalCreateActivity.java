/*
 * Runs the create and edit screens for an approval form shown in a web page. The page type in the
 * launch data chooses which page URL is loaded and which title is shown, and the bottom buttons
 * are set up only after the page finishes loading. A button press or a back press asks the page
 * for its field values, may confirm with a dialog, and then sends the values to
 * ApprovalModel.saveApproval. A successful draft save switches the screen to edit mode and keeps
 * the returned ids for later saves, while a commit broadcasts a list refresh and finishes with a
 * result code.
 */
package com.melrilio.autotradercloud.approval;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCKeyBoardUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.approval.analytics.ApprovalAnalytics;
import com.melrilio.autotradercloud.approval.bean.ApprovalBean;
import com.melrilio.autotradercloud.approval.bean.ApprovalPageType;
import com.melrilio.autotradercloud.approval.bean.ApprovalTmpBean;
import com.melrilio.autotradercloud.approval.bean.ApprovalTypeInfo;
import com.melrilio.autotradercloud.approval.bean.JumpApprovalBean;
import com.melrilio.autotradercloud.approval.constant.ApprovalConstants;
import com.melrilio.autotradercloud.approval.js.ApprovalCreateJSEvent;
import com.melrilio.autotradercloud.approval.model.ApprovalModel;
import com.melrilio.autotradercloud.approval.view.ApprovalCreateView;
import com.melrilio.autotradercloud.base.BaseUploadActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JSButtonCallbackType;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.Map;

public class ApprovalCreateActivity extends BaseUploadActivity implements ApprovalCreateView.ApprovalCreateInterface {

    /**
     * Result code set after a successful commit; RESULT_CODE_NO_REFRESH is used instead whenever
     * the screen closes without committing.
     */
    public static final int RESULT_CODE_REFRESH = 1002;
    private static final int RESULT_CODE_NO_REFRESH = 1003;

    private ApprovalCreateView mApprovalCreateView;
    private JumpApprovalBean mJumpBean;
    /**
     * Ids returned by the last successful draft save. It is null until then; once set, its dpdid,
     * dpndid and formdataid are added to every later save request.
     */
    private ApprovalTmpBean mApprovalTmpBean;

    /**
     * 当前页面type
     */
    private ApprovalPageType mPageType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mView is the base class's view field. Assigning both fields lets the base class and this
        // class share one ApprovalCreateView, and it must be set before initData reads mView.
        mView = mApprovalCreateView = new ApprovalCreateView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        // The load-finish callback fills the bottom buttons only after the web page has loaded;
        // the null check skips this if the view field was never assigned.
        ApprovalCreateJSEvent.apply(getRequestTag(), mView.getLayoutManager(), mView.getWebView(), new BaseJSEvent.IWebViewLoadFinish() {
            @Override
            public void onWebViewLoadFinish() {
                if (mApprovalCreateView != null) {//加载完成 设置按钮数据
                    mApprovalCreateView.initBottomBtn();
                }
            }
        });

        //判断editActivity/createActivity
        BaseJumpBean intentData = getIntentData();
        // Only a JumpApprovalBean carries the page type and ids. With any other launch data
        // nothing is loaded and mPageType stays null.
        if (intentData instanceof JumpApprovalBean) {
            JumpApprovalBean jumpApprovalBean = (JumpApprovalBean) intentData;
            mJumpBean = jumpApprovalBean;

            mPageType = jumpApprovalBean.getPageType();
            switch (mPageType) {
                // CREATE builds the create page URL from the chosen approval type, adding dfid,
                // dpid and dpname taken from ApprovalTypeInfo.
                case CREATE:
                    ApprovalTypeInfo approvalTypeInfo = jumpApprovalBean.getApprovalTypeInfo();
                    JSUrl createUrl = new JSUrl(ApprovalConstants.CREATE_APPROVAL_H5_URL);
                    createUrl.addParams("dfid", String.valueOf(approvalTypeInfo.getDfid()));
                    createUrl.addParams("dpid", String.valueOf(approvalTypeInfo.getDpid()));
                    createUrl.addParams("dpname", approvalTypeInfo.getDpname());
                    mView.loadUrl(createUrl.getUrl());
                    setTitle(getString(R.string.approval_create));
                    break;
                // EDIT reopens an existing record: the ApprovalBean's formtempletid, formdataid,
                // dpid, dpdid and dpndid go into the edit page URL, and dpname is encoded by the
                // one-argument URLEncoder.encode, which uses the platform default charset.
                case EDIT:
                    ApprovalBean approvalBean = jumpApprovalBean.getApprovalBean();
                    JSUrl editUrl = new JSUrl(ApprovalConstants.EDIT_APPROVAL_H5_URL);
                    editUrl.addParams("formtempletid", String.valueOf(approvalBean.formtempletid));
                    editUrl.addParams("formdataid", String.valueOf(approvalBean.formdataid));
                    editUrl.addParams("dpid", String.valueOf(approvalBean.dpid));
                    editUrl.addParams("dpname", URLEncoder.encode(approvalBean.dpname));
                    editUrl.addParams("dpdid", String.valueOf(approvalBean.dpdid));
                    editUrl.addParams("dpndid", String.valueOf(approvalBean.dpndid));
                    mView.loadUrl(editUrl.getUrl());
                    setTitle(getString(R.string.approval_edit));
                    break;
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        back();
    }

    @Override
    public void back() {
        // While the upload pager is open, back only closes it. Otherwise back asks the page for
        // its values and offers to keep them as a draft before leaving.
        if (isShowUplaodPager()) {
            dismissUploadPager();
        } else {
            invokeButtonOperate(JSButtonCallbackType.TMP_SAVE, true);
        }
    }

    @Override
    public void btnClick(JSButtonCallbackType jsButtonCallbackType) {
        invokeButtonOperate(jsButtonCallbackType, false);
    }

    @Override
    protected void showUplaodPager() {
        // While uploading, the title switches to the upload title and the back icon to a close
        // icon; hideUplaodPager restores both.
        super.showUplaodPager();
        setTitle(getString(R.string.publishcar_title));
        setBackIcon(R.drawable.icon_ahuikit_close);
    }

    @Override
    protected void hideUplaodPager() {
        super.hideUplaodPager();
        setBackIcon(R.drawable.navbar_return_selector);
        // The title is restored from mPageType, which reads EDIT after the first successful draft
        // save even if the screen opened as CREATE.
        switch (mPageType) {
            case CREATE:
                setTitle(getString(R.string.approval_create));
                break;
            case EDIT:
                setTitle(getString(R.string.approval_edit));
                break;
        }
    }

    /**
     * Asks the web page, through BaseJSEvent.invokeButtonCallback, for its values for the given
     * button, then picks the flow in execute. A draft save from a button saves at once, a draft
     * save on back asks whether to save or quit, and every other type asks the user to confirm the
     * commit.
     */
    private void invokeButtonOperate(final JSButtonCallbackType type, final boolean isBack) {
        BaseJSEvent.invokeButtonCallback(mView.getWebView(), type, new JavascriptBridge.Callback() {
            @Override
            public void execute(final Object result) {
                if (type == JSButtonCallbackType.TMP_SAVE && !isBack) {
                    invokeOpt(result, type, isBack);
                } else if (type == JSButtonCallbackType.TMP_SAVE && isBack) {
                    // Choosing save keeps a draft and then closes, because isBack is true.
                    // Choosing quit closes with RESULT_CODE_NO_REFRESH and saves nothing.
                    DialogUtils.showConfirm(ApprovalCreateActivity.this, getString(R.string.save_unfinish_approval), getString(R.string.save), getString(R.string.quit), new IConfirmCallback() {
                        @Override
                        public void sure() {
                            invokeOpt(result, type, isBack);
                        }

                        @Override
                        public void cancel() {
                            setResult(RESULT_CODE_NO_REFRESH);
                            ATCKeyBoardUtil.closeKeybord(mView.getRootView(), ApprovalCreateActivity.this);
                            finish();
                        }
                    });
                } else {
                    DialogUtils.showConfirm(ApprovalCreateActivity.this, getString(R.string.commit_approval), new IConfirmCallback() {
                        @Override
                        public void sure() {
                            invokeOpt(result, type, isBack);
                        }

                        @Override
                        public void cancel() {
                            // Only a call that came from back leaves the screen on cancel; after a
                            // button press the user stays on the form.
                            if (isBack) {
                                setResult(RESULT_CODE_NO_REFRESH);
                                ATCKeyBoardUtil.closeKeybord(mView.getRootView(), ApprovalCreateActivity.this);
                                finish();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 调用js获取到的按钮操作信息
     */
    private void invokeOpt(Object result, final JSButtonCallbackType type, final boolean isBack) {
        // Loading is shown before parsing. The result's string form must be JSON for a flat
        // string-to-string map, since it is read with a Map<String, String> TypeToken.
        mView.showLoading();
        Map<String, String> map = GsonUtil.fromJson(result.toString(), new TypeToken<Map<String, String>>() {
        }.getType());
        // After a draft save, the stored ids overwrite any same-named keys from the page, so the
        // next save or commit carries the ids returned by that draft save.
        if (mApprovalTmpBean != null) {
            map.put("dpdid", String.valueOf(mApprovalTmpBean.dpdid));
            map.put("dpndid", String.valueOf(mApprovalTmpBean.dpndid));
            map.put("formdataid", String.valueOf(mApprovalTmpBean.formdataid));
        }
        // mPageType is passed along, so saveApproval receives EDIT after the first successful
        // draft save.
        ApprovalModel.saveApproval(getRequestTag(), map, mPageType, new ResponseCallback<ApprovalTmpBean>() {

            @Override
            public void success(ApprovalTmpBean data) {
                mView.dismissLoading();
                ATCKeyBoardUtil.closeKeybord(mView.getRootView(), ApprovalCreateActivity.this);

                if (type == JSButtonCallbackType.TMP_SAVE) {
                    ToastUtil.show(getString(R.string.tmp_save_success));
                    // A draft save that came from back closes the screen. One that came from a
                    // button keeps the screen open, switches it to EDIT and keeps the returned ids
                    // for later requests.
                    if (isBack) {
                        setResult(RESULT_CODE_NO_REFRESH);
                        finish();
                    } else {
                        mPageType = ApprovalPageType.EDIT;
                        mApprovalTmpBean = data;
                    }
                } else if (type == JSButtonCallbackType.COMMIT) {
                    ToastUtil.show(getString(R.string.commit_success));
                    // A commit sends the local broadcast refresh_approval_list_action, the same
                    // action the detail screen sends after an operation, and then finishes with
                    // RESULT_CODE_REFRESH.
                    LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ContextProvider.getContext());
                    Intent localIntent = new Intent("refresh_approval_list_action");
                    manager.sendBroadcast(localIntent);

                    ApprovalAnalytics.C_APP_CSY_NEWCAR_BOTTOMSUBMIT(ApprovalCreateActivity.this, getPageName(), true);
                    setResult(RESULT_CODE_REFRESH);
                    finish();
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                // Only commit failures are reported to analytics, with false as the outcome; draft
                // save failures just hide loading and show the error.
                if (type == JSButtonCallbackType.COMMIT) {
                    ApprovalAnalytics.C_APP_CSY_NEWCAR_BOTTOMSUBMIT(ApprovalCreateActivity.this, getPageName(), false);
                }
                mView.dismissLoading();
                ToastUtil.show(e.toString());
            }
        });
    }

    /**
     * Both helpers cast mView to ApprovalCreateView to reach its title and back icon setters.
     */
    private void setTitle(String title) {
        ((ApprovalCreateView) mView).setTitle(title);
    }

    private void setBackIcon(int resId) {
        ((ApprovalCreateView) mView).setBlackIcon(resId);
    }

}
