/*
 * Shows a car's configuration items in a vertical RecyclerView under a top bar whose back button
 * calls the listener's onBack. The constructor stores the listener and then runs initView, which
 * creates the adapter, so setCarName and setListData can be called as soon as the object exists.
 * Both setters pass their value straight to that adapter.
 */
package com.melrilio.autotradercloud.valuation.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.valuation.adapter.CarConfigurationAdapter;
import com.melrilio.autotradercloud.valuation.bean.SpecConfigBean;

import java.util.List;

public class CarConfigurationView extends BaseView {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.configuration_RV)
    private RecyclerView mRecyclerView;
    private CarConfigurationViewListener mListener;
    /**
     * Created in initView and reused by both setters, which hand the adapter their data rather
     * than touching the RecyclerView.
     */
    private CarConfigurationAdapter mAdapter;

    public CarConfigurationView(Context context, CarConfigurationViewListener listener) {
        super(context, R.layout.activity_car_configuration);
        mListener = listener;
        initView();
    }


    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onBack();
            }
        });

        mAdapter = new CarConfigurationAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setCarName(String name) {
        // A null name is ignored, so the adapter keeps whatever name it was last given.
        if (name != null) {
            mAdapter.setCarName(name);
        }
    }

    public void setListData(List<SpecConfigBean.Item> dataList) {
        // A null list is ignored and the adapter's current items stay on screen.
        if (dataList != null) {
            mAdapter.setDatas(dataList);
        }
    }

    public interface CarConfigurationViewListener {

        void onBack();
    }
}
