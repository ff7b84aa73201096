/*
 * Shows a paged, filterable list of the dealer's cars and handles the taps that CarListView sends
 * back through its two callback interfaces. The request parameters live in one CarListParams
 * object. It is filled from the fragment arguments and from an optional JSON object, changed by
 * the top filter menus, the brand selector and the bottom guide bars, and passed to each list and
 * count request. The top menu sections are kept in a SparseArray keyed by menu position: 0 is list
 * type, 1 is sort order, 3 is online status and 4 is business status. Key 4 is filled later, when
 * the async status sync returns. Most changes end in onRefresh, which updates the tab states,
 * reloads the warning strip and requests the list again.
 */
package com.melrilio.autotradercloud.carmanage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ucbrand.bean.BrandBean;
import com.melrilio.ahuikit.alert.AHAlertDialog;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.BaseWrapPopMenuListView;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.carmanage.analytics.CarManageAnalytics;
import com.melrilio.autotradercloud.carmanage.bean.CarCell;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.CarStatus;
import com.melrilio.autotradercloud.carmanage.constant.CarListType;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.carmanage.model.params.CarListParams;
import com.melrilio.autotradercloud.carmanage.view.CarListView;
import com.melrilio.autotradercloud.filter.model.FilterParamsImpl;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.widget.brand.CarBrandSelectActivity;
import com.melrilio.autotradercloud.newcpl.NewCPLModel;
import com.melrilio.autotradercloud.newcpl.ProtocolRecordBean;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.purchase_manage.model.PurchaseModel;
import com.melrilio.autotradercloud.scheme.SchemeUtil;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 车辆列表Fragment
 */
public class CarListFragment extends BaseFragment implements CarListView.CarListInterface, BaseWrapPopMenuListView.WrapPopMenuListInterface {

    /**
     * Created in onCreateView with this fragment as its callback interface. Every UI update
     * (title, tabs, refresh spinner, adapter, pop menus, bottom guides) goes through it, so it
     * must exist before initFilterData runs.
     */
    private CarListView mView;
    /**
     * The single parameter object shared by list requests, count requests, the filter form and
     * ListResponseCallback, so a change made by any of them is seen by the next request.
     */
    private CarListParams mParams = new CarListParams();
    /**
     * Last brand received from the brand selector. It is compared by reference to skip a repeated
     * event, and sent back to the selector as the "filter" extra so the previous choice can be
     * shown.
     */
    private BrandBean mSelectedBrandBean;
    /**
     * Set by the refresh broadcast when the fragment is not resumed. onResume consumes it, so at
     * most one deferred refresh runs.
     */
    private boolean needRefresh;
    /**
     * Menu sections by position: 0 list type, 1 sort order, 3 online status, 4 business status.
     * Key 2 is never filled here.
     */
    private SparseArray<MultiSection> mTopFilterData;
    /**
     * Request code handed to the filter form.
     */
    private static final int CAR_FRAGMENT_CODE = 1001;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets list type 2 on the params before the view and filter data are built, because
        // initFilterData branches on getCarListType(). onViewCreated may override this from the
        // arguments.
        mParams.updateListType(2);
        mView = new CarListView(inflater, container, this);
        mView.initView();
        // Must run after initView, because it ends by asking the view to mark the checked title
        // filter.
        initFilterData();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        if(arguments!=null){
            // Assigned directly, so a missing key gives Bundle's default 0, which falls to the
            // default branches (all cars) in the type switches.
            mParams.listType = arguments.getInt("KEY_CAR_LIST_TYPE");
            //设置成交时间限制
            mParams.setDealMinTime(arguments.getString("key_deal_time_min"));
            mParams.setDealMaxTime(arguments.getString("key_deal_time_max"));
            //车龄检索
            String carAgeMin = arguments.getString("key_car_age_min");
            String carAgeMax = arguments.getString("key_car_age_max");
            //价格检索
            String priceMin = arguments.getString("key_car_price_min");
            String priceMax = arguments.getString("key_car_price_max");
            //是否有视频
            int isVideo = arguments.getInt("key_car_is_video", 0);

            // Applies the argument type to the title and tabs, and rebuilds the sort section for
            // that type. If section 0 has no entry with this value, nothing changes.
            initCarListType(getCarListType());
            // Only applied when setParamJsonObject was called before the view was created and
            // arguments exist. Each key is copied as a string. The brand name is also used as the
            // display hint of "carbrand".
            if (paramJsonObject != null){
                for (Iterator<String> it = paramJsonObject.keys(); it.hasNext();){
                    String key = it.next();
                    mParams.setParamValue(key, paramJsonObject.optString(key));
                    if ("carbrandname".equals(key)){
                        mParams.setParamHint("carbrand", paramJsonObject.optString(key));
                    }
                }
                // A JSON object without "order" resets the sort to "6", the value the net-status
                // menu also treats as the default.
                mParams.order = paramJsonObject.optString("order", "6");
            }
            // Ranges are sent as "min|max" with an open side left empty. Example: min empty and
            // max "5" gives "0|5"; min "3" and max empty gives "3|". If both are empty the JSON
            // value, if any, is kept.
            if (!ATCEmptyUtil.isEmpty(carAgeMin) || !ATCEmptyUtil.isEmpty(carAgeMax)) {
                if (ATCEmptyUtil.isEmpty(carAgeMin)) {
                    carAgeMin = "0";
                }
                mParams.setParamValue("carage", carAgeMin + "|" + (ATCEmptyUtil.isEmpty(carAgeMax) ? "" : carAgeMax));
            }
            if (!ATCEmptyUtil.isEmpty(priceMin) || !ATCEmptyUtil.isEmpty(priceMax)) {
                if (ATCEmptyUtil.isEmpty(priceMin)) {
                    priceMin = "0";
                }
                mParams.setParamValue("price", priceMin + "|" + (ATCEmptyUtil.isEmpty(priceMax) ? "" : priceMax));
            }
            // Always written, so any "isvideo" from the JSON object is replaced, and a missing
            // argument sends "0".
            mParams.setParamValue("isvideo", String.valueOf(isVideo));
        }

        // Guarded because EventBus throws when the same subscriber is registered twice, for
        // example when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Online list (type 2) first checks the count in initData and may fall back to all cars.
        // Other types load at once.
        if (getCarListType() == 2) {
            getWarnInfo();
            initData();
        } else {
            mView.getRefreshView().setRefreshing(true);
            onRefresh();
        }

        // Paired with the unregister call in onDestroyView, so one receiver is active per view
        // lifetime.
        IntentFilter intentFilter = new IntentFilter("refresh_car_list_action");
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR, intentFilter);

        // When the status list arrives, an "unlimited" entry with csid 0 is inserted at the front
        // of the returned list and checked as the default. The resulting section is stored at key
        // 4 and also handed to the params. A null list leaves key 4 unset.
        CarModel.syncCarStatusList(true, new CarModel.ICarStatusResultCallback() {
            @Override
            public void getCarStatus(List<CarStatus> list) {
                if (list == null) {
                    return;
                }
                CarStatus carStatus = new CarStatus();
                carStatus.csid = 0;
                carStatus.statuename = "不限";
                list.add(0, carStatus);
                MultiSection businessItems = CarModel.getSectionFromSubCarStatus(list);
                if (businessItems != null) {
                    MultiItem item = businessItems.getItem(0);
                    item.setChecked();
                }
                mTopFilterData.put(4, businessItems);
                mParams.setCarStatus(businessItems);
            }
        });

        //引导展示
        CarListGuideDialog.showScanGuideDialog(getActivity());
        // The three bottom bars are requested only when the view's guide flag is set. Each bar
        // makes its own count request and appears only if its count is positive.
        if (CarListView.sNeedShowGuide) {
            initPromotionBottomSCB();
            initVideoBottomGuide();
            initPromotionBottomGuide();
        }

        //更多筛选中推广状态项的埋点
        mParams.setActiveListener(new FilterParamsImpl.FilterItemActiveListener() {
            @Override
            public void onFilterItemActive(JSONObject jsonObject) {

                String itemKey = jsonObject.optString("key");
                String value = jsonObject.optString("tmpvalue");

                switch (itemKey) {

                    case "recommendstate":
                        CarManageAnalytics.C_APP_CZY_CARLIST_MORESCREEN_PROMOTESTATUS(getActivity(),
                                getPageName(), value);
                        break;

                    case "otherrecommendstate":
                        CarManageAnalytics.C_APP_CZY_CARLIST_MORESCREEN_OTHERPROMOTE(getActivity(),
                                getPageName(), value);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onStayActive(long stayTime, long onceStayTime) {
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes both registrations made in onViewCreated, so events and broadcasts stop reaching
        // a fragment without a view.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshItemBR);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before refreshing, so a broadcast that arrives during the refresh can set it
        // again.
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }

    }

    /**
     * Used only for the online list. It asks for the count with the current params. A positive
     * count keeps the type and loads the list. Zero switches to "all cars" (type 0), rebuilds the
     * tabs and resets filters before loading. On failure the list status is cleared and the error
     * is shown as a toast.
     */
    private void initData() {
        mView.getRefreshView().setRefreshing(true);
        CarModel.getCarListCount(getRequestTag(),mParams, new ResponseCallback<BaseWrapList>() {
            @Override
            public void success(BaseWrapList baseWrapList) {
                if(baseWrapList.totalcount > 0){
                    //更新所有筛选项状态
                    mView.updateAllTabStateByFilter();
                    requestListData();
                }else{
                    mView.setTitle("全部车源");
                    updateListType(0);
                    mView.initTabFilter();
                    resetFilterState();
                    requestListData();
                }
            }

            @Override
            public void failed(int code, ApiException exception) {
                mView.clearStatus();
                ToastUtil.show(exception.toString());
            }
        });

    }

    /**
     * Builds the menu sections for the current type. Types 1 and 3 get the not-online sort and no
     * online-status section (key 3). Types 2 and the default also get key 3, each with its own
     * sort section.
     */
    private void initFilterData() {
        if (mTopFilterData == null) {
            mTopFilterData = new SparseArray<>();
        }
        mTopFilterData.put(0, CarModel.getCarListType());
        switch (getCarListType()) {
            case 2:
                mTopFilterData.put(1, CarModel.getCarOnlineOrder());
                //在线车
                mTopFilterData.put(3, CarModel.getCarOnlineStatus());
                break;
            case 3:
            case 1:
                mTopFilterData.put(1, CarModel.getCarNotOnlineOrder());
                break;
            default:
                mTopFilterData.put(1, CarModel.getCarALLOrder());
                //所有车辆
                mTopFilterData.put(3, CarModel.getCarOnlineStatus());
                break;
        }

        // Marks the first item of each non-empty section as the default choice. Empty or null
        // sections are skipped.
        for (int i = 0; i < mTopFilterData.size(); i++) {
            int key = mTopFilterData.keyAt(i);
            MultiSection multiSection = mTopFilterData.get(key);
            if (multiSection != null && multiSection.getSize() > 0) {
                MultiItem item = multiSection.getItem(0);
                item.setChecked();
            }
        }

        mView.updateTitleFilterChecked();
    }

    /**
     * Shared by the argument setup and the two bottom-bar taps. It only acts when section 0
     * contains the type's string value, so an unknown type leaves title, params and filters
     * untouched.
     */
    private void initCarListType(@CarListType int carListType) {
        MultiItem multiItem = getTopFilterData(0).containsItemValue(String.valueOf(carListType));
        if (multiItem != null) {
            mView.setTitle(multiItem.title);
            updateListType(carListType);
            mView.initTabFilter();
            mView.updateTitleFilterChecked();
            resetFilterState();
        }
    }

    @Override
    public void onBack() {
        requireActivity().finish();
    }

    @Override
    public void goFilter() {
        // Returns early when ClickUtil.isMultiClick() reports a repeated click, so the filter form
        // opens once per burst of taps.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // The form receives the shared params object itself, not a copy.
        JumpPageController.goFilterForm(this, mParams, CAR_FRAGMENT_CODE);
    }

    @Override
    public void onLoadMore() {
        // Issues the same request as a refresh, with whatever page state mParams holds at that
        // moment.
        requestListData();
    }

    /**
     * Order matters: the spinner is shown first, then the tab states are synced to the params,
     * then the warning strip and the list are requested together.
     */
    @Override
    public void onRefresh() {
        //打开车辆刷新控件
        mView.getRefreshView().setRefreshing(true);
        //更新筛选项状态
        mView.updateAllTabStateByFilter();
        //车辆预警信息获取
        getWarnInfo();
        //车辆列表请求
        requestListData();
    }

    @Override
    public void itemClick(CarCell item) {
        // Null items and repeated clicks are ignored.
        if (ClickUtil.isMultiClick() || item == null) {
            return;
        }
        //页面停留时间统计
        if (mView.getStartTime() > 0) {
            BenchAnalytics.C_APP_CSY_CARS_MANAGEMENT_CARLIST_TIME(getContext(), getPageName(),
                    System.currentTimeMillis() - mView.getStartTime());
            //重置停留时间
            mView.setStartTimeDef();
        }

        // Only CarInfoBean rows open the detail page. Other cell types only trigger the timing
        // event above.
        if (item instanceof CarInfoBean) {
            CarInfoBean carInfoBean = (CarInfoBean) item;
            //进入车辆详情
            JumpPageController.goCarDetail(getContext(), String.valueOf(carInfoBean.infoid), 0, 0);
        }
    }

    @Override
    public CarListParams getListParams() {
        return mParams;
    }

    @Override
    public int getCarListType() {
        return mParams.listType;
    }

    //品牌选择
    private JSONObject tmpJsonObject;

    @Override
    public void showCarBrandSelector(JSONObject jsonObject) {
        //记录当前所选大类
        tmpJsonObject = jsonObject;
        // The field is assigned before this check, so a null call also clears the previously
        // stored item.
        if (tmpJsonObject == null) {
            return;
        }
        // Opens the selector for a single choice with an "all" entry at level 2. It adds the
        // dealer's province when dealer info exists, and the previous choice as "filter". The
        // choice comes back through onEventSelectBrand, not as an activity result.
        Intent intent = new Intent(getContext(), CarBrandSelectActivity.class);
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
        requireActivity().startActivity(intent);
    }

    @Override
    public void updateListType(@CarListType int value) {
        mParams.updateListType(value);
    }

    @Override
    public void goSearchCar() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goSearchCarList(getActivity());
    }

    @Override
    public void goWeChatShop() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        CarManageAnalytics.commonClickEvent(getActivity(), getPageName(), "c_app_csy_carmanagement_shop_entrance");
        SchemeUtil.startPath(getActivity(), "/mstore", null);
    }

    @Override
    public void goCreateCar() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        CarManageAnalytics.commonClickEvent(getActivity(), getPageName(), "c_app_csy_carmanagement_createcar");
        SchemeUtil.startPath(getActivity(), "/stockcreate", null);
    }

    @Override
    public void onTipClick() {
        // With permission 1000007 the tap is logged with 1 and opens the gold-beans page. Without
        // it the tap is only logged with 0. getWarnInfo shows the strip's arrow under the same
        // check.
        if (UserPermissionsManage.hasPermission(1000007)) {
            BenchAnalytics.C_APP_CZY_CARMANAGEMENTLIST_YELLOWSTRIP(getActivity(), getPageName(), 1);
            JumpPageController.goBuyGoldBeansWebActivity(getActivity());
        } else {
            BenchAnalytics.C_APP_CZY_CARMANAGEMENTLIST_YELLOWSTRIP(getActivity(), getPageName(), 0);
        }
    }

    //带视频好车条点击
    @Override
    public void onClickVideoBottomTip() {

        // Switches to all cars (type 0), which rebuilds the sort section and resets the menu
        // checks. The video condition "2" is set afterwards, and the refresh loads the list with
        // both.
        initCarListType(0);
        mParams.setParamValue("isvideo", "2");
        onRefresh();

        BaseAnalytics.setMarketOperationParam(1);
        //带视频好车条
        CarManageAnalytics.C_APP_CZY_CARLIST_VIDEOGUIDE(getContext(), getPageName(), 0);
    }

    //推广好车条点击
    @Override
    public void onClickPromotionBottomTip() {

        // Switches to the online list, then sets online status "1", car age "30|" (30 and up, in
        // the min|max form) and both promotion states "14", with sort "8", all before one refresh.
        // The same analytics event is used as for the video bar, with 1 instead of 0.
        initCarListType(2);
        mParams.setParamValue("netstatue", "1");
        mParams.setParamValue("carage", "30|");
        mParams.setParamValue("recommendstate", "14");
        mParams.setParamValue("otherrecommendstate", "14");
        mParams.order = "8";
        onRefresh();

        BaseAnalytics.setMarketOperationParam(1);
        //推广好车条
        CarManageAnalytics.C_APP_CZY_CARLIST_VIDEOGUIDE(getContext(), getPageName(), 1);
    }

    //回收车
    @Override
    public void onClickSCBBottomTip() {
        // Only navigates; the list params are not touched.
        JumpPageController.goRecycleCarToolActivity(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectBrand(BrandBean brandBean) {
        // Null events and a repeat of the same BrandBean instance are ignored. An equal but
        // different instance is processed.
        if (brandBean == null || mSelectedBrandBean == brandBean) {
            return;
        }

        mSelectedBrandBean = brandBean;

        StringBuilder valueText = new StringBuilder();
        StringBuilder valueId = new StringBuilder();
        if (brandBean.mBrands != null) {

            // A brand id of -1000 is shown with the generic R.string.brand_spec label instead of a
            // brand name.
            if (brandBean.mBrands.getBrandId() == -1000) {
                valueText.append(getString(R.string.brand_spec));
            } else {
                valueText.append(brandBean.mBrands.getBrandName());
            }

            valueId.append(brandBean.mBrands.getBrandId());
        }

        if (brandBean.mSeries != null) {

            // A real series (id not -1000) replaces the label with the series name and extends the
            // id. Example: brand 33 with series 526 gives value "33|526". Brand 33 with series
            // -1000 gives "33" and keeps the brand label.
            if (brandBean.mSeries.getSeriesId() != -1000) {

                valueText = new StringBuilder();
                valueId.append("|").append(brandBean.mSeries.getSeriesId());
                valueText.append(brandBean.mSeries.getSeriesName());
            }
        }

        try {
            if (tmpJsonObject != null) {
                // optString returns "" for a missing key, so a missing tmpvalue counts as a
                // change. The fields are rewritten and the list refreshed only when the new id
                // differs from the pending value. The JSONException that put can throw is caught
                // below.
                String value = tmpJsonObject.optString("tmpvalue");
                if (value != null && !value.equals(valueId.toString())) {
                    tmpJsonObject.put("hint", valueText.toString());
                    tmpJsonObject.put("value", valueId.toString());
                    onRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 操作弹出菜单点击事件
     */
    @Override
    public void onOperateMenuClick(Object item, int position) {
        if (item != null) {
            if (item instanceof PopTopWindow.PopItem) {

                PopTopWindow.PopItem popItem = (PopTopWindow.PopItem) item;
                if (popItem.getValue() instanceof CarInfoBean) {
                    mView.hidePopMenu();
                    CarInfoBean infoBean = (CarInfoBean) popItem.getValue();
                    if (position == 0) {
                        BenchAnalytics.C_APP_CSY_CARS_MANGEMENT_CARLIST_ALTER(getContext(),
                                getPageName(), infoBean.infoid);
                        // The last argument is 1 when isopen is 2, otherwise 0.
                        JumpPageController.goNewCarDetailEditFromList(getContext(), infoBean,
                                infoBean.isopen == 2 ? 1 : 0);
                    } else if (position == 1) {
                        BenchAnalytics.C_APP_CSY_CARS_MANGEMENT_CARLIST_APPEAL(getContext(),
                                getPageName(), infoBean.infoid);
                        JumpPageController.goCarAppealFailedActivity(getContext(), infoBean);
                    }
                }
            }
        }
    }

    /**
     * 顶部筛选弹出框点击
     */
    @Override
    public void onPopMenuClick(int position, String value) {

        try {

            switch (position) {

                case 0: //筛选车辆列表类型
                    int carType = Integer.valueOf(value);
                    // Re-selecting the current type closes the menu and skips both the reset and
                    // the reload.
                    if (getCarListType() == carType) {
                        mView.hidePopMenu();
                        return;
                    }
                    BenchAnalytics.C_APP_CSY_CARS_MANAGEMENT_CARLIST_ALL(getContext(), getPageName(), value);
                    MultiItem multiItem =
                            getTopFilterData(0).containsItemValue(value);
                    if (multiItem != null) {
                        mView.setTopTitle(multiItem.title);
                    }
                    // Changing the type resets every menu except key 0 through resetFilterState,
                    // so the previous sort and status checks are cleared.
                    updateListType(carType);
                    mView.initTabFilter();
                    resetFilterState();
                    break;
                case 1: //筛选排序方式
                    mParams.order = value;

                    //排序工具埋点
                    CarManageAnalytics.C_APP_CZY_CARLIST_SCREEN_SORT(getContext(), getPageName(), value);

                    BenchAnalytics.C_APP_CSY_CARS_MANAGEMENT_CARLIST_ORDER(getContext(), getPageName(), value);
                    break;
                case 3: //筛选这个车的网评状态
                    //仅这几种网评状态下保留按下架时间排序，其余改回默认排序
                    mParams.setParamValue("netstatue", value);
                    // Example: choosing status "2" while sorted by "600" resets the sort to "6".
                    // Choosing "5", "4" or "9" keeps "600" and "500", the removal-time sorts that
                    // getTopFilterData offers only for these statuses.
                    String currentNetState = String.valueOf(5);
                    String lastNetState = String.valueOf(4);
                    String allNetState = String.valueOf(9);
                    if (currentNetState.equals(value) || lastNetState.equals(value) || allNetState.equals(value)) {

                    } else {
                        if (mParams.order.equals("600") || mParams.order.equals("500")) {
                            mParams.order = "6";  //恢复默认排序
                        }

                    }


                    BenchAnalytics.C_APP_CSY_CARS_MANAGEMENT_NETCAR_STATUS(getContext(), getPageName(), value);
                    break;
                case 4: //筛选业务状态
                    mParams.setParamValue("csidlist", value);
                    break;
                default:
                    break;
            }

            onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void operationClick(View operationView, CarCell car, int position) {
        // The cell is cast without a type check, so every cell passed here must be a CarInfoBean.
        // Only net status 3 (pop menu) and 1 (appeal or detail) react; other statuses do nothing.
        CarInfoBean infoBean = (CarInfoBean) car;
        if (infoBean.netstatue == 3) {
            BenchAnalytics.C_APP_CSY_CARS_MANGEMENT_CARLIST_OPERATE(getContext(), getPageName(),
                    infoBean.infoid);
            ArrayList<PopTopWindow.PopItem> items = new ArrayList<>();
            items.add(new PopTopWindow.PopItem() {
                @Override
                public String getText() {
                    return getResources().getString(R.string.modify_car);
                }

                @Override
                public Object getValue() {
                    return infoBean;
                }
            });
            // The appeal entry is added only when getAppealStatus() is 1, so position 1 in
            // onOperateMenuClick exists only then.
            if (infoBean.getAppealStatus() == 1) {
                items.add(new PopTopWindow.PopItem() {
                    @Override
                    public String getText() {
                        return getResources().getString(R.string.appeal_against);
                    }

                    @Override
                    public Object getValue() {
                        return infoBean;
                    }
                });
            }
            mView.showHorizontalPopMenu(operationView, items);
        } else if (infoBean.netstatue == 1) {

            // An unread, handled appeal (isread 0, appealstatus 1 or 10, non-empty record) shows
            // the notice first and returns. Closing the dialog marks it read, so the next tap goes
            // on to the branches below.
            if (!EmptyUtil.isEmpty(infoBean.recordcontent) && ((infoBean.isread == 0 && (infoBean.appealstatus == 1 || infoBean.appealstatus == 10)))) {
                DialogUtils.showAlertDialog(getContext(), getString(R.string.tip),
                        "您的申诉已被处理，若对处理结果有疑问，请联系当地顾问", 2, new AHAlertDialog.AHAlertDialogListener() {
                            @Override
                            public void onItemClickListener(int i, String s) {
                                updateAppealRead(infoBean, position);
                            }
                        }, getString(R.string.i_know));

                return;
            }
            // A record with appeal status 2 opens the appeal page. Otherwise the promotion flag is
            // logged and the detail page opens.
            if (!EmptyUtil.isEmpty(infoBean.recordcontent) && infoBean.getAppealStatus() == 2) {
                JumpPageController.goCarAppealActivity(getContext(), infoBean);
            } else {
                if (infoBean.isRecommend()) { //是否有推广车
                    CarManageAnalytics.C_CSY_CARMANAGERMENTLIST_PROMOTION(getContext(),
                            getPageName(), 1, 0);
                } else {
                    CarManageAnalytics.C_CSY_CARMANAGERMENTLIST_PROMOTION(getContext(),
                            getPageName(), 0, 0);
                }
                JumpPageController.goCarDetail(getContext(), String.valueOf(infoBean.infoid),
                        0, true, 0);
            }
        }
    }

    /**
     * 请求数据
     */
    private void requestListData() {
        // ListResponseCallback receives the context, params and view. accept sets the "N results"
        // header from totalcount, so the adapter shows a header row above the cars.
        CarModel.getCarList(getRequestTag(), mParams,
                new ListResponseCallback<BaseWrapList<CarInfoBean>>(getContext(), mParams, mView) {
                    @Override
                    public void accept(BaseWrapList<CarInfoBean> wrapList) {
                        CarListFragment.this.mView.getAdapter().setShowHeader(true);
                        CarListFragment.this.mView.getAdapter().setHeaderText("共找到" + wrapList.totalcount + "个结果");
                        // The sort and promotion analytics are sent only for the first page, so
                        // load-more pages do not repeat the event.
                        if (CarListFragment.this.mParams.pageindex == 1) {
                            //列表排序埋点
                            Map<String, String> params = BaseAnalytics.getCommonParams();
                            params.put("order", CarListFragment.this.mParams.order);
                            //推广状态
                            params.put("recommendstate", CarListFragment.this.mParams.getParamValue("recommendstate"));
                            params.put("otherrecommendstate", CarListFragment.this.mParams.getParamValue("otherrecommendstate"));
                            params.put("netstatue", CarListFragment.this.mParams.getParamValue("netstatue"));

                            CarManageAnalytics.commonPVEvent(CarListFragment.this.getContext(), CarListFragment.this.getPageName(),
                                    "pv_app_czy_carlist_portsuccess", params);

                        }
                    }
                });
    }

    /**
     * Uses its own CarListParams, so the count does not change mParams. It sets the same isvideo
     * "2" that onClickVideoBottomTip applies. Failures are ignored and the bar stays hidden.
     */
    private void initVideoBottomGuide() {
        CarListParams carListParams = new CarListParams();
        carListParams.setParamTmpValue("isvideo", "2");
        carListParams.getFilterResultCount(getRequestTag(), carListParams, new ResponseCallback<BaseWrapList>() {
            @Override
            public void success(BaseWrapList baseWrapList) { //带视频好车条
                if (baseWrapList != null && baseWrapList.totalcount > 0) {
                    mView.showBottomVideoGuide(baseWrapList.totalcount);
                }
            }

            @Override
            public void failed(int code, ApiException exception) {

            }
        });
    }

    /**
     * Same pattern, with the promotion condition on a fresh params object. The bar shows only for
     * a positive count.
     */
    private void initPromotionBottomGuide() {
        CarListParams carListParams = new CarListParams();
        carListParams.setNeedPromoteCondition();
        carListParams.getFilterResultCount(getRequestTag(), carListParams, new ResponseCallback<BaseWrapList>() {
            @Override
            public void success(BaseWrapList baseWrapList) {
                if (baseWrapList != null && baseWrapList.totalcount > 0) {
                    mView.showBottomPromotionGuide(baseWrapList.totalcount);
                }
            }

            @Override
            public void failed(int code, ApiException exception) {

            }
        });
    }

    //精选好车条
    private void initPromotionBottomSCB() {
        // The count comes from the purchase model. A null or zero count hides the bar, and
        // failures are ignored.
        PurchaseModel.getChoicenessCarCount(getRequestTag(), new ResponseCallback<Integer>() {
            @Override
            public void success(Integer integer) {
                if (integer != null && integer > 0) {
                    mView.showBottomSCBGuide(integer);
                }
            }

            @Override
            public void failed(int code, ApiException exception) {

            }
        });
    }

    /**
     * 更改申诉状态
     *
     * @param carInfoBean
     * @param position
     */
    private void updateAppealRead(CarInfoBean carInfoBean, int position) {
        // On success the local flag is set to 1 so the notice dialog is not shown again for this
        // car. The row index is offset by one to match the header row enabled in requestListData.
        // Failures leave the item unread.
        CarModel.postAppealRead(getRequestTag(), String.valueOf(carInfoBean.infoid), new ResponseCallback<Object>() {
            @Override
            public void success(Object o) {
                carInfoBean.isread = 1;
                mView.getAdapter().notifyItemChanged(position + 1);
            }

            @Override
            public void failed(int i, ApiException e) {

            }
        });
    }

    /**
     * 获取车辆预警信息
     */
    private void getWarnInfo() {
        // Shows the warning strip only when the fragment is still attached and the warn type is 1,
        // with the car count in the text. Any other type clears and hides it. A null response
        // leaves the strip as it was.
        NewCPLModel.getWorkbenchWarn(getRequestTag(), new ResponseCallback<ProtocolRecordBean>() {
            @Override
            public void success(ProtocolRecordBean bean) {
                if (bean == null) {
                    return;
                }
                if (getActivity() != null && isAdded() && bean.getWarn_type() == 1) {
                    mView.setTipText(requireContext().getString(R.string.cars_list_tips, bean.getCar_num()));
                    mView.setTipIsShow(true);
                    mView.setTipIsShowArrow(UserPermissionsManage.hasPermission(1000007));
                } else {
                    mView.setTipText("");
                    mView.setTipIsShow(false);
                }

            }

            @Override
            public void failed(int i, ApiException e) {
            }
        });
    }

    /**
     * Read only in onViewCreated, so setParamJsonObject must be called before the view is created
     * to have any effect.
     */
    private JSONObject paramJsonObject;

    public void setParamJsonObject(JSONObject jsonObject) {
        this.paramJsonObject = jsonObject;
    }

    /**
     * 刷新车辆列表的广播
     */
    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null
                    && "refresh_car_list_action".equals(intent.getAction())) {
                if (CarListFragment.this.isResumed()) {
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }
    };

    /**
     * Removal-time sort options, descending "600" and ascending "500". The same instances are
     * added and removed each time by getTopFilterData.
     */
    private MultiItem removeFilterDesc = new MultiItem("下架时间由 近到远", "下架近-远", "600", false);
    private MultiItem removeFilterAsc = new MultiItem("下架时间由 远到近", "下架远-近", "500", false);

    /**
     * Returns null before the map exists. For the sort section (key 1) it first removes both
     * removal-time options and then adds them back only for net status 5, 4 or 9. Repeated calls
     * therefore never duplicate them, and other statuses never show them.
     */
    @Override
    public MultiSection getTopFilterData(int filterType) {
        if (mTopFilterData != null) {
            MultiSection multiSection = mTopFilterData.get(filterType);
            if (1 == filterType) {
                multiSection.removeItem(removeFilterDesc);
                multiSection.removeItem(removeFilterAsc);
                String netState = mParams.getParamValue("netstatue");

                if (String.valueOf(5).equals(netState)
                        || String.valueOf(4).equals(netState)
                        || String.valueOf(9).equals(netState)) {

                    //仅这几种网评状态下才显示下架时间排序
                    multiSection.addItem(removeFilterDesc);
                    multiSection.addItem(removeFilterAsc);
                }
            }
            return multiSection;
        }
        return null;
    }

    /**
     * 重置筛选状态，同时更新所有筛选项状态
     */
    public void resetFilterState() {
        switch (getCarListType()) {
            case 2:
                mTopFilterData.put(1, CarModel.getCarOnlineOrder());
                break;
            case 3:
                mTopFilterData.put(1, CarModel.getCarSoldOrder());
                break;
            case 1:
                mTopFilterData.put(1, CarModel.getCarNotOnlineOrder());
                break;
            default:
                mTopFilterData.put(1, CarModel.getCarALLOrder());
                break;
        }
        for (int i = 0; i < mTopFilterData.size(); i++) {
            int key = mTopFilterData.keyAt(i);
            if (0 == key) {
                continue;
            }
            MultiSection multiSection = mTopFilterData.get(mTopFilterData.keyAt(i));
            multiSection.resetCheckedFist();
        }
        mView.updateAllTabStateByFilter();
    }
}
