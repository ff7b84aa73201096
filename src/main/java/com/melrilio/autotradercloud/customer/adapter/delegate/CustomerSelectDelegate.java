/*
 * Binds each CustomerBean to a row that shows its name and phone, with a checkbox that mirrors the
 * bean's selected flag. A tap calls select() on the bean and then asks the controller to refresh.
 * The checkbox is therefore redrawn from the bean on rebind, not toggled in place.
 */
package com.melrilio.autotradercloud.customer.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.customer.view.CustomerSelectView;

import java.util.List;

/**
 * 客户选择列表
 */
public class CustomerSelectDelegate extends AbsAdapterDelegate<List<CustomerBean>> {

    private final Context mContext;
    private final CustomerSelectView.CustomerSelectInterface mController;

    public CustomerSelectDelegate(int viewType, Context context, CustomerSelectView.CustomerSelectInterface controller) {
        super(viewType);
        this.mContext = context;
        this.mController = controller;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_customer_select, parent, false);
        return new CustomerSelectViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<CustomerBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final CustomerBean customerBean = items.get(position);
        final CustomerSelectViewHolder customerSelectViewHolder = (CustomerSelectViewHolder) holder;
        // An empty name falls back to a placeholder string and an empty phone to nothing, so a
        // name "Li" with no phone renders as "Li " with a trailing space.
        customerSelectViewHolder.mCustomerNameTv.setText(
                (ATCEmptyUtil.isEmpty(customerBean.customer) ? mContext.getString(R.string.tmp_no_name) : customerBean.customer) +
                        " " +
                        (ATCEmptyUtil.isEmpty(customerBean.phone) ? "" : customerBean.phone)
        );
        // Set on every bind because a recycled holder would otherwise keep the previous customer's
        // check state.
        customerSelectViewHolder.mCheckedCb.setChecked(customerBean.isSelected());
        // A fresh listener per bind captures the current bean, so a recycled row never acts on the
        // customer it showed before.
        customerSelectViewHolder.itemView.setOnClickListener(new ItemClickListener(customerBean));
    }

    @Override
    public boolean isForViewType(@NonNull List<CustomerBean> items, int position) {
        // Claims every position, so this delegate renders the whole list.
        return true;
    }

    private class CustomerSelectViewHolder extends RecyclerView.ViewHolder {

        private final TextView mCustomerNameTv;
        private final CheckBox mCheckedCb;

        public CustomerSelectViewHolder(View itemView) {
            super(itemView);
            mCustomerNameTv = (TextView) itemView.findViewById(R.id.tv_customer_name);
            mCheckedCb = (CheckBox) itemView.findViewById(R.id.cb_customer_checked);
        }
    }

    private class ItemClickListener implements View.OnClickListener {

        private CustomerBean mCustomerBean;

        public ItemClickListener(CustomerBean customerBean) {
            this.mCustomerBean = customerBean;
        }

        @Override
        public void onClick(View clickView) {
            // Selection lives only in the bean; without a controller the change is kept, but the
            // row is not redrawn until it is next bound.
            mCustomerBean.select();
            if (mController != null) {
                mController.notifyDataSetChange();
            }
        }
    }

}
