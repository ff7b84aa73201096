/*
 * Renders a header row for type-8 items that holds a two-choice radio group, which mirrors and
 * changes the recommendation mode kept by the PurchaseHallInterface controller. Each bind reads
 * rectype from the controller's request params to select a button. It then installs a listener
 * that reports the user's choice back through filterRecommendCar, so the controller owns the state
 * and the row only reflects it.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseHallView;

import java.util.List;

public class PHRecommendCarTopDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {
    private final PurchaseHallView.PurchaseHallInterface mController;

    public PHRecommendCarTopDelegate(int delegateKey, Context context, PurchaseHallView.PurchaseHallInterface controller) {
        super(context, delegateKey);
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        return items.get(position).type == 8;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.purchase_hall_recommend_car_top, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        int rectype = mController.getRequestParams().rectype;
        // A rectype of 0 selects the hot button and any other value selects the custom one, so
        // rectype 2, for example, shows custom. The selection is set before this bind's listener
        // is attached, so on a new holder it does not call filterRecommendCar. On a reused holder,
        // the listener from the earlier bind is still in place when check runs.
        viewHolder.rg_recommend_car_type.check(rectype == 0 ? R.id.rb_base_hot : R.id.rb_base_custom);
        viewHolder.rg_recommend_car_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The hot button maps back to 0 and any other checked id maps to 1, so a rectype
                // of 2 read above comes back as 1 after a tap.
                switch (checkedId) {
                    case R.id.rb_base_hot:
                        mController.filterRecommendCar(0);
                        break;
                    default:
                        mController.filterRecommendCar(1);
                }
            }
        });
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        RadioGroup rg_recommend_car_type;

        public ViewHolder(View itemView) {
            super(itemView);
            rg_recommend_car_type = itemView.findViewById(R.id.rg_recommend_car_type);
        }
    }
}
