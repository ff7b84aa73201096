/*
 * Fills a list with one MarketingManagementListCarView per ad plan item and relays that view's
 * manage and question-explain actions to the PrecisionMarketingListView listener. This delegate
 * claims every position, so it serves as the list's only row type. Binding passes each item
 * straight to the card view.
 */
package com.melrilio.autotradercloud.market.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.market.bean.CarAdPlanListItemBean;
import com.melrilio.autotradercloud.market.view.MarketingManagementListCarView;
import com.melrilio.autotradercloud.market.view.PrecisionMarketingListView;

import java.util.List;

public class PrecisionMarketingListDelegate extends AbsAdapterDelegate<List<CarAdPlanListItemBean>> {

    /**
     * Receives manage and question-explain taps. A null listener makes those taps do nothing.
     */
    private PrecisionMarketingListView.PrecisionMarketingListViewListener mListener;

    public PrecisionMarketingListDelegate(Context context,int adapterDelegate,PrecisionMarketingListView.PrecisionMarketingListViewListener listener) {
        super(context, adapterDelegate,true);
        mListener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        MarketingManagementListCarView itemView = new MarketingManagementListCarView(mContext);
        return new ViewHolder(itemView);
    }

    /**
     * The cast is unchecked, so the adapter must hand this delegate only holders it created.
     */
    @Override
    public void onBindViewHolder(@NonNull List<CarAdPlanListItemBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ((ViewHolder)holder).setData(items.get(position));
    }

    @Override
    public boolean isForViewType(@NonNull List<CarAdPlanListItemBean> items, int position) {
        // Returns true for any position, so this delegate takes every item in the list.
        return true;
    }

    private class ViewHolder extends RecyclerView.ViewHolder{

        private MarketingManagementListCarView mCarView;

        public ViewHolder(View itemView) {
            super(itemView);
            mCarView = (MarketingManagementListCarView)itemView;
            // One relay listener is attached per holder at creation. It reads mListener when a tap
            // happens, not when the listener is attached.
            mCarView.setmListener(new MarketingManagementListCarView.MarketingManagementListCarViewListener() {
                @Override
                public void onManage(CarAdPlanListItemBean bean) {
                    if(mListener != null){
                        mListener.onManage(bean);
                    }
                }

                @Override
                public void goQuestionExplain() {
                    if(mListener != null){
                        mListener.goQuestionExplain();
                    }
                }
            });
        }

        public void setData(CarAdPlanListItemBean itemBean){
            // Null items are skipped, so the card keeps showing whatever it last displayed.
            if(mCarView != null && itemBean != null){
                mCarView.setData(itemBean);
            }
        }
    }
}
