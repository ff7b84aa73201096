/*
 * Lets the filter view and item executor, each built with this activity, reach the screen. Through
 * it they read params and the executor, report item changes, ask for recounts, and trigger commit,
 * reset, close and loading display.
 */
package com.melrilio.autotradercloud.filter;

import android.content.Context;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.autotradercloud.filter.model.FilterParams;

import org.json.JSONObject;

public interface FilterInterface {
    FilterParams getFilterParams();
    FilterItemExecutor getFilterItemExecutor();
    void onFilterItemActive(JSONObject jsonObject);
    DrawerLayoutManager getDrawerLayoutManager();
    void notifyDataSetChanged();
    void sure();
    void reset();
    void back();
    void clearFocus();
    void getFilterResult();
    void showLoading(String message);
    void dismissLoading();
    Context getContext();
}
