/*
 * Gives fragments the same refresh and broadcast handling, tied to the view lifecycle. The
 * receiver is registered in onViewCreated and removed in onDestroyView, so broadcasts sent while
 * no view exists are lost. A refresh runs at once if the fragment is resumed; an accepted action
 * is delivered at once only if it is also visible. Otherwise both wait until onSupportVisible.
 * HTTP requests tagged with this fragment are cancelled on hide, view destruction and detach.
 */
package com.melrilio.autotradercloud.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.base.AHBaseFragment;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.base.httpNew.IRequestTag;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends AHBaseFragment implements IRequestTag {

    /**
     * Set when the refresh broadcast arrives while the fragment is not resumed; onSupportVisible
     * consumes it.
     */
    private boolean baseNeedRefreshFlag;
    /**
     * Null means nothing is waiting. Parked actions keep their arrival order and repeats, so A, B,
     * A becomes onAcceptAction("A", "B", "A"). No broadcast data is carried.
     */
    private List<String> mAcceptActions;
    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String refreshAction = getRefreshAction();
            if (!ATCEmptyUtil.isEmpty(refreshAction) && refreshAction.equals(intent.getAction())) {
                if (isResumed()) {
                    onBaseRefresh();
                } else {
                    baseNeedRefreshFlag = true;
                }
            }
            List<String> acceptBroadcastActions = getAcceptBroadcastActions();
            if (!EmptyUtil.isEmpty(acceptBroadcastActions) && acceptBroadcastActions.contains(intent.getAction())) {
                // Delivery requires both resumed and visible, which is stricter than the refresh
                // check above.
                if (isResumed() && isVisible()) {
                    // Dropping the list throws away any actions still waiting, so only the current
                    // one is delivered.
                    mAcceptActions = null;
                    onAcceptAction(intent.getAction());
                } else {
                    if (mAcceptActions == null) {
                        mAcceptActions = new ArrayList<>();
                    }
                    mAcceptActions.add(intent.getAction());
                }
            }
        }
    };

    @Override
    public String getRequestTag() {
        return this.toString();
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * 广播接收后回调 ,接收的多个action以参数形式回调
     *
     * @param actions
     */
    synchronized public void onAcceptAction(String... actions) {
    }

    /**
     * 注册广播
     */
    private void registerRefreshBroadCast() {
        String refreshAction = getRefreshAction();
        if (!ATCEmptyUtil.isEmpty(refreshAction)) {
            IntentFilter intentFilter = new IntentFilter(refreshAction);
            LocalBroadcastManager.getInstance(ContextProvider.getContext())
                    .registerReceiver(mRefreshItemBR, intentFilter);
        }
        List<String> acceptBroadcastActions = getAcceptBroadcastActions();
        if (!EmptyUtil.isEmpty(acceptBroadcastActions)) {
            for (String action : acceptBroadcastActions) {
                IntentFilter intentFilter = new IntentFilter(action);
                LocalBroadcastManager.getInstance(ContextProvider.getContext())
                        .registerReceiver(mRefreshItemBR, intentFilter);
            }

        }
    }

    private void unRegisterRefreshBroadCast() {
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshItemBR);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // The pending refresh runs before pending actions are delivered.
        if (baseNeedRefreshFlag) {
            baseNeedRefreshFlag = false;
            onBaseRefresh();
        }

        if (!EmptyUtil.isEmpty(mAcceptActions)) {
            // The list becomes a varargs array, and resetting the field to null marks that nothing
            // is waiting.
            onAcceptAction(mAcceptActions.toArray(new String[mAcceptActions.size()]));
            mAcceptActions = null;
        }
    }

    @Override
    @CallSuper
    public void onDetach() {
        super.onDetach();
        HttpUtil.cancel(getRequestTag());
    }

    @Override
    @CallSuper
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here and unregistering in onDestroyView means every new view adds a fresh
        // registration.
        registerRefreshBroadCast();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        super.onDestroyView();
        HttpUtil.cancel(getRequestTag());
        unRegisterRefreshBroadCast();
    }

    @Override
    protected void finishSelf() {
        // Finishing the fragment pops the back stack instead of finishing an activity.
        getFragmentManager().popBackStack();
    }

    /**
     * 需要监听的action，子类改写
     *
     * @return
     */
    public List<String> getAcceptBroadcastActions() {
        return null;
    }

    /**
     * 刷新Action，子类改写
     *
     * @return
     */
    public String getRefreshAction() {
        return null;
    }

    public void onBaseRefresh() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Only hiding cancels requests; showing the fragment again does not restart them.
            HttpUtil.cancel(getRequestTag());
        }
    }
}
