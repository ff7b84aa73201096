/*
 * Shows the Money-plus web page with a top-bar button that stays hidden until the page asks for
 * it. initView creates the button hidden and binds the showMyWallet JS method, which makes the
 * button visible; tapping the button calls showMyWalletCallback in the page. initData builds the
 * page URL from the jump bean's type and the current user's member and dealer ids, then loads it.
 */
package com.melrilio.autotradercloud.money_plus;

import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.money_plus.bean.JumpMoneyPlusBean;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.web.BaseWebActivity;

public class MoneyPlusActivity extends BaseWebActivity {
    private static final String SHOW_WALLET_METHOD = "showMyWallet";
    private static final String SHOW_WALLET_CALLBACK_METHOD = "showMyWalletCallback";

    private TextView mTvTopRight;

    @Override
    protected void initView() {
        super.initView();
        mTvTopRight = mBaseWebView.getTopBar().addRightFunction(getString(R.string.check_account), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the page's method with no data and no result handler.
                mAHWebView.getJsb().invoke(SHOW_WALLET_CALLBACK_METHOD, null, null);
            }
        });
        mTvTopRight.setVisibility(View.GONE);

        //bind js method
        mAHWebView.getJsb().bindMethod(SHOW_WALLET_METHOD, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                // Posting to the web view runs the visibility change on the UI thread, where view
                // updates must happen.
                mAHWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvTopRight.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        BaseJumpBean jumpBean = getIntentData();
        UserBean userBean = UserModel.getUserInfo();
        // Any other kind of jump bean leaves the web view without a loaded URL.
        if (jumpBean instanceof JumpMoneyPlusBean) {
            JumpMoneyPlusBean bean = (JumpMoneyPlusBean) jumpBean;
            JSUrl jsUrl = new JSUrl(MoneyPlusConstants.MONEY_PLUS_URL);
            jsUrl.addParams("type", bean.getType());
            jsUrl.addParams("m", userBean.memberid);
            jsUrl.addParams("d", userBean.dealerid);
            mAHWebView.loadUrl(jsUrl.getUrl());
        }
    }

    @Override
    protected void initConfig() {
        super.initConfig();

    }
}
