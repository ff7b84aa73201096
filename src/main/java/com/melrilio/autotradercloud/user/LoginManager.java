/*
 * Refreshes a saved login's data from the server at start-up. The user-info request and the
 * dealer, permission and CPL loads are all started one after another without waiting for each
 * other.
 */
package com.melrilio.autotradercloud.user;

import android.text.TextUtils;

import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;

/**
 * Keeps a saved login going when the app starts.
 */
public class LoginManager {

    /**
     * With a saved login, the user's information, dealer, permissions and CPL state are loaded
     * again, so that the session is checked with the server (a session that has ended sends the
     * user to the login page). Without one nothing is done.
     */
    public static void launchCheckLogin() {
        if (!UserModel.isLogin()) {
            return;
        }
        // The saved info is read before the request so that its session key can fill in for an
        // answer without one.
        final UserBean saved = UserModel.getUserInfo();
        UserModel.updateUserInfo(new ResponseCallback<UserBean>() {
            @Override
            public void success(UserBean data) {
                // isLogin is checked again because the user may have logged out while the request
                // was pending. In that case, and for a null answer, nothing is saved.
                if (data == null || !UserModel.isLogin()) {
                    return;
                }
                // The session key stays the one of the login when the answer carries none.
                if (TextUtils.isEmpty(data.userkey) && saved != null) {
                    data.userkey = saved.userkey;
                }
                UserModel.saveUserInfo(data);
            }

            @Override
            public void failed(int code, ApiException exception) {
            }
        });
        // These loads start right after the user-info request is sent, not after its answer, so
        // they may finish in any order.
        UserModel.loadDealerInfo();
        UserModel.userPermissionsSync(null, null);
        UserModel.loadCPLDealerInfo();
    }
}
