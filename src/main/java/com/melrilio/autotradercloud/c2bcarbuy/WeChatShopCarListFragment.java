/*
 * Shows the WeChat-shop car lead list and drives its paging, tab filtering and lead actions, with
 * a WeChatShopCarListView that reports user events back through the list interface. Every reload
 * goes through onRefresh or onLoadMore, which set mParams.pageindex and then call requestListData,
 * whose callback either replaces or appends the view's data. A local broadcast with the refresh
 * action reloads the list right away if the fragment is resumed; otherwise it sets needRefresh so
 * that onResume reloads it once. The receiver is registered in onViewCreated and unregistered in
 * onDestroyView, so it is only active while the view exists.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.c2bcarbuy.analytics.WShopAnalytics;
import com.melrilio.autotradercloud.c2bcarbuy.bean.WeChatShopCarBean;
import com.melrilio.autotradercloud.c2bcarbuy.model.WShopModel;
import com.melrilio.autotradercloud.c2bcarbuy.model.params.WeChatShopCarListParams;
import com.melrilio.autotradercloud.c2bcarbuy.view.WeChatShopCarListView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.google.gson.JsonObject;

public class WeChatShopCarListFragment extends BaseFragment implements WeChatShopCarListView.WeChatShopCarListInterface {

    private int mIniTabIndex;
    private WeChatShopCarListView mView;
    private WeChatShopCarListParams mParams = new WeChatShopCarListParams();
    private boolean needRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view object is built and initialised here, before onViewCreated runs, because
        // initData and the receiver both use mView.
        mView = new WeChatShopCarListView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        IntentFilter intentFilter = new IntentFilter("refresh_wshop_list_action");
        // Registration here is paired with the unregister in onDestroyView, so a recreated view
        // registers the receiver once more.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR, intentFilter);

        initData();
    }

    private void initData() {
        // With no arguments, or no tab key in them, mIniTabIndex stays 0 (getInt also returns 0
        // for a missing key), so the first tab is shown.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIniTabIndex = bundle.getInt(BiddingCarFragment.PAGE_INDEX_KEY);
        }

        mView.setCurrentShowTab(mIniTabIndex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshItemBR);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so a burst of broadcasts received while paused
        // causes only one reload.
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    @Override
    public void onBack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onTabChange(String checkId) {
        // Switching tabs changes only the state filter; onRefresh then resets paging to page 1.
        mParams.state = checkId;
        onRefresh();
    }

    @Override
    public void goTraceRecord(WeChatShopCarBean carBuyBean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // dcolid is narrowed to int because the jump helper takes an int id.
        JumpPageController.goFollowRecordList(getContext(), (int) carBuyBean.dcolid);
    }

    @Override
    public void showMobileNumber(WeChatShopCarBean carBuyBean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        WShopModel.modifyLeadState(getRequestTag(), carBuyBean.dcolid, new ResponseCallback<JsonObject>() {
            @Override
            public void success(JsonObject data) {
                // The list is reloaded only when the response flag is 1, so the row can show the
                // updated lead; any other flag shows a failure toast instead.
                int flag = data.get("flag").getAsInt();
                if (flag == 1) {
                    onRefresh();
                } else {
                    ToastUtil.show("显示电话号码失败");
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                ToastUtil.show(e.toString());
            }
        });
    }

    @Override
    public void goTrace(WeChatShopCarBean carBuyBean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // This null check comes after the multi-click guard, so a null bean still counts as a
        // click.
        if (carBuyBean == null) {
            return;
        }
        JumpPageController.goWShopAddFollow(getContext(), (int) carBuyBean.dcolid, null);

    }

    @Override
    public void callPhone(WeChatShopCarBean carBuyBean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Beans in state 34 or 35 get a confirm dialog and a direct dial; every other state opens
        // the add-follow page and passes mobileext along.
        if (carBuyBean.state == 34 || carBuyBean.state == 35) {
            showCallPhoneDialog(carBuyBean);
        } else {
            JumpPageController.goWShopAddFollow(getContext(), (int) carBuyBean.dcolid, carBuyBean.mobileext);
        }
    }

    @Override
    public void onLoadMore() {
        // The page index goes up before the request; the failure callback lowers it again, so a
        // failed load of page 2 leaves the index at 1 for the next attempt.
        mParams.pageindex++;
        requestListData();
    }

    @Override
    public void onRefresh() {
        mParams.pageindex = 1;
        // The refresh indicator is started here, and clearStatus in either callback is what stops
        // it.
        mView.getRefreshView().setRefreshing(true);
        requestListData();
    }

    private void requestListData() {
        WShopModel.getWechatCarList(getRequestTag(), mParams, new ResponseCallback<BaseWrapList<WeChatShopCarBean>>() {
            @Override
            public void success(BaseWrapList<WeChatShopCarBean> data) {
                mView.clearStatus();
                // Has-more is set to false on every successful response, whether or not data came
                // back.
                if (data != null && data.data != null) {
                    mView.setHashMore(false);
                    // Page 1 replaces the list contents and later pages are appended. For example,
                    // with 45 results in total, the header reads "45" plus the results suffix, and
                    // it is hidden only when totalcount is 0.
                    if (mParams.pageindex == 1) {
                        mView.setDataSource(data);
                    } else {
                        mView.addDataSource(data);
                    }
                    mView.getAdapter().setHeaderText(data.totalcount + "个结果");
                    mView.getAdapter().setShowHeader(data.totalcount > 0);
                } else {
                    mView.setHashMore(false);
                }
            }

            @Override
            public void failed(int errCode, ApiException exception) {
                mView.clearStatus();
                ToastUtil.show(exception.toString());
                // The view's load-more failure state applies only to pages after the first; a
                // failed first page only shows the toast.
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                }
                mParams.pageindex--;
            }
        });
    }

    private void showCallPhoneDialog(WeChatShopCarBean item) {
        // The highlight runs from offset 4 to 4 plus the length of the number. This assumes the
        // formatted tip places mobileext at offset 4; a phone number of length 11 colours
        // characters 4 to 14.
        int highLightStart = 4;
        String tip = getString(R.string.clue_call_phone_tip, item.mobileext);
        SpannableString spannableTip = StringUtils.highLightText(tip, getContext().getResources().getColor(R.color.ColorBlue), highLightStart, highLightStart + item.mobileext.length());
        DialogUtils.showConfirm(getContext(), null, spannableTip, getString(R.string.call_phone), getString(R.string.tmp_no_deal), new IConfirmCallback() {
            @Override
            public void sure() {
                // The analytics click event is logged before the dialer is opened, and only on
                // confirm. Cancel does nothing.
                WShopAnalytics.commonClickEvent(getContext(), getPageName(), "c_app_csy_carpurchase_wechat_phone");
                IntentUtils.callPhone(getActivity(), item.mobileext);
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * The receiver is created together with the fragment, so it can be registered as soon as the
     * view exists. It also checks the action itself, even though the filter already limits it to
     * that action.
     */
    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refresh_wshop_list_action".equals(intent.getAction())) {
                if (isResumed()) {
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }
    };
}
