/*
 * Binds one TransactionServiceBillBean into a bill card showing the billing month, a status badge,
 * the current payment amount, the billing cycle and the full billing date. Constructors chain to
 * the three-argument form, or use the API 21 four-argument form; either way they store the context
 * and inflate the layout once. setCardData refills the views on every bind and takes the click
 * handler from the list's wrap interface. The badge's background, colour and text depend on
 * tagtype. Taps go to TransactionServiceBillViewListener.onItemClick with the bound bean.
 */
package com.melrilio.autotradercloud.wallet.view;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.StringFormatUtils;
import com.melrilio.autotradercloud.wallet.bean.TransactionServiceBillBean;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

public class TransactionServiceBillCellView extends AbsCardView<TransactionServiceBillBean> {

    private TextView tvBillingDate, tvBillStatus, tvCurrentPay, tvBillingCycleDate, tvBillingDate2;

    /**
     * Set before initView in each constructor because initView inflates the layout with it.
     */
    private Context mContext;
    private TransactionServiceBillView.TransactionServiceBillViewListener mController;

    public TransactionServiceBillCellView(Context context) {
        this(context, null);
    }

    public TransactionServiceBillCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransactionServiceBillCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @RequiresApi(api = 21)
    public TransactionServiceBillCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder viewHolder, BaseWrapListView.WrapListInterface wrapListInterface, final TransactionServiceBillBean data) {
        // Only a TransactionServiceBillViewListener is kept and any other interface leaves the
        // earlier one; a null bean returns right after this, so the views and click listener keep
        // their previous state.
        if (wrapListInterface instanceof TransactionServiceBillView.TransactionServiceBillViewListener) {
            mController = (TransactionServiceBillView.TransactionServiceBillViewListener) wrapListInterface;
        }
        if (data == null) {
            return;
        }

        // Updated only for a non-empty billingdate: the first view parses it with the day-level
        // parser and reformats it with the month-level formatter, and the second places the raw
        // string into a format resource.
        if (!ATCEmptyUtil.isEmpty(data.billingdate)) {
            tvBillingDate.setText(DateFormatUtils.formatDateyyyyMM(DateFormatUtils.getDateyyyyMMdd(data.billingdate)));
            tvBillingDate2.setText(mContext.getString(R.string.transaction_service_bill_billing_date, data.billingdate));
        }

        // tagtype 0 marks a history bill in green and 1 an unbilled one in blue. 2 marks a bill
        // with an amount still to pay, in red. Other values leave the badge text and style
        // untouched.
        switch (data.tagtype) {
            case 0:
                tvBillStatus.setBackgroundResource(R.drawable.bg_rounded_line_green_green);
                tvBillStatus.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_7));
                tvBillStatus.setText("历史账单");
                break;
            case 1:
                tvBillStatus.setBackgroundResource(R.drawable.bg_rounded_line_blue_solid_bule);
                tvBillStatus.setTextColor(mContext.getResources().getColor(R.color.ColorBlue));
                tvBillStatus.setText("未出账单");
                break;
            case 2:
                tvBillStatus.setBackgroundResource(R.drawable.bg_rounded_line_red_red2);
                tvBillStatus.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_5));
                StringBuilder builder = new StringBuilder();
                builder.append("仍需缴纳：");
                // For example, needpayvm 120 appends the formatted golden-bean amount after the
                // still-to-pay label; zero or less appends the paid-off text instead.
                if (data.needpayvm > 0) {
                    builder.append(mContext.getString(R.string._golden_bean, StringFormatUtils.moneyFormat(data.needpayvm)));
                } else {
                    builder.append("已还清");
                }
                tvBillStatus.setText(builder.toString());
                break;
            default:
                break;
        }
        // Padding is reapplied after setBackgroundResource, since setting a background drawable
        // can replace the view's padding with the drawable's own.
        tvBillStatus.setPadding(UIUtil.dip2px(3), 0, UIUtil.dip2px(3), 0);

        tvCurrentPay.setText(mContext.getString(R.string._golden_bean, StringFormatUtils.moneyFormat(data.currentpay)));

        // The cycle line needs both startdate and enddate; with either one empty it keeps its
        // previous text.
        if (!ATCEmptyUtil.isEmpty(data.startdate) && !ATCEmptyUtil.isEmpty(data.enddate)) {
            tvBillingCycleDate.setText(mContext.getString(R.string.transaction_service_bill_cycle_date, data.startdate, data.enddate));
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onItemClick(data);
                }
            }
        });
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.item_transaction_service_bill, this);
        tvBillingDate = this.findViewById(R.id.tv_billing_date);
        tvBillStatus = this.findViewById(R.id.tv_bill_status);
        tvCurrentPay = this.findViewById(R.id.tv_current_pay);
        tvBillingCycleDate = this.findViewById(R.id.tv_billing_cycle_date);
        tvBillingDate2 = this.findViewById(R.id.tv_billing_date_2);
    }
}
