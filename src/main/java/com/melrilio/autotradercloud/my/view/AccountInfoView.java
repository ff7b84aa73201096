/*
 * Account information screen: the constructor inflates the layout into the given container, stores
 * the callback and runs initView, which binds the top bar back button. Setters push name, number,
 * job and video account into setting rows, and the name also draws a circular head badge. Taps on
 * the password row, the video account row and the logout button go to the private handlers named
 * in their FindView annotations, and each handler forwards to the callback interface when one is
 * set.
 */
package com.melrilio.autotradercloud.my.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.my.util.AddressBookUtil;
import com.melrilio.autotradercloud.widget.SettingItem;

/**
 * 账号信息页面
 */
public class AccountInfoView extends BaseView {

    /** 账号信息view接口 */
    public interface AccountInfoViewInterface {
        void back();

        void modifyIcon();

        void modifyPwd();

        /** 跳转至视框帐号 */
        void goVideoAccount();

        void logout();
    }

    @FindView(R.id.item_account_name)
    private SettingItem mItemName;
    @FindView(R.id.item_account_number)
    private SettingItem mItemNumber;
    @FindView(R.id.item_account_job)
    private SettingItem mItemJob;
    /**
     * The click string must match the name of the private handler below.
     */
    @FindView(value = R.id.item_account_password, click = "onModifyPwdClick")
    private SettingItem mItemPwdModify;

    @FindView(value = R.id.item_account_video_account, click = "onVideoAccountClick")
    private SettingItem mItemVideoAccount;

    @FindView(value = R.id.btn_account_logout, click = "onLogoutClick")
    private Button mBtnLogout;

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    private AccountInfoViewInterface mAccountInfoViewInterface;
    @FindView(R.id.fl_head)
    FrameLayout mFlHead;
    @FindView(R.id.tv_head)
    TextView mTvHead;

    /**
     * initView is called here, so the back listener is in place as soon as the view exists.
     */
    public AccountInfoView(final LayoutInflater inflater, final ViewGroup container, final AccountInfoViewInterface accountInfoViewInterface) {
        super(inflater, container, R.layout.fragment_account_info);
        mAccountInfoViewInterface = accountInfoViewInterface;
        initView();
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mAccountInfoViewInterface != null) {
                    mAccountInfoViewInterface.back();
                }
            }
        });
    }

    /**
     * Paints a 35 dp circle in a fixed address book color behind the head frame, with the size
     * converted to pixels for the screen density, then lets AddressBookUtil fill the head text
     * from the user name.
     */
    private void showHeadIcon(final String userName) {
        mFlHead.setBackgroundDrawable(UIUtil.getCircleDrawable(UIUtil.dip2px(mContext, 35f), mContext.getResources().getColor(R.color.address_book_color_3), 0, 0));
        AddressBookUtil.handleHeadText(mTvHead, userName);
    }

    private void onModifyIconClick(final View v) {
        if (mAccountInfoViewInterface != null) {
            mAccountInfoViewInterface.modifyIcon();
        }
    }

    private void onModifyPwdClick(final View v) {
        if (mAccountInfoViewInterface != null) {
            mAccountInfoViewInterface.modifyPwd();
        }
    }

    private void onVideoAccountClick(final View v) {
        if (mAccountInfoViewInterface != null) {
            mAccountInfoViewInterface.goVideoAccount();
        }
    }

    private void onLogoutClick(final View v) {
        if (mAccountInfoViewInterface != null) {
            mAccountInfoViewInterface.logout();
        }
    }

    /**
     * Updates the name row and the head badge together, so both always show the same name.
     */
    public void setUserName(final String userName) {
        mItemName.setContent(userName);
        showHeadIcon(userName);
    }

    public void setNumber(final String number) {
        mItemNumber.setContent(number);
    }

    public void setJob(final String job) {
        mItemJob.setContent(job);
    }

    /**
     * 设置视框帐号
     */
    public void setVideoAccount(final String videoAccount) {
        // A null or empty account hides the whole row; a later non-empty value makes it visible
        // again, so the row can switch either way.
        if (TextUtils.isEmpty(videoAccount)) {
            mItemVideoAccount.setVisibility(View.GONE);
        } else {
            mItemVideoAccount.setVisibility(View.VISIBLE);
            mItemVideoAccount.setContent(videoAccount);
        }
    }
}
