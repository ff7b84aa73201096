/*
 * Screen view for creating or editing a customer, built on BaseUploadView: a web view shows the
 * form, a top bar and bottom buttons take actions, and a right drawer is run by
 * DrawerLayoutManager. initView binds the web view's bridge and chrome client, wires the back
 * button and creates the drawer manager. updateAddView then sets the title by page type, and
 * initBottomBtn adds the save and submit buttons. Actions go to the AddEditCustomerInterface
 * controller, and the overrides give the upload base its web view, toast anchor, content container
 * id and drawer manager.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseUploadView;
import com.melrilio.autotradercloud.customer.AddEditCustomerActivity;
import com.melrilio.autotradercloud.widget.bottombutton.ATCBottomButton;

public class AddEditCustomerView extends BaseUploadView {

    /**
     * Receives every user action from this view; it may be null, in which case the back and
     * bottom-button clicks do nothing.
     */
    private final AddEditCustomerInterface mController;
    @FindView(R.id.webView)
    private ATCWebView mAHWebView;
    @FindView(R.id.bottomBtn)
    private ATCBottomButton mBottomButton;
    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.layout_right)
    private FrameLayout mFrameLayout;
    @FindView(R.id.topbar)
    private TopBar mTopBar;
    /**
     * Created in initView, so this field and both getters that return it give null before initView
     * runs.
     */
    private DrawerLayoutManager mDrawerLayoutManager;
    @FindView(R.id.fragment_content)
    private FrameLayout mUploadContent;

    /**
     * Class initialization
     *
     * @param context The context of the incoming application of the view
     */
    public AddEditCustomerView(Context context, AddEditCustomerInterface controller) {
        super(context, R.layout.activity_add_edit_customer);
        mController = controller;
    }

    @Override
    public void initView() {
        mAHWebView.bindJavaScriptBridgeSelf();
        mAHWebView.bindWebChromeClientSelf();
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mFrameLayout);
    }

    /**
     * 页面更新
     *
     * @param type                  页面来源
     */
    public void updateAddView(AddEditCustomerActivity.Type type) {
        // Any type other than ADD, including null, gets the edit title.
        mTopBar.setTitle(type == AddEditCustomerActivity.Type.ADD ? mContext.getString(R.string.create_customer) :
                mContext.getString(R.string.edit_customer));
    }

    public void initBottomBtn() {
        mBottomButton.addItem(mContext.getString(R.string.tmp_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    // The temporary-save button passes null for the ITmpSaveCallback; other
                    // callers of tmpSave can supply one.
                    mController.tmpSave(null);
                }
            }
        });
        mBottomButton.addItem(mContext.getString(R.string.submit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.addCustomer();
                }
            }
        });
        // The bar is made visible only after both items are added; each call to initBottomBtn
        // calls addItem twice more.
        mBottomButton.setVisibility(View.VISIBLE);
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    @Override
    public void loadUrl(String url) {
        if (mAHWebView != null) {
            mAHWebView.loadUrl(url);
        }
    }

    @Override
    public ATCWebView getWebView() {
        return mAHWebView;
    }

    @Override
    public View getToastDropView() {
        return mTopBar;
    }

    @Override
    public int getContentViewID() {
        // Gives the upload base the id of the fragment_content frame, so mUploadContent must
        // already be bound.
        return mUploadContent.getId();
    }

    @Override
    public DrawerLayoutManager getLayoutManager() {
        return mDrawerLayoutManager;
    }

    public interface AddEditCustomerInterface {

        /**
         * 添加用户
         */
        void addCustomer();

        /**
         * 返回
         */
        void back();

        /**
         * 临时保存
         */
        void tmpSave(AddEditCustomerActivity.ITmpSaveCallback callback);
    }
}
