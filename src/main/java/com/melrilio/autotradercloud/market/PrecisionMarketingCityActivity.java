/*
 * Lets the user choose target cities, grouped by province, and returns the chosen cities to the
 * caller. The province and city list is built once from CityModel and cached in mProvinceList.
 * Every later step changes the checked flags on those same objects and then pushes the list back
 * to the view. A selection can be restored from the intent data, or filled from the server's
 * recommended or last-used cities. The user's own city is seeded into each of these id sets.
 * onSubmit returns every checked city with a positive id, plus the view's current state, through
 * setResult.
 */
package com.melrilio.autotradercloud.market;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.analytics.MarketAnalytics;
import com.melrilio.autotradercloud.market.bean.JumpPrecisionMarketingCityBean;
import com.melrilio.autotradercloud.market.bean.PrecisionMarketingCityBean;
import com.melrilio.autotradercloud.market.bean.PrecisionMarketingProvinceBean;
import com.melrilio.autotradercloud.market.bean.RecommendCityBean;
import com.melrilio.autotradercloud.market.model.RecommendModel;
import com.melrilio.autotradercloud.market.view.PrecisionMarketingCityView;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.selectcity.bean.CityBean;
import com.melrilio.selectcity.bean.ProvinceBean;
import com.melrilio.selectcity.module.CityModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 精准投放城市选择
 *
 */

public class PrecisionMarketingCityActivity extends BaseActivity implements PrecisionMarketingCityView.PrecisionMarketingCityListener {

    public static final int REQUEST_CODE = 4658;
    /**
     * Shared by the cities of a province and the province rows. getPrivonceData fills it lazily,
     * and every refresh mutates it in place.
     */
    private PrecisionMarketingCityView mView;
    private List<PrecisionMarketingProvinceBean> mProvinceList;
    private long userCityId;
    /**
     * Cached id sets for the recommended and last-used modes. After they are first filled, later
     * taps on those modes reuse them without a new request.
     */
    private Set<Long> recommendCityIds;
    private Set<Long> lastCityIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new PrecisionMarketingCityView(this, this);
        setContentView(mView);

        initData();
    }

    private void initData() {
        // Must be set before getPrivonceData runs, because building the list compares each city id
        // with userCityId to pre-check the user's city.
        userCityId = UserModel.getDealerInfo().getCid();
        mView.setProvinceData(getPrivonceData());
        if (getIntentData() != null && getIntentData() instanceof JumpPrecisionMarketingCityBean) {
            JumpPrecisionMarketingCityBean mJumpCityBean = (JumpPrecisionMarketingCityBean) getIntentData();
            mView.changeRecommendState(mJumpCityBean.getState());
            //回显城市
            Set<Long> cityIds = new TreeSet<>();
            if (mJumpCityBean.getRecommendCityBeans() != null) {
                for (int i = 0; i < mJumpCityBean.getRecommendCityBeans().size(); i++) {
                    RecommendCityBean recommendCity = mJumpCityBean.getRecommendCityBeans().get(i);
                    cityIds.add(recommendCity.getCid());
                }
            }
            // The user's own city is always part of a restored selection, whatever the caller
            // passed.
            if (!cityIds.contains(userCityId)) {
                cityIds.add(userCityId);
            }
            // In the recommend and last modes the restored set becomes the cached set. The getter
            // then fetches from the server only if that set holds nothing but the user's city;
            // otherwise it applies the set directly.
            if (mJumpCityBean.getState() == PrecisionMarketingCityView.RecommendState.RECOMMEND) {
                if (!cityIds.isEmpty()) {
                    recommendCityIds = cityIds;
                }
                getRecommendCitys(true);
            } else if (mJumpCityBean.getState() == PrecisionMarketingCityView.RecommendState.LAST) {
                if (!cityIds.isEmpty()) {
                    lastCityIds = cityIds;
                }
                getLaseCitys(true);
            } else {
                // In any other state the restored ids are applied straight away, with no request.
                refreshChecked(cityIds);
            }
        }
        // Runs even without intent data, so the count shown first reflects the pre-checked user
        // city. Asynchronous refreshes recount again when they finish.
        refreshCheckedCount();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onRecommendCity() {
        getRecommendCitys(true);
    }

    @Override
    public void onLastCity() {
        getLaseCitys(true);
    }

    @Override
    public void onClear() {
        // Clearing keeps only the user's city checked and drops back to the optional state.
        Set<Long> clearCityIds = new TreeSet<>();
        clearCityIds.add(userCityId);
        refreshChecked(clearCityIds);
        mView.changeRecommendState(PrecisionMarketingCityView.RecommendState.OPTIONAL);
        MarketAnalytics.C_APP_CSY_AIMMARKETING_ADD_RESET(this, getPageName());
    }

    @Override
    public void onSubmit() {
        ArrayList<RecommendCityBean> recommendCityBeans = new ArrayList<>();
        if (mProvinceList != null) {
            for (int i = 0; i < mProvinceList.size(); i++) {
                List<PrecisionMarketingCityBean> citys = mProvinceList.get(i).getCitys();
                if (citys != null) {
                    for (int j = 0; j < citys.size(); j++) {
                        PrecisionMarketingCityBean city = citys.get(j);
                        // Entries with an id of 0 or below are left out, so the first entry that
                        // refreshChecked derives with id 0 is never returned.
                        if (city != null && city.isChecked() && city.getCI() > 0) {
                            recommendCityBeans.add(new RecommendCityBean(city.getCI(), city.getCN()));
                        }
                    }
                }
            }
        }
        MarketAnalytics.C_APP_CSY_AIMMARKETING_CITIES(this, getPageName(), mView.getState());
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("citys", recommendCityBeans);
        // Sent back together with the "citys" list, so the caller receives both the selection and
        // the mode it came from.
        intent.putExtra("state", mView.getState());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onProvince(PrecisionMarketingProvinceBean province) {
        if (province != null) {
            mView.setCityData(province.getCitys());
        }
    }

    @Override
    public void onCity(PrecisionMarketingCityBean precisionMarketingCityBean) {
        // Any manual tap on a city switches the mode to optional, because the selection may no
        // longer match a recommended or last-used set.
        mView.changeRecommendState(PrecisionMarketingCityView.RecommendState.OPTIONAL);
        mView.refreshProvince();
        refreshCheckedCount();
    }

    private void refreshCheckedCount() {
        // Does nothing until the province list exists; otherwise it sums each province's checked
        // count and shows the total.
        if (mProvinceList != null) {
            int count = 0;
            for (int i = 0; i < mProvinceList.size(); i++) {
                count += mProvinceList.get(i).getCheckedCount();
            }
            mView.refreshCheckedCount(count);
        }
    }

    /**
     * 获取省份以及城市数据
     */
    private List<PrecisionMarketingProvinceBean> getPrivonceData() {
        // Built only on the first call. If CityModel returns null, the field stays null and the
        // next call tries again.
        if (mProvinceList == null) {
            List<ProvinceBean> provinces = CityModel.getAllProvinces(this);
            if (provinces != null) {
                mProvinceList = new ArrayList<>();
                for (int i = 0; i < provinces.size(); i++) {
                    ProvinceBean provinceBean = provinces.get(i);
                    PrecisionMarketingProvinceBean mProvinceBean = new PrecisionMarketingProvinceBean();
                    mProvinceBean.setCI(provinceBean.getCI());
                    mProvinceBean.setCL(provinceBean.getCL());
                    mProvinceBean.setCN(provinceBean.getCN());
                    mProvinceBean.setFL(provinceBean.getFL());
                    mProvinceBean.setHI(provinceBean.getHI());
                    mProvinceBean.setLat(provinceBean.getLat());
                    mProvinceBean.setLng(provinceBean.getLng());
                    mProvinceBean.setPI(provinceBean.getPI());
                    mProvinceBean.setIsMunicipalities(provinceBean.getIsMunicipalities());
                    mProvinceBean.setPinYin(provinceBean.getPinYin());
                    mProvinceBean.setPN(provinceBean.getPN());

                    mProvinceBean.setCitys(new ArrayList<PrecisionMarketingCityBean>());
                    List<CityBean> citys = CityModel.getCitiesByProvinceId(true, provinceBean.getPI(), this);
                    // Tracks whether this province contains the user's city, so the province can
                    // be flagged and moved to the front.
                    boolean isChecked = false;
                    for (int j = 0; j < citys.size(); j++) {
                        CityBean cityBean = citys.get(j);
                        PrecisionMarketingCityBean marketCityBean = new PrecisionMarketingCityBean();
                        marketCityBean.setCI(cityBean.getCI());
                        marketCityBean.setCN(cityBean.getCN());
                        marketCityBean.setCountyBeans(cityBean.getCountyBeans());
                        marketCityBean.setFL(cityBean.getFL());
                        marketCityBean.setIsMunicipalities(cityBean.getIsMunicipalities());
                        marketCityBean.setLat(cityBean.getLat());
                        marketCityBean.setLng(cityBean.getLng());
                        marketCityBean.setPI(cityBean.getPI());
                        marketCityBean.setPinYin(cityBean.getPinYin());
                        marketCityBean.setPN(cityBean.getPN());
                        // Pre-checks the user's city when the list is first built.
                        if (userCityId == cityBean.getCI()) {
                            marketCityBean.setChecked(true);
                            isChecked = true;
                        }
                        mProvinceBean.getCitys().add(marketCityBean);
                    }
                    if (isChecked) {
                        mProvinceBean.setChecked(true);
                        //将有选中的城市放在最前面
                        mProvinceList.add(0, mProvinceBean);
                    } else {
                        mProvinceList.add(mProvinceBean);
                    }
                }
            }
        }
        return mProvinceList;
    }

    /**
     * 获取推荐城市
     */
    private void getRecommendCitys(final boolean isShow) {
        // Created lazily and seeded with the user's city, so the set is never empty when the size
        // check below runs.
        if (recommendCityIds == null) {
            recommendCityIds = new TreeSet<>();
        }
        if (recommendCityIds.isEmpty()) {
            recommendCityIds.add(userCityId);
        }
        // A set holding only the user's city means nothing has been fetched yet, so the server is
        // asked. Example: {user} plus a response [A, B] gives {user, A, B}, and a later call skips
        // the request.
        if (recommendCityIds.size() == 1 && recommendCityIds.contains(userCityId)) {
            RecommendModel.getRecommendCity(getRequestTag(), new ResponseCallback<BaseWrapList<RecommendCityBean>>() {
                @Override
                public void success(BaseWrapList<RecommendCityBean> result) {
                    if (result != null) {
                        List<RecommendCityBean> cityList = result.data;
                        if (cityList != null) {
                            for (int i = 0; i < cityList.size(); i++) {
                                // Adds to the shared field set, so the fetched ids stay cached for
                                // later taps on this mode.
                                recommendCityIds.add(cityList.get(i).getCid());
                            }

                        }
                    }
                    if (isShow)
                        refreshChecked(recommendCityIds);
                }

                @Override
                public void failed(int code, ApiException e) {
                    // On failure the set still holds the user's city, which is applied so the view
                    // reflects the mode change.
                    if (isShow)
                        refreshChecked(recommendCityIds);
                }
            });
        } else {
            // The cached set is applied without a request.
            if (isShow)
                refreshChecked(recommendCityIds);
        }
    }

    /**
     * 上次城市
     */
    private void getLaseCitys(final boolean isShow) {
        // Same flow as getRecommendCitys, but for the last-used cities, with its own cached set.
        if (lastCityIds == null) {
            lastCityIds = new TreeSet<>();
        }
        if (lastCityIds.isEmpty()) {
            lastCityIds.add(userCityId);
        }
        if (lastCityIds.size() == 1 && lastCityIds.contains(userCityId)) {
            RecommendModel.getLastRecommendCity(getRequestTag(), new ResponseCallback<BaseWrapList<RecommendCityBean>>() {
                @Override
                public void success(BaseWrapList<RecommendCityBean> result) {
                    if (result != null) {
                        List<RecommendCityBean> cityList = result.data;
                        if (cityList != null) {
                            for (int i = 0; i < cityList.size(); i++) {
                                lastCityIds.add(cityList.get(i).getCid());
                            }

                        }
                    }
                    if (isShow)
                        refreshChecked(lastCityIds);
                }

                @Override
                public void failed(int code, ApiException e) {
                    if (isShow)
                        refreshChecked(lastCityIds);
                }
            });
        } else {
            if (isShow)
                refreshChecked(lastCityIds);
        }
    }

    private void refreshChecked(Set<Long> cityIds) {
        // A null set leaves the selection untouched.
        if (cityIds != null) {
            List<PrecisionMarketingProvinceBean> provinceList = this.getPrivonceData();
            if (provinceList != null) {
                for (int i = 0; i < provinceList.size(); i++) {
                    List<PrecisionMarketingCityBean> cityList = provinceList.get(i).getCitys();
                    if (cityList != null) {
                        int checkedCityCount = 0;
                        // Walks backwards so the checked count for the rest of the province is
                        // complete before index 0 is reached.
                        for (int j = cityList.size() - 1; j >= 0; j--) {
                            PrecisionMarketingCityBean city = cityList.get(j);
                            // Sets every city's flag explicitly, so cities missing from the set
                            // are unchecked. This makes the set replace the previous selection
                            // rather than add to it.
                            if (cityIds.contains(city.getCI())) {
                                city.setChecked(true);
                                checkedCityCount = checkedCityCount + 1;
                            } else {
                                city.setChecked(false);
                            }
                            // An entry at index 0 with id 0 is checked only when every other city
                            // in the province is checked. Example: entries [0, A, B] with A and B
                            // in the set gives a count of 2, which equals size − 1, so index 0 is
                            // checked.
                            if (j == 0 && city.getCI() == 0) {
                                if (checkedCityCount == cityList.size() - 1)
                                    city.setChecked(true);
                                else
                                    city.setChecked(false);
                            }
                        }
                    }
                }
            }
            mView.setProvinceData(provinceList);
            refreshCheckedCount();
        }

    }

}
