/*
 * Shows an approval-form web page in one of two modes, STOCK or CUSTOMER, taken from the jump
 * bean. initData binds the JS bridge, reads the mode, customer, info id, tab map and selected
 * position, then passes the tabs and mode to the view. The view then calls back into loadUrl with
 * a chosen tab to build and load the page URL. A RESULT_OK from any activity started here makes
 * the web page refresh.
 */
package com.melrilio.autotradercloud.customer;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.customer.bean.ApprovalFormTabBean;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.customer.bean.JumpApprovalFormBean;
import com.melrilio.autotradercloud.customer.constant.CustomerConstants;
import com.melrilio.autotradercloud.customer.view.ApprovalFormView;

import java.util.LinkedHashMap;

/**
 * 添加审批单
 */
public class ApprovalFormActivity extends BaseActivity implements ApprovalFormView.StockApprovalFormInterface {
    public enum Type {
        STOCK, CUSTOMER
    }

    private ApprovalFormView mView;
    /**
     * Stays STOCK when the intent carries no JumpApprovalFormBean.
     */
    private Type mType = Type.STOCK;
    private CustomerBean mCustomerBean;
    //定义一个集合===右侧筛选列表
    private LinkedHashMap<String, ApprovalFormTabBean> mApprovalFormMap;
    private int lastPageSelectedPos; //上一个pager选中的位置
    private int mInfoId;//客户跟进中添加审批单infoid


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ApprovalFormView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        BaseJSEvent.apply(getRequestTag(), mView.getWebView());

        BaseJumpBean bean = getIntentData();

        if (bean instanceof JumpApprovalFormBean) {
            JumpApprovalFormBean jumpApprovalFormBean = (JumpApprovalFormBean) bean;
            mType = jumpApprovalFormBean.getType();
            mCustomerBean = jumpApprovalFormBean.getCustomerBean();
            mInfoId = jumpApprovalFormBean.getInfoId();
            mApprovalFormMap = jumpApprovalFormBean.getFormListData();
            lastPageSelectedPos = jumpApprovalFormBean.getSelectPos();
            //展示审批单类型
            mView.setTabFilter(mApprovalFormMap, lastPageSelectedPos);
        }
        //初始化数据和事件
        mView.bindMethod(mType, mCustomerBean);
    }


    @Override
    public void loadUrl(ApprovalFormTabBean approvalFormTabBean) {
        JSUrl jsUrl;
        // The STOCK URL carries infoid, which is 0 if none was passed in; the CUSTOMER URL carries
        // dpdid and cdrid only when a customer exists, and the three node ids only when the tab
        // has clue process info.
        if (mType == Type.STOCK) {
            jsUrl = new JSUrl(CustomerConstants.STOCK_APPROVAL_FORM_URL);
            jsUrl.addParams("infoid", String.valueOf(mInfoId));
        } else {
            jsUrl = new JSUrl(CustomerConstants.STEP_CUSTOMER_H5_URL);
            if (mCustomerBean != null) {
                jsUrl.addParams("dpdid", mCustomerBean.dpdid);
                jsUrl.addParams("cdrid", mCustomerBean.cdrid);
                if (approvalFormTabBean != null && approvalFormTabBean.getClueProcessInfo() != null) {
                    jsUrl.addParams("dpnid", approvalFormTabBean.getClueProcessInfo().dpnid);
                    jsUrl.addParams("dfid", approvalFormTabBean.getClueProcessInfo().dfid);
                    jsUrl.addParams("tid", approvalFormTabBean.getClueProcessInfo().tid);
                }
            }
        }
        // Both modes append the tab's type as the last parameter.
        jsUrl.addParams("type", approvalFormTabBean.getType());
        mView.loadUrl(jsUrl.getUrl());
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view after the base class has run its own teardown.
        mView.getWebView().onDestory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes leave the page as it is.
        if (resultCode == RESULT_OK) {
            //刷新数据
            BaseJSEvent.invokeRefresh(mView.getWebView());
        }
    }


}
