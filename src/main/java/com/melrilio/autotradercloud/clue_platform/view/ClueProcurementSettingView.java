/*
 * Settings screen view over activity_clue_procurement_setting: it binds the top bar, the labels,
 * the city list and the confirm button, and forwards every tap to a
 * ClueProcurementSettingViewListener without deciding anything itself. Data flows the other way
 * through the three setters, which the owner calls to fill the dealer city text, the expense note
 * and the checked cities shown by CheckedClueCityAdapter. The listener must be given at
 * construction, because initView runs from the constructor and wires every click to it.
 */
package com.melrilio.autotradercloud.clue_platform.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.clue_platform.adapter.CheckedClueCityAdapter;
import com.melrilio.autotradercloud.clue_platform.bean.C1BasePriceBean;

import java.util.List;

/**
 * 线索采购设置: the dealer's own city and price, the cities picked for buying clues with their
 * prices, the billing note, the rules and the agreement.
 */
public class ClueProcurementSettingView extends BaseView {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.tv_dealer_city)
    private TextView mDealerCityTV;
    @FindView(R.id.tv_sort_explain)
    private TextView mSortExplainTV;
    @FindView(R.id.tv_select_city)
    private TextView mSelectCityTV;
    @FindView(R.id.lv_checked_city)
    private ListView mCheckedCityLV;
    @FindView(R.id.tv_note_expend)
    private TextView mNoteExpendTV;
    @FindView(R.id.tv_protocol)
    private TextView mProtocolTV;
    @FindView(R.id.btn_confirm)
    private Button mConfirmBtn;

    /**
     * Assigned in the constructor before initView runs, and never replaced afterwards.
     */
    private final ClueProcurementSettingViewListener mListener;
    /**
     * Created once in initView; every later list update goes through this same adapter instance.
     */
    private CheckedClueCityAdapter mAdapter;

    public ClueProcurementSettingView(Context context, ClueProcurementSettingViewListener listener) {
        super(context, R.layout.activity_clue_procurement_setting);
        mListener = listener;
        initView();
    }

    @Override
    public void initView() {
        // The adapter is attached before any data arrives, so the list stays empty until
        // setCheckedCityList is called.
        mAdapter = new CheckedClueCityAdapter(mContext);
        mCheckedCityLV.setAdapter(mAdapter);
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBack();
            }
        });
        // The sort explain, select city, protocol and confirm taps below each only forward to the
        // listener, with no checks here.
        mSortExplainTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSortExplain();
            }
        });
        mSelectCityTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSelectCity();
            }
        });
        mProtocolTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onShowProtocol();
            }
        });
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onConfirm();
            }
        });
    }

    /**
     * The list is shown as it is: removing a city in the list removes it from the caller's list.
     */
    public void setCheckedCityList(List<C1BasePriceBean> list) {
        // The explicit notifyDataSetChanged is what makes the ListView redraw with the new rows;
        // setBasePriceBeans is not relied on to do it.
        mAdapter.setBasePriceBeans(list);
        mAdapter.notifyDataSetChanged();
    }

    public void setDealerCityText(String text) {
        mDealerCityTV.setText(text);
    }

    public void setNoteExpendText(String text) {
        mNoteExpendTV.setText(text);
    }

    public interface ClueProcurementSettingViewListener {
        void onBack();

        void onSortExplain();

        void onSelectCity();

        void onShowProtocol();

        void onConfirm();
    }
}
