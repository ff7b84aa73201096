/*
 * Runs a filter form on scratch copies of its values. onCreate takes the FilterParams from the
 * jump bean, copies each item's value and hint into tmpvalue and tmphint, and hands the JSON array
 * to FilterOldView, which draws it and calls back through FilterInterface. sure() copies the
 * scratch keys back and asks the params to refresh, reset() resets the params and redraws, and
 * back() blanks tmpvalue and slides the page out. The FilterItemExecutor is subscribed to EventBus
 * from onResume until onDestroy and also gets activity results, so the pages it opens can report
 * back.
 */
package com.melrilio.autotradercloud.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.atclibrary.utils.ATCKeyBoardUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.filter.jump.JumpFilterBean;
import com.melrilio.autotradercloud.filter.model.FilterParams;
import com.melrilio.autotradercloud.filter.model.FilterParamsImpl;
import com.melrilio.autotradercloud.filter.view.FilterOldView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The filter panel opened by JumpFilterBean (old look: plain confirm and reset buttons, no
 * result count). Items are edited in their tmpvalue/tmphint copies; sure() commits them to
 * value/hint and refreshes the caller's list, back() drops them.
 */
public class FilterOldActivity extends BaseActivity implements FilterInterface {
    private FilterItemExecutor mExecutor;
    private FilterParams mFilterParam;
    private JSONArray mFilterParamJson;
    private FilterOldView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIntentData may give null; then mFilterParam and mFilterParamJson stay null and the
        // view is initialised with a null array.
        JumpFilterBean jumpFilterBean = (JumpFilterBean) getIntentData();
        if (jumpFilterBean != null) {
            mFilterParam = jumpFilterBean.getFilterListParam();
            initFilterJson();
        }
        mExecutor = new FilterItemExecutor(this);
        mView = new FilterOldView(this, this);
        mView.initView(mFilterParamJson);
        setContentView(mView.getRootView());
        setAutoHideKeyKeyboardEnable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the page, and EventBus throws when the same subscriber
        // registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(mExecutor)) {
            EventBus.getDefault().register(mExecutor);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(mExecutor)) {
            EventBus.getDefault().unregister(mExecutor);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mExecutor != null) {
            mExecutor.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initFilterJson() {
        if (mFilterParam == null) {
            return;
        }
        mFilterParamJson = mFilterParam.getFilter();
        // Seeds the scratch keys from the committed ones, so editing starts from the current
        // filter; reset() calls this again after the params are reset.
        FilterActivity.setValueFromOtherKey(mFilterParamJson, "value", "tmpvalue", false);
        FilterActivity.setValueFromOtherKey(mFilterParamJson, "hint", "tmphint", false);
    }

    @Override
    public FilterParams getFilterParams() {
        return mFilterParam;
    }

    @Override
    public FilterItemExecutor getFilterItemExecutor() {
        // Created on demand while still null, so callers never get null here.
        if (mExecutor == null) {
            mExecutor = new FilterItemExecutor(this);
        }
        return mExecutor;
    }

    @Override
    public void onFilterItemActive(JSONObject item) {
        // Only a FilterParamsImpl takes item activation; other FilterParams ignore it.
        if (mFilterParam instanceof FilterParamsImpl) {
            ((FilterParamsImpl) mFilterParam).onFilterItemActive(item);
        }
    }

    @Override
    public DrawerLayoutManager getDrawerLayoutManager() {
        return mView.getDrawerLayoutManager();
    }

    @Override
    public void notifyDataSetChanged() {
        mView.notifyDataSetChanged();
    }

    @Override
    public void sure() {
        // isMultiClick drops double taps, and without params there is nothing to commit.
        if (ClickUtil.isMultiClick() || mFilterParam == null) {
            return;
        }
        // Requests still tagged to this page are cancelled before it closes.
        HttpUtil.cancel(getRequestTag());
        ATCKeyBoardUtil.closeKeybord(mView.getRootView(), this);
        // The scratch edits are copied into value and hint before refreshList is called, so the
        // refresh comes after the commit.
        FilterActivity.setValueFromOtherKey(mFilterParamJson, "tmpvalue", "value", true);
        FilterActivity.setValueFromOtherKey(mFilterParamJson, "tmphint", "hint", false);
        mFilterParam.refreshList();
        // back() blanks tmpvalue only after the commit above, so the chosen values remain in
        // value.
        back();
    }

    @Override
    public void reset() {
        if (ClickUtil.isMultiClick() || mFilterParam == null) {
            return;
        }
        ATCKeyBoardUtil.closeKeybord(mView.getRootView(), this);
        HttpUtil.cancel(getRequestTag());
        // After the params are reset, the scratch copies are seeded again and the view is redrawn
        // from the array; unlike sure(), the page stays open.
        mFilterParam.reset();
        initFilterJson();
        mView.initData(mFilterParamJson);
        mFilterParam.refreshList();
    }

    @Override
    public void onBackPressedSupport() {
        back();
    }

    @Override
    public void back() {
        // Every exit, including the one through sure(), blanks tmpvalue, so uncommitted edits are
        // dropped.
        clearAllItemTmpValue();
        finishNoAnim();
        overridePendingTransition(R.anim.layout_no_move, R.anim.slide_out_bottom);
    }

    @Override
    public void clearFocus() {
        mView.clearFocus();
    }

    /** The old panel shows no result count: nothing to fetch. */
    @Override
    public void getFilterResult() {
    }

    @Override
    public void showLoading(String message) {
        mView.showLoading(message);
    }

    @Override
    public void dismissLoading() {
        mView.dismissLoading();
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void clearAllItemTmpValue() {
        if (mFilterParamJson == null) {
            return;
        }
        try {
            // A JSONException on one item ends the loop, so later items keep their tmpvalue.
            for (int i = 0; i < mFilterParamJson.length(); i++) {
                mFilterParamJson.getJSONObject(i).put("tmpvalue", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
