/*
 * Shows a grid of car-count tiles for one CarType, taken from the launching JumpStockMarketBean or
 * else from saved state, defaulting to STOCK. onRefresh dispatches on that type; for MARKET it
 * fetches counts through MarketModel, turns them into seven labelled tiles padded to an even
 * count, and hands them to StockMarketView. A tapped MARKET tile opens the car list filtered by
 * the tile's status code. Refreshes run on creation and on each REFRESH_STOCK_MARKET_HOME_ACTION
 * local broadcast, at once if the screen is visible or deferred to the next onResume through
 * needRefresh.
 */
package com.melrilio.autotradercloud.bench;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.bean.CarType;
import com.melrilio.autotradercloud.bench.bean.IStockMarketBean;
import com.melrilio.autotradercloud.bench.bean.JumpStockMarketBean;
import com.melrilio.autotradercloud.bench.bean.MarketHomeBean;
import com.melrilio.autotradercloud.bench.view.StockMarketView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.market.bean.MarketCarCountBean;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StockMarketActivity extends BaseActivity implements StockMarketView.StockMarketInterface {

    /**
     * Bundle key under which mCarType is saved and restored.
     */
    private static final String CAR_TYPE = "car_type";
    private StockMarketView mView;
    /**
     * Used when neither the intent nor a saved bundle supplies a type.
     */
    private CarType mCarType = CarType.STOCK;
    /**
     * Set by the broadcast receiver while the screen is not visible and cleared by onResume, so
     * any number of broadcasts received in the background collapse into a single refresh.
     */
    private boolean needRefresh;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // CarType is stored as Serializable; getData reads it back only when the intent carries no
        // JumpStockMarketBean.
        outState.putSerializable(CAR_TYPE, mCarType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the view is built, since initView receives mCarType.
        getData(savedInstanceState);
        mView = new StockMarketView(this, this);
        mView.initView(mCarType);
        setContentView(mView.getRootView());
        // The indicator shown here is cleared by clearStatus in the request callbacks.
        mView.showRefresh();
        onRefresh();
        IntentFilter refreshItemIntentFilter = new IntentFilter(BenchConstants.REFRESH_STOCK_MARKET_HOME_ACTION);
        // Registered on the context from ContextProvider; the matching unregister in onDestroy
        // uses the same manager, so the receiver does not outlive the screen.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR, refreshItemIntentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // Cleared before refreshing so a later broadcast can set it again.
            needRefresh = false;
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshItemBR);
    }

    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BenchConstants.REFRESH_STOCK_MARKET_HOME_ACTION.equals(intent.getAction())) {
                // isVisible comes from BaseActivity; a broadcast received while hidden only marks
                // the refresh for onResume.
                if (isVisible) {
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }
    };

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return super.onRetainCustomNonConfigurationInstance();
    }

    /**
     * Builds seven tiles in a fixed order, each from a label resource, a count formatted with
     * total_car_unit and a status code that onItemClick reads back. A null bean yields 0 for every
     * count instead of a NullPointerException. Every tile uses delegate type 1.
     */
    private List<BaseDelegateBean<? extends IStockMarketBean>> convertData(MarketCarCountBean bean) {
        List<BaseDelegateBean<? extends IStockMarketBean>> dataList = new ArrayList<>();
        dataList.add(new BaseDelegateBean(1,
                new MarketHomeBean(getString(R.string.checking),
                        getString(R.string.total_car_unit, bean == null ? 0 : bean.carchecking),
                        2)));
        dataList.add(new BaseDelegateBean(1,
                new MarketHomeBean(getString(R.string.sale),
                        getString(R.string.total_car_unit, bean == null ? 0 : bean.carsaleing),
                        1)));
        dataList.add(new BaseDelegateBean(1,
                new MarketHomeBean(getString(R.string.unpass),
                        getString(R.string.total_car_unit, bean == null ? 0 : bean.carnotpassed),
                        3)));
        dataList.add(new BaseDelegateBean(1,
                new MarketHomeBean(getString(R.string.self_remove),
                        getString(R.string.total_car_unit, bean == null ? 0 : bean.sd_carinvalid),
                        5)));
        dataList.add(new BaseDelegateBean(1,
                new MarketHomeBean(getString(R.string.system_remove),
                        getString(R.string.total_car_unit, bean == null ? 0 : bean.st_carinvalid),
                        4)));
        dataList.add(new BaseDelegateBean(1,
                new MarketHomeBean(getString(R.string.gold_bean_remove),
                        getString(R.string.total_car_unit, bean == null ? 0 : bean.jd_carinvalid),
                        9)));
        // Status code 120 is the one onItemClick maps to list type 3 without a filter.
        dataList.add(new BaseDelegateBean(1,
                new MarketHomeBean(getString(R.string.saled),
                        getString(R.string.total_car_unit, bean == null ? 0 : bean.carsaled),
                        120)));
        // Seven tiles make an odd count, so one blank tile is added here.
        addEmptySpace(dataList);
        return dataList;
    }

    /**
     * 补齐空白项，使条目数为偶数
     */
    private void addEmptySpace(List<BaseDelegateBean<? extends IStockMarketBean>> dataList) {
        // With 7 tiles the remainder is 1 and minusItemCount is 2 - 1 = 1, so one blank
        // MarketHomeBean(false) is appended for 8 in total; an even size returns unchanged. Since
        // the remainder can only be 0 or 1, at most one blank is added.
        int remainder = dataList.size() % 2;
        if (remainder == 0) {
            return;
        }
        int minusItemCount = 2 - remainder;
        for (int i = 0; i < minusItemCount; i++) {
            dataList.add(new BaseDelegateBean(1,
                    new MarketHomeBean(false)));
        }
    }

    private void getData(Bundle savedInstanceState) {
        BaseJumpBean jumpBean = getIntentData();
        // A JumpStockMarketBean from the intent takes precedence; the saved bundle is consulted
        // only when the intent has none.
        if (jumpBean instanceof JumpStockMarketBean) {
            mCarType = ((JumpStockMarketBean) jumpBean).getCarType();
        } else if (savedInstanceState != null) {
            mCarType = (CarType) savedInstanceState.getSerializable(CAR_TYPE);
        }
    }

    private void requestStockInfo() {
    }

    private void requestMarketInfo() {
        // Both callbacks clear the refresh status; on failure the error is shown and logged and
        // setDataList is not called, so the previous tiles stay on screen.
        MarketModel.getMarketCarCount(getRequestTag(), new ResponseCallback<MarketCarCountBean>() {
            @Override
            public void success(MarketCarCountBean bean) {
                mView.clearStatus();
                mView.setDataList(convertData(bean));
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                LogUtil.e(e.toString());
            }
        });
        // The shop name comes from cached dealer info and is set right away, whether or not the
        // count request succeeds.
        CZYDealerBean dealerInfo = UserModel.getDealerInfo();
        if (dealerInfo != null) {
            mView.setShopName(dealerInfo.companysimple);
        }
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void goSearch() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
    }

    @Override
    public void createCar() {
        if (ClickUtil.isMultiClick()) {
            return;
        }

    }

    @Override
    public void onItemClick(IStockMarketBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Only MARKET tiles navigate; other types fall through to default and do nothing.
        switch (mCarType) {
            case MARKET:
                MarketHomeBean marketHomeBean = (MarketHomeBean) bean;
                JSONObject json = null;
                int type;
                // Example: the tile with code 120 opens list type 3 with a null json; the tile
                // with code 2 opens list type 2 with {"netstatue":2}.
                if (marketHomeBean.getType() == 120) {
                    type = 3;
                } else {
                    json = new JSONObject();
                    try {
                        json.put("netstatue", marketHomeBean.getType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    type = 2;
                }
                JumpPageController.goCarListForParams(this, json, type);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Dispatches on the type fixed in onCreate; MARKET issues the count request and the dealer
        // lookup.
        switch (mCarType) {
            case STOCK:
                requestStockInfo();
                break;
            case MARKET:
                requestMarketInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void goWShop() {
        // Rapid repeat taps are dropped so the store page and its click event are not triggered
        // twice.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goStore(this);
        // Logged after navigation is started, under this screen's page name.
        BaseAnalytics.commonClickEvent(this, getPageName(), "c_app_csy_netcars_shop_entrance");
    }
}
