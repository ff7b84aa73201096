/*
 * A fluent wrapper around one ARouter Postcard: each with-method edits the postcard and returns
 * this, and navigation, navigator or getPostcard hand it on. A negative request code and flags of
 * -1 count as unset and are skipped, matching the checks in UCRouter.startActivityForResult.
 */
package com.melrilio.ucrouter.apirouter.navigator;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.melrilio.atclibrary.base.AppManager;
import com.melrilio.ucrouter.apirouter.constant.RouteExtras;

/**
 * Builds one route (an ARouter postcard): its extras, flags, request code and green channel.
 */
public class NavigatorBuilder {

    private final Postcard mPostcard;

    public NavigatorBuilder(Postcard postcard) {
        mPostcard = postcard;
    }

    public NavigatorBuilder with(Bundle bundle) {
        mPostcard.with(bundle);
        return this;
    }

    public NavigatorBuilder setGreenChannel(boolean greenChannel) {
        if (greenChannel) {
            // false leaves the postcard unchanged, so a green channel set earlier is not cleared.
            mPostcard.greenChannel();
        }
        return this;
    }

    /**
     * Stores a request code (0 or more) in the extras, where startActivityForResult reads it.
     */
    public NavigatorBuilder withRequestCode(int requestCode) {
        // The code is only stored in the extras; nothing here starts the page for a result.
        if (requestCode >= 0) {
            mPostcard.withInt(RouteExtras.RequestCode, requestCode);
        }
        return this;
    }

    public NavigatorBuilder withFlags(int flags) {
        if (flags != -1) {
            mPostcard.withFlags(flags);
        }
        return this;
    }

    /**
     * The enter and exit animations of the page switch; called right after a page was started, it
     * applies them to that switch.
     */
    public NavigatorBuilder withTransition(int enterAnim, int exitAnim) {
        mPostcard.withTransition(enterAnim, exitAnim);
        Activity top = AppManager.getInstance().getTopActivity();
        if (top != null) {
            // With no activity on top, only the postcard keeps the animation.
            top.overridePendingTransition(enterAnim, exitAnim);
        }
        return this;
    }

    public Navigator navigator() {
        return new NavigatorImpl(this);
    }

    /**
     * Resolves the route: a fragment, a service or (for a page) starts it.
     */
    public Object navigation() {
        return mPostcard.navigation();
    }

    public Bundle getExtras() {
        return mPostcard.getExtras();
    }

    public Postcard getPostcard() {
        return mPostcard;
    }
}
