/*
 * Binds every row of the car-selection list. On each bind it reads the controller's car list type
 * to choose which bean class to cast the item to. Both branches fill the same three text views
 * with name, register date plus mileage, and price. They then set a listener that builds a
 * JSONObject of infoid, carname and price and hands it to the controller's itemClick.
 */
package com.melrilio.autotradercloud.customer_loans.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.customer_loans.view.LoansCarSelectView;
import com.melrilio.autotradercloud.market.bean.MarketBean;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.StringFormatUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoansCarSelectListDelegate<T> extends AbsAdapterDelegate<List<T>> {

    private Context mContext;
    /**
     * Supplies both the list type read while binding and the itemClick target for taps.
     */
    private LoansCarSelectView.LoansCarSelectInterface mController;

    public LoansCarSelectListDelegate(Context context, int itemViewType, LoansCarSelectView.LoansCarSelectInterface controller) {
        super(itemViewType);
        this.mContext = context;
        this.mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<T> items, int position) {
        // Returns true for every position, so this delegate handles all rows of its adapter.
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_loans_select_car_cell, parent, false);
        return new CarListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<T> list, int i, @NonNull RecyclerView.ViewHolder holder) {
        // Every item in one list must match the class chosen by the current list type, or the cast
        // below fails with ClassCastException.
        CarListViewHolder carListViewHolder = (CarListViewHolder) holder;
        // list type 1 holds stock cars (CarInfoBean), otherwise market cars (MarketBean)
        if (mController.getCarListType() == 1) {
            final CarInfoBean stockBean = (CarInfoBean) list.get(i);
            carListViewHolder.tvCarName.setText(stockBean.carname);
            StringBuilder sb = new StringBuilder();
            // The register date is parsed with getDateyyyyMMddHHmmss2 and reformatted to year and
            // month before being placed into the registe_date string.
            String registerDate = mContext.getString(R.string.registe_date, DateFormatUtils.formatDateyyyyMM(DateFormatUtils.getDateyyyyMMddHHmmss2(stockBean.registedate)));
            // Empty text, or text containing 1900, is replaced by the no_register_date
            // placeholder.
            registerDate = ATCEmptyUtil.isEmpty(registerDate) || registerDate.contains("1900") ? mContext.getString(R.string.no_register_date) : registerDate;
            // Zero or negative mileage shows the no_mileage text. Otherwise the value goes through
            // formatUnitNumber with false, true and 2 into the mileage_unit_1f string.
            String mileage = stockBean.mileage <= 0 ? mContext.getString(R.string.no_mileage) : mContext.getString(R.string.mileage_unit_1f, NumberUtils.formatUnitNumber(String.valueOf(stockBean.mileage), false, true, 2));
            sb.append(registerDate).append(" | ").append(mileage);
            carListViewHolder.tvCarRegisteTimeMileage.setText(sb.toString());
            // Zero or negative price shows no_price instead of a formatted amount.
            String price = stockBean.price <= 0 ? mContext.getString(R.string.no_price) : mContext.getString(R.string._price_unit, String.valueOf(NumberUtils.formatPrice(stockBean.price)));
            carListViewHolder.tvCarPrice.setText(price);
            // The listener is replaced on each bind so it captures the bean of the current
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JSONObject carSelectJO = new JSONObject();
                    try {
                        carSelectJO.put("infoid", stockBean.infoid);
                        carSelectJO.put("carname", stockBean.carname);
                        // The stock branch stores price as a String, while the market branch puts
                        // marketBean.price unconverted, so readers of the JSON may see different
                        // value types.
                        carSelectJO.put("price", String.valueOf(stockBean.price));
                    } catch (JSONException e) {
                        // A failed put is only printed, and itemClick still receives the object
                        // with the keys added before the failure.
                        e.printStackTrace();
                    }
                    if (mController != null) {
                        mController.itemClick(carSelectJO);
                    }
                }
            });
        } else {
            final MarketBean marketBean = (MarketBean) list.get(i);
            carListViewHolder.tvCarName.setText(marketBean.carname);
            // The date is parsed with getDateyyyyMMddHHmmss rather than the variant used for stock
            // cars, and formatAppendValue combines it with the mileage and the mileage_unit text.
            String registeTimeMileageStr = StringFormatUtils.formatAppendValue(mContext.getString(R.string.registe_date,
                    DateFormatUtils.formatDateyyyyMM(DateFormatUtils.getDateyyyyMMddHHmmss(marketBean.registedate))),
                    String.valueOf(marketBean.mileage), mContext.getString(R.string.mileage_unit));
            carListViewHolder.tvCarRegisteTimeMileage.setText(registeTimeMileageStr);
            // The market branch has no placeholder for a zero or negative price, so the formatted
            // value always goes into _price_unit.
            String priceStr = mContext.getString(R.string._price_unit, String.valueOf(NumberUtils.formatPrice(marketBean.price)));
            carListViewHolder.tvCarPrice.setText(priceStr);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject carSelectJO = new JSONObject();
                    try {
                        carSelectJO.put("infoid", marketBean.infoid);
                        carSelectJO.put("carname", marketBean.carname);
                        carSelectJO.put("price", marketBean.price);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mController != null) {
                        mController.itemClick(carSelectJO);
                    }
                }
            });
        }
    }

    /**
     * Holds the three text views both branches fill, found once when the holder is created.
     */
    private class CarListViewHolder extends RecyclerView.ViewHolder {
        TextView tvCarName;
        TextView tvCarRegisteTimeMileage;
        TextView tvCarPrice;

        public CarListViewHolder(View itemView) {
            super(itemView);
            tvCarName = (TextView) itemView.findViewById(R.id.tv_car_name);
            tvCarRegisteTimeMileage = (TextView) itemView.findViewById(R.id.tv_car_time_mileage);
            tvCarPrice = (TextView) itemView.findViewById(R.id.tv_car_price);
        }
    }
}
