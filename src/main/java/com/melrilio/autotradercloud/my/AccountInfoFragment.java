/*
 * Shows the logged-in user's department, mobile number and name, plus the name of the bound video
 * account. AccountInfoView builds the layout and calls back into this fragment for clicks.
 * initData fills the labels whenever the fragment is created or its hidden state changes, then
 * starts the bind-account request. Logout runs through a confirm dialog, then a server call behind
 * a loading indicator. Either result ends with the stored login data cleared and the login page
 * opened.
 */
package com.melrilio.autotradercloud.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.atclibrary.base.AppManager;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.little_video.bean.VideoBindAccount;
import com.melrilio.autotradercloud.little_video.model.LittleVideoModel;
import com.melrilio.autotradercloud.my.view.AccountInfoView;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

public class AccountInfoFragment extends BaseFragment implements AccountInfoView.AccountInfoViewInterface {
    private AccountInfoView mAccountInfoView;
    private VideoBindAccount mVideoBindAccount;

    /**
     * Both outcomes end in closeAndClearUser. So even a failed server logout drops local login
     * data and goes to the login page; the failure path also toasts the exception text.
     */
    private ResponseCallback<Object> mLogoutCallback = new ResponseCallback<Object>() {
        @Override
        public void success(Object o) {
            mAccountInfoView.dismissLoading();
            AppManager.getInstance().finishAll();
            UserModel.clearLocalLoginInfo();
            closeAndClearUser();
        }

        @Override
        public void failed(int type, ApiException e) {
            mAccountInfoView.dismissLoading();
            closeAndClearUser();
            ToastUtil.show(e.toString());
        }
    };

    /**
     * AppManager's finishAll is called before the login page is launched, so the login page is
     * started after that call rather than being finished by it.
     */
    private void closeAndClearUser() {
        AppManager.getInstance().finishAll();
        UserModel.clearLocalLoginInfo();
        JumpPageController.goLoginPage(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mAccountInfoView = new AccountInfoView(inflater, container, this);
        return mAccountInfoView.getRootView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Runs on both hide and show, so every toggle refreshes the labels and sends a new
     * bind-account request.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        initData();
    }

    @Override
    public void back() {
        getActivity().finish();
    }

    @Override
    public void modifyIcon() {

    }

    @Override
    public void modifyPwd() {
        JumpPageController.goPasswordModify(getActivity(), null, null, UserModel.getUserInfo());
    }

    @Override
    public void logout() {
        showLogoutDialog();
    }

    @Override
    public void goVideoAccount() {
        JumpPageController.goVideoAccount(getActivity());
    }

    /**
     * With no stored user this returns before touching the view, so no bind-account request is
     * sent either.
     */
    public void initData() {
        UserBean userBean = UserModel.getUserInfo();
        if (userBean == null) {
            return;
        }
        mAccountInfoView.setJob(userBean.deptname);
        mAccountInfoView.setNumber(userBean.mobile);
        mAccountInfoView.setUserName(userBean.name);
        requestBindAccount();
    }

    /**
     * A missing account is passed on as null, leaving the view to decide what an unbound account
     * looks like.
     */
    private void updateAccountInfo() {
        if (mVideoBindAccount == null) {
            mAccountInfoView.setVideoAccount(null);
            return;
        }
        mAccountInfoView.setVideoAccount(mVideoBindAccount.getName());
    }

    /**
     * getVideoBindAccount also returns a value right away. That value is stored and shown by the
     * updateAccountInfo call at the end, before the network callback arrives. A successful
     * callback replaces it and redraws; a failure leaves the earlier value on screen.
     */
    private void requestBindAccount() {
        mVideoBindAccount = LittleVideoModel.getVideoBindAccount(getRequestTag(), new ResponseCallback<VideoBindAccount>() {
            @Override
            public void success(VideoBindAccount bean) {
                mVideoBindAccount = bean;
                updateAccountInfo();
            }

            @Override
            public void failed(int type, ApiException e) {

            }
        });
        updateAccountInfo();
    }


    @Override
    public void onBaseRefresh() {
        requestBindAccount();
    }

    /**
     * sure shows loading before the logout call; mLogoutCallback dismisses it on both the success
     * and the failure path.
     */
    private void showLogoutDialog() {
        DialogUtils.showConfirm(getActivity(), getString(R.string.user_account_logout_dialog_message),
                getString(R.string.user_account_logout_dialog_confirm),
                getString(R.string.user_account_logout_dialog_cancel), new IConfirmCallback() {
                    @Override
                    public void sure() {
                        mAccountInfoView.showLoading();
                        UserModel.logout(getRequestTag(), mLogoutCallback);
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    /**
     * Action name handed to BaseFragment's refresh handling; onBaseRefresh in this class only
     * re-requests the bind account.
     */
    @Override
    public String getRefreshAction() {
        return "binding_video_account_action";
    }
}
