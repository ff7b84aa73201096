/*
 * Hosts the city multi-select screen. It reads the preselected and disabled city ids from the
 * intent's data bean, gives them to a CityMultiSelectFragment placed in the city container, and
 * returns whichever cities the fragment reports as checked. A checked result finishes the activity
 * with RESULT_OK and a parcelable list under "citys". The back button finishes without setting a
 * result, so the caller gets RESULT_CANCELED. initData must run before the fragment is configured,
 * because it fills the two sets the fragment receives.
 */
package com.melrilio.autotradercloud.filter.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.filter.bean.JumpCityMultiSelectBean;
import com.melrilio.autotradercloud.filter.view.CityMultiSelectView;
import com.melrilio.autotradercloud.market.bean.RecommendCityBean;
import com.melrilio.autotradercloud.widget.citymulti.CityMultiSelectFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 选择城市化页面
 */
public class CityMultiSelectActivity extends BaseActivity implements CityMultiSelectView.CityMultiSelectInterface {
    /**
     * Both sets stay null when the intent data is missing or is not a JumpCityMultiSelectBean, and
     * the fragment then receives null.
     */
    private Set<Long> defaultCheckedCityList;
    private Set<Long> defaultDisabledCityList;
    private CityMultiSelectView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new CityMultiSelectView(this, this);
        setContentView(mView);
        // Must come before the fragment setup below, which reads both sets.
        initData();
        CityMultiSelectFragment cityMultiSelectFragment = new CityMultiSelectFragment();
        cityMultiSelectFragment.setDefaultCheckedCityList(defaultCheckedCityList);
        cityMultiSelectFragment.setDefaultDisabledCityList(defaultDisabledCityList);
        cityMultiSelectFragment.setCityMultiSelectFragmentListener(new CityMultiSelectFragment.CityMultiSelectFragmentListener() {
            @Override
            public void onCheckedCitys(ArrayList<RecommendCityBean> list) {
                Intent intent = new Intent();
                // The caller reads the chosen cities back under the "citys" key.
                intent.putParcelableArrayListExtra("citys", list);
                setResult(Activity.RESULT_OK, intent);
                CityMultiSelectActivity.this.finish();
            }

            @Override
            public void onReset() {

            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.city_FL, cityMultiSelectFragment).commit();
    }

    private void initData() {
        if (getIntentData() != null && getIntentData() instanceof JumpCityMultiSelectBean) {
            JumpCityMultiSelectBean bean = (JumpCityMultiSelectBean) getIntentData();
            List<Long> listCityListId = bean.getCheckedCityList();
            List<Long> disabledCityList = bean.getDisabledCityList();
            // A TreeSet drops duplicate ids and keeps them in ascending order; for example, [5, 3,
            // 5] becomes {3, 5}.
            defaultDisabledCityList = new TreeSet<>();
            // A null or empty list leaves an empty set rather than null.
            if (!EmptyUtil.isEmpty(disabledCityList)){
                defaultDisabledCityList.addAll(disabledCityList);
            }
            defaultCheckedCityList = new TreeSet<>();
            if (!EmptyUtil.isEmpty(listCityListId)) {
                defaultCheckedCityList.addAll(listCityListId);
            }
        }
    }

    @Override
    public void onBack() {
        finish();
    }

}
