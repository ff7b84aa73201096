/*
 * Shows the user's pay-price car list split into status tabs, and each tab key has its own
 * MyPayPriceListParams that holds its page index and filter values. onRefresh sets the page to 1
 * and onLoadMore raises it; both then call getMyPayPriceList, whose callback replaces the list on
 * page 1 and appends on later pages. A local broadcast refreshes the list at once when the
 * fragment is resumed, or marks it so that onResume refreshes it. Tapping an item's operate button
 * shows an agree/refuse menu for status 1, which posts a confirmation and reloads, or opens the
 * order QR page for status 2. Filter options are fetched on the first filter click and cached for
 * later clicks.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.c2bcarbuy.bean.FilterBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.MyPayPriceCarBean;
import com.melrilio.autotradercloud.c2bcarbuy.model.CarBuyModel;
import com.melrilio.autotradercloud.c2bcarbuy.model.params.MyPayPriceListParams;
import com.melrilio.autotradercloud.c2bcarbuy.view.CarBuyPayPriceView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.slidepage.BaseSlideTabFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CarBuyPayPriceFragment extends BaseSlideTabFragment implements CarBuyPayPriceView.CarBuyPayPriceInterface {
    /**
     * Built in onCreateView; every callback below uses it, so none of them may run before the view
     * exists.
     */
    private CarBuyPayPriceView mView;
    /**
     * One params object per tab status key, so each tab keeps its own page index and filters when
     * the user switches tabs.
     */
    private Map<String, MyPayPriceListParams> mParamsMap = new HashMap<>();
    /**
     * Key of the selected tab. It starts at "0" to match the first entry added in initData, and
     * every request reads its params through it.
     */
    private String mCurTabType = "0";
    /**
     * Set by the broadcast receiver while the fragment is not resumed, and cleared by onResume
     * when it does the refresh.
     */
    private boolean needRefresh;//何时需要更新

    /**
     * Request code passed to the filter form page.
     */
    private static final int MY_PAY_PRICE_CODE = 1003;
    /**
     * The item last opened through onItemClick; onActivityResult writes a returned price into it.
     */
    private MyPayPriceCarBean mMyPayPriceCarBean;
    /**
     * Filter options cached after the first successful fetch, so later filter clicks skip the
     * network.
     */
    private List<FilterBean> mFilterBeans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new CarBuyPayPriceView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * The map must be filled before onRefresh, because onRefresh reads
     * mParamsMap.get(mCurTabType). The receiver registered here is removed in onDestroyView.
     */
    private void initData() {
        mParamsMap.put("0", new MyPayPriceListParams());
        mParamsMap.put("1", new MyPayPriceListParams());
        mParamsMap.put("3", new MyPayPriceListParams());
        mParamsMap.put("4", new MyPayPriceListParams());
        mParamsMap.put("5", new MyPayPriceListParams());

        IntentFilter intentFilter = new IntentFilter("refresh_pay_price_list_action");
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR, intentFilter);

        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    /**
     * status must be one of the keys added in initData, or get returns null and this throws. The
     * status is written into the params so the request carries it, and the refresh then starts the
     * tab at page 1.
     */
    @Override
    public void onTabChange(String status) {
        mCurTabType = status;
        mParamsMap.get(mCurTabType).status = status;
        onRefresh();
    }

    @Override
    public void onFilterClick() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        getFilterList();
    }

    @Override
    public void onItemClick(MyPayPriceCarBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Remembered so that onActivityResult knows which item's price to update.
        mMyPayPriceCarBean = bean;
        JumpPageController.goTestReportDetail(this, bean.auctionid);
    }

    @Override
    public void onOperateClick(View operateView, final MyPayPriceCarBean bean) {
        if (ATCEmptyUtil.isEmpty(bean)) {
            return;
        }
        // Both menu items carry the same bean and differ only in text, which is how onPopMenuClick
        // tells them apart. Statuses other than 1 and 2 do nothing.
        if (bean.status == 1) {
            ArrayList<PopTopWindow.PopItem> popItems = new ArrayList<>();
            popItems.add(new PopTopWindow.PopItem() {
                @Override
                public Object getValue() {
                    return bean;
                }

                @Override
                public String getText() {
                    return "同意";
                }
            });
            popItems.add(new PopTopWindow.PopItem() {
                @Override
                public Object getValue() {
                    return bean;
                }

                @Override
                public String getText() {
                    return "拒绝";
                }
            });
            mView.showHorizontalPopMenu(operateView, popItems);
        } else if (bean.status == 2) {
            JumpPageController.goC2bCarOrderQR(getContext(), bean.ordercode);
        }
    }

    @Override
    public void onPopMenuClick(Object value, int position) {
        mView.hidePopMenu();
        // value is the PopItem itself, and its getValue holds the bean.
        if (value != null && value instanceof PopTopWindow.PopItem) {
            PopTopWindow.PopItem popItem = (PopTopWindow.PopItem) value;
            if (popItem.getValue() instanceof MyPayPriceCarBean) {
                String text = popItem.getText();
                MyPayPriceCarBean bean = (MyPayPriceCarBean) popItem.getValue();

                // Tapping the 拒绝 item gives 2 and 同意 gives 1. Any other text leaves 0, and the
                // request is still sent.
                int isconfirm = 0;
                if ("同意".equals(text)) {
                    isconfirm = 1;
                } else if ("拒绝".equals(text)) {
                    isconfirm = 2;
                }
                postPayPriceConfirm("1001", bean.auctionid, isconfirm, bean.marketid);
            }
        }
    }

    private void postPayPriceConfirm(String pluginid, String auctionid, int isconfirm, String marketid) {
        CarBuyModel.postPayPriceConfirm(getRequestTag(), pluginid, auctionid, isconfirm, marketid, new ResponseCallback<Object>() {
            @Override
            public void success(Object o) {
                // Shows the spinner and reloads the current tab using whatever page index it
                // holds.
                mView.getRefreshView().setRefreshing(true);
                getMyPayPriceList();
            }

            @Override
            public void failed(int code, ApiException exception) {
                ToastUtil.show(exception.toString());
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The index goes up before the request, and the failure callback lowers it again; for
        // example page 2 becomes 3, and a failure puts it back to 2.
        mParamsMap.get(mCurTabType).pageindex += 1;
        getMyPayPriceList();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the success callback replace the list through setDataSource instead of
        // appending.
        mParamsMap.get(mCurTabType).pageindex = 1;
        mView.getRefreshView().setRefreshing(true);
        getMyPayPriceList();
    }

    /**
     * Shared by refresh, load more and confirm. mCurTabType is read again when the response
     * arrives, so the page index at that moment decides whether the list is replaced or appended.
     */
    private void getMyPayPriceList() {
        CarBuyModel.getMyPayPriceList(getRequestTag(), mParamsMap.get(mCurTabType), new ResponseCallback<BaseWrapList<MyPayPriceCarBean>>() {
            @Override
            public void success(BaseWrapList<MyPayPriceCarBean> bean) {
                mView.clearStatus();
                // A null body or a null list stops further loading and leaves the shown list
                // unchanged.
                if (bean == null || bean.data == null) {
                    mView.setHashMore(false);
                    return;
                }
                mView.setHashMore(false);

                if (mParamsMap.get(mCurTabType).pageindex == 1) {
                    mView.setDataSource(bean);
                } else {
                    mView.addDataSource(bean);
                }

                // For example a totalcount of 12 shows the header "12个结果", and a totalcount of 0
                // hides it.
                mView.getAdapter().setHeaderText(bean.totalcount + "个结果");
                mView.getAdapter().setShowHeader(bean.totalcount > 0);
            }

            @Override
            public void failed(int code, ApiException exception) {
                mView.clearStatus();
                ToastUtil.show(exception.toString());
                // Only load-more failures tell the view; the index drops by one on any failure, so
                // a failed page 3 returns it to 2.
                if (mParamsMap.get(mCurTabType).pageindex > 1) {
                    mView.onLoadMoreFail();
                }
                mParamsMap.get(mCurTabType).pageindex -= 1;
            }
        });
    }

    /**
     * Fetches only while the cache is empty. On success it caches the options, writes them into
     * the current tab's params and opens the filter form; an empty reply opens nothing and leaves
     * the cache empty, so the next click fetches again.
     */
    private void getFilterList() {
        if (EmptyUtil.isEmpty(mFilterBeans) || mFilterBeans.size() == 0) {
            mView.showLoading("在正获取筛选项...");
            CarBuyModel.getCarBuyFilters(getRequestTag(), "", new ResponseCallback<BaseWrapList<FilterBean>>() {
                @Override
                public void success(BaseWrapList<FilterBean> data) {
                    mView.dismissLoading();
                    if (EmptyUtil.isEmpty(data) || EmptyUtil.isEmpty(data.data) || data.data.size() == 0) {
                        return;
                    }
                    mFilterBeans = data.data;
                    mParamsMap.get(mCurTabType).setFilterValue(mFilterBeans);
                    JumpPageController.goFilterForm(CarBuyPayPriceFragment.this, mParamsMap.get(mCurTabType), MY_PAY_PRICE_CODE);
                }

                @Override
                public void failed(int code, ApiException exception) {
                    mView.dismissLoading();
                    ToastUtil.show(exception.toString());
                }
            });
        } else {
            mParamsMap.get(mCurTabType).setFilterValue(mFilterBeans);
            JumpPageController.goFilterForm(this, mParamsMap.get(mCurTabType), MY_PAY_PRICE_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request code 1000 when data is present. The "price" extra defaults to 0, so a
        // missing or non-positive price is ignored; for example 52000 is stored as 52000.0 and the
        // list is redrawn.
        if (requestCode == 1000 && !ATCEmptyUtil.isEmpty(data)) {
            int payprice = data.getIntExtra("price", 0);
            if (payprice > 0) {
                mMyPayPriceCarBean.price = Double.valueOf(payprice);
                mView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Several broadcasts that arrive while paused collapse into one refresh in onResume, because
     * they only set the flag.
     */
    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("refresh_pay_price_list_action")) {
                    if (isResumed()) {
                        onRefresh();
                    } else {
                        needRefresh = true;
                    }
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration made in initData. The EventBus call is guarded so it
        // unregisters only while this fragment is subscribed.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshItemBR);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
