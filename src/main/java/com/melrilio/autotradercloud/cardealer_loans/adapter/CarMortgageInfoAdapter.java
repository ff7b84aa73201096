/*
 * Adapter for mortgage-info rows drawn by a single CarMortgageInfoDelegate. It has a gray,
 * left-aligned, size-12 header shown by default. The static helper builds that header text,
 * coloring the item count and the car count orange.
 */
package com.melrilio.autotradercloud.cardealer_loans.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.cardealer_loans.adapter.delegate.CarMortgageInfoDelegate;
import com.melrilio.autotradercloud.cardealer_loans.bean.CarMortgageInfoBean;
import com.melrilio.autotradercloud.cardealer_loans.view.CarMortgageInfoView;

import java.util.List;

public class CarMortgageInfoAdapter extends AbsWrapListAdapter<List<BaseDelegateBean>> {

    public CarMortgageInfoAdapter(Context context, CarMortgageInfoView.CarMortgageInfoInterface carMortgageInfoInterface) {
        super(context);
        setHeaderTextColor(context.getResources().getColor(R.color.ColorGray1));
        setHeaderTextGravity(Gravity.LEFT);
        setHeaderTextSize(12);
        setShowHeader(true);
        delegatesManager.addDelegate(new CarMortgageInfoDelegate(context, 0));
    }

    @NonNull
    public static SpannableString getListHeadText(Context context, BaseWrapList<CarMortgageInfoBean> data) {
        String itemCount = String.valueOf(data != null ? data.totalcount : 0);
        String carCount = String.valueOf(data != null && !ATCEmptyUtil.isEmpty(data.data) ? data.data.get(0).totalcarcount : 0);
        String headText = context.getString(R.string.car_mortgage_head, itemCount, carCount);
        int orange = context.getResources().getColor(R.color.ColorOrange);
        SpannableString spannableString = new SpannableString(headText);
        spannableString.setSpan(new ForegroundColorSpan(orange), 4, 4 + itemCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(orange), itemCount.length() + 4 + 13, itemCount.length() + 4 + 13 + carCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
