/*
 * Answers other modules' questions about the signed-in user by reading UserModel. The member and
 * dealer ids come from the stored UserBean, logout clears the stored login, and isLogin is passed
 * straight through. The @Route annotation registers the class with ARouter as a provider, so
 * callers obtain it by path rather than by constructing it.
 */
package com.melrilio.autotradercloud.user.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.ucrouter.navigator.AppNavigator;
import com.melrilio.ucrouter.navigator.Service.UserService;

/**
 * The signed-in user for other modules (the OCR pages' analytics read the dealer id), under
 * AppNavigator's user service path.
 */
@Route(path = AppNavigator.APP_SERVICE_USER)
public class UserServiceImpl implements UserService, IProvider {

    @Override
    public String getUserId() {
        UserBean user = UserModel.getUserInfo();
        // Returns null rather than throwing when no user info is stored, so callers must handle a
        // null id.
        return user == null ? null : user.memberid;
    }

    @Override
    public String getDealerId() {
        UserBean user = UserModel.getUserInfo();
        return user == null ? null : user.dealerid;
    }

    @Override
    public void logout() {
        // Only local login data is cleared here; this method makes no server call.
        UserModel.clearLocalLoginInfo();
    }

    @Override
    public boolean isLogin() {
        return UserModel.isLogin();
    }

    /**
     * ARouter calls init when the provider is first created; nothing needs setting up, since every
     * call reads UserModel afresh.
     */
    @Override
    public void init(Context context) {
    }
}
