/*
 * Runs a filter screen over a JSON array of filter items taken from the FilterParams in the launch
 * intent. Each item holds committed "value"/"hint" keys and working "tmpvalue"/"tmphint" keys. The
 * working keys are copied from the committed ones at start and on reset, and edits go to them.
 * sure copies them back, refreshes the list and closes. back drops them. Each recount cancels the
 * pending request, enables reset only when working values differ from the original filter, and
 * labels the confirm button with the result count. Time on screen is measured from onCreate and
 * reported through FilterParamsImpl on leaving or going to background. The item executor is on
 * EventBus from onResume to onDestroy.
 */
package com.melrilio.autotradercloud.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.atclibrary.base.KeyboardChangeListener;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ATCKeyBoardUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.ToggleForegroundUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.filter.jump.JumpFilterBean;
import com.melrilio.autotradercloud.filter.model.FilterModel;
import com.melrilio.autotradercloud.filter.model.FilterParams;
import com.melrilio.autotradercloud.filter.model.FilterParamsImpl;
import com.melrilio.autotradercloud.filter.view.FilterView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterActivity extends BaseActivity implements FilterInterface {
    /**
     * Made in onCreate. getFilterItemExecutor also creates one on demand if it is still null when
     * asked.
     */
    private FilterItemExecutor mExecutor;
    /**
     * Measured with elapsedRealtime, so wall-clock changes do not affect the stay time.
     */
    protected long             mUseStartTime, mUseEndTime;
    private FilterParams mFilterParam;
    /**
     * The array from mFilterParam whose item objects are edited in place by the copy helpers.
     */
    private JSONArray    mFilterParamJson;
    private FilterView   mView;
    /**
     * Fetched once, on the first canReset call, and compared by index against the working array.
     */
    private JSONArray mOriginalFilter;
    /**
     * Cleared after the background report, so later calls to onStayout no longer pass the time on.
     */
    private boolean   needSendStayTime;

    public static final int RESULT_CODE = 1007;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new FilterView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        initData();
        setAutoHideKeyKeyboardEnable(true);
        //键盘隐藏时请求焦点
        new KeyboardChangeListener(this).bindKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isKeyboardShowing, int keyboardHeight) {
                if (!isKeyboardShowing) {
                    mView.getRootView().requestFocus();
                }
            }
        });
        mExecutor = new FilterItemExecutor(this);
        // Runs after initData, so mFilterParam and the JSON array are already set when the first
        // count is requested.
        getFilterResult();

        //记录使用时长
        needSendStayTime = true;
        mUseStartTime = SystemClock.elapsedRealtime();
        //注册退至后台事件监听器
        ToggleForegroundUtil.registerToggleForegroundListener(mToggleForegroundListener);
    }

    private ToggleForegroundUtil.ToggleForegroundListener mToggleForegroundListener = new ToggleForegroundUtil.ToggleForegroundListener() {
        @Override
        public void onBackToForeground(Activity activity) {

        }

        @Override
        public void onBackToBackground(Activity activity) {
            // Reports the stay time when the app goes to background, then turns further reporting
            // off.
            onStayout();
            needSendStayTime = false;
        }
    };

    private void initData() {
        JumpFilterBean jumpFilterBean = (JumpFilterBean) getIntentData();
        // Without a JumpFilterBean, mFilterParam and the JSON stay null, and getFilterResult
        // returns before any request.
        if (jumpFilterBean != null) {
            mFilterParam = jumpFilterBean.getFilterListParam();
            initFilterJson();
        }
        mView = new FilterView(this, this);
        mView.initView(mFilterParamJson);
        setContentView(mView.getRootView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs many times, so the isRegistered check stops the executor being registered
        // twice.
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
        ToggleForegroundUtil.removeToggleForegroundListener(mToggleForegroundListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the executor so that items which opened another screen receive its
        // answer.
        if (mExecutor != null) {
            mExecutor.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initFilterJson() {
        mFilterParamJson = mFilterParam.getFilter();
        // At start the working keys mirror the committed ones. With the flag false, no value
        // exchange runs during this copy.
        setValueFromOtherKey(mFilterParamJson, "value", "tmpvalue", false);
        setValueFromOtherKey(mFilterParamJson, "hint", "tmphint", false);
    }

    @Override
    public FilterItemExecutor getFilterItemExecutor() {
        if (mExecutor == null) {
            mExecutor = new FilterItemExecutor(this);
        }
        return mExecutor;
    }

    @Override
    public void onFilterItemActive(JSONObject item) {
        // Only a FilterParamsImpl is told about an active item. Other FilterParams implementations
        // ignore it.
        if (mFilterParam instanceof FilterParamsImpl) {
            ((FilterParamsImpl) mFilterParam).onFilterItemActive(item);
        }
    }

    @Override
    public FilterParams getFilterParams() {
        return mFilterParam;
    }

    @Override
    public DrawerLayoutManager getDrawerLayoutManager() {
        return mView.getDrawerLayoutManager();
    }

    @Override
    public void notifyDataSetChanged() {
        getFilterResult();
        mView.notifyDataSetChanged();
    }

    @Override
    public void sure() {
        // Skips quick repeat taps. The pending count request is cancelled because the screen is
        // about to close.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        HttpUtil.cancel(getRequestTag());
        ATCKeyBoardUtil.closeKeybord(this);
        // Commits the working values. Passing true first runs
        // FilterModel.compareExchangeDoubleValue on each item's tmpvalue before it is copied into
        // value.
        setValueFromOtherKey(mFilterParamJson, "tmpvalue", "value", true);
        setValueFromOtherKey(mFilterParamJson, "tmphint", "hint", false);
        mFilterParam.refreshList();

        // back clears tmpvalue only after the commit, so the committed values survive it.
        back();
    }

    @Override
    public void reset() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        ATCKeyBoardUtil.closeKeybord(this);
        HttpUtil.cancel(getRequestTag());
        // Resets the params, rebuilds the working copies from the reset values, recounts and
        // rebinds the view. The list is refreshed right away, without waiting for sure.
        mFilterParam.reset();
        initFilterJson();
        getFilterResult();
        mView.initData(mFilterParamJson);
        mFilterParam.refreshList();
    }

    @Override
    public void onBackPressedSupport() {
        back();
    }

    @Override
    public void back() {
        onStayout();
        // Uncommitted edits are dropped by emptying every tmpvalue. The committed value keys are
        // not touched.
        clearAllItemTmpValue();
        finishNoAnim();
        overridePendingTransition(R.anim.layout_no_move, R.anim.slide_out_bottom);
    }

    @Override
    public void clearFocus() {
        mView.clearFocus();
    }

    @Override
    public void getFilterResult() {
        // Cancelling first stops a slower, older count response from overwriting the label for the
        // current selection.
        HttpUtil.cancel(getRequestTag());
        if (mFilterParam == null) {
            return;
        }
        mView.setResetBtnEnable(canReset());

        // When counting is disabled for this FilterParamsImpl, the button shows result_count with
        // 0 and no request is made.
        if (mFilterParam instanceof FilterParamsImpl && !((FilterParamsImpl) mFilterParam).isResultCountEnable()) {
            //不显示筛选结果
            mView.setSureButtonText(getString(R.string.result_count, 0), true);
        } else {
            getFilterResultCount();
        }
    }

    @Override
    public void showLoading(String message) {
        mView.showLoading(message);
    }

    @Override
    public void dismissLoading() {
        mView.dismissLoading();
    }

    /**
     * Returns true when any item's tmpvalue differs from the value of the original item at the
     * same index. For example, an original value of "" against a tmpvalue of "10" gives true. If
     * the original array has fewer items, getJSONObject throws. The exception is logged and the
     * result found so far is returned.
     */
    private boolean canReset() {
        boolean result = false;
        try {
            if (mOriginalFilter == null) {
                mOriginalFilter = mFilterParam.getOriginalFilter();
            }
            JSONArray array = mFilterParamJson;
            if (array == null) {
                return false;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject oldObject = mOriginalFilter.getJSONObject(i);
                JSONObject tmpObject = array.getJSONObject(i);
                if (!oldObject.optString("value").equals(tmpObject.optString("tmpvalue"))) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void clearAllItemTmpValue() {
        if (ATCEmptyUtil.isEmpty(mFilterParamJson) || mFilterParamJson.length() == 0) {
            return;
        }
        try {
            for (int i = 0; i < mFilterParamJson.length(); i++) {
                mFilterParamJson.getJSONObject(i).put("tmpvalue", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For each item, writes the string under oldKey into newKey. optString yields "" for a missing
     * key, so an absent source empties the target. For example, {"value":"5"} with value→tmpvalue
     * gains tmpvalue "5". A non-object element throws, and the later items are left uncopied.
     */
    static void setValueFromOtherKey(JSONArray data, String oldKey, String newKey, boolean compareExchange) {
        if (ATCEmptyUtil.isEmpty(data) || data.length() == 0) {
            return;
        }
        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                if (compareExchange) {
                    FilterModel.compareExchangeDoubleValue(item, oldKey);
                }
                item.put(newKey, item.optString(oldKey));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onStayout() {
        // The end time is recorded even when the flag stops the report.
        mUseEndTime = SystemClock.elapsedRealtime();
        if (mFilterParam instanceof FilterParamsImpl && needSendStayTime) {
            ((FilterParamsImpl) mFilterParam).onStayOut(mUseStartTime, mUseEndTime);
        }
    }

    private void getFilterResultCount() {
        // The button shows a loading label until the callback replaces it. A null success body
        // leaves that label in place.
        mView.setSureButtonText(getString(R.string.filter_loading), true);
        mFilterParam.getFilterResultCount(getRequestTag(), mFilterParam, new ResponseCallback<BaseWrapList>() {
            @Override
            public void success(BaseWrapList baseWrapList) {
                if (baseWrapList != null) {
                    // A total of 0 shows no_result with the flag false. Any other total shows the
                    // count with the flag true.
                    if (baseWrapList.totalcount == 0) {
                        mView.setSureButtonText(getString(R.string.no_result), false);
                    } else {
                        mView.setSureButtonText(getString(R.string.result_count, baseWrapList.totalcount), true);
                    }
                }
            }

            @Override
            public void failed(int statusCode, ApiException restException) {
                // A failure shows the exception text as a toast and falls back to the no_result
                // label.
                ToastUtil.show(restException.toString());
                mView.setSureButtonText(getString(R.string.no_result), false);
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }
}
