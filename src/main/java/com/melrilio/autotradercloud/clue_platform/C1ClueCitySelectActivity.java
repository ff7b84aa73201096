/*
 * Opens a multi-city picker for the clue platform and returns the chosen cities to the caller. The
 * intent's jump bean supplies two lists. Cities the dealer already bids on become disabled
 * entries. Cities in the base price list start checked. Both sets are built in initData, before
 * the picker fragment is created and given them. When the fragment reports its selection, the list
 * is returned under the extra "citys" with RESULT_OK and the screen closes.
 */
package com.melrilio.autotradercloud.clue_platform;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.clue_platform.bean.C1BasePriceBean;
import com.melrilio.autotradercloud.clue_platform.bean.C1SetCityBean;
import com.melrilio.autotradercloud.clue_platform.bean.JumpC1ClueCitySelectBean;
import com.melrilio.autotradercloud.clue_platform.view.C1ClueCitySelectView;
import com.melrilio.autotradercloud.market.bean.RecommendCityBean;
import com.melrilio.autotradercloud.widget.citymulti.CityMultiSelectFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class C1ClueCitySelectActivity extends BaseActivity implements C1ClueCitySelectView.C1ClueCitySelectViewListener {
    private C1ClueCitySelectView mView;
    /**
     * The city ids are held in TreeSets, so duplicates collapse and the ids stay sorted.
     */
    private Set<Long> defaultCheckedCityList;
    /**
     * These sets stay null when the intent carries no JumpC1ClueCitySelectBean, and the fragment
     * is then given null.
     */
    private Set<Long> defaultDisabledCityList;
    private List<C1SetCityBean> dealerBidPriceBeans;
    private List<C1BasePriceBean> basePriceBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new C1ClueCitySelectView(this, this);
        setContentView(mView);

        // initData must run first, because the two sets are passed to the fragment right after.
        initData();
        CityMultiSelectFragment cityMultiSelectFragment = new CityMultiSelectFragment();

        cityMultiSelectFragment.setDefaultCheckedCityList(defaultCheckedCityList);
        cityMultiSelectFragment.setDefaultDisabledCityList(defaultDisabledCityList);
        cityMultiSelectFragment.setCityMultiSelectFragmentListener(new CityMultiSelectFragment.CityMultiSelectFragmentListener() {
            @Override
            public void onCheckedCitys(ArrayList<RecommendCityBean> cityList) {
                Intent intent = new Intent();
                // The caller reads the selection from the "citys" extra as a parcelable list.
                intent.putParcelableArrayListExtra("citys", cityList);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onReset() {

            }
        });
        // The picker fills the R.id.city_FL container in the view, replacing anything already
        // there.
        getSupportFragmentManager().beginTransaction().replace(R.id.city_FL, cityMultiSelectFragment).commit();

    }

    private void initData() {
        BaseJumpBean jumpBean = getIntentData();
        // The instanceof check already rules out null, so a missing or other bean type simply
        // skips all setup.
        if (jumpBean != null && jumpBean instanceof JumpC1ClueCitySelectBean) {
            dealerBidPriceBeans = ((JumpC1ClueCitySelectBean) jumpBean).getDealerBidPriceBeans();
            basePriceBeans = ((JumpC1ClueCitySelectBean) jumpBean).getBasePriceBeans();
            defaultDisabledCityList = new TreeSet<>();
            if (dealerBidPriceBeans != null) {
                // Each city that already has a dealer bid is disabled. For example, bids for cid
                // 110, 110 and 120 give the set {110, 120}.
                for (int i = 0; i < dealerBidPriceBeans.size(); i++) {
                    defaultDisabledCityList.add((long) dealerBidPriceBeans.get(i).cid);
                }
            }
            defaultCheckedCityList = new TreeSet<>();
            if (basePriceBeans != null) {
                // Each base price city starts checked. These cids are widened to long to match the
                // fragment's id type.
                for (int i = 0; i < basePriceBeans.size(); i++) {
                    defaultCheckedCityList.add((long) basePriceBeans.get(i).getCid());
                }
            }
        }

    }

    @Override
    public void onBack() {
        finish();
    }
}
