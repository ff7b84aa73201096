/*
 * Shows one market car list whose status is picked by setLitType before the view is built;
 * onCreateView copies that type into the shared MarketListParams, which every list request, filter
 * jump and view query reads. Once the view exists, initData checks a permission, sets the filter
 * and ordering for the type, and loads page 1 through requestListData. That request's callback
 * replaces the rows or appends to them, depending on pageIndex. Reloads also come from a local
 * broadcast, from a filter or detail screen's result, and from a brand posted over EventBus after
 * CarBrandSelectActivity, which rewrites the brand filter entry in place. The broadcast receiver
 * and the EventBus subscription live from onViewCreated to onDestroyView.
 */
package com.melrilio.autotradercloud.market;

import android.app.Activity;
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
import com.calbedor.ucbrand.bean.BrandBean;
import com.calbedor.ucbrand.bean.MSpec;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.carmanage.bean.CarCell;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.MarketBean;
import com.melrilio.autotradercloud.market.bean.MarketBrandSpecIdsBean;
import com.melrilio.autotradercloud.market.constant.MarketCarType;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.market.model.params.MarketListParams;
import com.melrilio.autotradercloud.market.view.MarketCarListView;
import com.melrilio.autotradercloud.market.widget.brand.ATCMarketBrandDB;
import com.melrilio.autotradercloud.market.widget.brand.CarBrandSelectActivity;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketCarFragment extends BaseFragment implements MarketCarListView.MarketInterface {
    private static final String TAG = "MarketCarFragment";
    private String mStatusName;

    private MarketCarListView mView;
    @MarketCarType
    private int mListType;
    private MarketListParams mParams = new MarketListParams();
    /**
     * Either 1 or 2, fixed by setLitType (2 only for list type 120); it chooses the filter and
     * empty text in updateListByFilterType and is stamped on clicked items as typeCode.
     */
    private int mCurrentFilterType = 1;
    private BrandBean mSelectedBrandBean;
    private ATCMarketBrandDB mAtcMarketBrandDB;
    /**
     * The filter entry last passed to showCarBrandSelector; onEventSelectBrand writes "hint" and
     * "value" into this same object and compares against its "tmpvalue".
     */
    private JSONObject brandFilterItem;
    /**
     * Request code for the filter and detail screens; onActivityResult reloads the list only when
     * this code comes back with result code 1007.
     */
    private final static int MARKET_FRAGMENT_CODE = 1002;
    /**
     * Set when a refresh broadcast arrives while the fragment is not resumed; onResume clears it
     * and reloads once, however many broadcasts came in meanwhile.
     */
    private boolean needRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setLitType must run before this point, since the type is copied into the params here;
        // without it the type stays 0 and no title is set.
        mParams.listtype = mListType;
        mView = new MarketCarListView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView.setTitle(mStatusName);
        // Only list type 3 gets the extra 10dp gap between items.
        if (mListType == 3) {
            mView.getRefreshView().addItemSpace(getContext(), UIUtil.dip2px(10.0F));
        }
        // EventBus refuses to register the same subscriber twice, so the check keeps a recreated
        // view from failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
        // Registered per view and removed in onDestroyView, so these two calls must stay paired in
        // those callbacks.
        IntentFilter actionFilter = new IntentFilter("refresh_market_list_action");
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR, actionFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshItemBR);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 收到刷新广播时刷新列表，页面不在前台则推迟到onResume
     */
    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("refresh_market_list_action")) {
                // A broadcast arriving while hidden or paused only sets needRefresh, so no request
                // starts for a list the user cannot see.
                if (isResumed()) {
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
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    private void initData() {
        // Without permission 4000101 only the permission state is shown and no request is sent, so
        // the list stays empty.
        if (!UserPermissionsManage.hasPermission(4000101)) {
            mView.togglePermissionState();
        } else {
            mParams.listtype = mListType;
            // The filter must be set before requestListData below reads mParams.
            updateListByFilterType(mCurrentFilterType);
            // Type 110 always asks the server for order type "10".
            if (mListType == 110) {
                mParams.ordertype = "10";
            }
            // For type 120 the dealer's brand ids are fetched quietly (no loading, no selector),
            // so a later brand pick can open the restricted selector at once.
            if (mListType == 120) {
                getMarketBrandSpecIds(false);
            }
            // Posted so the spinner is switched on after the view has been attached and laid out,
            // not during onViewCreated.
            mView.getRefreshView().post(new Runnable() {
                @Override
                public void run() {
                    mView.getRefreshView().setRefreshing(true);
                }
            });
            requestListData();
        }
    }

    @Override
    public void onBack() {
        getActivity().finish();
    }

    @Override
    public void goFilter() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goFilterForm(this, mParams, MARKET_FRAGMENT_CODE);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; the failure callback steps it back so the next
        // load-more asks for the same page.
        mParams.pageIndex++;
        requestListData();
    }

    @Override
    public void onRefresh() {
        mView.updateAllTabStateByFilter();
        // Going back to page 1 makes the success callback replace the rows instead of appending.
        mParams.pageIndex = 1;
        mView.getRefreshView().setRefreshing(true);
        requestListData();
    }

    /**
     * 列表点击事件跳转
     *
     * @param cell 模型
     */
    @Override
    public void itemClick(CarCell cell) {
        if (ClickUtil.isMultiClick() || cell == null) {
            return;
        }
        if (cell instanceof MarketBean) {
            MarketBean item = (MarketBean) cell;
            // The current filter type is stored on the item before the detail screen opens with
            // MARKET_FRAGMENT_CODE.
            item.typeCode = mCurrentFilterType;
            JumpPageController.goCarMarketDetail(getActivity(), item.infoid, MARKET_FRAGMENT_CODE);
        }
    }

    @Override
    public void operationClick(View view, CarCell cell, int position) {

    }

    @Override
    public MarketListParams getMarketListParams() {
        return mParams;
    }

    /**
     * 获取列表Type
     *
     * @return int
     */
    @Override
    public int getMarketListType() {
        return mListType;
    }

    @Override
    public void showCarBrandSelector(JSONObject brandFilterItem, boolean isFromFilter) {
        this.brandFilterItem = brandFilterItem;
        if (this.brandFilterItem == null) {
            return;
        }
        // With no brand data yet, the ids are fetched first; the callback calls back in with false
        // once the data is built, or with true to open the unrestricted selector, so this path
        // runs at most once per tap.
        if (mAtcMarketBrandDB == null && !isFromFilter) {
            getMarketBrandSpecIds(true);
            return;
        }
        Intent intent = new Intent(getContext(), CarBrandSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("multiple", false);
        bundle.putBoolean("isShowAll", true);
        // Only the non-filter path limits choices to the dealer's brands through the static
        // setBrandSeriesSpecDb and hides history and hot brands.
        if (!isFromFilter) {
            bundle.putBoolean("hasHistory", false);
            bundle.putBoolean("hasHotBrand", false);
            CarBrandSelectActivity.setBrandSeriesSpecDb(mAtcMarketBrandDB);
        }
        // The previous pick is passed along so the selector can open on it.
        if (mSelectedBrandBean != null) {
            bundle.putSerializable("filter", mSelectedBrandBean);
        }
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * 请求当前经销商都包含哪些品牌车源
     */
    private void getMarketBrandSpecIds(final boolean showSelect) {
        if (showSelect) {
            mView.showLoading(getString(R.string.filter_dealer_car));
        }
        MarketModel.getDealerSpecids(getRequestTag(), mParams.listtype, new ResponseCallback<MarketBrandSpecIdsBean>() {
            @Override
            public void success(MarketBrandSpecIdsBean response) {
                mView.dismissLoading();
                // A null response or an empty id list leaves mAtcMarketBrandDB null, so the next
                // tap fetches again.
                if (response != null && !EmptyUtil.isEmpty(response.getSpecIds())) {
                    mAtcMarketBrandDB = new ATCMarketBrandDB(getContext(), response.getSpecIds());
                    if (showSelect) {
                        showCarBrandSelector(brandFilterItem, false);
                    }
                } else {
                    if (showSelect) {
                        ToastUtil.show(getString(R.string.no_filter_dealer_car));
                        // Falls back to the selector without the dealer restriction by passing
                        // true.
                        showCarBrandSelector(brandFilterItem, true);
                    }
                }
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                mView.dismissLoading();
                ToastUtil.show(getString(R.string.filter_dealer_car_fail), ToastUtil.Type.FAILED);
                if (showSelect) {
                    showCarBrandSelector(brandFilterItem, true);
                }
            }
        });
    }

    /**
     * 接收已选中车辆BrandBean
     *
     * @param brandBean 选择bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectBrand(BrandBean brandBean) {

        // An identity check: the same posted object is ignored, but an equal new object is
        // processed again.
        if (brandBean == null || mSelectedBrandBean == brandBean) {
            return;
        }
        mSelectedBrandBean = brandBean;
        StringBuilder showBuilder = new StringBuilder();
        StringBuilder valueBuilder = new StringBuilder();
        if (brandBean.mBrands != null) {
            // A brand id of -1000 shows the brand_spec label instead of a name; the id itself
            // still goes into the value.
            if (brandBean.mBrands.getBrandId() == -1000) {
                showBuilder.append(getString(R.string.brand_spec));
            } else {
                showBuilder.append(brandBean.mBrands.getBrandName());
            }
            valueBuilder.append(brandBean.mBrands.getBrandId());
        }
        // A series replaces the shown text with the series name alone and extends the value, e.g.
        // brand 3 and series 45 give "3|45".
        if (brandBean.mSeries != null && brandBean.mSeries.getSeriesId() != -1000) {
            showBuilder = new StringBuilder();
            valueBuilder.append("|");
            valueBuilder.append(brandBean.mSeries.getSeriesId());
            showBuilder.append(brandBean.mSeries.getSeriesName());
        }
        // Only the first spec is used; spec 678 turns "3|45" into "3|45|678", and the spec name is
        // shown after the series name with a space.
        if (!EmptyUtil.isEmpty(brandBean.mSpecList)) {
            MSpec mSpec = brandBean.mSpecList.get(0);
            if (mSpec != null && mSpec.getSpecId() != -1000) {
                valueBuilder.append("|");
                valueBuilder.append(mSpec.getSpecId());
                showBuilder.append(" ");
                showBuilder.append(mSpec.getSpecName());
            }
        }
        // Catches JSONException from put, so a failed write skips the refresh but keeps
        // mSelectedBrandBean updated.
        try {
            if (brandFilterItem != null) {
                String tmpvalue = brandFilterItem.optString("tmpvalue");
                // Only a value that differs from the stored tmpvalue rewrites the entry and
                // reloads page 1.
                if (tmpvalue != null && !tmpvalue.equals(valueBuilder.toString())) {
                    brandFilterItem.put("hint", showBuilder.toString());
                    brandFilterItem.put("value", valueBuilder.toString());
                    onRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * update rv data source by current filter
     */
    private void updateListByFilterType(int mCurrentFilterType) {
        // The params decide what is queried; the branches below only set the text shown when the
        // list is empty.
        mParams.updateFilterByType(mCurrentFilterType);
        if (mCurrentFilterType == 1) {//在售车--没有已售车
            mView.setListEmptyText(getString(R.string.empty_market_list_sale));
        } else if (mCurrentFilterType == 2) {
            mView.setListEmptyText(getString(R.string.empty_market_list_sold));
        }
    }

    /**
     * 请求列表数据
     */
    private void requestListData() {
        MarketModel.getMarketList(getRequestTag(), mParams, new ResponseCallback<BaseWrapList<MarketBean>>() {
            @Override
            public void success(BaseWrapList<MarketBean> result) {
                // Clears the loading state on every outcome, including a null result.
                mView.clearStatus();
                if (result == null) {
                    mView.setHashMore(false);
                    LogUtil.e(TAG, "request success,but result is null");
                    return;
                }
                mView.setHashMore(false);
                // Page 1 (refresh or first load) replaces the rows; later pages are appended.
                if (mParams.pageIndex == 1) {
                    mView.setDataSource(result);
                } else {
                    mView.addDataSource(result);
                }
            }

            @Override
            public void failed(int errorCode, ApiException error) {
                mView.clearStatus();
                ToastUtil.show(error.toString());
                // The view's load-more failure state applies only to later pages; page 1 failures
                // just clear the spinner.
                if (mParams.pageIndex > 1) {
                    mView.onLoadMoreFail();
                }
                mParams.pageIndex--;
            }
        });
    }
    @Override
    public JSONObject getParamByKey(String key) throws JSONException {
        if(ATCEmptyUtil.isEmpty(key))
        {
            return null;
        }
        JSONArray mArrays = mParams.filter;
        if(mArrays==null)
        {
            return null;
        }
        for(int i=0;i<mArrays.length();i++)
        {
            JSONObject jsonObject = mArrays.getJSONObject(i);
            if(key.equals(jsonObject.optString("key")))
            {
                return jsonObject;
            }
        }
        return null;
    }

    /**
     * Must be called before the view is created; 120 picks filter type 2, every other type picks
     * 1, and a type outside the cases leaves the title null.
     */
    public void setLitType(@MarketCarType int listType) {
        mListType = listType;
        if (listType == 120) {
            mCurrentFilterType = 2;
        } else {
            mCurrentFilterType = 1;
        }
        switch (mListType) {
            case 1:
                mStatusName = ContextProvider.getContext().getString(R.string.saling_car);
                break;
            case 2:
                mStatusName = ContextProvider.getContext().getString(R.string.checking_car);
                break;
            case 3:
                mStatusName = ContextProvider.getContext().getString(R.string.unpass_car);
                break;
            case 120:
                mStatusName = ContextProvider.getContext().getString(R.string.saled_car);
                break;
            case 110:
                mStatusName = ContextProvider.getContext().getString(R.string.down_car);
                break;
            case 100:
                //金融买车节
                mStatusName = ContextProvider.getContext().getString(R.string.financial_buy_car_festival);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open popup menu when the page leaves the foreground.
        if (mView != null) {
            mView.hidePopMenu();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Also closes the menu when the fragment is hidden by a transaction, since onPause does
        // not run then.
        if (hidden) {
            mView.hidePopMenu();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1007 on this fragment's own request triggers a full reload.
        if (requestCode == MARKET_FRAGMENT_CODE && resultCode == 1007) {
            onRefresh();
        }
        // RESULT_OK from any request only redraws the rows already held, without a new request.
        if (resultCode == Activity.RESULT_OK) {
            mView.notifyDataSetChanged();
        }
    }

}
