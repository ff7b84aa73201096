/*
 * Message-detail web page. It builds a signed detail URL from the tapped item's notice id and read
 * source, then loads it. It also binds a "setData" JavaScript method that logs read timing from
 * the page's send time, and it logs share clicks along with the share target chosen.
 */
package com.melrilio.autotradercloud.my;

import com.melrilio.ahshare.AHShareData;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.launch.model.LaunchModel;
import com.melrilio.autotradercloud.my.bean.JumpMessageItemBean;
import com.melrilio.autotradercloud.my.constants.MyConstants;
import com.melrilio.autotradercloud.my.util.MessageCenterUtil;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.web.BaseWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情
 */
public class MessageDetailsActivity extends BaseWebActivity {

    private JumpMessageItemBean mJumpMessageItemBean;

    @Override
    protected void initData() {
        super.initData();
        mBaseWebView.setTitle(getString(R.string.message_details));
        // Expects the intent to carry a JumpMessageItemBean. When the bean or its item is null,
        // the page keeps its title but loads nothing.
        mJumpMessageItemBean = (JumpMessageItemBean) getIntentData();
        if (mJumpMessageItemBean != null && mJumpMessageItemBean.getmMessageItemBean() != null) {
            final int noticeId = mJumpMessageItemBean.getmMessageItemBean().noticeid;
            int source = mJumpMessageItemBean.getmMessageItemBean().source;
            int readsourc = mJumpMessageItemBean.getmMessageItemBean().readsourc;
            final int infolevel = mJumpMessageItemBean.getmMessageItemBean().infolevel;

            // The order of addParams matters. noticeid, _appid, readfrom and userkey (added only
            // when non-empty) feed toSign. Moving pvareaid or infolevel above _sign would change
            // the signed set.
            JSUrl jsUrl = new JSUrl(MyConstants.MESSAGE_DETAIL_URL_NEW);
            jsUrl.addParams("noticeid", noticeId);
            jsUrl.addParams("_appid", "atc.android");
            jsUrl.addParams("readfrom", readsourc);
            String userKey = UserModel.getUserKey();
            if (!ATCEmptyUtil.isEmpty(userKey)) {
                jsUrl.addParams("userkey", userKey);
            }
            //sign不包含其后添加的参数
            jsUrl.addParams("_sign", LaunchModel.toSign(jsUrl.getParams()));
            jsUrl.addParams("pvareaid", source);
            jsUrl.addParams("infolevel", infolevel);
            // Bound before loadUrl so the page can call it as soon as it runs. It expects a JSON
            // string with "sendtime" and logs the read with noticeId and the time formatted by
            // formatDistanceTime. Bad JSON is printed and skipped, and the callback is never
            // answered.
            mView.getWebView().getJsb().bindMethod("setData", new JavascriptBridge.Method() {
                @Override
                public void execute(Object o, JavascriptBridge.Callback callback) {
                    if (o != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            BenchAnalytics.S_APP_CYS_INFORMATION_READ_EFFICIENCY(MessageDetailsActivity.this,
                                    getPageName(), "s_app_cys_information_center_detail", noticeId,
                                    MessageCenterUtil.formatDistanceTime(jsonObject.optString("sendtime")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            mAHWebView.loadUrl(jsUrl.getUrl());
        }
    }

    @Override
    public void onShareClick(AHShareData ahShareData) {
        // The base share still runs; the click is logged after it.
        super.onShareClick(ahShareData);
        BenchAnalytics.C_APP_CYS_INFORMATION_CENTER_DETAIL_SHARE(this, getPageName());
    }

    @Override
    protected void onItemSharedClickCallback(String clickTag) {
        // Logs the chosen share target as code 0, 2, 1 or 3 in case order. Tags not listed are not
        // logged.
        switch (clickTag) {
            case "weichatfriend":
                BenchAnalytics.C_APP_CYS_INFORMATION_CENTER_DETAILS_SHARETYPE(MessageDetailsActivity.this,
                        getPageName(), 0);
                break;
            case "weichatfavorite":
                BenchAnalytics.C_APP_CYS_INFORMATION_CENTER_DETAILS_SHARETYPE(MessageDetailsActivity.this,
                        getPageName(), 2);
                break;
            case "weichattimeline":
                BenchAnalytics.C_APP_CYS_INFORMATION_CENTER_DETAILS_SHARETYPE(MessageDetailsActivity.this,
                        getPageName(), 1);
                break;
            case "copy_linked":
                BenchAnalytics.C_APP_CYS_INFORMATION_CENTER_DETAILS_SHARETYPE(MessageDetailsActivity.this,
                        getPageName(), 3);
                break;
            default:
                break;
        }
    }
}
