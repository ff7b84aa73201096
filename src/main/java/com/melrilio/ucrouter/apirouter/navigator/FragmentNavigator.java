package com.melrilio.ucrouter.apirouter.navigator;

import android.support.v4.app.Fragment;

/**
 * Description of FragmentNavigator
 * Fragment类型的路由
 */
public interface FragmentNavigator {

    <T extends Fragment> T fragment();
}
