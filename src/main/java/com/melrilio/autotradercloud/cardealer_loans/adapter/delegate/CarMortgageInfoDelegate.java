/*
 * Renders one loan record as a list row. onCreateViewHolder inflates the row layout and wraps it
 * in a holder that looks up four text views once. onBindViewHolder then fills those views from the
 * record at the given position. Each empty field falls back to fixed placeholder text.
 * isForViewType returns true for every position, so any item the adapter routes here is treated as
 * this row type.
 */
package com.melrilio.autotradercloud.cardealer_loans.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.cardealer_loans.bean.CarMortgageInfoBean;

import java.util.List;

public class CarMortgageInfoDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

	public CarMortgageInfoDelegate(Context context, int delegateType) {
		super(context, delegateType, true);
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_car_mortgage_info, parent, false);
		return new ListViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull List<BaseDelegateBean> beans, int position, @NonNull RecyclerView.ViewHolder holder) {
		ListViewHolder viewHolder = (ListViewHolder) holder;
		// The cast assumes the item at this position is a CarMortgageInfoBean; any other
		// BaseDelegateBean subtype here throws ClassCastException before the null check runs.
		CarMortgageInfoBean bean = (CarMortgageInfoBean) beans.get(position);
		if (bean == null) {
			return;
		}

		String name = bean.loanusername;
		if (!EmptyUtil.isEmpty(name)) {
			// Names longer than four characters are cut and marked with an ellipsis, e.g.
			// "ABCDEFG" becomes "ABCD..."; names of four or fewer characters are shown unchanged.
			if (name.length() > 4) {
				name = name.substring(0, 4).concat("...");
			}
		} else {
			name = "暂无姓名";
		}
		viewHolder.tvName.setText(name);

		String code = bean.applycode;
		if (EmptyUtil.isEmpty(code)) {
			code = "暂无流水号";
		}
		viewHolder.tvMortgageCode.setText(code);

		String time = bean.carlasttime;
		if (EmptyUtil.isEmpty(time)) {
			time = "暂无更新时间";
		} else {
			// A non-empty time is passed as the argument of a format resource rather than shown
			// raw; only the empty case skips the resource.
			time = mContext.getString(R.string.mortgage_time, time);
		}
		viewHolder.tvTime.setText(time);

		// The car count is formatted without any empty check, so whatever value the bean holds is
		// shown.
		viewHolder.tvCarCount.setText(mContext.getString(R.string.car_count, bean.carcount));
	}

	@Override
	public boolean isForViewType(@NonNull List<BaseDelegateBean> beans, int position) {
		return true;
	}

	private class ListViewHolder extends RecyclerView.ViewHolder {

		private TextView tvName;
		private TextView tvMortgageCode;
		private TextView tvTime;
		private TextView tvCarCount;

		public ListViewHolder(View itemView) {
			super(itemView);
			tvName = (TextView) itemView.findViewById(R.id.tv_mortgage_name);
			tvMortgageCode = (TextView) itemView.findViewById(R.id.tv_mortgage_code);
			tvTime = (TextView) itemView.findViewById(R.id.tv_mortgage_time);
			tvCarCount = (TextView) itemView.findViewById(R.id.tv_mortgage_car_count);
		}
	}
}
