/*
 * Shows the sync detail screen for one car: a car card on top, then two lists of per-site sync
 * states, one for bound sites and one for not-bound sites, each under a count header. Taps on
 * back, on a row of either list or on the not-bound header are forwarded to a
 * SyncDetailViewListener, and nothing happens if that listener is null. The constructor calls
 * initView, which relies on the @FindView fields already being filled and creates both adapters,
 * so setSyncData, setCarCardData and showItemSyning work only after construction. showItemSyning
 * edits one bound row in place and redraws it.
 */
package com.melrilio.autotradercloud.car_sync.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.car_sync.adapter.CarSyncStateAdapter;
import com.melrilio.autotradercloud.car_sync.bean.CarSyncCardBean;
import com.melrilio.autotradercloud.car_sync.bean.CarSyncStatesBean;
import com.melrilio.autotradercloud.carmanage.view.CarCellView;
import com.melrilio.autotradercloud.widget.NoScrollListview;

import java.util.List;

public class SyncDetailView extends BaseView {

    /**
     * Receives every user action from this screen; each handler null-checks it, so a null listener
     * makes all taps no-ops.
     */
    private SyncDetailViewListener mListener;
    @FindView(R.id.carCellView)
    private CarCellView mCarCellView;

    @FindView(R.id.bindingCount_TV)
    private TextView mBindingTV;
    @FindView(R.id.bindingList_V)
    private NoScrollListview mBindingList;

    @FindView(R.id.notBindingCount_TV)
    private TextView mNotBindingTV;
    @FindView(R.id.notBindingList_V)
    private NoScrollListview mNotBindingList;

    @FindView(R.id.topBar)
    private TopBar mTopBar;

    /**
     * Both adapters are created in initView; the bound one is also handed out by getBindingAdapter
     * and patched by showItemSyning.
     */
    private CarSyncStateAdapter mBindingAdapter;
    private CarSyncStateAdapter mNotBindingAdapter;

    public SyncDetailView(Context mContext, SyncDetailViewListener listener) {
        super(mContext, R.layout.activity_sync_detail);
        mListener = listener;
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

        mBindingAdapter = new CarSyncStateAdapter(mContext);
        mBindingList.setAdapter(mBindingAdapter);
        mBindingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // The clicked position is passed straight to the adapter, so the row bean
                    // handed to the listener is the one at that index in the bound list.
                    CarSyncStatesBean bean = mBindingAdapter.getItem(position);
                    mListener.onItemClick(bean);
                }
            }
        });

        mNotBindingAdapter = new CarSyncStateAdapter(mContext);
        // Only the not-bound list gets a footer, an empty TextView, and it is added before the
        // adapter is set.
        mNotBindingList.addFooterView(new TextView(mContext));
        mNotBindingList.setAdapter(mNotBindingAdapter);
        mNotBindingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    CarSyncStatesBean bean = mNotBindingAdapter.getItem(position);
                    mListener.onItemClick(bean);
                }
            }
        });

        // Tapping the not-bound count header, not a row, triggers onBindingMorePlatform.
        mNotBindingTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onBindingMorePlatform();
                }
            }
        });
    }

    /**
     * 填充车况list
     *
     * @param bindList    已绑定的list
     * @param notBindList 未绑定的list
     */
    public void setSyncData(List<CarSyncStatesBean> bindList, List<CarSyncStatesBean> notBindList) {
        // Each list is optional: a null list leaves that section's count text and rows as they
        // were, while an empty list shows a count of 0 and clears the rows. Example: a bound list
        // of 3 items formats binding_count with the string "3".
        if (bindList != null) {
            mBindingTV.setText(String.format(mContext.getResources().getString(R.string.binding_count), "" + bindList.size()));

            // The adapter's data is replaced, then notifyDataSetChanged redraws the rows; without
            // the notify the list would keep showing the old rows.
            mBindingAdapter.setListData(bindList);
            mBindingAdapter.notifyDataSetChanged();
        }

        if (notBindList != null) {
            mNotBindingTV.setText(String.format(mContext.getResources().getString(R.string.not_binding_count), "" + notBindList.size()));

            mNotBindingAdapter.setListData(notBindList);
            mNotBindingAdapter.notifyDataSetChanged();
        }
    }

    public void setCarCardData(CarSyncCardBean data) {
        if (data != null) {
            mCarCellView.setData(data);
        }
    }

    /**
     * The argument is compared with each bound row's carsiteid, not used as an index. The first
     * match gets issync set to 2 and errorid set to 0 on the bean itself, the list is redrawn and
     * the loop stops. With no match, or with no adapter or data, nothing changes.
     */
    public void showItemSyning(int postion) {
        if (mBindingAdapter == null || mBindingAdapter.getListData() == null) return;
        for (int i = 0; i < mBindingAdapter.getListData().size(); i++) {
            CarSyncStatesBean bean = (CarSyncStatesBean) mBindingAdapter.getListData().get(i);
            if (bean != null && bean.getCarsiteid() == postion) {
                bean.setIssync(2);
                bean.setErrorid(0);
                mBindingAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public CarSyncStateAdapter getBindingAdapter() {
        return mBindingAdapter;
    }

    /**
     * Callbacks for this screen; onItemClick gets the bean from whichever list was tapped, bound
     * or not-bound alike.
     */
    public interface SyncDetailViewListener {
        public void onBack();

        public void onBindingMorePlatform();

        public void onItemClick(CarSyncStatesBean bean);
    }
}
