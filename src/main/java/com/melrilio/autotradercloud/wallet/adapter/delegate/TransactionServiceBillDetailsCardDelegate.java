/*
 * Renders one card for each bill detail entry. The delegate manager calls isForViewType to find
 * the entries this delegate handles. onCreateViewHolder then inflates the card layout, and
 * onBindViewHolder fills its six text views from the entry at that position. The entry's rd_type
 * decides which fields fill the car and member lines.
 */
package com.melrilio.autotradercloud.wallet.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.util.StringFormatUtils;
import com.melrilio.autotradercloud.wallet.bean.TransactionServiceBillDetailsBean;

import java.util.List;

public class TransactionServiceBillDetailsCardDelegate extends AbsAdapterDelegate<List<TransactionServiceBillDetailsBean>> {

    /**
     * viewType is the id this delegate is registered under. The adapter passes 1, the same value
     * isForViewType matches against the entry's type.
     */
    public TransactionServiceBillDetailsCardDelegate(Context context, int viewType) {
        super(context, viewType, true);
    }

    @Override
    public boolean isForViewType(@NonNull List<TransactionServiceBillDetailsBean> items, int position) {
        // Claims only entries whose type field equals 1 and leaves all other entries to other
        // delegates.
        return items.get(position).type == 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_transaction_service_bill_details, parent, false);
        return new ServiceBillDetailsCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<TransactionServiceBillDetailsBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        TransactionServiceBillDetailsBean transactionServiceBillDetailsBean = items.get(position);
        // A null entry returns before anything is bound, so a recycled holder keeps whatever it
        // showed before.
        if (transactionServiceBillDetailsBean == null) {
            return;
        }
        ServiceBillDetailsCardViewHolder viewHolder = (ServiceBillDetailsCardViewHolder) holder;

        // Only the entry at index 0 shows the big section title, so the title appears once, above
        // the first card. Every other card hides it with GONE, so it takes no space.
        viewHolder.tvDetailsBigTitle.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Empty fields are set to an empty string rather than skipped, so a recycled card never
        // keeps text from an earlier entry.
        viewHolder.tvTransactionTime.setText(ATCEmptyUtil.isEmpty(transactionServiceBillDetailsBean.rd_inserttime) ? "" : transactionServiceBillDetailsBean.rd_inserttime);
        // The amount is formatted by moneyFormat and then placed into the _golden_bean string
        // resource.
        viewHolder.tvRdVal.setText(mContext.getString(R.string._golden_bean, StringFormatUtils.moneyFormat(transactionServiceBillDetailsBean.rd_val)));
        viewHolder.tvTransactionName.setText(ATCEmptyUtil.isEmpty(transactionServiceBillDetailsBean.rd_typename) ? "" : mContext.getString(R.string.service_bill_details_transaction_name, transactionServiceBillDetailsBean.rd_typename));

        // For rd_type 45 or 46, the car and member lines show clue details from cluemodel: its
        // type name, its id and phone_show. Any other rd_type shows carname and membername. An
        // empty cluemodel blanks both lines.
        if (transactionServiceBillDetailsBean.rd_type == 45 || transactionServiceBillDetailsBean.rd_type == 46){
            viewHolder.tvCarName.setText(ATCEmptyUtil.isEmpty(transactionServiceBillDetailsBean.cluemodel) ? "" : mContext.getString(R.string.service_bill_details_clue_from ,transactionServiceBillDetailsBean.cluemodel.cluetypename));
            viewHolder.tvMemberName.setText(ATCEmptyUtil.isEmpty(transactionServiceBillDetailsBean.cluemodel) ? "" : mContext.getString(R.string.service_bill_details_clue_info,String.valueOf(transactionServiceBillDetailsBean.cluemodel.clueid),transactionServiceBillDetailsBean.cluemodel.phone_show ));
        }else {
            viewHolder.tvCarName.setText(ATCEmptyUtil.isEmpty(transactionServiceBillDetailsBean.carname) ? "" : mContext.getString(R.string.service_bill_details_carinfo, transactionServiceBillDetailsBean.carname));
            viewHolder.tvMemberName.setText(ATCEmptyUtil.isEmpty(transactionServiceBillDetailsBean.membername) ? "" : mContext.getString(R.string.service_bill_details_member_name, transactionServiceBillDetailsBean.membername ));
        }
    }

    private class ServiceBillDetailsCardViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDetailsBigTitle;
        private TextView tvTransactionTime;
        private TextView tvTransactionName;
        private TextView tvRdVal;
        private TextView tvCarName;
        private TextView tvMemberName;

        /**
         * Looks up each text view once per inflated card, so binding does not repeat findViewById.
         */
        public ServiceBillDetailsCardViewHolder(View itemView) {
            super(itemView);
            tvDetailsBigTitle = (TextView) itemView.findViewById(R.id.tv_details_big_title);
            tvTransactionTime = (TextView) itemView.findViewById(R.id.tv_transaction_time);
            tvTransactionName = (TextView) itemView.findViewById(R.id.tv_transaction_name);
            tvRdVal = (TextView) itemView.findViewById(R.id.tv_rd_val);
            tvCarName = (TextView) itemView.findViewById(R.id.tv_car_name);
            tvMemberName = (TextView) itemView.findViewById(R.id.tv_member_name);
        }
    }
}
