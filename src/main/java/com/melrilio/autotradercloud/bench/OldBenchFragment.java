/*
 * Deprecated workbench screen that shows a web page inside OldBenchView. When a logged-in user
 * exists it registers the bench JavaScript events, loads BENCH_URL with the dealer id, and runs a
 * permission check on the message icon, repeated each time the fragment is shown again. View
 * callbacks open the message center, personal center or drafts, or ask the page to reload. The
 * refresh indicator is cleared when the page reports the reload finished or when the fragment is
 * hidden.
 */
package com.melrilio.autotradercloud.bench;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.bench.js.BenchJSEvent;
import com.melrilio.autotradercloud.bench.view.OldBenchView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.user.model.UserModel;

/**
 * @Description: 工作台 旧版（混合应用）
 */
@Deprecated
public class OldBenchFragment extends BaseFragment implements OldBenchView.BenchViewInterface {

    private static final String TAG = "OldBenchFragment";

    private OldBenchView mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new OldBenchView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without user info nothing is wired or loaded, so the web view stays empty.
        if (null == UserModel.getUserInfo()) {
            return;
        }

        // The callback ends the pull-to-refresh indicator once the page reports that its reload is
        // done.
        BenchJSEvent.apply(getRequestTag(), mView.getAhWebView(), new BaseJSEvent.OnReloadEndCallback() {
            @Override
            public void callBack() {
                if (null != mView) {
                    mView.clearRefresh();
                }
            }
        });

        JSUrl jsUrl = new JSUrl(BenchConstants.BENCH_URL);
        jsUrl.addParams("dealerid", UserModel.getUserInfo().dealerid);
        mView.loadUrl(jsUrl.getUrl());
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again repeats the permission check; hiding it clears the indicator
        // so it is not left running.
        if (!hidden) {
            initData();
        } else {
            if (null != mView) {
                mView.clearRefresh();
            }
        }
    }

    private void initData() {
        // The permission code and the message icon are handed to UserPermissionsManage, which
        // decides whether to hide the icon.
        UserPermissionsManage.hideView(
                5000101,
                mView.getMessageIv());
    }

    @Override
    public void onClickMessage() {
        JumpPageController.goMessageCenter(getActivity());
    }

    @Override
    public void refresh() {
        if (null != mView) {
            // Only asks the page to reload; the indicator is cleared later by the callback
            // registered in onViewCreated.
            BaseJSEvent.invokeReload(mView.getAhWebView());
        }
    }

    @Override
    public void goMyCenter() {
        // Repeat taps within ClickUtil's interval are dropped so the page is not opened twice.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goMyCenter(getActivity());
    }

    @Override
    public void goDraft() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goDraft(getActivity());
    }
}
