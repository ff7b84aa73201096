/*
 * Shows an auction account binding form and forwards its clicks to a controller. The view only
 * exposes the user name and password fields, so the controller reads or clears them. The back,
 * clear-password and bind listeners are wired once in initView.
 */
package com.melrilio.autotradercloud.c2bcarbuy.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

public class AuctionAccountBindingView extends BaseView {

    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.et_user_name)
    private EditText mEtUserName;
    @FindView(R.id.et_user_pwd)
    private EditText mEtUserPwd;
    @FindView(R.id.iv_clear_pwd)
    private ImageView mIvClearPwd;
    @FindView(R.id.tv_binding)
    private TextView mTvBinding;

    private AuctionAccountBindingInterface mController;

    public AuctionAccountBindingView(Context context, AuctionAccountBindingInterface controller) {
        super(context, R.layout.activity_auction_account_binding);
        mController = controller;
    }

    @Override
    public void initView() {
        // The controller is checked once here: if ATCEmptyUtil reports it empty, none of the three
        // listeners is attached. Since mController is only set in the constructor, there is no
        // later chance to attach them.
        if (!ATCEmptyUtil.isEmpty(mController)) {
            mTopBar.setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.back();
                }
            });
            mIvClearPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view does not clear the field itself; that is left to the controller,
                    // for example through getUserPwdView.
                    mController.onClearPwdClick();
                }
            });
            mTvBinding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onBindingClick();
                }
            });
        }
    }

    public EditText getUserNameView() {
        return mEtUserName;
    }

    public EditText getUserPwdView() {
        return mEtUserPwd;
    }

    public interface AuctionAccountBindingInterface {
        void back();

        void onBindingClick();

        void onClearPwdClick();
    }

}
