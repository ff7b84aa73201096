/*
 * Inflates and binds one evaluation row: a formatted time, three sub-scores with their values
 * highlighted in orange, optional free text, and an optional car block with picture, name and deal
 * price. Empty text hides the text view, and a null carinfo hides the whole car block.
 * getEvaluateTime turns the raw timestamp into display form, with a fallback string when
 * formatting yields nothing.
 */
package com.melrilio.autotradercloud.authcar.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.authcar.bean.UserEvaluateBean;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.List;

public class UserEvaluateItemDelegate extends AbsAdapterDelegate<List<UserEvaluateBean>> {

    public UserEvaluateItemDelegate(Context context, int viewType) {
        super(context, viewType);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_user_evaluate_item, parent, false);
        return new UserEvaluateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<UserEvaluateBean> mDataList, int position, @NonNull RecyclerView.ViewHolder holder) {
        // position indexes mDataList directly, so the value given must already be an index into
        // that list.
        final UserEvaluateBean userEvaluateBean = mDataList.get(position);
        final UserEvaluateViewHolder viewHolder = (UserEvaluateViewHolder) holder;
        viewHolder.mEvaluateTimeTv.setText(getEvaluateTime(userEvaluateBean.inserttime));
        String shopEnvironment = mContext.getString(R.string.shop_environment, userEvaluateBean.shoppoint);
        // The orange range starts at offset 4, just after the four-character label, and runs to
        // the end of the formatted string.
        viewHolder.mShopEnvironmentTv.setText(StringUtils.highLightText(shopEnvironment, mContext.getResources().getColor(R.color.ColorOrange), "门店环境".length(), shopEnvironment.length()));
        String serviceAttitude = mContext.getString(R.string.service_attitude, userEvaluateBean.servicepoint);
        viewHolder.mServiceAttitudeTv.setText(StringUtils.highLightText(serviceAttitude, mContext.getResources().getColor(R.color.ColorOrange), "店员态度".length(), serviceAttitude.length()));
        String carStatus = mContext.getString(R.string.car_real_status, userEvaluateBean.carpoint);
        viewHolder.mCarStatusTv.setText(StringUtils.highLightText(carStatus, mContext.getResources().getColor(R.color.ColorOrange), "车辆实况".length(), carStatus.length()));
        String evaluateContent = userEvaluateBean.evaluation;
        // Visibility is set in both branches, because a recycled holder may still hide the view
        // from a previous row.
        if (ATCEmptyUtil.isEmpty(evaluateContent)) {
            viewHolder.mEvaluateContentTv.setVisibility(View.GONE);
        } else {
            viewHolder.mEvaluateContentTv.setVisibility(View.VISIBLE);
            viewHolder.mEvaluateContentTv.setText(evaluateContent);
        }
        UserEvaluateBean.CarEvaluateBean carEvaluateBean = userEvaluateBean.carinfo;
        // The car block is hidden as a whole when carinfo is null, and made visible again for rows
        // that have it.
        if (carEvaluateBean == null) {
            viewHolder.mCarInfoLl.setVisibility(View.GONE);
        } else {
            viewHolder.mCarInfoLl.setVisibility(View.VISIBLE);
            // Passes image_default to the loader together with the car picture URL.
            ImageLoader.display(mContext, carEvaluateBean.carpic, R.drawable.image_default, viewHolder.mCarImageTv);
            String carName = carEvaluateBean.carname;
            // When ATCEmptyUtil reports the car name empty, the no_car_name text is shown instead.
            viewHolder.mCarNameTv.setText(ATCEmptyUtil.isEmpty(carName) ? mContext.getString(R.string.no_car_name) : carName);
            // The price goes to the car_deal_price resource as is, so its format decides how it is
            // printed.
            viewHolder.mCarPriceTv.setText(mContext.getString(R.string.car_deal_price, carEvaluateBean.price));
        }
    }

    /**
     * Parses the raw string with the parser named for yyyyMMddHHmmss and reformats it with the
     * formatter named for yyyyMMddHHmm. An empty result is replaced by the no_evaluate_time text.
     */
    private String getEvaluateTime(String dateStr) {
        String formatValue = DateFormatUtils.formatDateyyyyMMddHHmm(DateFormatUtils.getDateyyyyMMddHHmmss(dateStr));
        if (ATCEmptyUtil.isEmpty(formatValue)) {
            formatValue = mContext.getString(R.string.no_evaluate_time);
        }
        return formatValue;
    }

    @Override
    public boolean isForViewType(@NonNull List<UserEvaluateBean> mDataList, int position) {
        return true;
    }

    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    private class UserEvaluateViewHolder extends RecyclerView.ViewHolder {

        private TextView mBuyerNameTv;
        private TextView mEvaluateTimeTv;
        private TextView mShopEnvironmentTv;
        private TextView mServiceAttitudeTv;
        private TextView mCarStatusTv;
        private TextView mEvaluateContentTv;
        private ImageView mCarImageTv;
        private TextView mCarNameTv;
        private TextView mCarPriceTv;
        private LinearLayout mCarInfoLl;

        public UserEvaluateViewHolder(View itemView) {
            super(itemView);
            mBuyerNameTv = itemView.findViewById(R.id.tv_buyer_name);
            mEvaluateTimeTv = itemView.findViewById(R.id.tv_user_evaluate_time);
            mShopEnvironmentTv = itemView.findViewById(R.id.tv_shop_environment);
            mServiceAttitudeTv = itemView.findViewById(R.id.tv_service_attitude);
            mCarStatusTv = itemView.findViewById(R.id.tv_car_status);
            mEvaluateContentTv = itemView.findViewById(R.id.tv_user_evaluate_content);
            mCarImageTv = itemView.findViewById(R.id.iv_car_pic);
            mCarNameTv = itemView.findViewById(R.id.tv_car_name);
            mCarPriceTv = itemView.findViewById(R.id.tv_car_deal_price);
            mCarInfoLl = itemView.findViewById(R.id.ll_car_info);
        }
    }
}
