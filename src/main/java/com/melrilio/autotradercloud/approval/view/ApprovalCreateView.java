/*
 * Builds the approval-creation screen: a web view for the form, a right-side drawer run by
 * DrawerLayoutManager, an upload container and a two-button bottom bar. User actions (back,
 * temporary save, submit) are forwarded to the ApprovalCreateInterface controller. The controller
 * in turn drives the view through loadUrl, setTitle, setBlackIcon and showFragment. initView must
 * run before setBlackIcon and getLayoutManager, since it creates the back listener and the drawer
 * manager they return or reuse.
 */
package com.melrilio.autotradercloud.approval.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseUploadView;
import com.melrilio.autotradercloud.base.js.bean.JSButtonCallbackType;
import com.melrilio.autotradercloud.widget.bottombutton.ATCBottomButton;
import com.melrilio.autotradercloud.widget.bottombutton.BtnFunction;

public class ApprovalCreateView extends BaseUploadView {

    /**
     * These fields are bound from the layout by their FindView ids; initView dereferences them
     * without checks, so binding must be complete by then.
     */
    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.approval_layout_right)
    private FrameLayout mLayoutRight;
    @FindView(R.id.fragment_content)
    private FrameLayout mUploadContent;
    @FindView(R.id.webView)
    private ATCWebView mWebView;
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.bottomBtn)
    private ATCBottomButton mBottomButton;

    private final ApprovalCreateInterface mController;
    private DrawerLayoutManager mLayoutManager;
    /**
     * Kept in a field so that the top bar's default back button and any icon added later by
     * setBlackIcon both lead to the controller's back().
     */
    private View.OnClickListener mBackClickListener;

    public ApprovalCreateView(Context context, ApprovalCreateInterface controller) {
        super(context, R.layout.activity_approval_create);
        mController = controller;
    }

    @Override
    public void initView() {
        mBackClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        };
        mTopBar.setBackListener(mBackClickListener);

        // Pairs the drawer layout with its right-hand panel; the same instance is returned by
        // getLayoutManager.
        mLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mLayoutRight);
        mWebView.setProgressBarStyle(ATCWebView.PROGRESS_BAR_STYLE_LINE);
        mWebView.bindJavaScriptBridgeSelf();
        mWebView.bindWebChromeClientSelf();
    }

    /**
     * Replaces the whole left side of the top bar with the given icon, bound to the stored back
     * listener. Before initView that listener is still null.
     */
    public void setBlackIcon(int blackIcon) {
        mTopBar.clearLeftContent();
        mTopBar.addLeftFunction(blackIcon, mBackClickListener);
    }

    /**
     * The temporary-save button sends TMP_SAVE and the submit button sends COMMIT; the controller
     * decides what each does.
     */
    public void initBottomBtn() {
        mBottomButton.setVisibility(View.VISIBLE);
        mBottomButton.initView(ATCBottomButton.BottomType.TWO,
                new BtnFunction("暂存", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mController != null) {
                            mController.btnClick(JSButtonCallbackType.TMP_SAVE);
                        }
                    }
                }), new BtnFunction("提交", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mController != null) {
                            mController.btnClick(JSButtonCallbackType.COMMIT);
                        }
                    }
                }));
    }

    public void showFragment(boolean isShow) {
        mUploadContent.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public DrawerLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public TopBar getTopBar() {
        return mTopBar;
    }

    @Override
    public void loadUrl(String url) {
        // Empty URLs are ignored, so the page already loaded stays in place.
        if (!ATCEmptyUtil.isEmpty(url) && mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    public void setTitle(String title) {
        if (mTopBar != null) {
            mTopBar.setTitle(title);
        }
    }

    @Override
    public ATCWebView getWebView() {
        return mWebView;
    }

    @Override
    public View getToastDropView() {
        return getTopBar();
    }

    /**
     * Reports the upload container's id as the content view id.
     */
    @Override
    public int getContentViewID() {
        return mUploadContent.getId();
    }

    public interface ApprovalCreateInterface {

        void back();

        void btnClick(JSButtonCallbackType pdCurBtnType);
    }
}
