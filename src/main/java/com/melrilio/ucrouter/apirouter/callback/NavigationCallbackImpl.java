/*
 * Forwards each of the four ARouter navigation events to a wrapped NavigationCallback and does
 * nothing for an event when no delegate was given.
 */
package com.melrilio.ucrouter.apirouter.callback;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

/**
 * 跳转回调
 * <p>
 * 代理给传入的回调
 */
public class NavigationCallbackImpl implements NavigationCallback {

    private NavigationCallback mDelegate;

    /**
     * Leaves the delegate null, so every event is dropped.
     */
    public NavigationCallbackImpl() {
        this(null);
    }

    /**
     * The delegate is fixed here, because no setter exists.
     */
    public NavigationCallbackImpl(NavigationCallback delegate) {
        mDelegate = delegate;
    }

    @Override
    public void onFound(Postcard postcard) {
        if (mDelegate != null) {
            mDelegate.onFound(postcard);
        }
    }

    @Override
    public void onLost(Postcard postcard) {
        if (mDelegate != null) {
            mDelegate.onLost(postcard);
        }
    }

    @Override
    public void onArrival(Postcard postcard) {
        if (mDelegate != null) {
            mDelegate.onArrival(postcard);
        }
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        if (mDelegate != null) {
            mDelegate.onInterrupt(postcard);
        }
    }
}
