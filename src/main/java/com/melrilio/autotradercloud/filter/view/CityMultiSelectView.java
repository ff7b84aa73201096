/*
 * Inflates the city multi-select screen's layout and passes the top bar's back tap to the listener
 * given at construction.
 */
package com.melrilio.autotradercloud.filter.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

/**
 * 选择城市化页面View类
 */
public class CityMultiSelectView extends BaseView {
    /**
     * This field must already be bound when the super constructor returns, because the constructor
     * calls initView right after it.
     */
    @FindView(R.id.atc_top_bar)
    private TopBar mTopBar;
    private CityMultiSelectInterface mListener;

    public CityMultiSelectView(Context context, CityMultiSelectInterface listener) {
        super(context, R.layout.activity_c1_clue_city_select);
        mListener = listener;
        initView();
    }


    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the back tap then does nothing.
                if (mListener != null) {
                    mListener.onBack();
                }
            }
        });
    }

    public interface CityMultiSelectInterface {

        void onBack();
    }
}
