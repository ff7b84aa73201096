/*
 * Inflates and binds one order row: buyer name and phone, car picture, name and price, an order
 * status label, and a deposit and discount line. Tapping the phone number sends the row's mobile
 * number to the controller's callNumber, and tapping the car block sends the whole bean to
 * onItemClick. The tab the controller reports decides whether the status label is shown. Each use
 * of the controller checks it for null, so a null controller gives rows with no actions.
 */
package com.melrilio.autotradercloud.authcar.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.authcar.bean.AuthCarOrderBean;
import com.melrilio.autotradercloud.authcar.bean.AuthCarOrderStatus;
import com.melrilio.autotradercloud.authcar.model.AuthCarModel;
import com.melrilio.autotradercloud.authcar.view.AuthCarOrderListView;

import java.util.List;

public class AuthCarOrderItemDelegate extends AbsAdapterDelegate<List<AuthCarOrderBean>> {

    /**
     * Supplies the current tab and receives call and item-click events; it may be null.
     */
    private final AuthCarOrderListView.AuthCarOrderListInterface mController;

    public AuthCarOrderItemDelegate(Context context, AuthCarOrderListView.AuthCarOrderListInterface controller, int viewType) {
        super(context, viewType);
        mController = controller;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_auth_car_order_item, parent, false);
        return new AuthCarOrderViewHolder(view);
    }

    /**
     * Both click listeners are set again on each bind and capture this bind's bean, so a recycled
     * holder reports the row it now shows.
     */
    @Override
    public void onBindViewHolder(@NonNull List<AuthCarOrderBean> mDataList, int position, @NonNull RecyclerView.ViewHolder holder) {
        final AuthCarOrderViewHolder viewHolder = (AuthCarOrderViewHolder) holder;
        final AuthCarOrderBean authCarOrderBean = mDataList.get(position);
        viewHolder.mUserNameTv.setText(authCarOrderBean.username);
        viewHolder.mUserCallTv.setText(authCarOrderBean.mobile);
        ImageLoader.display(mContext, authCarOrderBean.carpicurl, viewHolder.mCarImageView);
        viewHolder.mCarNameTv.setText(authCarOrderBean.carname);
        viewHolder.mNetPriceTv.setText(mContext.getString(R.string.net_price, authCarOrderBean.carprice));
        viewHolder.mUserCallTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.callNumber(authCarOrderBean.mobile);
                }
            }
        });
        // With a null controller no branch runs, and the status label keeps the visibility, text
        // and colour the recycled holder already had.
        if (mController != null) {
            int currentTab = mController.getCurrentTab();
            // The paid, changed-buyer and finished tabs show the label, and the intent-order tab
            // hides it. Any other tab value matches no case and leaves the label unchanged.
            switch (currentTab) {
                case AuthCarModel.STATUS_PAY:
                case AuthCarModel.STATUS_CHANGE_USER:
                case AuthCarModel.STATUS_FINISHED:
                    viewHolder.mOrderStatusTv.setVisibility(View.VISIBLE);
                    // getByValue maps the bean's raw orderstatus to an enum. If it returns null,
                    // the label is made visible but keeps its earlier text and colour.
                    AuthCarOrderStatus authCarOrderStatus = AuthCarOrderStatus.getByValue(authCarOrderBean.orderstatus);
                    if (authCarOrderStatus != null) {
                        viewHolder.mOrderStatusTv.setText(authCarOrderStatus.getName());
                        viewHolder.mOrderStatusTv.setTextColor(mContext.getResources().getColor(authCarOrderStatus.getColor()));
                    }
                    break;
                case AuthCarModel.STATUS_INTENT_ORDER:
                    viewHolder.mOrderStatusTv.setVisibility(View.GONE);
                    break;

            }
        }

        // Both amounts are rounded down before formatting, for example 500.8 and 99.9 are passed
        // as 500.0 and 99.0. Math.floor returns a double, so the resource format must accept
        // floating-point arguments.
        viewHolder.mIntentMoneyTv.setText(
                mContext.getString(
                        R.string.intent_money_value,
                        Math.floor(authCarOrderBean.intentamount),
                        Math.floor(authCarOrderBean.discountamount)
                )
        );

        // The whole car-info block is the tap target for opening the order.
        viewHolder.mCarInfoLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.onItemClick(authCarOrderBean);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(@NonNull List<AuthCarOrderBean> mDataList, int position) {
        // Always true, so this delegate handles every position it is asked about.
        return true;
    }

    /**
     * Looks up the row's child views once, when the row is inflated, so each bind avoids repeated
     * findViewById calls.
     */
    private class AuthCarOrderViewHolder extends RecyclerView.ViewHolder {

        private TextView mUserNameTv;
        private TextView mUserCallTv;
        private TextView mOrderStatusTv;
        private ImageView mCarImageView;
        private TextView mCarNameTv;
        private TextView mNetPriceTv;
        private TextView mIntentMoneyTv;
        private LinearLayout mCarInfoLl;

        public AuthCarOrderViewHolder(View itemView) {
            super(itemView);
            mUserNameTv = itemView.findViewById(R.id.tv_user_name);
            mUserCallTv = itemView.findViewById(R.id.tv_user_call);
            mOrderStatusTv = itemView.findViewById(R.id.tv_loan_status);
            mCarImageView = itemView.findViewById(R.id.iv_car_pic);
            mCarNameTv = itemView.findViewById(R.id.tv_car_name);
            mNetPriceTv = itemView.findViewById(R.id.tv_net_price);
            mIntentMoneyTv = itemView.findViewById(R.id.tv_intent_money);
            mCarInfoLl = itemView.findViewById(R.id.ll_car_info);
        }
    }
}
