/*
 * Binds loan record rows. It claims list items whose type is 0, inflates the loan record layout,
 * and fills it from a LoanRecordBean with the car picture, name, product, price, status, apply
 * date, source and loan amount. Tapping a row passes that bean to the ItemClickListener given at
 * construction.
 */
package com.melrilio.autotradercloud.customer_loans.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.customer_loans.bean.LoanRecordBean;
import com.melrilio.autotradercloud.customer_loans.listener.ItemClickListener;
import com.melrilio.autotradercloud.customer_loans.model.CustomerLoansModel;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LoanRecordItemDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    private final Context mContext;
    /**
     * May be null, in which case taps on a row do nothing.
     */
    private ItemClickListener mItemClickListener;

    public LoanRecordItemDelegate(Context context, int itemViewType, ItemClickListener itemClickListener) {
        super(itemViewType);
        mContext = context;
        mItemClickListener = itemClickListener;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // Matches the 0 the adapter passes as itemViewType, and any row with type 0 must be a
        // LoanRecordBean because binding casts to it.
        return items.get(position).type == 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false so the RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_loan_record, parent, false);
        return new LoanRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, final int position, @NonNull RecyclerView.ViewHolder holder) {
        // A type-0 item of any other class fails here with ClassCastException.
        final LoanRecordBean loanRecordBean = (LoanRecordBean) items.get(position);
        LoanRecordViewHolder loanRecordViewHolder = (LoanRecordViewHolder) holder;
        // A null item skips every setter and the click listener below.
        if (loanRecordBean != null) {
            ImageLoader.display(mContext, loanRecordBean.carfirstpic, R.drawable.image_default, loanRecordViewHolder.mIconIv);
            loanRecordViewHolder.mCarNameTv.setText(loanRecordBean.carname);
            loanRecordViewHolder.mProductTv.setText(mContext.getString(R.string.loan_product, loanRecordBean.financialproductname, loanRecordBean.financialservicename));
            // The formatted price is placed into the price_wan string before highlighting, so the
            // highlight range below is measured on the full text.
            String carPrice = mContext.getString(R.string.price_wan, NumberUtils.formatPrice(loanRecordBean.carprice));
            // Passes the orange color and the range from index 3 to the end of carPrice to
            // highLightText.
            loanRecordViewHolder.mCarPriceTv.setText(StringUtils.highLightText(carPrice, mContext.getResources().getColor(R.color.ColorOrange), 3, carPrice.length()));
            loanRecordViewHolder.mCheckStatusTv.setText(loanRecordBean.orderstatusname);
            // The apply time is parsed by DateFormatUtils and then reformatted below, so the row
            // shows only year, month and day.
            Date applyDate = DateFormatUtils.getDateyyyyMMddHHmmss(loanRecordBean.applyloantime);
            // A new formatter is made on each bind, and its pattern gives a four-digit year and a
            // two-digit month and day joined by dots.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINESE);
            loanRecordViewHolder.mApplyDateTv.setText(mContext.getString(R.string._apply, simpleDateFormat.format(applyDate)));
            // The source text comes from CustomerLoansModel mapping the bean's sourcetype.
            loanRecordViewHolder.mApplyFromTv.setText(CustomerLoansModel.getApplyFromName(loanRecordBean.sourcetype));
            loanRecordViewHolder.mLoanCountTv.setText(mContext.getString(R.string.loan_count, NumberUtils.formatPrice(loanRecordBean.loanamount)));

            // A new listener is set on every bind so the captured bean matches the item now shown
            // in a recycled view.
            loanRecordViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(loanRecordBean);
                    }
                }
            });
        }
    }

    /**
     * Looks up all eight views once when the holder is created, so binding only sets their
     * contents.
     */
    private class LoanRecordViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIconIv;
        private TextView mCarNameTv;
        private TextView mProductTv;
        private TextView mCarPriceTv;
        private TextView mCheckStatusTv;
        private TextView mApplyDateTv;
        private TextView mApplyFromTv;
        private TextView mLoanCountTv;

        public LoanRecordViewHolder(View itemView) {
            super(itemView);
            mIconIv = (ImageView) itemView.findViewById(R.id.iv_loan_pic);
            mCarNameTv = (TextView) itemView.findViewById(R.id.tv_car_name);
            mProductTv = (TextView) itemView.findViewById(R.id.tv_loan_product);
            mCarPriceTv = (TextView) itemView.findViewById(R.id.tv_car_price);
            mCheckStatusTv = (TextView) itemView.findViewById(R.id.tv_check_status);
            mApplyDateTv = (TextView) itemView.findViewById(R.id.tv_apply_date);
            mApplyFromTv = (TextView) itemView.findViewById(R.id.tv_apply_from);
            mLoanCountTv = (TextView) itemView.findViewById(R.id.tv_loan_count);
        }
    }
}
