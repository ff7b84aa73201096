/*
 * Gives screens a common base that refreshes them and forwards local broadcasts while respecting
 * whether the screen is visible. In onCreate one receiver is registered for the refresh action and
 * for each accepted action that subclasses return. If a broadcast arrives while the inherited
 * isVisible flag is false, it is parked in baseNeedRefreshFlag, mSingleActionExtras and
 * mAcceptActions. onResume replays what was parked, and onDestroy removes every registration.
 * onStop cancels this screen's HTTP requests by tag and also stores user config.
 */
package com.melrilio.autotradercloud.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.base.AHBaseActivity;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.IRequestTag;
import com.melrilio.autotradercloud.base.js.AudioPlayerJsEvent;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseActivity extends AHBaseActivity implements IRequestTag {

    public static final String KEY_BROADCAST_DATA = "key_broadcast_data";

    /**
     * Set when the refresh broadcast arrives while the screen is not visible; onResume clears it
     * and runs the refresh once, however many broadcasts came in.
     */
    private boolean baseNeedRefreshFlag;
    /**
     * Holds only the extras of the latest refresh broadcast received while hidden, because each
     * new one overwrites it.
     */
    private Bundle mSingleActionExtras;
    /**
     * Parked accepted actions, keyed by action, so a repeated action keeps only its newest data.
     * Example: A with {"x":1}, then A with {"x":2}, then B without data gives A→{"x":2} and
     * B→null.
     */
    private Map<String, JSONObject> mAcceptActions = new HashMap<>();

    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both overrides are read again on every broadcast. An action that appears in both is
            // handled by both branches.
            String refreshAction = getRefreshAction();
            List<String> acceptBroadcastActions = getAcceptBroadcastActions();

            if (!ATCEmptyUtil.isEmpty(refreshAction) && refreshAction.equals(intent.getAction())) {
                //刷新当前界面数据
                if (isVisible) {
                    onBaseRefreshWithExtras(intent.getExtras());
                } else {
                    mSingleActionExtras = intent.getExtras();
                    baseNeedRefreshFlag = true;
                }
            }

            if (!EmptyUtil.isEmpty(acceptBroadcastActions) && acceptBroadcastActions.contains(intent.getAction())) {
                if (isVisible) {
                    // Clearing first means the callback gets exactly this one action and its data,
                    // and clearing afterwards leaves nothing for onResume to replay.
                    mAcceptActions.clear();
                    mAcceptActions.put(intent.getAction(), getDataByIntent(intent));
                    onAcceptAction(new ArrayList<String>(mAcceptActions.keySet()), new ArrayList<>(mAcceptActions.values()));
                    mAcceptActions.clear();
                } else {
                    mAcceptActions.put(intent.getAction(), getDataByIntent(intent));
                }
            }
        }
    };


    /**
     * 刷新当前页面
     *
     * @param extras
     */
    private void onBaseRefreshWithExtras(Bundle extras) {
        // Both overloads are called, so a subclass may override either one.
        onBaseRefresh();
        onBaseRefresh(extras);
    }

    /**
     * 获取广播中的数据
     *
     * @param intent
     * @return
     */
    private JSONObject getDataByIntent(Intent intent) {
        // Returns null when the extra is missing or is not valid JSON, so dataList entries in
        // onAcceptAction may be null.
        if (intent != null && intent.hasExtra(KEY_BROADCAST_DATA)) {
            String data = intent.getStringExtra(KEY_BROADCAST_DATA);
            try {
                return new JSONObject(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if(isDisableStatusColors()) {
            UIUtil.setStatusBarTextColor(this, true);
            UIUtil.setStatusBarColor(this, this.getResources().getColor(R.color.UCColorWhite));
        }
        // The actions are read here, inside onCreate, so an override must not depend on state a
        // subclass sets after calling super.onCreate.
        registerRefreshBroadCast();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // On each stop, requests tagged with getRequestTag are cancelled, so responses stop
        // arriving for a screen that is no longer visible.
        HttpUtil.cancel(getRequestTag());
        UserConfigUtil.store();
        AudioPlayerJsEvent.onBack();
    }

    @Override
    public String getRequestTag() {
        // The tag comes from toString, so it stays per instance only while toString is not
        // overridden.
        return this.toString();
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }
    
    /**
     * 广播接收后回调 ,按照顺序传递action和数据
     * 页面不可见时收到的多个action会在恢复时一起回调
     *
     * @param actionList 可能存在多个action
     * @param dataList   数据，没有设置的为null
     */
    synchronized public void onAcceptAction(List<String> actionList, List<JSONObject> dataList) {
    }

    /**
     * 注册广播
     */
    private void registerRefreshBroadCast() {
        String refreshAction = getRefreshAction();
        if (!ATCEmptyUtil.isEmpty(refreshAction)) {
            IntentFilter intentFilter = new IntentFilter(refreshAction);
            LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR, intentFilter);
        }
        List<String> acceptBroadcastActions = getAcceptBroadcastActions();
        if (!EmptyUtil.isEmpty(acceptBroadcastActions)) {
            for (String action : acceptBroadcastActions) {
                IntentFilter intentFilter = new IntentFilter(action);
                // Every action adds another filter to the same receiver, so onReceive has to check
                // which action arrived.
                LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR, intentFilter);
            }
        }
    }

    private void unRegisterRefreshBroadCast() {
        // A single unregister call drops every filter that was registered for this receiver.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshItemBR);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // A parked refresh runs before parked actions are delivered.
        if (baseNeedRefreshFlag) {
            baseNeedRefreshFlag = false;
            onBaseRefreshWithExtras(mSingleActionExtras);
            mSingleActionExtras = null;
        }

        if (!EmptyUtil.isEmpty(mAcceptActions)) {
            onAcceptAction(new ArrayList<String>(mAcceptActions.keySet()), new ArrayList<>(mAcceptActions.values()));
            mAcceptActions.clear();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterRefreshBroadCast();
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
     * 因refresh被触发时回自动调用
     * <br></br>{@link #onBaseRefreshWithExtras(Bundle)}
     *
     * @return 监听的刷新Action返回
     */
    public String getRefreshAction() {
        return null;
    }

    public void onBaseRefresh() {
    }

    /**
     * 刷新该页面
     */
    public void onBaseRefresh(Bundle extras) {
    }
    
    /**
     * 是否禁用状态栏染色
     */
    public boolean isDisableStatusColors(){
        // With the default true, onCreate colours the status bar UCColorWhite and calls
        // setStatusBarTextColor with true.
        return true;
    }
}
