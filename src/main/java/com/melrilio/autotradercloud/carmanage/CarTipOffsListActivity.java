/*
 * Shows a paged list of reported cars that can be filtered by sort order, brand or series, and
 * salesperson. Each filter is written into one shared GetCarTipOffsListParams, and most filter
 * changes reload from page 1. Two outside sources also cause a reload: a local broadcast from the
 * voucher screen, held until onResume if this screen is not visible, and BrandBean events on
 * EventBus from the brand selector. Both registrations are made in initData and undone in
 * onDestroy, so they must stay paired.
 */
package com.melrilio.autotradercloud.carmanage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.calbedor.ucbrand.bean.BrandBean;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.carmanage.bean.CarTipOffsBean;
import com.melrilio.autotradercloud.carmanage.constant.CarConstants;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.carmanage.model.params.GetCarTipOffsListParams;
import com.melrilio.autotradercloud.carmanage.view.CarTipOffsListView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.market.widget.brand.CarBrandSelectActivity;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.SlidingBoxUtils;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.autotradercloud.widget.slidingbox.SlidingBoxAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车源列表
 */
public class CarTipOffsListActivity extends BaseActivity implements CarTipOffsListView.CarTipOffsListViewInterface {

    private CarTipOffsListView mView;
    /**
     * Filter and paging state shared with the view through getListParams; pageindex starts at 1 on
     * each refresh.
     */
    private GetCarTipOffsListParams mParams = new GetCarTipOffsListParams();
    /**
     * Built on the first sort-tab tap, with the current orderby pre-checked, then reused.
     */
    private MultiSection mSortMultiSection;
    /**
     * The last brand choice, passed back to the selector as "filter" and compared by reference in
     * onEvent.
     */
    private BrandBean mSelectedBrandBean;
    private MultiSection mSalesPersonSection;
    /**
     * Set when the refresh broadcast arrives while the screen is not visible; onResume uses it up.
     */
    private boolean needRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = new CarTipOffsListView(this, this);
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        IntentFilter intentFilter = new IntentFilter("refresh_car_tip_offs_action");
        // Registered through the app context's manager; onDestroy unregisters from the same
        // manager.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR, intentFilter);
        // The check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag first means several missed broadcasts cause only one reload.
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onTabChange(int position) {
        // Tab 0 opens the sort popup, tab 1 the brand selector, tab 2 the salesperson drawer;
        // other positions do nothing.
        switch (position) {
            case 0:
                if (mSortMultiSection == null) {
                    mSortMultiSection = CarModel.getCarTipOffsOrder();
                    mSortMultiSection.checkItem(mParams.orderby);
                }
                mView.showPopMenu(mView.getTabFilter(), mSortMultiSection);
                break;
            case 1:
                showCarBrandSelector();
                break;
            case 2:
                showSalesPersonSelector();
                break;
        }
    }

    @Override
    public void onPopMenuClick(Object item, int position) {
        if (item == null || !(item instanceof MultiItem)) {
            return;
        }
        MultiItem multiItem = (MultiItem) item;
        // The sort value is stored here; this method itself makes no list request.
        mParams.orderby = multiItem.value;
        mView.menuItemClick(multiItem);
    }

    @Override
    public void onHandleClick(CarTipOffsBean carTipOffsBean) {
        JumpPageController.goCarSubmitVoucher(this, carTipOffsBean);
    }

    @Override
    public void onItemClick(CarTipOffsBean carTipOffsBean) {
        // The detail page URL is built from the H5 template with the dealer id and the car's
        // infoid.
        JumpPageController.goOrdinaryWebActivity(CarTipOffsListActivity.this,
                String.format(CarConstants.H5_URL_M_DETAIL, UserModel.getDealerInfo().dealerid, carTipOffsBean.infoid), "", true);
    }


    /**
     * 显示品牌选择框
     */
    private void showCarBrandSelector() {
        if (mSelectedBrandBean == null) {
            mSelectedBrandBean = new BrandBean();
        }
        Intent intent = new Intent(CarTipOffsListActivity.this, CarBrandSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("multiple", false);
        bundle.putBoolean("isShowAll", true);
        bundle.putInt("level", 2);
        if (UserModel.getDealerInfo() != null) {
            bundle.putLong("provinceId", UserModel.getDealerInfo().pid);
        }
        if (mSelectedBrandBean != null) {
            bundle.putSerializable("filter", mSelectedBrandBean);
        }
        intent.putExtras(bundle);
        // No result is read back here; brand changes reach this screen through the BrandBean
        // branch of onEvent.
        startActivity(intent);
    }

    /**
     * 销售代表
     */
    private void showSalesPersonSelector() {
        // The salesperson list is fetched once and reused while it is non-empty.
        if (ATCEmptyUtil.isEmpty(mSalesPersonSection)) {
            mSalesPersonSection = MarketModel.getMarketSalesPerson();
        }
        SlidingBoxUtils.showSingleSelector(mView.getDrawerLayoutManager(), "销售代表", mSalesPersonSection,
                new SlidingBoxAdapter.Listener() {
                    @Override
                    public void back() {
                        mView.getDrawerLayoutManager().close();
                    }

                    @Override
                    public void onCheckFinished(List<MultiItem> items) {
                        // Closes the drawer first, then applies the first checked item and reloads
                        // even if that item is empty.
                        back();
                        MultiItem item = items.get(0);
                        if (!ATCEmptyUtil.isEmpty(item)){
                            mParams.salerid = item.value;
                            mView.setSales(item.title);
                        }
                        onRefresh();
                    }
                });
    }


    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null
                    && "refresh_car_tip_offs_action".equals(intent.getAction())) {
                // isVisible comes from BaseActivity; an invisible screen defers the reload to
                // onResume.
                if (isVisible) {
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }
    };

    /**
     * @param event 从其他地方发送该event总线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        if (event == null) {
            return;
        }
        if (event instanceof BrandBean) {
            BrandBean brandEntity = (BrandBean) event;
            // The same instance posted again is ignored, so no extra reload happens.
            if (mSelectedBrandBean == brandEntity) {
                return;
            }
            mSelectedBrandBean = brandEntity;
            //记录品牌id
            if (brandEntity.mBrands != null) {
                mParams.brandid = brandEntity.mBrands.getBrandId();
                // A brand id of -1000 resets the label to the default text.
                if (mParams.brandid == -1000) {
                    mView.setBrand("品牌车型");
                }
            }
            //记录车系id
            if (brandEntity.mSeries != null) {
                mParams.seriesid = brandEntity.mSeries.getSeriesId();
                // Example: series -1000 with brand "A" shows "A"; any other series id shows that
                // series' name.
                if (mParams.seriesid == -1000) {
                    if (brandEntity.mBrands != null) {
                        mView.setBrand(brandEntity.mBrands.getBrandName());
                    }
                } else {
                    mView.setBrand(brandEntity.mSeries.getSeriesName());
                }
            }
            onRefresh();
        }
    }

    @Override
    public GetCarTipOffsListParams getListParams() {
        return mParams;
    }

    @Override
    public void onLoadMore() {
        // The page number moves forward before the request; a failed request moves it back.
        mParams.pageindex++;
        getTipOffsList();
    }

    @Override
    public void onRefresh() {
        // Every refresh restarts at page 1 and shows the spinner until clearStatus runs.
        mParams.pageindex = 1;
        mView.getRefreshView().setRefreshing(true);
        getTipOffsList();
    }

    /**
     * 获取列表数据
     */
    private void getTipOffsList() {
        CarModel.getCarTipOffsList(getRequestTag(), mParams, new ResponseCallback<BaseWrapList<CarTipOffsBean>>() {
            @Override
            public void success(BaseWrapList<CarTipOffsBean> result) {
                mView.clearStatus();
                // Missing data stops further paging; only page 1 also clears the list.
                if (result == null || result.data == null) {
                    mView.setHashMore(false);
                    if (mParams.pageindex == 1) {
                        mView.setDataSource(null);
                    }
                    return;
                }
                if (mParams.pageindex == 1) {
                    mView.setDataSource(result);
                    // The header count is the size of the first page's data, not a server total.
                    mView.getAdapter().setShowHeader(result.data.size() > 0 ? true : false);
                    mView.getAdapter().setHeaderText("共找到" + result.data.size() + "个结果");
                } else {
                    mView.addDataSource(result);
                }
            }

            @Override
            public void failed(int code, ApiException apiException) {
                mView.clearStatus();
                ToastUtil.show(apiException.toString());
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                }
                // Rolls back the increment from onLoadMore so the next attempt asks for the same
                // page.
                mParams.pageindex--;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration from initData so events stop reaching a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshItemBR);
    }
}
