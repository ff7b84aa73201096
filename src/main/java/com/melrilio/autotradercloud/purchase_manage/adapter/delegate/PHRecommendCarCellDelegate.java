/*
 * Binds a recommended car card, item type 16, from a PHRecommendCarBean: image, name, mileage,
 * registration month, city and status. Each text falls back to a resource string when its field is
 * empty. The position, less the controller's header count, gives a zero-based index. Its parity
 * sets the card's margins, so the cards form two columns with even gutters. A tap reports that
 * index and the bean to the controller.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter.delegate;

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
import com.melrilio.ahuikit.utils.UCUIViewUtils;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.purchase_manage.bean.PHRecommendCarBean;
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseHallView;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.List;

public class PHRecommendCarCellDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    private final PurchaseHallView.PurchaseHallInterface mController;
    /**
     * Converted to pixels once per delegate: 15dp and half of it, so two neighbouring cards' inner
     * margins add up to the outer margin.
     */
    private final int MARGIN_15 = UIUtil.dip2px(15);
    private final int MARGIN_7_5 = UIUtil.dip2px(7.5f);

    public PHRecommendCarCellDelegate(int viewType, Context context, PurchaseHallView.PurchaseHallInterface controller) {
        super(context, viewType);
        this.mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        return items.get(position).type == 16;
    }

    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.purchase_hall_recommend_car_cell, parent, false);
        // The shadow is added once, when the view is created, not on every bind.
        UCUIViewUtils.addShadow(view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        BaseDelegateBean delegateBean = items.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Items without a PHRecommendCarBean skip binding entirely, so a recycled holder keeps its
        // earlier content and click listener.
        if (delegateBean.mObject instanceof PHRecommendCarBean) {
            PHRecommendCarBean bean = (PHRecommendCarBean) delegateBean.mObject;
            ImageLoader.display(mContext, bean.getImageurl
                    (), R.drawable.image_default, viewHolder.iv_car_image);
            viewHolder.tv_car_name.setText(bean.getCarname());
            String mileage = ATCEmptyUtil.isEmpty(bean.getMileage()) ? mContext.getString(R.string.no_mileage2) : mContext.getString(R.string.clue_car_mileage, bean.getMileage());
            viewHolder.tv_mileage.setText(mileage);
            // An empty date or one containing "1900" counts as not licensed. Otherwise the date is
            // parsed as yyyyMMddHHmmss and reformatted to year and month, and an empty result
            // falls back to the same text.
            String time = ATCEmptyUtil.isEmpty(bean.getRegistedate()) || bean.getRegistedate().contains("1900") ?
                    mContext.getString(R.string.not_license) : DateFormatUtils.formatDateyyyyMM(DateFormatUtils.getDateyyyyMMddHHmmss
                    (bean.getRegistedate()));
            if (ATCEmptyUtil.isEmpty(time)) {
                time = mContext.getString(R.string.not_license);
            }
            viewHolder.tv_time.setText(time);
            String city = ATCEmptyUtil.isEmpty(bean.getCityname()) ? mContext.getString(R.string.no_car_city) : bean.getCityname();
            viewHolder.tv_city.setText(city);
            viewHolder.tv_status.setText(bean.getStatusName());

            // Example: with a header size of 3, position 3 gives index 0, a left-column card with
            // margins 15/7.5; position 4 gives index 1, a right-column card with 7.5/15.
            int index = position - mController.getHeaderDataSize();
            // The margins are changed on the view's existing params object, not set through
            // setLayoutParams.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.bottomMargin = MARGIN_15;
            if (index % 2 == 0) {
                params.leftMargin = MARGIN_15;
                params.rightMargin = MARGIN_7_5;
            } else {
                params.leftMargin = MARGIN_7_5;
                params.rightMargin = MARGIN_15;
            }

            // A new listener is made on each bind and captures this bind's index and bean.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isMultiClick()) {
                        return;
                    }
                    mController.onItemClick(index, bean);
                }
            });
        }
    }


    private class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_car_image;
        private TextView tv_car_name, tv_mileage, tv_time, tv_city, tv_status;

        public ViewHolder(View view) {
            super(view);
            iv_car_image = view.findViewById(R.id.iv_image);
            tv_car_name = view.findViewById(R.id.tv_car_name);
            tv_mileage = view.findViewById(R.id.tv_mileage);
            tv_time = view.findViewById(R.id.tv_time);
            tv_city = view.findViewById(R.id.tv_city);
            tv_status = view.findViewById(R.id.tv_status);
        }
    }

}
