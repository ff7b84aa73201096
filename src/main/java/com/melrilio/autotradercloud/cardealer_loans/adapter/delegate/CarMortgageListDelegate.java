/*
 * Renders one car entry in a mortgage listing row. onCreateViewHolder inflates the row and caches
 * three text views. onBindViewHolder builds the car name from brand, series and spec. It then
 * formats VIN, mileage and registration date into one info line, and shows the estimated price
 * with the value part coloured. Each empty field is replaced by fixed placeholder text.
 * isForViewType returns true for every position.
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
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.cardealer_loans.bean.CarMortgageListBean;
import com.melrilio.autotradercloud.cardealer_loans.view.CarMortgageListView;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.List;

public class CarMortgageListDelegate extends AbsAdapterDelegate<List<CarMortgageListBean>> {

	/**
	 * Kept here because this constructor passes only the delegate type to the base class, and
	 * inflation and resource lookups below need a context.
	 */
	private final Context mContext;
	private final CarMortgageListView.CarMortgageListInterface mController;

	public CarMortgageListDelegate(Context context, CarMortgageListView.CarMortgageListInterface controller,
	                               int delegateType) {
		super(delegateType);
		mContext = context;
		mController = controller;
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_car_mortgage_list, parent, false);
		return new ListViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull List<CarMortgageListBean> beans, int position,
	                             @NonNull RecyclerView.ViewHolder holder) {
		ListViewHolder viewHolder = (ListViewHolder) holder;
		CarMortgageListBean bean = beans.get(position);
		if (bean == null) {
			return;
		}

		// Brand and series are each followed by a space, then spec is appended last, e.g. brand
		// "A", empty series and spec "X" give "A X".
		StringBuilder carString = new StringBuilder();
		if (!EmptyUtil.isEmpty(bean.brandname)) {
			carString.append(bean.brandname);
			carString.append(" ");
		}
		if (!EmptyUtil.isEmpty(bean.seriesname)) {
			carString.append(bean.seriesname);
			carString.append(" ");
		}
		carString.append(bean.specname);
		// StringBuilder.append with a null String writes the text "null". So when brand and series
		// are empty and spec is null, the result is exactly "null" and the fallback resource is
		// shown. An empty spec with nothing before it gives length 0 and is handled the same way.
		if (carString.length() == 0 || "null".equals(carString.toString())) {
			viewHolder.tvCar.setText(R.string.no_car_name);
		} else {
			viewHolder.tvCar.setText(carString.toString());
		}

		String vinString = bean.vincode;
		if (EmptyUtil.isEmpty(vinString)) {
			vinString = "未填写VIN码";
		}
		String mileAgeString = bean.mileage;
		if (EmptyUtil.isEmpty(mileAgeString)) {
			mileAgeString = "未填写里程";
		} else {
			// The unit suffix is appended to the raw mileage text, so a value like "3.5" is shown
			// as-is followed by the unit.
			mileAgeString = mileAgeString + "万公里";
		}
		String registeDateString = bean.registedate;
		if (EmptyUtil.isEmpty(registeDateString)) {
			registeDateString = "未填写上牌日期";
		} else {
			// A non-empty registration date is reformatted by DateFormatUtils before the suffix is
			// added; empty input never reaches the formatter.
			registeDateString = DateFormatUtils.actDataFormat(registeDateString) + "上牌";
		}
		viewHolder.tvMortgageInfo.setText(mContext.getString(R.string.car_mortgage_info, vinString, mileAgeString,
				registeDateString));

		String priceString = bean.estimateprice;
		if (EmptyUtil.isEmpty(priceString)) {
			priceString = "未填写";
		} else {
			priceString = priceString + "万元";
		}
		// The highlight span below starts at index 4, so the resource text must place exactly four
		// characters before the value. For example, a priceString of length 4 is coloured from
		// index 4 to 8. The end moves with the placeholder's length too.
		String priceText = mContext.getString(R.string.estimate_price, priceString);
		// highlight only the price value that follows the label
		viewHolder.tvPrice.setText(StringUtils.highLightText(priceText,
				mContext.getResources().getColor(R.color.ColorOrange), 4, 4 + priceString.length()));

	}

	@Override
	public boolean isForViewType(@NonNull List<CarMortgageListBean> beans, int position) {
		return true;
	}

	/**
	 * Caches the row's text views so each bind reuses them instead of searching the layout again.
	 */
	private class ListViewHolder extends RecyclerView.ViewHolder {

		private TextView tvCar;
		private TextView tvMortgageInfo;
		private TextView tvPrice;

		public ListViewHolder(View itemView) {
			super(itemView);
			tvCar = (TextView) itemView.findViewById(R.id.tv_mortgage_car);
			tvMortgageInfo = (TextView) itemView.findViewById(R.id.tv_mortgage_info);
			tvPrice = (TextView) itemView.findViewById(R.id.tv_mortgage_price);
		}
	}
}
