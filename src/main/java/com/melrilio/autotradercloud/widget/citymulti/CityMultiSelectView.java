/*
 * Builds the multi-select screen from the fragment_city_multi_select layout: a province list, a
 * city list, a clear button and a submit button. Both buttons and both adapters report to the one
 * CityMultiSelectViewListener, so each user action reaches the fragment. The fragment then pushes
 * data back through setProvinceData, setCityData and refreshCheckedCount.
 */
package com.melrilio.autotradercloud.widget.citymulti;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.melrilio.ahuikit.UCButton;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.market.bean.PrecisionMarketingCityBean;
import com.melrilio.autotradercloud.market.bean.PrecisionMarketingProvinceBean;

import java.util.List;

public class CityMultiSelectView extends BaseView {

    @FindView(R.id.clear_BT)
    private Button                  mClearBT;
    @FindView(R.id.submit_BT)
    private UCButton                mSubmitBT;
    @FindView(R.id.province_LV)
    private ListView                mProvinceLV;
    @FindView(R.id.city_LV)
    private ListView                mCityLV;
    private CityMultiSelectProvinceAdapter mProvinceAdapter;
    private CityMultiSelectCityAdapter     mCityAdapter;

    private CityMultiSelectViewListener mListener;
    private Drawable                    rightDrawable;
    private RecommendState              mState;

    public interface CityMultiSelectViewListener {

        public void onReset();

        public void onSubmit();

        public void onProvince(PrecisionMarketingProvinceBean bean);

        public void onCity(PrecisionMarketingCityBean cityBean);
    }

    public enum RecommendState {
        RECOMMEND, LAST, OPTIONAL
    }

    public CityMultiSelectView(Context context, CityMultiSelectViewListener listener) {
        super(context, R.layout.fragment_city_multi_select);
        // The listener is stored before initView because the adapters copy it when they are
        // constructed; if it were assigned afterward, they would hold null and never report
        // clicks.
        this.mListener = listener;
        initView();
    }

    @Override
    public void initView() {

        rightDrawable = mContext.getResources().getDrawable(R.drawable.icon_selected_1);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());

        mClearBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onReset();
                }
            }
        });

        mSubmitBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSubmit();
                }
            }
        });

        // Both adapters share this listener, so province clicks reach onProvince and city taps
        // reach onCity.
        mProvinceAdapter = new CityMultiSelectProvinceAdapter(mContext, mListener);
        mProvinceLV.setAdapter(mProvinceAdapter);

        mCityAdapter = new CityMultiSelectCityAdapter(mContext, mListener);
        mCityLV.setAdapter(mCityAdapter);
    }

    public RecommendState getState() {
        return mState;
    }

    public void setProvinceData(List<PrecisionMarketingProvinceBean> list) {
        mProvinceAdapter.setList(list);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Each checked province replaces the city list in turn, so when several are
                // checked the last one in list order is shown. When none is checked, the city
                // column keeps its previous data.
                if (list.get(i).isChecked())
                    setCityData(list.get(i).getCitys());
            }
        }
        // The province rows are redrawn after the city list is set, so highlights and counts match
        // the new data.
        refreshProvince();
    }

    public void setCityData(List<PrecisionMarketingCityBean> list) {
        // The city adapter keeps this list by reference and redraws at once.
        mCityAdapter.setList(list);
        refreshCity();
    }

    public void refreshProvince() {
        mProvinceAdapter.notifyDataSetChanged();
    }

    public void refreshCity() {
        mCityAdapter.notifyDataSetChanged();
    }

    public void refreshCheckedCount(int count) {
        // The text embeds the total; for example, a count of 3 gives "选择3个城市".
        mSubmitBT.setText("选择" + count + "个城市");
    }
}
