/*
 * Lets the user pick a location through the Baidu map SDK. Once location permission is granted,
 * the current position is reverse-geocoded into nearby points of interest, shown with the dealer's
 * own store and the location being edited on top. Keyword searches in the located city replace the
 * list with raw search results, and cancelling restores the last nearby list. Choosing an item, or
 * choosing to show no location, returns that choice to the caller as a result extra and closes the
 * page.
 */
package com.melrilio.autotradercloud.car_video;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calbedor.ahlocationhelper.LocationBean;
import com.calbedor.ahlocationhelper.LocationHelper;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.melrilio.atclibrary.permissions.PermissionsCheckerUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.car_video.bean.JumpLocationSelectBean;
import com.melrilio.autotradercloud.car_video.bean.LocationSelectBean;
import com.melrilio.autotradercloud.car_video.view.LocationSelectView;
import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * function 选择位置页面
 */
public class LocationSelectActivity extends BaseActivity implements LocationSelectView.LocationSelectListener {
    /**
     * Intent extra key under which the chosen LocationSelectBean, or null, is returned.
     */
    public static String KEY_LOCATION = "key_location";
    public static int REQUEST_CODE = 0x134;
    private LocationSelectView mView;
    /**
     * poi的请求参数
     */
    private int pageSize = 40;
    /**
     * Together with pageSize, this is sent with every reverse geocode; the city search uses
     * pageSize only.
     */
    private int radius = 1000;
    private PoiSearch mPoiSearch;
    /**
     * 带入展示的商家信息
     */
    private LocationSelectBean mStorLocationBean;
    /**
     * Last reverse-geocode results, kept so onCancel can restore them after a search.
     */
    private List<PoiInfo> poiInfoList;
    /**
     * Latest fix from LocationHelper; onSearch needs it and its city.
     */
    private LocationBean mLocationBean;
    // 编辑时展示的位置选项，编辑时需要展示当前位置
    private LocationSelectBean locationSelectBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new LocationSelectView(this, this);
        setContentView(mView);
        if (getIntentData() != null) {
            // Any intent data is cast to JumpLocationSelectBean. Its bean is the location being
            // edited, which refreshData puts first.
            locationSelectBean = ((JumpLocationSelectBean) getIntentData()).getLocationSelectBean();
        }
        // Both search clients and their listeners are set up before openLocation, whose callback
        // uses geoCoder.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener);
        codeOption = new ReverseGeoCodeOption();
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);

        //获取商家信息
        if (UserModel.getDealerInfo() != null) {
            mStorLocationBean = new LocationSelectBean();
            mStorLocationBean.setName(UserModel.getDealerInfo().companysimple);
            mStorLocationBean.setAddress(UserModel.getDealerInfo().address);
            mStorLocationBean.setLat(UserModel.getDealerInfo().gmaplat);
            mStorLocationBean.setLon(UserModel.getDealerInfo().gmaplng);
        }
        openLocation();

    }

    /**
     * 百度POI搜索监听
     */
    private OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        //获取POI搜索结果，包括searchInCity，searchNearby，searchInBound返回的搜索结果
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Search results go in with isSearch true, so the store and edited entries are not
            // added. A null list yields an empty list.
            refreshData(true, poiResult.getAllPoi());

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    /**
     * 百度结构化地址监听
     */
    private OnGetGeoCoderResultListener onGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        //地理编码查询结果
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

        }

        //反地理编码查询结果
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            //这里是定位获取的结果
            poiInfoList = result.getPoiList();
            refreshData(false, poiInfoList);
        }
    };

    /**
     * 返回事件
     */
    @Override
    public void onCancel() {
        // Hides the no-data state and redraws the saved nearby list, with the store and edited
        // entries included again.
        mView.showNotData(false);
        refreshData(false, poiInfoList);
    }

    /**
     * 选择位置完成
     *
     * @param bean
     */
    @Override
    public void onItemClick(LocationSelectBean bean) {
        // A null bean is passed through unchanged, so the caller receives a null extra;
        // onNotShowLocation uses this to report "no location".
        if (bean != null) {
            bean.setChecked(true);
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_LOCATION, bean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 反地理编码请求参数
     */
    private ReverseGeoCodeOption codeOption;
    /**
     * 地理编码
     */
    private GeoCoder geoCoder;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPoiSearch != null) {
            // Releases the SDK search clients created in onCreate.
            mPoiSearch.destroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
    }

    /**
     * 开始定位
     */
    private void openLocation() {
        PermissionsCheckerUtil.requestLocationPermission(this,
                new PermissionsCheckerUtil.PermissionsCheckerUtilInterface() {
                    @Override
                    public void onGranted() {
                        // Each fix starts a reverse geocode around that position, and its results
                        // arrive in onGetReverseGeoCodeResult.
                        LocationHelper.getInstance().addCallBack(new LocationHelper.CallBack() {
                            @Override
                            public void onReceiveLocation(LocationBean location) {
                                mLocationBean = location;
                                LatLng latLng = new LatLng(mLocationBean.getLat(), mLocationBean.getLng());
                                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng)
                                        .pageSize(pageSize).radius(radius));
                            }
                        });
                    }

                    @Override
                    public void onDenied(String emptyPermissions) {
                        ToastUtil.show("禁止定位权限后我们将无法正常获得您的位置信息！");

                    }
                });

    }

    /**
     * 搜索事件
     *
     * @param locationKey 匹配的key
     */
    @Override
    public void onSearch(String locationKey) {
        // Searches only when a location fix exists and either its city or the keyword is
        // non-empty. Otherwise the user is told that locating failed.
        if (mLocationBean != null && (!TextUtils.isEmpty(mLocationBean.getCity())
                || !TextUtils.isEmpty(locationKey))) {
            mPoiSearch.searchInCity((new PoiCitySearchOption())
                    .keyword(locationKey).city(mLocationBean.getCity())
                    .keyword(locationKey)
                    .pageCapacity(pageSize));
        } else {
            ToastUtil.show("定位失败，请稍后重试");
        }

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * 退出
     */
    @Override
    public void onClose() {
        finish();
    }

    /**
     * 不显示位置
     */
    @Override
    public void onNotShowLocation() {
        onItemClick(null);
    }

    /**
     * Converts POIs to beans in list order. For non-search lists it then prepends the store and
     * then the edited location, giving the order: edited, store, POIs.
     */
    private void refreshData(boolean isSearch, List<PoiInfo> poiInfoList) {
        List<LocationSelectBean> beanList = new ArrayList<>();
        if (poiInfoList != null) {
            for (int i = 0; i < poiInfoList.size(); i++) {
                PoiInfo poiInfo = poiInfoList.get(i);
                LocationSelectBean locationSelectBean = new LocationSelectBean(poiInfo.name, poiInfo.address);
                locationSelectBean.setName(poiInfo.name);
                locationSelectBean.setAddress(poiInfo.address);
                locationSelectBean.setLat(poiInfo.getLocation().latitude);
                locationSelectBean.setLon(poiInfo.getLocation().longitude);
                beanList.add(locationSelectBean);
            }
        }
        if (!isSearch) {
            if (mStorLocationBean != null) {
                beanList.add(0, mStorLocationBean);
            }
            if (locationSelectBean != null) {
                // Walks backward so that removing an entry does not shift entries still to be
                // checked. Any entry whose latitude and longitude exactly equal the edited
                // location is dropped, including the store, and the edited entry then goes first.
                // Example: [store(a,b), P1, P2(a,b)] with edited (a,b) becomes [edited, P1].
                for (int i = beanList.size(); i > 0; i--) {
                    LocationSelectBean bean = beanList.get(i - 1);
                    if (bean != null && bean.getLat() == locationSelectBean.getLat() && bean.getLon() == locationSelectBean.getLon()) {
                        beanList.remove(i - 1);
                    }
                }
                beanList.add(0, locationSelectBean);
            }
        }
        BaseWrapList<LocationSelectBean> wrapList = new BaseWrapList<>();
        wrapList.data = beanList;
        mView.setDataSource(wrapList);
    }
}
