/*
 * Shows a city picker for precision marketing, with a province list beside a city list. Both list
 * adapters receive the same listener as the view, which also gets the back, shortcut, clear and
 * submit taps. The two shortcut text views ("recommended" and "last used") switch a highlighted
 * state before notifying the listener. The listener then pushes province and city data back
 * through setProvinceData and setCityData, and updates the submit button text with
 * refreshCheckedCount.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.market.adapter.PrecisionMarketingCityAdapter;
import com.melrilio.autotradercloud.market.adapter.PrecisionMarketingProvinceAdapter;
import com.melrilio.autotradercloud.market.bean.PrecisionMarketingCityBean;
import com.melrilio.autotradercloud.market.bean.PrecisionMarketingProvinceBean;

import java.util.List;

public class PrecisionMarketingCityView extends BaseView {

    /**
     * Within this class, only RECOMMEND and LAST are set by its own click listeners. OPTIONAL
     * reaches mState only through an outside call to changeRecommendState.
     */
    public enum RecommendState {
        RECOMMEND, LAST, OPTIONAL;
    }

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.submit_BT)
    private Button mSubmitBT;
    @FindView(R.id.recommend_citys_TV)
    private TextView mRecommendCitysTV;
    @FindView(R.id.last_citys_TV)
    private TextView mLastCitysTV;
    @FindView(R.id.clear_BT)
    private Button mClearBT;
    @FindView(R.id.province_LV)
    private ListView mProvinceLV;
    @FindView(R.id.city_LV)
    private ListView mCityLV;

    private PrecisionMarketingCityListener mListener;

    private PrecisionMarketingProvinceAdapter mProvinceAdapter;
    private PrecisionMarketingCityAdapter mCityAdapter;

    /**
     * Loaded once in initView with explicit bounds. The same instance is shared by both shortcut
     * text views.
     */
    private Drawable rightDrawable;//城市right drawable

    /**
     * Stays null until changeRecommendState is first called.
     */
    private RecommendState mState;  //推荐城市，上次圈词城市，可选城市 当前状态

    public PrecisionMarketingCityView(Context context, PrecisionMarketingCityListener listener) {
        super(context, R.layout.activity_precision_marketing_city);
        this.mListener = listener;

        initView();
    }

    @Override
    public void initView() {

        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBack();
                }
            }
        });

        // Bounds are required for setCompoundDrawables to draw the icon. This must run before any
        // click can reach changeRecommendState.
        rightDrawable = mContext.getResources().getDrawable(R.drawable.icon_selected_1);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());

        mRecommendCitysTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is updated before the listener call, so getState inside
                // onRecommendCity already returns RECOMMEND.
                changeRecommendState(RecommendState.RECOMMEND);
                if (mListener != null) {
                    mListener.onRecommendCity();
                }
            }
        });

        mLastCitysTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeRecommendState(RecommendState.LAST);
                if (mListener != null) {
                    mListener.onLastCity();
                }
            }
        });

        mClearBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClear();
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

        mProvinceAdapter = new PrecisionMarketingProvinceAdapter(mContext, mListener);
        mProvinceLV.setAdapter(mProvinceAdapter);
        mCityAdapter = new PrecisionMarketingCityAdapter(mContext, mListener);
        mCityLV.setAdapter(mCityAdapter);

    }

    /**
     * 改变"推荐城市""上次圈词城市"的状态
     *
     * @param keys
     */
    public void changeRecommendState(RecommendState keys) {
        // Each text view is highlighted independently. RECOMMEND highlights only the first, LAST
        // only the second, and OPTIONAL or null resets both to gray with no icon.
        this.mState = keys;
        if (keys == RecommendState.RECOMMEND) {
            mRecommendCitysTV.setTextColor(mContext.getResources().getColor(R.color.ColorBlue));
            mRecommendCitysTV.setCompoundDrawables(null, null, rightDrawable, null);
        } else {
            mRecommendCitysTV.setTextColor(mContext.getResources().getColor(R.color.ColorGray1));
            mRecommendCitysTV.setCompoundDrawables(null, null, null, null);
        }
        if (keys == RecommendState.LAST) {
            mLastCitysTV.setTextColor(mContext.getResources().getColor(R.color.ColorBlue));
            mLastCitysTV.setCompoundDrawables(null, null, rightDrawable, null);
        } else {
            mLastCitysTV.setTextColor(mContext.getResources().getColor(R.color.ColorGray1));
            mLastCitysTV.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 获取当前 "推荐城市"、"上次圈词城市"、"可选城市" 状态
     *
     * @return
     */
    public RecommendState getState() {
        return mState;
    }

    /**
     * 设置省份数据
     */
    public void setProvinceData(List<PrecisionMarketingProvinceBean> datas) {
        // Each checked province replaces the city list with its own cities. If several are
        // checked, the last one wins; if none is checked, the city list is left unchanged.
        mProvinceAdapter.setList(datas);
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).isChecked()) {
                    setCityData(datas.get(i).getCitys());
                }
            }
        }
        refreshProvince();
    }

    /**
     * 设置城市数据
     */
    public void setCityData(List<PrecisionMarketingCityBean> citys) {
        mCityAdapter.setList(citys);
        refreshCity();
    }

    public void refreshProvince() {
        mProvinceAdapter.notifyDataSetChanged();
    }

    public void refreshCity() {
        mCityAdapter.notifyDataSetChanged();
    }

    public void refreshCheckedCount(int count) {
        // The count is formatted with %s, so it is printed as its plain decimal string.
        mSubmitBT.setText(String.format("选中%s个城市", count));
    }

    /**
     * onProvince and onCity are not called from this class; the listener is passed to both
     * adapters for those taps.
     */
    public interface PrecisionMarketingCityListener {

        void onBack();

        void onProvince(PrecisionMarketingProvinceBean bean);

        void onRecommendCity();

        void onLastCity();

        void onCity(PrecisionMarketingCityBean bean);

        void onClear();

        void onSubmit();
    }
}
