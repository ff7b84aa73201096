/*
 * Draws the summary header at the top of a service bill's detail list. The owning adapter passes
 * in the bill bean through setData and the question-icon listener through
 * setOnQuestionClickListener. Both are only stored, and onBindViewHolder reads them when the
 * header row is bound. Binding formats six amounts, picks a colored status badge by tagtype and
 * builds a two-line billing date text.
 */
package com.melrilio.autotradercloud.wallet.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.delegate.AbsHeaderDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.util.StringFormatUtils;
import com.melrilio.autotradercloud.wallet.bean.TransactionServiceBillBean;
import com.melrilio.autotradercloud.widget.ATCMainSubtitleTextView;

public class TransactionServiceBillDetailsHeaderDelegate extends AbsHeaderDelegate {
    private Context mContext;
    /**
     * The bill shown by the header. It stays null until setData is called, and binding does
     * nothing while it is null.
     */
    private TransactionServiceBillBean mServiceBillBean;
    /**
     * The listener for the question icon. It is attached on each bind, so a change shows only
     * after the header is rebound.
     */
    private View.OnClickListener mOnClickListener;

    public TransactionServiceBillDetailsHeaderDelegate(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_transaction_service_bill_details_header, parent, false);
        return new TransactionServiceBillDetailsHeaderViewHold(view);
    }

    public void setData(TransactionServiceBillBean data) {
        // Only stores the bean; the views change on the next bind.
        this.mServiceBillBean = data;
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder) {
        TransactionServiceBillDetailsHeaderViewHold viewHolder = (TransactionServiceBillDetailsHeaderViewHold) holder;
        // With no bean, the method returns before touching any view, including the question icon's
        // listener, so the header keeps its inflated layout.
        if (mServiceBillBean == null) {
            return;
        }
        // Each amount goes through moneyFormat and the _golden_bean string resource, the same
        // format the detail cards use.
        viewHolder.tvCurrentPay.setMainText(mContext.getString(R.string._golden_bean, StringFormatUtils.moneyFormat(mServiceBillBean.currentpay)));
        viewHolder.tvCpmVal.setMainText(mContext.getString(R.string._golden_bean, StringFormatUtils.moneyFormat(mServiceBillBean.cpm_val)));
        viewHolder.tvCpsVal.setMainText(mContext.getString(R.string._golden_bean, StringFormatUtils.moneyFormat(mServiceBillBean.cps_val)));
        viewHolder.tvCurrentReturn.setMainText(mContext.getString(R.string._golden_bean, StringFormatUtils.moneyFormat(mServiceBillBean.currentreback)));
        viewHolder.tvPreNopay.setMainText(mContext.getString(R.string._golden_bean, StringFormatUtils.moneyFormat(mServiceBillBean.pre_nopay)));
        viewHolder.tvPreOverpay.setMainText(mContext.getString(R.string._golden_bean, StringFormatUtils.moneyFormat(mServiceBillBean.pre_overpay)));

        // tagtype sets the badge color and text: 0 gives green and 1 gives blue, each with a fixed
        // label, while 2 gives red with a payment message. Any other value leaves the badge
        // unchanged, so a recycled holder keeps its previous badge.
        switch (mServiceBillBean.tagtype) {
            case 0:
                viewHolder.tvStatus.setBackgroundResource(R.drawable.bg_corners_left_bottom_green);
                viewHolder.tvStatus.setText("历史账单");
                break;
            case 1:
                viewHolder.tvStatus.setBackgroundResource(R.drawable.bg_corners_left_bottom_blue);
                viewHolder.tvStatus.setText("未出账单");
                break;
            case 2:
                viewHolder.tvStatus.setBackgroundResource(R.drawable.bg_corners_left_bottom_red);
                // A positive needpayvm fills the still-pay string with needpayvm, lowestvm and
                // needsubmitvm. Zero or less shows a fixed label instead.
                if (mServiceBillBean.needpayvm > 0) {
                    viewHolder.tvStatus.setText(mContext.getString(R.string.service_bill_details_still_pay, StringFormatUtils.moneyFormat(mServiceBillBean.needpayvm), StringFormatUtils.moneyFormat(mServiceBillBean.lowestvm), StringFormatUtils.moneyFormat(mServiceBillBean.needsubmitvm)));
                }else {
                    viewHolder.tvStatus.setText("仍需缴纳：已还清");
                }
                break;
            default:
                break;
        }
        // The first line is a fixed label followed by billingdate when that is not empty. The
        // second line is the cycle string filled with startdate and enddate.
        StringBuilder stringBuilder = new StringBuilder("出  账  日：");
        if (!ATCEmptyUtil.isEmpty(mServiceBillBean.billingdate)){
            stringBuilder.append(mServiceBillBean.billingdate);
        }
        stringBuilder.append("\n").append(mContext.getString(R.string.transaction_service_bill_cycle_date, mServiceBillBean.startdate, mServiceBillBean.enddate));
        viewHolder.tvBillDate.setText(stringBuilder.toString());

        // Attached on every bind, so a listener set after the data still reaches the icon once the
        // header is rebound.
        viewHolder.ivQuestion.setOnClickListener(mOnClickListener);
    }

    public void setOnQuestionClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    private class TransactionServiceBillDetailsHeaderViewHold extends RecyclerView.ViewHolder {
        TextView tvStatus;
        ATCMainSubtitleTextView tvCurrentPay;
        ATCMainSubtitleTextView tvCpmVal;
        ATCMainSubtitleTextView tvCpsVal;
        ATCMainSubtitleTextView tvCurrentReturn;
        ATCMainSubtitleTextView tvPreNopay;
        ATCMainSubtitleTextView tvPreOverpay;
        ImageView ivQuestion;
        TextView tvBillDate;

        public TransactionServiceBillDetailsHeaderViewHold(View itemView) {
            super(itemView);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvCurrentPay = (ATCMainSubtitleTextView) itemView.findViewById(R.id.tv_current_pay);
            tvCpmVal = (ATCMainSubtitleTextView) itemView.findViewById(R.id.tv_cpm_val);
            tvCpsVal = (ATCMainSubtitleTextView) itemView.findViewById(R.id.tv_cps_val);
            tvCurrentReturn = (ATCMainSubtitleTextView) itemView.findViewById(R.id.tv_current_return);
            tvPreNopay = (ATCMainSubtitleTextView) itemView.findViewById(R.id.tv_pre_nopay);
            tvPreOverpay = (ATCMainSubtitleTextView) itemView.findViewById(R.id.tv_pre_overpay);
            ivQuestion = (ImageView) itemView.findViewById(R.id.iv_question);
            tvBillDate = (TextView) itemView.findViewById(R.id.tv_bill_date);

            // Left-aligns the main text and subtitle in five of the amount views. This runs once
            // per inflated header, not on each bind.
            tvCurrentPay.setMainSubViewGravity(Gravity.LEFT, Gravity.LEFT);
            tvCpmVal.setMainSubViewGravity(Gravity.LEFT, Gravity.LEFT);
            tvCpsVal.setMainSubViewGravity(Gravity.LEFT, Gravity.LEFT);
            tvPreNopay.setMainSubViewGravity(Gravity.LEFT, Gravity.LEFT);
            tvPreOverpay.setMainSubViewGravity(Gravity.LEFT, Gravity.LEFT);
        }
    }

}
