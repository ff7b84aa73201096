/*
 * Shows purchased clue entries in a RecyclerView, one inflated item_chance_buy_detail row per
 * ChanceBuyDetailBean. The view holder looks up the six text views once when the row is created.
 * onBindViewHolder then fills them from the bean: it builds a customer line from phone and
 * location, and formats price, mileage, purchase time and payment through string resources and
 * NumberUtils. The controller is kept in a field, but no method here calls it.
 */
package com.melrilio.autotradercloud.customer.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.customer.bean.ChanceBuyDetailBean;
import com.melrilio.autotradercloud.customer.view.ChanceBuyDetailListView;

import java.util.List;

/**
 * Description: 渠道商源管理已购详情线索列表 AdapterDelegate
 */
public class ChanceBuyDetailDelegate extends AbsAdapterDelegate<List<ChanceBuyDetailBean>> {

    private ChanceBuyDetailListView.ChanceBuyDetailListInterface mController;
    private Context mContext;

    public ChanceBuyDetailDelegate(Context context, int type, ChanceBuyDetailListView.ChanceBuyDetailListInterface controller) {
        super(context, type, true);
        this.mController = controller;
        this.mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull List<ChanceBuyDetailBean> items, int position) {
        // Always true, so this delegate handles every position.
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_chance_buy_detail, parent, false);
        return new ChanceBuyDetailViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ChanceBuyDetailBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ChanceBuyDetailViewHolder chanceBuyDetailViewHolder = (ChanceBuyDetailViewHolder) holder;
        ChanceBuyDetailBean bean = items.get(position);
        // A null entry leaves the holder's text views exactly as the previous binding set them.
        if (bean == null) {
            return;
        }

        // 客户信息
        StringBuilder customerInfo = new StringBuilder("客户信息：");
        // Each part is appended only when EmptyUtil reports it non-empty, so missing data leaves
        // no gap; a trailing space can remain after the phone or province.
        if (!EmptyUtil.isEmpty(bean.phone)) {
            customerInfo.append(bean.phone).append(" ");
        }

        // Province is written before city. A city equal to the province is skipped, so a province
        // "A" with city "A" gives "客户信息：<phone> A " and not "A A".
        if (!(EmptyUtil.isEmpty(bean.provincename) && EmptyUtil.isEmpty(bean.cityname))) {
            if (!EmptyUtil.isEmpty(bean.provincename)) {
                customerInfo.append(bean.provincename).append(" ");
            }

            if (!EmptyUtil.isEmpty(bean.cityname) && !bean.cityname.equals(bean.provincename)) {
                customerInfo.append(bean.cityname);
            }
        }
        chanceBuyDetailViewHolder.tvCustomerInfo.setText(customerInfo.toString());

        chanceBuyDetailViewHolder.tvCustomerName.setText(bean.membername);

        chanceBuyDetailViewHolder.tvCarName.setText(bean.carname);

        // Concatenating with an empty string turns the numeric fields into text before formatting,
        // and each result is inserted into a format resource, for example price and mileage joined
        // as "<price> / <mileage>".
        String carPrice = mContext.getString(R.string._wan, NumberUtils.formatStripZeroPrice(bean.carprice + ""));
        String MileageStr = mContext.getString(R.string.mileage_unit_1f, NumberUtils.formatStripZeroPrice(bean.mileage + ""));
        chanceBuyDetailViewHolder.tvCarOtherInfo.setText(carPrice
                + " / " + MileageStr);

        // createtime is passed through as it is, with no date parsing or reformatting.
        chanceBuyDetailViewHolder.tvBuyTime.setText(mContext.getString(R.string.buy_time, bean.createtime));

        chanceBuyDetailViewHolder.tvPayment.setText(mContext.getString(R.string.pay_gold_bean, NumberUtils.formatStripZeroPrice(bean.buyprice + "")));
    }

    /**
     * The views are cached when the row is created, so each bind only sets text and never searches
     * the layout again.
     */
    private class ChanceBuyDetailViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCustomerInfo;
        private TextView tvCustomerName;
        private TextView tvCarName;
        private TextView tvCarOtherInfo;
        private TextView tvBuyTime;
        private TextView tvPayment;

        public ChanceBuyDetailViewHolder(View itemView) {
            super(itemView);
            tvCustomerInfo = itemView.findViewById(R.id.tv_customer_info);
            tvCustomerName = itemView.findViewById(R.id.tv_customer_name);
            tvCarName = itemView.findViewById(R.id.tv_car_name);
            tvCarOtherInfo = itemView.findViewById(R.id.tv_car_other_info);
            tvBuyTime = itemView.findViewById(R.id.tv_buy_time);
            tvPayment = itemView.findViewById(R.id.tv_payment);
        }
    }
}
