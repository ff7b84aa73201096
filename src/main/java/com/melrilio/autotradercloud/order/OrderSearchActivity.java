/*
 * Order search screen. The typed query, or a phone number passed in by the launching page, is
 * trimmed and sent as a paged dealer order list request, and the result fills or extends the list
 * view. OrderSearchView reports user actions back through the interface methods. mParams holds the
 * query fields and the current page, and searchOrder, onLoadMore and the response callback all
 * share it. Local broadcasts can close the screen or ask it to search again; a refresh that
 * arrives while the screen is hidden is kept in needRefresh and run on the next onResume.
 */
package com.melrilio.autotradercloud.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.RegExpUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.order.bean.JumpOrderSearchBean;
import com.melrilio.autotradercloud.order.bean.OrderBean;
import com.melrilio.autotradercloud.order.bean.params.OrderListParams;
import com.melrilio.autotradercloud.order.model.OrderModel;
import com.melrilio.autotradercloud.order.view.OrderSearchView;

/**
 * 交易-搜索订单
 */
public class OrderSearchActivity extends BaseActivity implements OrderSearchView.OrderSearchInterface {

    private OrderSearchView mView;
    private OrderListParams mParams = new OrderListParams();
    /**
     * Set by the receiver while the screen is hidden, and consumed once in onResume.
     */
    private boolean needRefresh; // 是否需要刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = new OrderSearchView(this, this);
        setContentView(mView.getRootView());

        // One receiver is registered for both actions, and onReceive tells them apart by action
        // string. The single unregisterReceiver in onDestroy removes it for both filters.
        IntentFilter filer = new IntentFilter("finish_order_search_action");
        IntentFilter refresh = new IntentFilter("refresh_order_search_action");
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mFinishAction, filer);
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mFinishAction, refresh);

        initData();
    }

    private void initData() {
        BaseJumpBean baseJumpBean = getIntentData();
        // Only a JumpOrderSearchBean with a non-empty phone starts a search automatically;
        // otherwise the screen opens empty and waits for input. searchOrder rewrites the phone
        // stored here, because onRefresh reads the query back from the input box.
        if (null != baseJumpBean && baseJumpBean instanceof JumpOrderSearchBean) {
            String phone = ((JumpOrderSearchBean) baseJumpBean).getPhone();
            if (!EmptyUtil.isEmpty(phone)) {
                mParams.phone = phone;
                mView.setInputText(phone);
                onRefresh();
                mView.hideKeyboard();
            }
        }
    }

    /**
     * 接收关闭与刷新搜索页的广播
     */
    private BroadcastReceiver mFinishAction = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("finish_order_search_action".equals(intent.getAction())) {
                finish();
            }
            if ("refresh_order_search_action".equals(intent.getAction())) {
                // isVisible comes from BaseActivity. A refresh asked for while the screen is not
                // visible waits until it is shown again.
                if (isVisible) {
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }

    };

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before searching, so several refresh broadcasts received while
        // hidden lead to a single search.
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mFinishAction);
    }

    @Override
    public void onBack() {
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    public void itemClick(OrderBean bean) {
        if (ClickUtil.isMultiClick())
            return;
        JumpPageController.goAllianceOrderPayDetailActivity(this, bean.orderid);
    }

    @Override
    public void goAddOrder() {
        if (ClickUtil.isMultiClick())
            return;
        JumpPageController.goOrderCreate(this);
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request. On failure the callback steps it back, so a page 2
        // to 3 load that fails returns to 2 and the next load more asks for 3 again.
        mParams.pageindex += 1;
        requestListData();
    }

    @Override
    public void onRefresh() {
        String text = mView.getInputText();
        // Whitespace-only input counts as empty: "  " trims to "", so clearStatus stops the
        // refresh spinner and a toast asks for input instead of sending a request.
        if (ATCEmptyUtil.isEmpty(text) || ATCEmptyUtil.isEmpty(text.trim())) {
            mView.clearStatus();
            ToastUtil.show("请填写要搜索的信息");
        } else {
            text = text.trim();
            // Writing the trimmed text back makes the box show exactly what was sent, and later
            // refreshes read that same text.
            mView.setInputText(text);
            searchOrder(text);
        }
    }

    public void searchOrder(String text) {
        mView.getRefreshView().setRefreshing(true);
        // A new search always restarts at page 1, so the success callback replaces the list rather
        // than appending to it.
        mParams.pageindex = 1;
        // All-digit input is sent as phone, anything else as name. The other field is cleared,
        // so switching between the two kinds of search sends only the current one.
        if (RegExpUtil.validateIsNumber(text)) {
            mParams.phone = text;
            mParams.name = null;
        } else {
            mParams.name = text;
            mParams.phone = null;
        }
        requestListData();
    }

    private void requestListData() {
        OrderModel.getDealerOrderList(getRequestTag(), mParams, new ResponseCallback<BaseWrapList<OrderBean>>() {

            @Override
            public void success(BaseWrapList<OrderBean> listResults) {
                mView.clearStatus();
                if (listResults == null) {
                    mView.setHashMore(false);
                    return;
                }
                // False is passed to setHashMore on every successful response, whatever the page
                // or its size.
                mView.setHashMore(false);
                // Page 1 replaces the adapter data, and later pages are appended to it.
                if (mParams.pageindex == 1) {
                    mView.setDataSource(listResults);
                } else {
                    mView.addDataSource(listResults);
                }
                // The header shows the server's totalcount, not the number of rows loaded so far.
                mView.getAdapter().setHeaderText("共" + listResults.totalcount + "笔订单");
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                // Only a failed load more is reported to the view as a load-more failure; a failed
                // first page just clears the status.
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                }
                mParams.pageindex--;
            }
        });
    }
}
