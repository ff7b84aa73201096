/*
 * Shows the priority top detail for one car as a web page plus a native header. The infoId from
 * the intent is added to WEB_URL and loaded into the web view. A one-item list request fetches the
 * car's PriorityTopInfoBean for the header. Native tab clicks are forwarded to the page through
 * the JS bridge, and the question-explain link passes the fetched bean on.
 */
package com.melrilio.autotradercloud.market;

import android.os.Bundle;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.JumpPriorityTopDetailBean;
import com.melrilio.autotradercloud.market.bean.PriorityTopInfoBean;
import com.melrilio.autotradercloud.market.model.PriorityTopModel;
import com.melrilio.autotradercloud.market.model.params.PriorityTopListParams;
import com.melrilio.autotradercloud.market.view.PriorityTopDetailView;
import com.melrilio.autotradercloud.util.H5UrlUtils;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精准置顶详情页
 */
public class PriorityTopDetailActivity extends BaseActivity implements
        PriorityTopDetailView.PriorityTopDetailInterface {

    private PriorityTopDetailView mView;
    private PriorityTopInfoBean mInfoBean;
    private String infoId;

    /**
     * Built once when the class loads from H5UrlUtils.getH5Url(1917) plus a fixed path; the infoid
     * parameter is added per launch in initData.
     */
    private static final String WEB_URL = H5UrlUtils.getH5Url(1917) + "spa/car/top-priority";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new PriorityTopDetailView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        // The JS events are applied before loadUrl, so they are in place when the page starts.
        BaseJSEvent.apply(getRequestTag(), mView.getWebView());
        BaseJumpBean jumpBean = getIntentData();
        // Without a JumpPriorityTopDetailBean no header request is made and infoId stays null, yet
        // the page is still loaded with that value.
        if (jumpBean instanceof JumpPriorityTopDetailBean) {
            infoId = ((JumpPriorityTopDetailBean) jumpBean).getInfoId();
            requestCarPriorityTopInfo(infoId);
        }

        JSUrl url = new JSUrl(WEB_URL);
        url.addParams("infoid", infoId);
        mView.getWebView().loadUrl(url.getUrl());
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onTabClick(ATCTabLayout.Tab tab, Object data) {
        // Rapid repeat taps are ignored.
        if (ClickUtil.isMultiClick()) {
            return;
        }

        // The page is scrolled to the top so the newly selected tab starts from its beginning. The
        // tab's data must be a String, or the cast throws.
        mView.getWebView().getWebView().scrollTo(0, 0);
        String tabIndex = (String) data;
        JSONObject params = new JSONObject();
        try {
            params.put("tabIndex", tabIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No callback is passed, so any reply from the page is ignored.
        mView.getWebView().getJsb().invoke("bindTopPriorityChangeTab", params, null);
    }

    @Override
    public void goQuestionExplain() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // mInfoBean is null until the detail request returns a non-empty list, so an early tap
        // passes null.
        JumpPageController.goPriorityTopExplain(this, mInfoBean);
    }


    /**
     * 详情数据
     */
    private void requestCarPriorityTopInfo(String infoId) {
        PriorityTopListParams params = new PriorityTopListParams();
        // Only the first record is used, so one item per page is enough. An empty or null result
        // leaves the header unset, and a failure only shows a toast.
        params.pageindex = 1;
        params.pagesize = 1;
        params.infoid = infoId;
        PriorityTopModel.getPriorityTopList(getRequestTag(), params,
                new ResponseCallback<BaseWrapList<PriorityTopInfoBean>>() {
                    @Override
                    public void success(BaseWrapList<PriorityTopInfoBean> data) {
                        if (data == null || EmptyUtil.isEmpty(data.data)) {
                            return;
                        }

                        PriorityTopInfoBean infoBean = data.data.get(0);
                        mInfoBean = infoBean;
                        mView.setHeaderData(mInfoBean);
                    }

                    @Override
                    public void failed(int code, ApiException exception) {
                        ToastUtil.show(exception.toString());
                    }
                });

    }
}
