/*
 * Shows PasswordModifyFragment in layout_root and hands it the user name, original password and
 * UserBean read from a JumpPasswordModifyBean in the intent.
 */
package com.melrilio.autotradercloud.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.my.bean.JumpPasswordModifyBean;
import com.melrilio.autotradercloud.user.bean.UserBean;

/**
 * 修改密码页面
 */
public class PasswordModifyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        initFragment();
    }

    private void initFragment() {
        // When the intent data is absent or of another type, all three values stay null and the
        // fragment is still shown with them.
        String userName = null;
        String originalPassword = null;
        UserBean userBean = null;
        if (getIntentData() != null && getIntentData() instanceof JumpPasswordModifyBean) {
            userName = ((JumpPasswordModifyBean) getIntentData()).getUserName();
            originalPassword = ((JumpPasswordModifyBean) getIntentData()).getPassword();
            userBean = ((JumpPasswordModifyBean) getIntentData()).getUserBean();
        }
        Fragment fragment = new PasswordModifyFragment();
        ((PasswordModifyFragment) fragment).setUserName(userName);
        ((PasswordModifyFragment) fragment).setOriginalPassword(originalPassword);
        ((PasswordModifyFragment) fragment).setUserBean(userBean);

        // The fragment is set on every onCreate, replacing any one already restored into
        // layout_root.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_root, fragment);
        transaction.commit();
    }
}
