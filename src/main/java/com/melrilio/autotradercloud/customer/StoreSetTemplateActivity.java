/*
 * Opens the store template preview web page for one template and, unless it is the template in
 * use, offers a bottom button to set it. initData reads the two positional params, loads the H5
 * URL with templateid added and then builds the button. A successful set request returns RESULT_OK
 * and closes the page; a failed one only shows the error.
 */
package com.melrilio.autotradercloud.customer;

import android.view.View;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.customer.constant.CustomerConstants;
import com.melrilio.autotradercloud.customer.model.StoreModel;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.widget.bottombutton.ATCBottomButton;

/**
 * Previews a store template; params are read by position: 0 the template id, 1 whether it is the
 * one already in use (then it is only previewed). Setting it ends the page with RESULT_OK.
 */
public class StoreSetTemplateActivity extends BaseWebActivity {

    private long mTemplateId;
    private boolean mIsOnly;

    @Override
    protected void initData() {
        super.initData();
        if (getIntentData() != null) {
            Object id = getIntentData().getParam(0);
            Object only = getIntentData().getParam(1);
            // Only a Long is taken as the id; any other type or a missing param leaves it 0, which
            // is then sent as templateid=0. A missing flag reads as false, so the button is shown.
            mTemplateId = id instanceof Long ? (Long) id : 0L;
            mIsOnly = only instanceof Boolean && (Boolean) only;
        }
        setPageTitle("模板预览");
        JSUrl jsUrl = new JSUrl(CustomerConstants.GOLDEN_STORE_H5_URL_HTTPS);
        jsUrl.addParams("templateid", String.valueOf(mTemplateId));
        loadUrl(jsUrl.getUrl());
        initBottomBtn();
    }

    private void initBottomBtn() {
        ATCBottomButton bottomButton = mBaseWebView.getBottomButton();
        // Cleared first so that calling this again does not add the item twice.
        bottomButton.clear();
        if (mIsOnly) {
            bottomButton.setVisibility(View.GONE);
            return;
        }
        bottomButton.setVisibility(View.VISIBLE);
        bottomButton.addItem("使用该模板", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                setTemplate();
            }
        });
    }

    private void setTemplate() {
        StoreModel.postSetStoreTemplate(getRequestTag(), mTemplateId, new ResponseCallback<Object>() {
            @Override
            public void success(Object data) {
                // The template list page reads RESULT_OK to close itself as well.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                ToastUtil.show(e.toString());
            }
        });
    }
}
