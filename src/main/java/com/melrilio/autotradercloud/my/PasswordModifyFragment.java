/*
 * Lets a logged-in user change their password, with this fragment receiving every input, focus,
 * confirm and back callback from the PassWordModifyView it builds in onCreateView. The host must
 * call the setters before the view is created: originalPassword is pushed into the view in
 * onActivityCreated, userBean travels with the request and userName is kept only for after
 * success. Confirm runs the local checks in verifyPwd, shows a loading state and calls
 * PasswordModifyModel.modifyPwd, whose result lands in mModifyCmResponseListener. On success every
 * activity is finished, local login data is cleared and the user is sent to the login page; on
 * failure the error text is shown.
 */
package com.melrilio.autotradercloud.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.melrilio.atclibrary.base.AppManager;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ATCKeyBoardUtil;
import com.melrilio.atclibrary.utils.RegExpUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.my.model.PasswordModifyModel;
import com.melrilio.autotradercloud.my.view.PassWordModifyView;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.SPUtils;

public class PasswordModifyFragment extends BaseFragment implements PassWordModifyView.PassWordModifyViewInterface {

    private PassWordModifyView mPassWordModifyView;

    private UserBean userBean;

    private String userName, originalPassword;

    private static final int ERROR_OLD = 2040006;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Asks for the soft keyboard to be shown when the window gets focus, so typing can start
        // at once.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mPassWordModifyView = new PassWordModifyView(inflater, container, this);
        return mPassWordModifyView.getRootView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mPassWordModifyView exists; a value set through
        // setOriginalPassword after this point is never shown.
        mPassWordModifyView.setOriginalPassword(originalPassword);
    }

    @Override
    public void back() {
        ATCKeyBoardUtil.closeKeybord(mPassWordModifyView.getRootView(), getActivity());
        getActivity().finish();
    }

    @Override
    public void confirm() {
        // An empty old password aborts without any message; onInputMonitor normally keeps the
        // button disabled in that case anyway.
        if (TextUtils.isEmpty(mPassWordModifyView.getPwdOld())) {
            return;
        }


        if (!verifyPwd()) {
            return;
        }
        // Both the activity-based and the view-based keyboard close are called before loading is
        // shown.
        ATCKeyBoardUtil.closeKeybord(getActivity());
        ATCKeyBoardUtil.closeKeybord(mPassWordModifyView.getRootView(), getActivity());

        mPassWordModifyView.showLoading();
        // The repeated password is sent as the new one; verifyPwd has just proved it equals
        // getPwdNew, so the two are the same text.
        PasswordModifyModel.modifyPwd(getRequestTag(), mPassWordModifyView.getPwdOld(),
                mPassWordModifyView.getPwdAgain(), userBean, mModifyCmResponseListener);

    }

    /**
     * Used only after a successful change, and skipped there when null or empty.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOriginalPassword(String originalPassword) {
        this.originalPassword = originalPassword;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    @Override
    public void onFocusRemoving() {
        // Shows or clears the field errors as soon as the user leaves a field; the boolean result
        // is ignored here.
        verifyPwd();
    }

    @Override
    public void onInputMonitor() {
        String strPwdOld = mPassWordModifyView.getPwdOld();
        String strPwdNew = mPassWordModifyView.getPwdNew();
        String strPwdAgain = mPassWordModifyView.getPwdAgain();
        // Only checks that all three fields are non-empty; format and match rules are left to
        // verifyPwd when confirming.
        if (TextUtils.isEmpty(strPwdOld) || TextUtils.isEmpty(strPwdNew) || TextUtils.isEmpty(strPwdAgain)) {
            mPassWordModifyView.setBtnConfirmEnable(false);
        } else {
            mPassWordModifyView.setBtnConfirmEnable(true);
        }
    }

    /**
     * Returns true only when the new password is non-empty, passes RegExpUtil.passwordVerify and
     * the repeat field equals it. Example: a valid new password with an empty repeat clears the
     * new-field error, sets no repeat error and returns false, so leaving the first field early
     * does not flag a mismatch. An empty new password changes no error text.
     */
    private boolean verifyPwd() {
        String strPwdNew = mPassWordModifyView.getPwdNew();
        String strPwdAgain = mPassWordModifyView.getPwdAgain();
        if (!TextUtils.isEmpty(strPwdNew)) {
            if (RegExpUtil.passwordVerify(strPwdNew)) {
                mPassWordModifyView.setEdtPwdNewError(null);
                if (!TextUtils.isEmpty(strPwdAgain)) {
                    if (strPwdNew != null && strPwdNew.equals(strPwdAgain)) {
                        mPassWordModifyView.setEdtPwdAgainError(null);
                        return true;
                    } else {
                        // The repeat field gets the mismatch message; the new field's error stays
                        // cleared because it passed the format check.
                        mPassWordModifyView.setEdtPwdAgainError("两次密码输入不一致，请重新输入");
                    }
                }
            } else {
                mPassWordModifyView.setEdtPwdNewError("您输入的密码不符合要求，请重新输入");
            }
        }
        return false;
    }

    /**
     * 修改密码回调
     */
    private ResponseCallback<Object> mModifyCmResponseListener = new ResponseCallback<Object>() {


        // The broadcast goes to local receivers of this action, all activities are finished, then
        // login info is cleared before the account name is saved and the login page is opened.
        @Override
        public void success(Object data) {
            mPassWordModifyView.dismissLoading();
            LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent
                    ("clear_login_account_action"));
            AppManager.getInstance().finishAll();
            UserModel.clearLocalLoginInfo();
            if (!ATCEmptyUtil.isEmpty(userName)) {
                SPUtils.saveAccountName(userName);
            }
            JumpPageController.goLoginPage(getActivity());
            ATCKeyBoardUtil.closeKeybord(mPassWordModifyView.getRootView(), getActivity());
        }

        @Override
        public void failed(int errorCode, ApiException exception) {
            mPassWordModifyView.dismissLoading();
            // The errorCode is not inspected; every failure shows the exception text.
            ToastUtil.show(exception.toString());
        }
    };

}
