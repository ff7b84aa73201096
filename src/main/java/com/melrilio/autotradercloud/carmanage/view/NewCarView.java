/*
 * Entry screen for creating a car: a back button, two rows that start a new stock car or a new
 * network car, and a drafts section with an edit link and a list. The constructor calls initView,
 * so every click handler is wired as soon as the view exists; each forwards to NewCarViewListener
 * only when a listener was given. setDraftsData switches the drafts section on or off and creates
 * CarDraftsAdapter the first time non-empty data arrives; item clicks pass the adapter's item at
 * the tapped position.
 */
package com.melrilio.autotradercloud.carmanage.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.carmanage.adapter.CarDraftsAdapter;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.widget.NoScrollListview;

import java.util.List;

public class NewCarView extends BaseView{

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.new_stock_LL)
    private LinearLayout mNewStockLL;
    @FindView(R.id.new_network_LL)
    private LinearLayout mNewNetworkLL;
    @FindView(R.id.draftsTitle_TV)
    private TextView mDraftsTitleTV;
    @FindView(R.id.drafts_edit_LL)
    private LinearLayout mDraftsEditLL;
    @FindView(R.id.draftsDivider_V)
    private View mDraftsDividerV;
    @FindView(R.id.listView)
    private NoScrollListview mLV;

    private NewCarViewListener mListener;
    private CarDraftsAdapter mAdapter;

    public NewCarView(Context context, NewCarViewListener lister) {
        super(context, R.layout.activity_new_car);

        this.mListener = lister;
        // Wires listeners during construction, so callers need not call initView themselves.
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
        mNewStockLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 新建库存车
                if (mListener != null) {
                    mListener.onNewStock();
                }
            }
        });
        mNewNetworkLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 新建网络车
                if (mListener != null) {
                    mListener.onNewNetwork();
                }
            }
        });
        mDraftsEditLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 编辑草稿箱
                if (mListener != null) {
                    mListener.onDraftsEdit();
                }
            }
        });
        mLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is null until the first non-empty drafts list; until then the list
                // is hidden anyway.
                if (mListener != null && null != mAdapter) {
                    mListener.onDraftsItem(mAdapter.getItem(position));
                }
            }
        });
    }

    /**
     * Null or empty data hides the title, divider and list with INVISIBLE, which keeps their
     * space, and leaves the old adapter items in place.
     */
    public void setDraftsData(List<CarInfoBean> data) {
        if (null != data && !data.isEmpty()) {
            mDraftsTitleTV.setVisibility(View.VISIBLE);
            mDraftsDividerV.setVisibility(View.VISIBLE);
            mLV.setVisibility(View.VISIBLE);
            // Created once and reused; later calls only replace the list data.
            if (null == mAdapter) {
                mAdapter = new CarDraftsAdapter(mContext);
                mLV.setAdapter(mAdapter);
            }
            mAdapter.setListData(data);
        } else {
            mDraftsTitleTV.setVisibility(View.INVISIBLE);
            mDraftsDividerV.setVisibility(View.INVISIBLE);
            mLV.setVisibility(View.INVISIBLE);
        }
    }

    public interface NewCarViewListener {
        void onBack();
        void onNewStock();
        void onNewNetwork();
        void onDraftsEdit();
        void onDraftsItem(CarInfoBean carInfo);
    }
}
