/*
 * Runs a province-then-city picker that can be shown as a dialog or embedded as a fragment.
 * onCreateView fills page 0 of a multi-page list with provinces, grouped by the pinyin first
 * character of their names. Each click goes through nextPage, which copies the item into one
 * shared result bean. If the item's level matches the Builder's area level, the bean is reported
 * to the Builder's listener; otherwise the cities of the chosen province are loaded into the next
 * page. The Builder must be set before the view is created, or a default one with CITY level and
 * no listener is used.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;

import com.melrilio.ahuikit.mutablelist.ATCMutableListView;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.c2bcarbuy.adapter.C2bSelectCityAdapter;
import com.melrilio.autotradercloud.c2bcarbuy.bean.C2bCityBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.C2bCityListResult;
import com.melrilio.autotradercloud.c2bcarbuy.bean.C2bProvinceBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.C2bProvinceListResult;
import com.melrilio.autotradercloud.c2bcarbuy.model.CarBuyModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class C2bCitySelectFragment extends DialogFragment {
    /**
     * Passed as the only group key for the city page, so cities go into a single group instead of
     * being split by first letter like provinces.
     */
    public static final String GROUP_TITLE_HIDE = "隐藏分组标题";

    /**
     * Holds the area level, the earlier selection and the result listener; it is never null after
     * onCreate because setSelectCityBuilder ignores null.
     */
    private Builder mSelectCityBuilder;
    /**
     * Result built up across steps: a province click fills pname, and a later city click
     * overwrites id, pcode and channelid and adds cname and ccode, so the final bean carries both
     * names.
     */
    private C2bCityBean mSelectCityBean;
    /**
     * Index of the list page in use: 0 for provinces, raised by getC2bCityList before cities are
     * requested.
     */
    private int mPageIndex = 0;

    private C2bSelectCityAdapter mSelectCityAdapter;
    private ATCMutableListView mSelectCityMLV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation starts again at the province page, while an existing result bean and
        // Builder are kept.
        mPageIndex = 0;
        if (mSelectCityBean == null) {
            mSelectCityBean = new C2bCityBean();
        }
        if (mSelectCityBuilder == null) {
            mSelectCityBuilder = new Builder();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        final View view = inflater.inflate(R.layout.fragment_c2b_city_select, null);
        mSelectCityMLV = (ATCMutableListView) view.findViewById(R.id.listview_cityselect);
        mSelectCityMLV.setOnMutableItemClickListener(onMutableItemClickListener);

        mSelectCityAdapter = new C2bSelectCityAdapter(getActivity());
        // The adapter starts with the province-choice title; getC2bCityList later switches it to
        // the city-choice title.
        mSelectCityAdapter.setTopViewSetting("选择省", true);
        mSelectCityAdapter.setSelectCityBean(mSelectCityBuilder.getSelectCity());
        mSelectCityAdapter.setSelectCityCallbacksListener(mSelectCityBuilder.getSelectCallbacksListener());
        // The adapter is attached to the list only inside the province success callback, so the
        // list has no adapter if the request fails or returns no list.
        getC2bProvinceList();
        return view;
    }

    /**
     * 下一页
     */
    private void nextPage(Object tag) {

        // Set to 1 only when the tapped item's type matches the Builder's area level; any other
        // click goes on to load cities.
        int finished = 0;
        //省
        if (tag instanceof C2bProvinceBean) {
            C2bProvinceBean provinceBean = (C2bProvinceBean) tag;
            mSelectCityBean.id = provinceBean.id;
            mSelectCityBean.pcode = provinceBean.pcode;
            mSelectCityBean.pname = provinceBean.pname;
            mSelectCityBean.channelid = provinceBean.channelid;
            // With the default CITY level a province click never finishes: tapping a province on
            // page 0 fetches its cities into page 1, and tapping a city there passes the CITY
            // check below.
            if (mSelectCityBuilder.getAreaLevel() == Builder.PROVINCE) {
                finished = 1;
            }
        } else if (tag instanceof C2bCityBean) {
            C2bCityBean cityBean = (C2bCityBean) tag;
            mSelectCityBean.id = cityBean.id;
            mSelectCityBean.pcode = cityBean.pcode;
            mSelectCityBean.cname = cityBean.cname;
            mSelectCityBean.ccode = cityBean.ccode;
            mSelectCityBean.channelid = cityBean.channelid;
            if (mSelectCityBuilder.getAreaLevel() == Builder.CITY) {
                finished = 1;
            }
        }

        if (finished == 1) {
            saveRecord(mSelectCityBean);
        } else {
            // Uses the pcode just copied from the tapped item, so the city request is scoped to
            // the chosen province.
            getC2bCityList(mSelectCityBean.pcode);
        }

    }

    /**
     * Hands the shared bean itself to the listener, then dismisses only when shown as a dialog; an
     * embedded fragment stays on screen.
     */
    private void saveRecord(C2bCityBean selectCityBean) {
        if (mSelectCityBuilder.getSelectCallbacksListener() != null) {
            mSelectCityBuilder.getSelectCallbacksListener().finish(selectCityBean);
        }

        if (getShowsDialog()) {
            dismiss();
        }

    }


    private ATCMutableListView.OnMutableItemClickListener onMutableItemClickListener = new ATCMutableListView.OnMutableItemClickListener() {

        @Override
        public void onItemClick(ATCMutableListView parent, AdapterView<?> adapterView, View view, int pageIndex, int section, int position, long id) {
            // Taking the page from the click keeps the next city page at pageIndex + 1, even when
            // an earlier page is tapped again.
            mPageIndex = pageIndex;
            Object tag = mSelectCityAdapter.getItem(pageIndex, section, position);
            nextPage(tag);
        }

        @Override
        public boolean onItemLongClick(ATCMutableListView parent, AdapterView<?> adapterView, View view, int section, int pageIndex, int itemPosition, long id) {
            return false;
        }

        @Override
        public void onSectionClick(ATCMutableListView parent, AdapterView<?> adapterView, View view, int section, int pageIndex, long id) {

        }
    };

    public void setSelectCityBuilder(Builder selectCityBuilder) {
        if (selectCityBuilder != null) {
            this.mSelectCityBuilder = selectCityBuilder;
        }
    }

    public void getC2bProvinceList() {
        CarBuyModel.getC2bProvinces(this.toString(), new ResponseCallback<C2bProvinceListResult>() {
            @Override
            public void success(C2bProvinceListResult data) {
                // Groups go into a LinkedHashMap, so they follow the order in which each letter
                // first appears in data.list, not alphabetical order; items keyed B, A, B give
                // B:[1st, 3rd] then A:[2nd].
                LinkedHashMap<String, List<? extends Object>> sortedPinYin = new LinkedHashMap<>();
                if (data != null && data.list != null) {
                    LinkedHashMap<String, List<C2bProvinceBean>> sortList = new LinkedHashMap<>();
                    for (C2bProvinceBean bean : data.list) {
                        bean.FL = StringUtils.getPingYinFirstChar(bean.pname);
                        if (sortList.containsKey(bean.FL)) {
                            List<C2bProvinceBean> list = sortList.get(bean.FL);
                            list.add(bean);
                            sortList.put(bean.FL, list);
                        } else {
                            List<C2bProvinceBean> list = new ArrayList<>();
                            list.add(bean);
                            sortList.put(bean.FL, list);
                        }
                    }

                    // Copied into a map of wildcard lists because a LinkedHashMap<String,
                    // List<C2bProvinceBean>> cannot be passed where List<? extends Object> values
                    // are declared.
                    sortedPinYin.putAll(sortList);

                    mSelectCityAdapter.setPageData(mPageIndex, sortedPinYin);
                    mSelectCityMLV.setMutableListAdapter(mSelectCityAdapter);
                }
            }

            @Override
            public void failed(int error, ApiException e) {

            }
        });
    }

    //获取城市列表
    public void getC2bCityList(String procode) {
        mSelectCityAdapter.setTopViewSetting("选择城市", true);
        // From page 0, mPageIndex becomes 1 and the adapter's level count becomes 2, one more than
        // the new index.
        mPageIndex = mPageIndex + 1;
        mSelectCityAdapter.setLeveCount(mPageIndex + 1);
        CarBuyModel.getC2bCities(this.toString(), procode, new ResponseCallback<C2bCityListResult>() {
            @Override
            public void success(C2bCityListResult data) {
                // Cities also get a first-letter key, but they are stored in server order under
                // the single GROUP_TITLE_HIDE group.
                if (data != null && data.list != null) {
                    for (C2bCityBean bean : data.list) {
                        bean.FL = StringUtils.getPingYinFirstChar(bean.cname);
                    }

                    mSelectCityAdapter.setPageData(mPageIndex, GROUP_TITLE_HIDE, data.list);
                    // Only the new page is refreshed, because the adapter is already attached from
                    // the province step.
                    mSelectCityAdapter.notifyDataSetChanged(mPageIndex);
                }
            }

            @Override
            public void failed(int error, ApiException e) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static class Builder implements Serializable {
        public static final String KEY_SELECT_CITY = "selectCity";

        /**
         * Levels are compared with == against getAreaLevel; only PROVINCE and CITY end the
         * selection in nextPage.
         */
        public static final int PROVINCE = 2311527;//省
        public static final int CITY = 2311528;//市
        public static final int COUNTY = 2311529;//县

        private C2bCityBean mLastSelectCityBean;
        /**
         * Starts at CITY and nothing in this class changes it, so a plain Builder ends the
         * selection on a city click.
         */
        private int mAreaLevel = CITY;
        private SelectCityCallbacksListener selectCallbacksListener;

        public int getAreaLevel() {
            return mAreaLevel;
        }

        /**
         * A null argument keeps the earlier selection; returns this for chaining.
         */
        public Builder setSelectCity(C2bCityBean selectCity) {
            if (selectCity != null) {
                mLastSelectCityBean = selectCity;
            }
            return this;
        }

        public C2bCityBean getSelectCity() {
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

    /**
     * Extends Serializable so the Builder, which holds a listener field, can itself be serialized.
     */
    public interface SelectCityCallbacksListener extends Serializable {
        void finish(C2bCityBean resultBean);

        void onBack();
    }
}
