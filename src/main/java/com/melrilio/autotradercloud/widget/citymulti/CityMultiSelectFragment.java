/*
 * Runs the province/city multi-select: it builds a province-to-city bean tree once from CityModel,
 * hands it to CityMultiSelectView and answers the view's callbacks. The setters must run before
 * onViewCreated, because initData reads the user city and the default checked and disabled sets at
 * that moment. Both adapters hold the same bean lists, so checks made in the UI are read directly
 * by onSubmit and refreshCheckedCount. Submitting reports each checked city with an id above 0 as
 * a RecommendCityBean. Resetting unchecks the cities and reapplies the disabled set.
 */
package com.melrilio.autotradercloud.widget.citymulti;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.market.bean.PrecisionMarketingCityBean;
import com.melrilio.autotradercloud.market.bean.PrecisionMarketingProvinceBean;
import com.melrilio.autotradercloud.market.bean.RecommendCityBean;
import com.melrilio.selectcity.bean.CityBean;
import com.melrilio.selectcity.bean.ProvinceBean;
import com.melrilio.selectcity.module.CityModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CityMultiSelectFragment extends BaseFragment implements CityMultiSelectView.CityMultiSelectViewListener {

    public final static int REQUEST_CODE = 4658;
    private CityMultiSelectView mView;
    /**
     * Cached tree, built on the first getPrivonceData call, with the user's province placed first.
     */
    private List<PrecisionMarketingProvinceBean> mProvinceList;
    private long                                 userCityId;    //用户所在城市
    private Set<Long>                            defaultCheckedCityList;  //默认已勾选的城市
    private Set<Long>                            defaultDisabledCityList;   //默认不可用的城市（排除）
    private CityMultiSelectFragmentListener mListener;

    public interface CityMultiSelectFragmentListener {
        public void onCheckedCitys(ArrayList<RecommendCityBean> list);

        public void onReset();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new CityMultiSelectView(getActivity(), this);
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {

        mView.setProvinceData(getPrivonceData());
        refreshChecked(defaultCheckedCityList, defaultDisabledCityList);
    }

    @Override
    public void onReset() {
        // An empty set unchecks every city, and the default disabled set is applied again so
        // excluded cities stay unselectable.
        refreshChecked(new TreeSet<Long>(), defaultDisabledCityList);
        mListener.onReset();
    }

    @Override
    public void onSubmit() {
        ArrayList<RecommendCityBean> cityBeen = new ArrayList<RecommendCityBean>();
        if (mProvinceList != null) {
            for (int i = 0; i < mProvinceList.size(); i++) {
                List<PrecisionMarketingCityBean> cityBeanList = mProvinceList.get(i).getCitys();
                if (cityBeanList != null) {
                    for (int j = 0; j < cityBeanList.size(); j++) {
                        PrecisionMarketingCityBean cityBean = cityBeanList.get(j);
                        // Id 0 is left out, so a select-all row is never reported. For example, a
                        // province with its select-all row and two checked cities contributes two
                        // entries.
                        if (cityBean != null && cityBean.isChecked() && cityBean.getCI() > 0) {
                            cityBeen.add(new RecommendCityBean(cityBean.getCI(), cityBean.getCN()));
                        }
                    }
                }
            }
        }
        if (mListener != null) {
            mListener.onCheckedCitys(cityBeen);
        }
    }

    @Override
    public void onProvince(PrecisionMarketingProvinceBean bean) {
        if (bean != null) {
            // The province adapter has already moved the checked flag before calling this, so only
            // the city column needs to change.
            mView.setCityData(bean.getCitys());
        }
    }

    @Override
    public void onCity(PrecisionMarketingCityBean bean) {
        // A city tap changes its province's checked count, so the province list is redrawn and the
        // total on the submit button is computed again.
        mView.refreshProvince();
        refreshCheckedCount();
    }

    private void refreshCheckedCount() {
        if (mProvinceList != null) {
            int size = 0;
            for (int i = 0; i < mProvinceList.size(); i++) {
                // Adds up the count each province bean reports; the total goes into the submit
                // button text.
                size += mProvinceList.get(i).getCheckedCount();
            }
            mView.refreshCheckedCount(size);
        }
    }

    /**
     * 需放到线程中加载
     */
    private List<PrecisionMarketingProvinceBean> getPrivonceData() {
        // Built only once. If CityModel returns null, this returns null without caching anything,
        // so a later call tries again.
        if (mProvinceList == null) {
            List<ProvinceBean> provinceBeanList = CityModel.getAllProvinces(getActivity());
            if (provinceBeanList == null) {
                return mProvinceList;
            }
            mProvinceList = new ArrayList<>();
            for (int i = 0; i < provinceBeanList.size(); i++) {
                boolean isChecked = false;
                ProvinceBean provinceBean = provinceBeanList.get(i);
                PrecisionMarketingProvinceBean bean = new PrecisionMarketingProvinceBean();
                bean.setCI(provinceBean.getCI());
                bean.setCL(provinceBean.getCL());
                bean.setCN(provinceBean.getCN());
                bean.setFL(provinceBean.getFL());
                bean.setHI(provinceBean.getHI());
                bean.setLat(provinceBean.getLat());
                bean.setLng(provinceBean.getLng());
                bean.setPI(provinceBean.getPI());
                bean.setIsMunicipalities(provinceBean.getIsMunicipalities());
                bean.setPinYin(provinceBean.getPinYin());
                bean.setPN(provinceBean.getPN());
                // Each province gets a new city list of beans copied from the CityModel city
                // fields, plus the checked and enable state this selector tracks.
                bean.setCitys(new ArrayList<PrecisionMarketingCityBean>());

                List<CityBean> cityBeanList = CityModel.getCitiesByProvinceId(true, provinceBean.getPI(), getActivity());
                for (int j = 0; j < cityBeanList.size(); j++) {
                    CityBean cityBean = cityBeanList.get(j);
                    PrecisionMarketingCityBean item = new PrecisionMarketingCityBean();
                    item.setCI(cityBean.getCI());
                    item.setCN(cityBean.getCN());
                    item.setCountyBeans(cityBean.getCountyBeans());
                    item.setFL(cityBean.getFL());
                    item.setIsMunicipalities(cityBean.getIsMunicipalities());
                    item.setLat(cityBean.getLat());
                    item.setLng(cityBean.getLng());
                    item.setPI(cityBean.getPI());
                    item.setPinYin(cityBean.getPinYin());
                    item.setPN(cityBean.getPN());

                    //如果是用户所在城市，默认选中城市和省份
                    if (userCityId > 0 && userCityId == cityBean.getCI()) {
                        item.setChecked(true);
                        isChecked = true;
                    }
                    bean.getCitys().add(item);
                }
                // The province that holds the user's city is marked checked and inserted at index
                // 0. For example, if it is the tenth province read, it becomes the first row and
                // the other provinces keep their order.
                if (isChecked) {
                    bean.setChecked(true);
                    mProvinceList.add(0, bean);
                } else {
                    mProvinceList.add(bean);
                }
            }
        }
        return mProvinceList;
    }

    private void refreshChecked(Set<Long> defaultCheckedCityList, Set<Long> defaultDisabledCityList) {
        List<PrecisionMarketingProvinceBean> list = getPrivonceData();
        if (list != null) {
            boolean isCheck = false;
            for (int i = 0; i < list.size(); i++) {
                PrecisionMarketingProvinceBean provinceBean = list.get(i);
                List<PrecisionMarketingCityBean> cityBeanList = provinceBean.getCitys();

                if (cityBeanList == null) {
                    continue;
                }
                int size = 0;
                // Cities are walked from last to first, so that on reaching index 0, size already
                // counts every checked city after it.
                for (int k = cityBeanList.size() - 1; k >= 0; k--) {
                    PrecisionMarketingCityBean cityBean = cityBeanList.get(k);
                    // A null checked set leaves the city flags untouched, and size stays at 0.
                    if (defaultCheckedCityList != null) {
                        if (defaultCheckedCityList.contains(cityBean.getCI())) {
                            cityBean.setChecked(true);
                            size += 1;
                        } else {
                            cityBean.setChecked(false);
                        }
                    }

                    // A null disabled set likewise leaves each city's enable flag as it was.
                    if (defaultDisabledCityList != null){
                        if (defaultDisabledCityList.contains(cityBean.getCI())) {
                            cityBean.setEnable(false);
                        } else {
                            cityBean.setEnable(true);
                        }
                    }

                    // An entry at index 0 with id 0 is the select-all row. With it plus 5 cities
                    // (size 6) and all 5 in the default set, size is 5 == 6 - 1, so it is checked;
                    // if any city is missing, it is unchecked.
                    if (k == 0 && cityBean.getCI() == 0) {
                        if (size == cityBeanList.size() - 1) {
                            cityBean.setChecked(true);
                        } else {
                            cityBean.setChecked(false);
                        }
                    }

                    if (cityBean != null && cityBean.isChecked()) {
                        // Only the first province in list order that has a checked city is marked
                        // checked here; flags already set on provinces are not cleared.
                        if (!isCheck) {
                            provinceBean.setChecked(true);
                        }
                        isCheck = true;
                    }
                }
            }
            // If no city is checked anywhere, the first province is marked checked so the city
            // column still has a province to show.
            if (!isCheck && !list.isEmpty()) {
                list.get(0).setChecked(true);
            }
        }
        // setProvinceData also loads the city list of the checked province; the submit button
        // count is refreshed after it.
        mView.setProvinceData(list);
        refreshCheckedCount();
    }

    public void setCityMultiSelectFragmentListener(CityMultiSelectFragmentListener listener) {
        this.mListener = listener;
    }

    public void setUserCityId(long cityId) {
        this.userCityId = cityId;
    }

    public void setDefaultCheckedCityList(Set<Long> list) {
        this.defaultCheckedCityList = list;
    }

    public void setDefaultDisabledCityList(Set<Long> list) {
        this.defaultDisabledCityList = list;
    }
}
