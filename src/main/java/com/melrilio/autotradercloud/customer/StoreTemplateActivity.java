/*
 * Lists the store templates and sends a tapped one to the preview page. onRefresh loads every
 * template in one request and turns load-more off. A tap opens the set-template page through
 * JumpPageController with the template id and whether it is selected, under request code 102. When
 * that page ends with RESULT_OK, this page passes RESULT_OK on to its own caller and closes.
 */
package com.melrilio.autotradercloud.customer;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.customer.bean.StoreTemplateBean;
import com.melrilio.autotradercloud.customer.model.StoreModel;
import com.melrilio.autotradercloud.customer.view.StoreTemplateView;
import com.melrilio.autotradercloud.jump.JumpPageController;

/**
 * 店铺模板列表; a template set on the next page ends this page with RESULT_OK.
 */
public class StoreTemplateActivity extends BaseActivity implements StoreTemplateView.StoreTemplateInterface {

    private static final int SET_TEMPLATE_REQUEST_CODE = 102;
    private StoreTemplateView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new StoreTemplateView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        onRefresh();
    }

    @Override
    public void onRefresh() {
        StoreModel.getStoreTemplateList(getRequestTag(), new ResponseCallback<BaseWrapList<StoreTemplateBean>>() {
            @Override
            public void success(BaseWrapList<StoreTemplateBean> data) {
                mView.clearStatus();
                // There is no second page, so load-more is switched off after each refresh; a null
                // list leaves the view's data untouched.
                mView.setHashMore(false);
                if (data != null) {
                    mView.setDataSource(data);
                }
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                // clearStatus runs on both success and failure, so every refresh ends its status
                // the same way.
                mView.clearStatus();
                ToastUtil.show(e.toString());
            }
        });
    }

    @Override
    public void onLoadMore() {
        // all templates come in one page
        mView.clearStatus();
    }

    @Override
    public void itemClick(StoreTemplateBean bean) {
        if (bean == null || ClickUtil.isMultiClick()) {
            return;
        }
        // the template in use is only previewed
        JumpPageController.goStoreSetTemplate(this, bean.template_id, bean.isSelected(), SET_TEMPLATE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a template set from the page opened in itemClick closes this page; returning from
        // that page any other way leaves this one open.
        if (requestCode == SET_TEMPLATE_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBack() {
        finish();
    }
}
