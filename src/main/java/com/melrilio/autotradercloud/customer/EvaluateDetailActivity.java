/*
 * Shows the detail of one store review, identified by the dpid from the launch bean and loaded
 * from StoreModel in onCreate. The loaded EvaluateBean is kept for the view to read through
 * getEvaluateBean, and its actions open car detail, image viewers, the complaint page or the reply
 * page. When the complaint or reply page returns its success result, the detail is reloaded and a
 * local broadcast asks review lists to refresh.
 */
package com.melrilio.autotradercloud.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.customer.analytics.StoreAnalytics;
import com.melrilio.autotradercloud.customer.bean.EvaluateBean;
import com.melrilio.autotradercloud.customer.bean.JumpEvaluateDetailsBean;
import com.melrilio.autotradercloud.customer.model.StoreModel;
import com.melrilio.autotradercloud.customer.view.EvaluateDetailView;
import com.melrilio.autotradercloud.jump.JumpPageController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class EvaluateDetailActivity extends BaseActivity implements EvaluateDetailView.EvaluateDetailsInterface {

    private EvaluateDetailView mView;
    /**
     * Stays 0 when the launch bean is missing or of another type, and 0 is then sent as the review
     * id.
     */
    private int mDpId = 0;
    private EvaluateBean mEvaluateBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new EvaluateDetailView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        BaseJumpBean bean = getIntentData();
        if (bean instanceof JumpEvaluateDetailsBean) {
            mDpId = ((JumpEvaluateDetailsBean) bean).getDpid();
        }
        getEvaluateDetailInfo();
    }

    private void getEvaluateDetailInfo() {
        mView.showLoading();
        StoreModel.getCommentDetail(getRequestTag(), mDpId, new ResponseCallback<EvaluateBean>() {
            @Override
            public void success(EvaluateBean o) {
                mView.dismissLoading();
                // Kept so getEvaluateBean returns the most recently loaded review.
                mEvaluateBean = o;
                mView.setEvaluateInfo(o);
            }

            @Override
            public void failed(int code, ApiException ex) {
                mView.dismissLoading();
                // On failure the view is filled from an empty EvaluateBean, while mEvaluateBean
                // keeps its previous value, which is null if the first load fails.
                mView.setEvaluateInfo(new EvaluateBean());
                ToastUtil.show(ex.toString());
            }
        });
    }

    @Override
    public void goCarDetail(EvaluateBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goCarMarketDetail(this, String.valueOf(bean.infoid), 0);
    }

    @Override
    public void goViewBigImage(int position, String[] array) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Arrays.asList wraps the array as a fixed-size list backed by it, without copying.
        JumpPageController.goShowImage(this, Arrays.asList(array), position);
    }

    @Override
    public void goComplain(EvaluateBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Complaint and reply clicks each log their own analytics event, both with source 1,
        // before opening their pages.
        Map<String, String> map = new HashMap<>();
        map.put("source", "1");
        StoreAnalytics.commonClickEvent(this, getPageName(), "c_app_csy_shop_page_comment_appeal", map);
        JumpPageController.goEvaluateExplain(this, bean.dpid);
    }

    @Override
    public void goReply(EvaluateBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("source", "1");
        StoreAnalytics.commonClickEvent(this, getPageName(), "c_app_csy_shop_page_comment_reply", map);
        // The existing remark is passed along with the review id.
        JumpPageController.goEvaluateReply(this, bean.dpid, bean.remark);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public EvaluateBean getEvaluateBean() {
        return mEvaluateBean;
    }

    @Override
    public ViewGroup getBottomOperationLayout() {
        return mView.getBottomOperationLayout();
    }

    @Override
    public ViewGroup getBottomLayout() {
        return mView.getBottomLayout();
    }

    @Override
    public void goViewBigImageText(EvaluateBean bean, int position) {
        JumpPageController.goShowImageText(this, bean.getComplainImagesShow(), position, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode only, so either success code triggers a reload whatever request
        // opened the page; any other result is ignored.
        switch (resultCode) {
            case EvaluateExplainActivity.EXPLAIN_SUCCESS:
            case EvaluateReplyActivity.REPLY_SUCCESS:
                getEvaluateDetailInfo();
                // Sent through the application context's LocalBroadcastManager, so only receivers
                // registered there within this process get it.
                LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_evaluate_list_action"));
                break;
            default:
        }
    }
}
