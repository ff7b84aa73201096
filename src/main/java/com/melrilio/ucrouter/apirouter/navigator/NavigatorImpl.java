/*
 * Navigator backed by a NavigatorBuilder. Fragment and service lookups both return the builder's
 * navigation() result, cast to whatever type the caller expects. Activity starts go through
 * UCRouter with the builder's postcard and return the same builder.
 */
package com.melrilio.ucrouter.apirouter.navigator;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.melrilio.atclibrary.base.AppManager;
import com.melrilio.ucrouter.UCRouter;
import com.melrilio.ucrouter.apirouter.callback.RouteCallback;
import com.melrilio.ucrouter.apirouter.constant.RouteExtras;

class NavigatorImpl implements Navigator {

    private NavigatorBuilder mBuilder;

    NavigatorImpl(NavigatorBuilder builder) {
        mBuilder = builder;
    }

    @Override
    public <T extends Fragment> T fragment() {
        return (T) mBuilder.navigation();
    }

    @Override
    public <T extends IProvider> T service() {
        return (T) mBuilder.navigation();
    }

    @Override
    public NavigatorBuilder startActivity() {
        // Uses the current top activity from AppManager as the source, with no result callback.
        return startActivityForResult(AppManager.getInstance().getTopActivity(), null);
    }

    @Override
    public NavigatorBuilder startActivityForResult(Context source, RouteCallback callback) {
        Bundle bundle = mBuilder.getExtras();
        // The request code stays -1 when there are no extras; with extras, a missing or -1
        // RequestCode becomes 200, while a code such as 7 stays 7.
        int reqCode = -1;
        if (bundle != null) {
            reqCode = bundle.getInt(RouteExtras.RequestCode, -1);
            if (reqCode == -1) {
                reqCode = 200;
            }
        }
        UCRouter.getRouter().startActivityForResult(source, mBuilder.getPostcard(), reqCode, callback);
        return mBuilder;
    }
}
