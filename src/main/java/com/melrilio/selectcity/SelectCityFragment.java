/*
 * Drives a drill-down region picker that shows one list page per level in an ATCMutableListView,
 * usable as a dialog, as the content of SelectCityActivity, or embedded elsewhere.
 * getHomePageDatas builds the first page from the Builder's options, and each click goes through
 * nextPage. nextPage copies the clicked item's ids and names into the shared mSelectCityBean, then
 * either pushes the next level's list as a new page or ends the selection. Every path that ends,
 * including search results, history records and the current-location row, goes through saveRecord,
 * which stores history, calls the listener and closes the host. The location row's own text is its
 * state: a loading marker, a failure marker or a resolved city name.
 */
package com.melrilio.selectcity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.calbedor.ahlocationhelper.LocationBean;
import com.calbedor.ahlocationhelper.LocationHelper;
import com.melrilio.ahuikit.mutablelist.ATCMutableListView;
import com.melrilio.atclibrary.location.LocationUtil;
import com.melrilio.atclibrary.permissions.PermissionsCheckerUtil;
import com.melrilio.selectcity.adapter.SelectCityAdapter;
import com.melrilio.selectcity.bean.CityBean;
import com.melrilio.selectcity.bean.CountyBean;
import com.melrilio.selectcity.bean.HotAreaBean;
import com.melrilio.selectcity.bean.ProvinceBean;
import com.melrilio.selectcity.bean.SearchBean;
import com.melrilio.selectcity.bean.SelectCityBean;
import com.melrilio.selectcity.module.CityModel;
import com.melrilio.selectcity.view.SearchView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SelectCityFragment extends DialogFragment {
    private ATCMutableListView mSelectCityMLV;
    /**
     * Passed as the group title of every drilled-down page, so those pages show a single list
     * under this label.
     */
    public static final String GROUP_TITLE_HIDE = "隐藏分组标题";
    /**
     * These two strings are written into the "当前位置" list and later compared with equals to tell
     * the row's state apart from a real city name.
     */
    private final String LOCATION_FAIL = "定位失败，点击重试";
    private final String LOCATION_LOADING = "定位中...";
    private LocationUtil mLoactionManager;
    private SelectCityAdapter mSelectCityAdapter;
    private SearchView mSearchView;
    /**
     * Accumulates the selection across levels; each nextPage step sets only its own level's fields
     * on this one object.
     */
    private SelectCityBean mSelectCityBean;
    private Builder mSelectCityBuilder;
    /**
     * Index of the page the user is on; nextPage increments it before storing the next level, so
     * the new list lands right after the clicked page.
     */
    private int mPageIndex = 0;

    private SearchView.OnItemClickListener mSearchViewOnItemClickListener = new SearchView.OnItemClickListener() {
        @Override
        public void onItemClicked(SearchBean searchBean) {
            // A search hit is already complete, so a fresh bean is built from it and finished at
            // once without touching mSelectCityBean.
            SelectCityBean selectCityBean = new SelectCityBean();
            selectCityBean.setPI(searchBean.getPI());
            selectCityBean.setPN(searchBean.getPN());
            selectCityBean.setCI(searchBean.getCI());
            selectCityBean.setCN(searchBean.getCN());
            selectCityBean.setCountyId(searchBean.getCountyId());
            selectCityBean.setCountyName(searchBean.getCountyName());
            selectCityBean.setIsMunicipalities(searchBean.getIsMunicipalities());
            saveRecord(selectCityBean);
        }
    };

    private View.OnClickListener onBackFinishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is told first; then a dialog is dismissed or SelectCityActivity is
            // finished, while in any other host nothing is closed.
            if (mSelectCityBuilder.getSelectCallbacksListener() != null) {
                mSelectCityBuilder.getSelectCallbacksListener().onBack();
            }
            if (getShowsDialog()) {
                dismiss();
            } else if (getActivity() instanceof SelectCityActivity) {
                getActivity().finish();
            }
        }
    };

    //组内、组商品点击事件
    private ATCMutableListView.OnMutableItemClickListener onMutableItemClickListener = new ATCMutableListView.OnMutableItemClickListener() {

        @Override
        public void onItemClick(ATCMutableListView atcListView, AdapterView<?> parent, View view, int groupPosition, int itemPosition, int childrenPosition, long id) {
            // groupPosition is taken as the page index, so a click on page 0 makes nextPage store
            // the next level at page 1.
            mPageIndex = groupPosition;
            if ("当前位置".equals(mSelectCityAdapter.getGroupTitle(groupPosition, itemPosition))) {
                String cityName = getLocationCity();
                // The failure marker makes the row act as a retry button; returning here skips all
                // lookups.
                if (LOCATION_FAIL.equals(cityName)) {
                    openLocation();
                    return;
                } else if (LOCATION_LOADING.equals(cityName)) {
                    Toast.makeText(getActivity(), LOCATION_LOADING, Toast.LENGTH_LONG).show();
                } else {
                    // A resolved name is matched against CityModel; on a match the bean is cleared
                    // first so leftover fields from an earlier drill-down do not mix in.
                    CityBean cityBean = CityModel.getCityByCn(cityName, getActivity());
                    if (cityBean != null) {
                        mSelectCityBean.clear();
                        mSelectCityBean.setPI(cityBean.getPI());
                        mSelectCityBean.setPN(cityBean.getPN());
                        mSelectCityBean.setCN(cityBean.getCN());
                        mSelectCityBean.setCI(cityBean.getCI());
                        mSelectCityBean.setIsMunicipalities(cityBean.getIsMunicipalities());
                        saveRecord(mSelectCityBean);
                    } else {
                        // No match in CityModel turns the row into the failure marker, so the next
                        // tap retries location.
                        setLocationCity(LOCATION_FAIL);
                    }
                }
            } else {
                // Any other row hands its item to nextPage, which picks the action by the item's
                // runtime type.
                Object item = mSelectCityAdapter.getItem(groupPosition, itemPosition, childrenPosition);
                nextPage(item);
            }
        }

        @Override
        public void onSectionClick(ATCMutableListView atcListView, AdapterView<?> parent, View view, int groupPosition, int itemPosition, long id) {

        }

        @Override
        public boolean onItemLongClick(ATCMutableListView atcListView, AdapterView<?> parent, View view, int groupPosition, int itemPosition, int childrenPosition, long id) {
            return false;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment re-created by the system starts again on the first page. The null checks keep
        // a Builder set earlier through setSelectCityBuilder and only default when none was given.
        mPageIndex = 0;
        if (mSelectCityBean == null) {
            mSelectCityBean = new SelectCityBean();
        }
        if (mSelectCityBuilder == null) {
            mSelectCityBuilder = new Builder();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is non-null only when the fragment is shown as a dialog, so embedded and
        // activity modes skip this.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(STYLE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.frament_cityselect, null);
        //列表
        mSelectCityMLV = (ATCMutableListView) view.findViewById(R.id.listview_cityselect);
        //搜索界面
        mSearchView = (SearchView) view.findViewById(R.id.searchview);
        // The listeners are wired before the adapter is attached, and the home page data is placed
        // at page 0 so the list opens on it.
        mSearchView.setOnItemClickListener(mSearchViewOnItemClickListener);
        mSelectCityMLV.setOnMutableItemClickListener(onMutableItemClickListener);
        mSelectCityMLV.setOnBackFinishListener(onBackFinishListener);
        //初始化列表数据
        mSelectCityAdapter = new SelectCityAdapter(getActivity());
        mSelectCityAdapter.setPageData(mPageIndex, getHomePageDatas());
        //刷新topview
        mSelectCityAdapter.setTopViewSetting("选择省", mSelectCityBuilder.isShowSearchBar(), true);
        // The Builder's last selection is handed to the adapter, which may be null when none was
        // set.
        mSelectCityAdapter.setSelectCityBean(mSelectCityBuilder.getSelectCity());
        mSelectCityAdapter.setOnRecordItmeClickListener(new SelectCityAdapter.OnRecordItemClickListener() {

            @Override
            public void onItemClick(SelectCityBean selectCityBean) {
                // A history record replaces the accumulated bean outright and ends the selection
                // through saveRecord.
                mSelectCityBean = selectCityBean;
                saveRecord(mSelectCityBean);
                mSelectCityAdapter.refresh();
            }
        });
        mSelectCityAdapter.setHotAreaItemClickListener(new SelectCityAdapter.HotAreaItemClickListener() {
            @Override
            public void onItemClick(HotAreaBean hotArea) {
                // Resetting to 0 makes nextPage put the hot area's province list at page 1,
                // whatever page was open before; pushChildView then shows it.
                mPageIndex = 0;
                nextPage(hotArea);
                mSelectCityMLV.pushChildView(true);
            }
        });
        mSelectCityAdapter.setOnSearchViewClickedListener(new SelectCityAdapter.OnSearchViewClickedListener() {
            @Override
            public void onClick(View editText) {
                // The search overlay is anchored to the tapped edit text and the list.
                mSearchView.show(editText, mSelectCityMLV);
            }
        });
        mSelectCityMLV.setMutableListAdapter(mSelectCityAdapter);
        // The check reads the row just seeded by getHomePageDatas, so locating starts when that
        // row exists and still shows the loading marker.
        if (mSelectCityBuilder.isShowLocation() && LOCATION_LOADING.equals(getLocationCity())) {
            openLocation();
        }
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so PermissionsCheckerUtil can complete the request started in
        // openLocation; without this, onGranted or onDenied would not be reached from this
        // fragment.
        PermissionsCheckerUtil.notifyPermissionsChange(permissions, grantResults);
    }

    private void openLocation() {
        PermissionsCheckerUtil.requestLocationPermission(this, new PermissionsCheckerUtil.PermissionsCheckerUtilInterface() {
            @Override
            public void onGranted() {
                // The row shows the loading marker while waiting. A result that arrives after the
                // fragment is detached or hidden is dropped, so the views are not touched then.
                setLocationCity(LOCATION_LOADING);
                LocationHelper.getInstance().addCallBack(new LocationHelper.CallBack() {
                    @Override
                    public void onReceiveLocation(LocationBean locationBean) {
                        if (isAdded() && isVisible()) {
                            String cityName = locationBean.getCity();
                            // A null city name from the location result turns into the failure
                            // marker, which makes the row tappable for a retry.
                            if (cityName != null) {
                                setLocationCity(cityName);
                            } else {
                                setLocationCity(LOCATION_FAIL);
                            }
                        }
                    }
                });
            }

            @Override
            public void onDenied(String permission) {
                // On denial only a toast is shown; the row keeps whatever text it had.
                Toast.makeText(getActivity(), "禁止定位权限后我们将无法正常获得您的位置信息！", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 获得控制器首页要显示的数据
     */
    private LinkedHashMap<String, List<? extends Object>> getHomePageDatas() {
        //创建总map
        LinkedHashMap<String, List<? extends Object>> mapTotal = new LinkedHashMap<String, List<? extends Object>>();
        //当前位置列表
        if (mSelectCityBuilder.isShowLocation()) {
            // The location group starts with the loading marker; setLocationCity later edits this
            // same list in place.
            List<String> locationList = new ArrayList<String>();
            locationList.add(LOCATION_LOADING);
            mapTotal.put("当前位置", locationList);
        }

        //最近浏览
        if (mSelectCityBuilder.isShowRecords) {
            // The same isShowRecords flag gates both showing history here and saving it in
            // saveRecord.
            List<SelectCityBean> recordList = CityModel.getBrowsingHistory(getActivity());
            if (recordList != null && !recordList.isEmpty()) {
                // Null or empty history and hot-area lists leave their group out, so no empty
                // headers appear.
                mapTotal.put("最近浏览", recordList);
            }
        }
        //热门地区
        if (mSelectCityBuilder.isShowHotArea()) {
            List<HotAreaBean> areaList = CityModel.getAllHotAreas(getActivity());
            if (areaList != null && !areaList.isEmpty()) {
                mapTotal.put("热门地区", areaList);
            }
        }
        //获得所有省
        List<ProvinceBean> provinceBeanList;
        // A custom callback replaces getProvinceBeans entirely, so the CityModel.getCountry()
        // entry is not added in that case.
        if (mSelectCityBuilder.mICutomDataCallback == null) {
            provinceBeanList = getProvinceBeans();
        } else {
            provinceBeanList = mSelectCityBuilder.mICutomDataCallback.getProvinceBeans();
        }
        if (provinceBeanList != null) {
            // Provinces are grouped by getFL() in a TreeMap, so groups come out sorted by key
            // while each group keeps the input order; for example getFL() values B, A, B give
            // A:[second], B:[first, third].
            TreeMap<String, List<? extends Object>> provinceTreeMap = new TreeMap<>();
            for (ProvinceBean pro : provinceBeanList) {
                if (provinceTreeMap.containsKey(pro.getFL())) {
                    List<ProvinceBean> temList = (List<ProvinceBean>) provinceTreeMap.get(pro.getFL());
                    temList.add(pro);
                    provinceTreeMap.put(pro.getFL(), temList);
                } else {
                    List<ProvinceBean> temList = new ArrayList<ProvinceBean>();
                    temList.add(pro);
                    provinceTreeMap.put(pro.getFL(), temList);
                }
            }
            // putAll appends the sorted groups after the location, history and hot-area groups,
            // whose insertion order the LinkedHashMap keeps.
            mapTotal.putAll(provinceTreeMap);
        }
        return mapTotal;
    }


    /**
     * 修改当前位置
     *
     * @param cityName 城市名
     */
    private void setLocationCity(final String cityName) {
        // Every page whose map holds a "当前位置" list has that list's contents replaced in place, so
        // the adapter sees the new text without new data being set.
        Map<Integer, LinkedHashMap<String, List<? extends Object>>> listMap = mSelectCityAdapter.getPagedatas();
        if (listMap != null) {
            for (int pageIndex : listMap.keySet()) {
                if (listMap.get(pageIndex).containsKey("当前位置")) {
                    List<String> locationList = (List<String>) listMap.get(pageIndex).get("当前位置");
                    if (locationList != null) {
                        locationList.clear();
                        locationList.add(cityName);
                    }
                }
            }
        }
        // Posting through a view queues the refresh on the UI thread, so this method can be called
        // from the location callback as well as from a click.
        mSearchView.post(new Runnable() {
            @Override
            public void run() {
                mSelectCityAdapter.refresh();
            }
        });

    }

    /**
     * 获取定位的城市
     */
    private String getLocationCity() {
        // Returns the first entry of the first location list found, or null when no page has one,
        // for example when isShowLocation is false.
        Map<Integer, LinkedHashMap<String, List<? extends Object>>> listMap = mSelectCityAdapter.getPagedatas();
        if (listMap != null) {
            for (int pageIndex : listMap.keySet()) {
                if (listMap.get(pageIndex).containsKey("当前位置")) {
                    List<String> locationList = (List<String>) listMap.get(pageIndex).get("当前位置");
                    if (locationList != null && locationList.size() > 0) {
                        return locationList.get(0).toString();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches on the clicked item's runtime type; a type that matches no branch leaves both the
     * selection and the pages unchanged.
     */
    private void nextPage(Object data) {
        List<? extends Object> list = null;
        boolean isFinish = false;
        if (data instanceof String) {
            // A plain string is taken as a city name with a CI of 0 and ends the selection.
            mSelectCityBean.setCI(0);
            mSelectCityBean.setCN(String.valueOf(data));
            isFinish = true;

        } else if (data instanceof HotAreaBean) {
            HotAreaBean hotAreaBean = (HotAreaBean) data;
            mSelectCityBean.setHN(hotAreaBean.getHN());
            mSelectCityBean.setHI(hotAreaBean.getHI());
            // isShowUnlimited is passed through to the CityModel lookup, and the top view switches
            // to the combined province and city title.
            list = CityModel.getProvincesByHotAreasId(mSelectCityBuilder.isShowUnlimited(), mSelectCityBean.getHI(), getActivity());
            //刷新topview
            mSelectCityAdapter.setTopViewSetting("选择省、市", false, true);

        } else if (data instanceof ProvinceBean) {
            ProvinceBean provinceBean = (ProvinceBean) data;
            mSelectCityBean.setPN(provinceBean.getPN());
            mSelectCityBean.setPI(provinceBean.getPI());
            mSelectCityBean.setIsMunicipalities(provinceBean.getIsMunicipalities());
            // A PI of 0, such as the entry added by getProvinceBeans, or a PROVINCE area level
            // ends the selection at the province.
            if (mSelectCityBuilder.getAreaLevel() == Builder.PROVINCE || provinceBean.getPI() == 0) {
                isFinish = true;
            } else if (provinceBean.getPI() == 110000 || provinceBean.getPI() == 120000 || provinceBean.getPI() == 310000 || provinceBean.getPI() == 500000) {
                //针对直辖市
                long cityId = CityModel.getMunicipalityId(mSelectCityBean.getPI(), getActivity());
                // For the four PI values listed above, the province also serves as its own city:
                // the city id comes from CityModel and the city name repeats the province name,
                // then the flow stops at CITY level or jumps straight to counties.
                mSelectCityBean.setCI(cityId);
                mSelectCityBean.setCN(provinceBean.getPN());
                if (mSelectCityBuilder.getAreaLevel() == Builder.CITY) {
                    isFinish = true;
                } else {
                    list = CityModel.getCountysByCityId(mSelectCityBuilder.isShowUnlimited(), cityId, getActivity());
                    //刷新topview
                    mSelectCityAdapter.setTopViewSetting("选择区、县", false, true);
                }
            } else {
                if (provinceBean.getPI() == 0) {
                    isFinish = true;
                } else {
                    // Cities come from the custom callback when one is set, so both sources
                    // receive the same isShowUnlimited flag and PI.
                    list = (mSelectCityBuilder.mICutomDataCallback == null) ? CityModel.getCitiesByProvinceId(mSelectCityBuilder.isShowUnlimited(), mSelectCityBean.getPI(), getActivity()) :
                            mSelectCityBuilder.mICutomDataCallback.getCitiesByProvinceId(mSelectCityBuilder.isShowUnlimited(), mSelectCityBean.getPI());
                    //刷新topview
                    mSelectCityAdapter.setTopViewSetting("选择市", false, true);
                }
            }

        } else if (data instanceof CityBean) {
            CityBean cityBean = (CityBean) data;
            mSelectCityBean.setCN(cityBean.getCN());
            mSelectCityBean.setCI(cityBean.getCI());
            mSelectCityBean.setIsMunicipalities(cityBean.getIsMunicipalities());
            // A CI of 0 ends at the city, just as a PI of 0 does for provinces. Any area level
            // other than PROVINCE or CITY, the default COUNTY included, drills down to counties.
            if (mSelectCityBuilder.getAreaLevel() == Builder.CITY || cityBean.getCI() == 0) {
                isFinish = true;
            } else {
                //获得该市的区、县
                list = CityModel.getCountysByCityId(mSelectCityBuilder.isShowUnlimited(), mSelectCityBean.getCI(), getActivity());
                //刷新topview
                mSelectCityAdapter.setTopViewSetting("选择区、县", false, true);
            }
        } else if (data instanceof CountyBean) {
            // A county is always the last level, so it always ends the selection.
            CountyBean countyBean = (CountyBean) data;
            mSelectCityBean.setCountyName(countyBean.getCountyName());
            mSelectCityBean.setCountyId(countyBean.getCountyId());
            mSelectCityBean.setIsMunicipalities(countyBean.getIsMunicipalities());
            isFinish = true;
        }
        // When a lookup returns null and nothing ends the selection, no page is pushed and the
        // user stays on the current list.
        if (isFinish) {
            saveRecord(mSelectCityBean);
        } else if (list != null) {
            // For example, a province tapped on page 0 makes mPageIndex 1 and the level count 2,
            // and its cities are stored as page 1.
            mPageIndex++;
            mSelectCityAdapter.setLeveCount(mPageIndex + 1);
            mSelectCityAdapter.setPageData(mPageIndex, GROUP_TITLE_HIDE, list);
        }
    }

    /**
     * Single exit for every completed selection: it fills in missing province data, stores
     * history, notifies the listener, then closes the dialog or activity in that order.
     */
    private void saveRecord(SelectCityBean selectCityBean) {
        //选择市而没有省的情况
        if (selectCityBean != null && selectCityBean.getCI() != 0 && selectCityBean.getPI() == 0) {
            // A CI without a PI, as from the string or hot-area paths, gets its PI and PN looked
            // up from CityModel before anything is saved or returned.
            long provinceId = CityModel.getProvinceIdByCityId(selectCityBean.getCI(), getContext());
            String provinceName = CityModel.getProvinceNameById(provinceId, getContext());
            selectCityBean.setPI(provinceId);
            selectCityBean.setPN(provinceName);
        }

        if (mSelectCityBuilder.isShowRecords()) {//保存最近浏览记录
            CityModel.saveBrowsingHistory(selectCityBean, getActivity());
        }

        if (mSelectCityBuilder.getSelectCallbacksListener() != null) {
            mSelectCityBuilder.getSelectCallbacksListener().finish(selectCityBean);
        }

        // In dialog mode the listener is the only way a result leaves. In activity mode it is also
        // returned with RESULT_OK under the extra key "selectCity", while an embedded fragment is
        // not closed.
        if (getShowsDialog()) {
            dismiss();
        } else if (getActivity() instanceof SelectCityActivity) {
            Intent intent = getActivity().getIntent();
            intent.putExtra("selectCity", selectCityBean);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    /**
     * A null argument is ignored, so the current Builder, or the default made in onCreate, stays
     * in place.
     */
    public void setSelectCityBuilder(Builder selectCityBuilder) {
        if (selectCityBuilder != null) {
            mSelectCityBuilder = selectCityBuilder;
        }
    }

    private List<ProvinceBean> getProvinceBeans() {
        List<ProvinceBean> list = CityModel.getAllProvinces(getActivity());
        // The CityModel.getCountry() entry is put at the top of the list CityModel returned.
        if (mSelectCityBuilder.isShowUnlimited()) {
            list.add(0, CityModel.getCountry());
        }
        return list;
    }

    /**
     * Serializable so that a Builder holding it can be put into an Intent extra.
     */
    public interface SelectCityCallbacksListener extends Serializable {
        void finish(SelectCityBean selectCityBean);

        void onBack();
    }

    /**
     * Serializable because SelectCityManage and SelectCityActivity pass it through an Intent
     * extra, so anything it holds must be serializable too.
     */
    public static class Builder implements Serializable {
        /**
         * Only equality with PROVINCE and CITY is checked in nextPage; every other value acts like
         * COUNTY.
         */
        public final static int PROVINCE = 2311527;
        public final static int CITY = 2311528;
        public final static int COUNTY = 2311529;
        /**
         * The same key saveRecord uses for the result extra.
         */
        public final static String KEY_SELECT_CITY = "selectCity";
        private ICustomDataCallback mICutomDataCallback;
        private boolean isShowUnlimited = true;
        private boolean isShowLocation = true;
        private boolean isShowRecords = true;
        private boolean isShowHotArea = true;
        /**
         * Affects only the home page's top view; drilled-down pages always hide the search bar.
         */
        private boolean isShowSearchBar = true;
        private int mAreaLevel = Builder.COUNTY;
        /**
         * Null is allowed; each caller checks before use, and without it results only reach
         * SelectCityActivity's result intent.
         */
        private SelectCityCallbacksListener selectCallbacksListener;
        private SelectCityBean mLastSelectCityBean;

        /**
         * 回调接口
         */
        public Builder setCustomDataCallback(ICustomDataCallback mICutomDataCallback) {
            this.mICutomDataCallback = mICutomDataCallback;
            return this;
        }

        /**
         * 设置地区级别,默认为COUNTY
         *
         * @param level Builder.PROVINCE,Builder.CITY,Builder.COUNTY
         * @return this
         */
        public Builder setAreaLevel(int level) {
            this.mAreaLevel = level;
            return this;
        }

        /**
         * 获取地区级别,默认为COUNTY
         *
         * @return Builder.PROVINCE,Builder.CITY,Builder.COUNTY
         */
        public int getAreaLevel() {
            return mAreaLevel;
        }

        /**
         * 设置显示热门地区列表
         */
        public Builder setShowHotArea(boolean isShow) {
            this.isShowHotArea = isShow;
            return this;
        }


        public boolean isShowHotArea() {
            return isShowHotArea;
        }

        /**
         * 设置不限选择
         */
        public Builder setShowUnlimited(boolean isShow) {
            this.isShowUnlimited = isShow;
            return this;

        }


        public boolean isShowUnlimited() {
            return isShowUnlimited;
        }


        public Builder setShowLocation(boolean isShow) {
            this.isShowLocation = isShow;
            return this;
        }


        public boolean isShowLocation() {
            return isShowLocation;
        }

        /**
         * 是否显示最近浏览记录
         */
        public Builder setShowRecords(boolean isShow) {
            this.isShowRecords = isShow;
            return this;
        }


        public boolean isShowRecords() {
            return isShowRecords;
        }


        public Builder setShowSearchBar(boolean isShow) {
            this.isShowSearchBar = isShow;
            return this;

        }


        public boolean isShowSearchBar() {
            return isShowSearchBar;
        }

        /**
         * 设置上次选择的数据
         */
        public Builder setSelectCity(SelectCityBean recordsBean) {
            // A null argument keeps the previous value instead of clearing it.
            if (recordsBean != null) {
                mLastSelectCityBean = recordsBean;
            }
            return this;
        }


        public SelectCityBean getSelectCity() {
            return mLastSelectCityBean;
        }

        public Builder setSelectCityCallbacksListener(SelectCityCallbacksListener selectCallbacksListener) {
            this.selectCallbacksListener = selectCallbacksListener;
            return this;
        }


        public SelectCityCallbacksListener getSelectCallbacksListener() {
            return selectCallbacksListener;
        }
    }
}
