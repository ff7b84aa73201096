/*
 * A lazily created singleton over ARouter. Plain routes go through NavigatorBuilder or ARouter
 * directly; results are collected by a headless ResultFragment attached to the caller's
 * FragmentActivity, which starts the resolved intent itself so that its onActivityResult is called
 * and matched to the callback stored under the request code. Sources that aren't
 * FragmentActivities fall back to ARouter's own navigation, where the callback is never called.
 */
package com.melrilio.ucrouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melrilio.ucrouter.apirouter.callback.RouteCallback;
import com.melrilio.ucrouter.apirouter.navigator.NavigatorBuilder;
import com.melrilio.ucrouter.apirouter.navigator.RouteProxy;

/**
 * The app's router over ARouter: build(path) for one route, create(Interface.class) for an
 * interface whose @UCRoute methods open pages, return fragments or services, and
 * startActivityForResult that hands the page's result to a RouteCallback.
 */
public class UCRouter {

    private static final String RESULT_FRAGMENT_TAG = "ucrouter_result_fragment";
    /**
     * volatile lets the double-checked locking in getRouter publish only a fully built instance.
     */
    private static volatile UCRouter sRouter;

    public static UCRouter getRouter() {
        if (sRouter == null) {
            synchronized (UCRouter.class) {
                if (sRouter == null) {
                    sRouter = new UCRouter();
                }
            }
        }
        return sRouter;
    }

    public NavigatorBuilder build(String path) {
        return new NavigatorBuilder(ARouter.getInstance().build(path));
    }

    /**
     * The service registered under path, or null.
     */
    public Object service(String path) {
        return ARouter.getInstance().build(path).navigation();
    }

    public <T> T create(Class<T> navigatorInterface) {
        return RouteProxy.create(navigatorInterface);
    }

    /**
     * Opens the postcard's page from source. With a request code of 0 or more and a
     * FragmentActivity source, the page's result goes to callback; otherwise the page is just
     * opened.
     */
    public void startActivityForResult(Context source, Postcard postcard, int requestCode, RouteCallback callback) {
        // A callback needs a FragmentActivity to host ResultFragment; any other source, or a
        // negative code, is handed to ARouter and the callback is never called.
        if (requestCode < 0 || !(source instanceof FragmentActivity)) {
            // A plain Activity with a code of 0 or more still gets the result in its own
            // onActivityResult, through ARouter's startActivityForResult.
            if (source instanceof Activity && requestCode >= 0) {
                postcard.navigation((Activity) source, requestCode);
            } else {
                postcard.navigation(source);
            }
            return;
        }
        try {
            // completion fills in the destination class and route extras, which the hand-built
            // intent below needs since ARouter doesn't start it.
            LogisticsCenter.completion(postcard);
        } catch (NoRouteFoundException e) {
            // As ARouter's own navigation does: a path with no route opens nothing.
            return;
        }
        Intent intent = new Intent(source, postcard.getDestination());
        Bundle extras = postcard.getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Both -1 and 0 mean no flags were set, so the intent keeps its defaults.
        if (postcard.getFlags() != -1 && postcard.getFlags() != 0) {
            intent.setFlags(postcard.getFlags());
        }
        FragmentManager manager = ((FragmentActivity) source).getSupportFragmentManager();
        // One ResultFragment per activity, found by tag and reused for every call, so pending
        // requests share its callback table.
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(RESULT_FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // commitNowAllowingStateLoss attaches the fragment synchronously, so start below can
            // call startActivityForResult at once, and it doesn't throw after the state was saved.
            manager.beginTransaction().add(fragment, RESULT_FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        // Support fragments accept only the lower 16 bits of a request code, so it is masked:
        // 70000 becomes 4464, and the callback is stored and looked up under that value.
        fragment.start(intent, requestCode & 0xFFFF, callback);
    }

    /**
     * A view-less fragment that starts the page and receives its result.
     */
    public static class ResultFragment extends Fragment {
        /**
         * Callbacks keyed by request code; a second request with the same code replaces the first
         * callback.
         */
        private final android.util.SparseArray<RouteCallback> mCallbacks = new android.util.SparseArray<>();

        void start(Intent intent, int requestCode, RouteCallback callback) {
            if (callback != null) {
                mCallbacks.put(requestCode, callback);
            }
            // With a null callback the page still starts, but its result is dropped.
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            RouteCallback callback = mCallbacks.get(requestCode);
            // Each callback is removed once used, so a later result with the same code finds
            // nothing.
            mCallbacks.remove(requestCode);
            if (callback != null) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
