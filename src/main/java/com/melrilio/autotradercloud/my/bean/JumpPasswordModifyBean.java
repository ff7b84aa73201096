/*
 * Carries the account name, its current password and the user object to the password change page.
 * A caller fills the three values before the jump, and the page reads them back through the
 * getters.
 */
package com.melrilio.autotradercloud.my.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.my.PasswordModifyActivity;
import com.melrilio.autotradercloud.user.bean.UserBean;

/**
 * Opens the password change page with the account's name, its current password and the user.
 */
public class JumpPasswordModifyBean extends BaseJumpBean {

    private String userName;
    private String password;
    private UserBean userBean;

    /**
     * Every instance opens PasswordModifyActivity, so callers don't pick a target.
     */
    public JumpPasswordModifyBean() {
        setWhichActivity(PasswordModifyActivity.class);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }
}
