/*
 * Builds the approval detail screen: a web view showing the approval and a bottom bar of action
 * buttons. Back taps and button taps go to the ApprovalDetailInterface controller, the buttons as
 * STOP, REJECT or AGREE callback types. Which buttons exist depends on the user's permissions when
 * initBottomButton runs.
 */
package com.melrilio.autotradercloud.approval.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.base.js.bean.JSButtonCallbackType;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.widget.bottombutton.ATCBottomButton;

public class ApprovalDetailView extends BaseView {

    @FindView(R.id.webView)
    private ATCWebView mWebView;
    @FindView(R.id.bottomBtn)
    private ATCBottomButton mBottomButton;
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    /**
     * May be null; every listener checks it before calling.
     */
    private final ApprovalDetailInterface mController;

    /**
     * 初始化布局
     *
     * @param ctx
     * @param controller
     */
    public ApprovalDetailView(Context ctx, ApprovalDetailInterface controller) {
        super(ctx, R.layout.activity_approval_detail);
        mController = controller;
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        mWebView.setProgressBarStyle(ATCWebView.PROGRESS_BAR_STYLE_LINE);
        mWebView.bindJavaScriptBridgeSelf();
        mWebView.bindWebChromeClientSelf();
    }

    /**
     * Each permission code held adds one button, in the fixed order stop, reject, agree. A user
     * holding all three sees them in that order; a user holding none gets no buttons.
     */
    public void initBottomButton() {
        if (UserPermissionsManage.hasPermission(3000303)) {
            mBottomButton.addItem(mContext.getString(R.string.stop), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mController != null) {
                        mController.invokeBtnCallback(JSButtonCallbackType.STOP);
                    }
                }
            });
        }
        if (UserPermissionsManage.hasPermission(3000302)) {
            mBottomButton.addItem(mContext.getString(R.string.reject), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mController != null) {
                        mController.invokeBtnCallback(JSButtonCallbackType.REJECT);
                    }
                }
            });
        }
        if (UserPermissionsManage.hasPermission(3000301)) {
            mBottomButton.addItem(mContext.getString(R.string.agree), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mController != null) {
                        mController.invokeBtnCallback(JSButtonCallbackType.AGREE);
                    }
                }
            });
        }
        // The bar is shown only if at least one button was added. A user holding only 3000301, for
        // example, gets a visible bar with just the agree button, while a user with none of the
        // three gets a hidden bar.
        setBottomButtonShow(mBottomButton.getChildCount() > 0);
    }

    public ATCWebView getWebView() {
        return mWebView;
    }

    /**
     * The URL is passed through as given; only a missing web view is guarded.
     */
    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Lets the controller hide or show the action bar again after initBottomButton's
     * permission-based choice.
     */
    public void setBottomButtonShow(boolean isShow) {
        mBottomButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public interface ApprovalDetailInterface {

        void back();

        void invokeBtnCallback(JSButtonCallbackType callbackType);
    }
}
