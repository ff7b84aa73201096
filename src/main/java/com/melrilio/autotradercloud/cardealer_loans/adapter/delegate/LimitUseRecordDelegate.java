/*
 * Renders one credit-use record row. It shows the applied amount and date, the loan term, the
 * application code with the borrower name, and a status badge. The loaned amount, loan date and
 * rate appear only when status equals LOANS_SUCCESS; otherwise fixed placeholders stay. Date
 * strings from the record are reparsed by getDate into a dotted day format. The badge is a
 * TextView created at bind time by getStatusView. It is added to a LinearLayout that is cleared on
 * each bind.
 */
package com.melrilio.autotradercloud.cardealer_loans.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.cardealer_loans.bean.CarMortgageInfoBean;
import com.melrilio.autotradercloud.cardealer_loans.bean.LoanStatus;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LimitUseRecordDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

	public LimitUseRecordDelegate(Context context, int delegateType) {
		super(context, delegateType, true);
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_limit_use_record, parent, false);
		return new LimitUseRecordViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull List<BaseDelegateBean> beans, int position, @NonNull RecyclerView.ViewHolder holder) {
		LimitUseRecordViewHolder viewHolder = (LimitUseRecordViewHolder) holder;
		// The cast assumes the item here is a CarMortgageInfoBean; another subtype throws
		// ClassCastException.
		CarMortgageInfoBean bean = (CarMortgageInfoBean) beans.get(position);
		if (bean == null) {
			return;
		}
		// These defaults remain for every status other than LOANS_SUCCESS; only the success branch
		// replaces them.
		String loanMoneyStr = "-";
		String dateStr = mContext.getString(R.string.not_loan);
		if (bean.status == LoanStatus.LOANS_SUCCESS.getValue()) {
			loanMoneyStr = mContext.getString(R.string.dealer_loan_wan, bean.loanmoney);
			// getDate returns an empty string for an unparsable date, so the label is still
			// formatted but with no date in it.
			dateStr = mContext.getString(R.string.dealer_loan_price, getDate(bean.loanbegindate));
		}
		viewHolder.dealer_loan_price.setText(loanMoneyStr);
		viewHolder.dealer_loan_price_date.setText(dateStr);
		viewHolder.dealer_loan_apply_price.setText(mContext.getString(R.string.dealer_loan_wan,
				bean.applymoney));
		String textDate = getDate(bean.createtime);
		viewHolder.dealer_loan_apply_price_date.setText(mContext.getString(R.string.dealer_loan_apply, textDate));
		String loanRate = "-";
		if (bean.status == LoanStatus.LOANS_SUCCESS.getValue()) {
			// The percent sign is appended after formatting, so the format resource itself carries
			// no percent marker.
			loanRate = mContext.getString(R.string.dealer_loan_rate, bean.loanrate) + "%";
		}
		viewHolder.dealer_loan_rate.setText(loanRate);
		viewHolder.dealer_loan_duration.setText(mContext.getString(R.string.day, bean.applydays));
		viewHolder.dealer_loan_id_name.setText(mContext.getString(R.string.dealer_loan_id_name, bean.applycode, bean
				.loanusername));

		// Each badge wraps its content and gets a 10dp left margin from whatever precedes it in
		// the row.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(UIUtil.dip2px(10), 0, 0, 0);
		// Holders are recycled, so without clearing, badges from earlier binds would pile up in
		// the same layout.
		viewHolder.mStatusLL.removeAllViews();
		// Before a successful loan the badge shows statusname, red for interview or loan failure
		// and blue otherwise. After success it shows repaystatusname, red when repaystatus is 11.
		// An empty name adds no badge at all.
		if (bean.status != LoanStatus.LOANS_SUCCESS.getValue()) {
			if (!ATCEmptyUtil.isEmpty(bean.statusname)) {
				int colorId = R.color.ColorBlue;
				if (bean.status == LoanStatus.INTERVIEW_FAILED.getValue() || bean.status == LoanStatus.LOANS_FAILED
						.getValue()) {
					colorId = R.color.ColorRed;
				}
				TextView view = getStatusView(bean.statusname, colorId);
				viewHolder.mStatusLL.addView(view, params);
			}
		} else {
			if (!ATCEmptyUtil.isEmpty(bean.repaystatusname)) {
				int colorId = R.color.ColorBlue;
				if (bean.repaystatus == 11) {
					colorId = R.color.ColorRed;
				}
				TextView view = getStatusView(bean.repaystatusname, colorId);
				viewHolder.mStatusLL.addView(view, params);
			}
		}
	}

	@NonNull
	private TextView getStatusView(String str, int colorId) {
		TextView view = new TextView(mContext);
		view.setText(str);
		view.setTextColor(mContext.getResources().getColor(colorId));
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		view.setBackgroundDrawable(UIUtil.getRectangleDrawable(UIUtil.dip2px(0.5f),
				Color.WHITE, UIUtil.dip2px(0.5f), mContext.getResources().getColor(colorId)));
		view.setPadding(UIUtil.dip2px(4), UIUtil.dip2px(1)
				, UIUtil.dip2px(4), UIUtil.dip2px(1));
		return view;
	}

	/**
	 * Parses the input with DateFormatUtils.getDateyyyyMMddHHmmss and re-renders it as
	 * year.month.day with two-digit month and day. When parsing yields null, it returns an empty
	 * string instead of throwing.
	 */
	private String getDate(String test) {
		Date date = DateFormatUtils.getDateyyyyMMddHHmmss(test);
		if (null != date) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");// 设置日期格式
			String time = dateFormat.format(date);
			return time;
		}
		return "";
	}

	@Override
	public boolean isForViewType(@NonNull List<BaseDelegateBean> beans, int position) {
		return true;
	}

	/**
	 * Caches the badge container and the seven text views that each bind fills.
	 */
	private class LimitUseRecordViewHolder extends RecyclerView.ViewHolder {
		private LinearLayout mStatusLL;

		private TextView dealer_loan_price;
		private TextView dealer_loan_price_date;
		private TextView dealer_loan_apply_price;
		private TextView dealer_loan_apply_price_date;
		private TextView dealer_loan_rate;
		private TextView dealer_loan_duration;
		private TextView dealer_loan_id_name;

		public LimitUseRecordViewHolder(View itemView) {
			super(itemView);
			mStatusLL = (LinearLayout) itemView.findViewById(R.id.ll_status);
			dealer_loan_price = (TextView) itemView.findViewById(R.id.dealer_loan_price);
			dealer_loan_price_date = (TextView) itemView.findViewById(R.id.dealer_loan_price_date);
			dealer_loan_apply_price = (TextView) itemView.findViewById(R.id.dealer_loan_apply_price);
			dealer_loan_apply_price_date = (TextView) itemView.findViewById(R.id.dealer_loan_apply_price_date);
			dealer_loan_rate = (TextView) itemView.findViewById(R.id.dealer_loan_rate);
			dealer_loan_duration = (TextView) itemView.findViewById(R.id.dealer_loan_duration);
			dealer_loan_id_name = (TextView) itemView.findViewById(R.id.dealer_loan_id_name);
		}
	}
}
