/*
 * Lets the user edit or view a car inspection report, grouped by category, and sends the collected
 * error items back to the web page that opened it. Startup reads five positional jump parameters,
 * builds the view, and requests the category template from CarModel. handleData spreads the
 * incoming errors into the categories by group id. The detail screen then edits each category's
 * errorInfoList, and mergeErrorInfos flattens those lists back into errorInfos before a save or a
 * preview. A random GUID pairs the start and finish analytics events of one visit.
 */
package com.melrilio.autotradercloud.carmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;

import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.carmanage.analytics.CxlmAnalytics;
import com.melrilio.autotradercloud.carmanage.bean.CheckReportCategories;
import com.melrilio.autotradercloud.carmanage.bean.CheckReportErrorInfoBean;
import com.melrilio.autotradercloud.carmanage.js.CarJSEvent;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.carmanage.view.CxlmCheckReportView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CxlmCheckReportActivity extends BaseActivity implements CxlmCheckReportView.CxlmCheckReportInterface {
    private static final String TAG = "CxlmCheckReportActivity";

    private CxlmCheckReportView                      mView;
    /**
     * Holds the raw template as received; it contains the same category objects as mDataTemplate,
     * so error lists filled in by handleData are seen through both lists.
     */
    private List<CheckReportCategories>              mSourceTemplate           = new ArrayList<>();
    private List<CheckReportCategories>              mDataTemplate             = new ArrayList<>();
    /**
     * Compared against PageType values; any non-zero value enables the check boxes, but only
     * EDITABLE (1) counts as editable.
     */
    private int                                      mPageType;//可编辑
    private int                                      mPermissable;//无权限（乐观权限）
    private List<CheckReportErrorInfoBean>           errorInfos;
    private String                                   mPreViewUrl;//验车报告预览地址
    /**
     * The web view belongs to the calling page; a weak reference lets it be collected, and onSave
     * checks that it still exists before using it.
     */
    private WeakReference<ATCWebView>                mWebViewRef;
    private String                                   GUID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //统计埋点
        GUID = UUID.randomUUID().toString();
        CxlmAnalytics.c_app_czy_newcar_examreport_finishtime_start(CxlmCheckReportActivity.this, getPageName(), GUID);

        BaseJumpBean baseJumpBean = getIntentData();
        if (baseJumpBean != null) {
            // Parameters are positional: 0 page type, 1 error list, 2 preview URL, 3 permission
            // flag, 4 the web view to report back to.
            mPageType = (Integer) baseJumpBean.getParam(0);
            errorInfos = (List<CheckReportErrorInfoBean>) baseJumpBean.getParam(1);
            mPreViewUrl = (String) baseJumpBean.getParam(2);
            mPermissable = (Integer) baseJumpBean.getParam(3);
            ATCWebView webView = (ATCWebView) baseJumpBean.getParam(4);
            if (webView != null) {
                mWebViewRef = new WeakReference<>(webView);
            }
        }
        mView = new CxlmCheckReportView(this, this);
        // Permission counts as granted only when the flag is exactly 1.
        mView.setCheckBox(mPageType != 0, mPermissable == 1);
        mView.initView();
        setContentView(mView.getRootView());
        requestData();
    }


    /**
     * 请求数据
     */
    private void requestData() {
        mView.showLoading();
        CarModel.getCheckreportTemplate(getRequestTag(), new ResponseCallback<BaseWrapList<CheckReportCategories>>() {
            @Override
            public void success(BaseWrapList<CheckReportCategories> response) {
                mView.dismissLoading();
                // Both lists are rebuilt on each success, so a repeated request replaces the old
                // data instead of adding to it.
                mSourceTemplate.clear();
                mSourceTemplate.addAll(response.data);
                mDataTemplate.clear();
                mDataTemplate = handleData(response.data);
                mView.setDataSource(mDataTemplate);
            }

            @Override
            public void failed(int type, ApiException e) {
                mView.dismissLoading();
                // On failure the lists keep their earlier contents, which are empty on the first
                // load, so merging later leaves errorInfos as it was passed in.
                ToastUtil.show(e.toString());
                LogUtil.d(TAG, e.toString());
            }
        });
    }

    /**
     * 将错误项按分组归入各类目
     *
     * @param data 类目模板
     * @return 处理后的类目列表
     */
    private List<CheckReportCategories> handleData(List<CheckReportCategories> data) {
        // With no incoming errors, the template is returned untouched, so each category keeps
        // whatever errorInfoList the server sent.
        if (ATCEmptyUtil.isEmpty(errorInfos) || ATCEmptyUtil.isEmpty(data)) {
            return data;
        }
        for (CheckReportCategories category : data) {
            // Each category is cleared and then refilled, so an error is added once for every
            // category whose groupids holds its groupid; e.g. errors with groupid 3 and 7 and a
            // category with groupids [3, 5] give that category only the first error.
            category.errorInfoList.clear();
            for (CheckReportErrorInfoBean errorInfo : errorInfos) {
                if (category.groupids.contains(errorInfo.groupid)) {
                    category.errorInfoList.add(errorInfo);
                }
            }
        }
        return data;
    }

    @Override
    public void back() {
        onBackPressedSupport();
    }

    @Override
    public void onBackPressedSupport() {
        // Only the editable mode asks before leaving; read-only pages go straight back.
        if (mPageType == PageType.EDITABLE) {
            DialogUtils.showConfirm(this,
                    getString(R.string.tip),
                    getString(R.string.save_check_report_tip), getString(R.string.save), getString(R.string.no_save),
                    new IConfirmCallback() {
                        @Override
                        public void sure() {
                            // When the view reports a pending popup, confirming shows that popup
                            // first and does not save.
                            if (mView != null && mView.isShowPopupWindow()) {
                                mView.showPopupWindow();
                            } else {
                                onSave();
                            }
                        }

                        @Override
                        public void cancel() {
                            // Choosing not to save closes the page through the base back handling,
                            // leaving errorInfos and the web page unchanged.
                            CxlmCheckReportActivity.super.onBackPressedSupport();
                        }
                    });
        } else {
            super.onBackPressedSupport();
        }

    }

    @Override
    public void onSave() {
        // Rapid repeat taps are dropped, so the report is sent to the web page and the end event
        // logged only once.
        if (ClickUtil.isMultiClick()) return;
        mergeErrorInfos();
        // 将结果回传给网页
        if(mWebViewRef != null && mWebViewRef.get()!=null){
            // The flag value 1 is passed together with the merged errors.
            CarJSEvent.invokeReportSave(mWebViewRef.get(), errorInfos, 1);
        }
        CxlmAnalytics.c_app_czy_newcar_examreport_finishtime_end(CxlmCheckReportActivity.this, getPageName(), GUID);
        finish();
    }

    /**
     * 合并数据
     */
    private void mergeErrorInfos() {
        // errorInfos is the same list passed in by the caller and is cleared and refilled here, so
        // once the template has loaded it ends up matching what the categories currently hold.
        if (errorInfos == null) {
            errorInfos = new ArrayList<>();
        }
        if (ATCEmptyUtil.isEmpty(mDataTemplate)) {
            return;
        }
        errorInfos.clear();
        // Errors are collected in category order, and an error that sits in two categories appears
        // twice.
        for (CheckReportCategories category : mDataTemplate) {
            if (!ATCEmptyUtil.isEmpty(category.errorInfoList)) {
                errorInfos.addAll(category.errorInfoList);
            }
        }
    }

    @Override
    public void onPreview() {
        if (ClickUtil.isMultiClick()) return;
        mergeErrorInfos();
        // The source template is passed as well; its categories already hold the current error
        // lists because they are the same objects as in mDataTemplate.
        JumpPageController.goCheckReportPreview(this, mPreViewUrl, mSourceTemplate, errorInfos);
    }

    @Override
    public boolean isEditable() {
        return mPageType == PageType.EDITABLE;
    }

    @Override
    public void onItemClick(CheckReportCategories mCheckReportCategories) {
        //条目点击，跳转详情页面
        if (ClickUtil.isMultiClick()) return;
        JumpPageController.goCheckReportDetail(this, mCheckReportCategories);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every RESULT_OK result, whatever the request code, refreshes the list; the detail screen
        // returns RESULT_OK when it finishes.
        if (resultCode == Activity.RESULT_OK) {
            mView.notifyDataSetChange();
        }
    }


    @IntDef({PageType.EDITABLE, PageType.UNEDITABLE})
    public @interface PageType {
        //可编辑
        int EDITABLE = 1;
        //不可编辑
        int UNEDITABLE = 0;
    }
}
