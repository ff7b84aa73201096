/*
 * Binds one WeChat shop lead per row: customer name, time, a colored state, car name, a combined
 * city, registration and mileage line, and a phone number. The numeric state decides which
 * controls appear. States up to 5 show the number formatted and disabled, along with a button to
 * reveal it; higher states show the number raw and clickable, along with a follow button.
 * Trace-record is hidden for states up to 5 and for state 12, and the action button is hidden for
 * 34 and 35. Every action goes to a controller interface, which may be null.
 */
package com.melrilio.autotradercloud.c2bcarbuy.adapter.delegate;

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
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.c2bcarbuy.bean.WeChatShopCarBean;
import com.melrilio.autotradercloud.c2bcarbuy.view.WeChatShopCarListView;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.List;

/**
 * 微店的线索列表adapter
 */
public class WeChatShopCarDelegate extends AbsAdapterDelegate<List<WeChatShopCarBean>> {
    private final Context mContext;
    /**
     * May be null; each click listener checks it and does nothing if it is.
     */
    private final WeChatShopCarListView.WeChatShopCarListInterface mController;

    public WeChatShopCarDelegate(Context context, int viewType, WeChatShopCarListView.WeChatShopCarListInterface controller) {
        super(viewType);
        mContext = context;
        mController = controller;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wechatcar, parent, false);
        return new WeChatShopCarViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull List<WeChatShopCarBean> data, int position, @NonNull RecyclerView.ViewHolder holder) {
        final WeChatShopCarBean item = data.get(position);
        if (EmptyUtil.isEmpty(item)) {
            return;
        }
        WeChatShopCarViewHolder viewHolder = (WeChatShopCarViewHolder) holder;
        // An empty fullname falls back to the sir string resource, so the name view never keeps a
        // recycled value.
        if (!EmptyUtil.isEmpty(item.fullname)) {
            viewHolder.tvCustomerName.setText(item.fullname);
        } else {
            viewHolder.tvCustomerName.setText(R.string.sir);
        }
        // Parses createtime with one DateFormatUtils helper and reformats it with another before
        // display.
        viewHolder.tvTime.setText(DateFormatUtils.formatDateyyyyMMddHHmm(DateFormatUtils.getDateyyyyMMddHHmmss(item.createtime)));
        viewHolder.tvState.setText(item.getStateName());
        viewHolder.tvState.setBackgroundColor(item.getStatColor(mContext));
        viewHolder.tvCarName.setText(item.seriesname + " " + item.specname);
        String cityname = item.cityname;
        // The registration time is parsed in the same way as createtime, then reformatted by
        // formatCNDateyyyy.
        String registrationtime = DateFormatUtils.formatCNDateyyyy(DateFormatUtils.getDateyyyyMMddHHmmss(item.registrationtime));
        // The mileage is turned into a string, passed through NumberUtils.formatUnitNumber with
        // the arguments false, true and 2, and inserted into the mileage_unit_1f resource.
        String mileage = mContext.getString(R.string.mileage_unit_1f, NumberUtils.formatUnitNumber(String.valueOf(item.mileage), false, true, 2));
        // The three parts are joined with " / " into a single line.
        viewHolder.tvOtherInfo.setText(cityname + " / " + registrationtime + " / " + mileage);
        // When mobileext is empty, the phone view is cleared and its click listener removed, so a
        // recycled holder does not keep the previous item's number or listener.
        if (!EmptyUtil.isEmpty(item.mobileext)) {
            if (item.state <= 5) {//状态不大于5时展示格式化后的号码且不可点击
                viewHolder.tvPhone.setTextColor(mContext.getResources().getColor(R.color.aColorGray1));
                viewHolder.tvPhone.setText(StringUtils.formatPhone(item.mobileext));
                viewHolder.tvPhone.setEnabled(false);
            } else {
                // For states above 5, the unformatted number is shown in blue and the view is
                // enabled, so taps reach the listener below.
                viewHolder.tvPhone.setTextColor(mContext.getResources().getColor(R.color.ColorBlue));
                viewHolder.tvPhone.setText(item.mobileext);
                viewHolder.tvPhone.setEnabled(true);
            }
            // It is attached for every state, but a disabled view delivers no clicks, so callPhone
            // runs only for states above 5.
            viewHolder.tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mController == null) {
                        return;
                    }
                    mController.callPhone(item);
                }
            });
        } else {
            viewHolder.tvPhone.setText("");
            viewHolder.tvPhone.setOnClickListener(null);
        }
        if (item.state <= 5 || item.state == 12) {//这些状态不展示查看跟进记录
            viewHolder.tvBtnTraceRecord.setVisibility(View.GONE);

        } else {
            viewHolder.tvBtnTraceRecord.setVisibility(View.VISIBLE);
        }
        // It is attached even when the button is hidden; a view that is gone receives no taps.
        viewHolder.tvBtnTraceRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController == null) {
                    return;
                }
                mController.goTraceRecord(item);
            }
        });
        if (item.state == 34 || item.state == 35) {//这些状态不展示操作按钮
            viewHolder.tvBtn.setVisibility(View.GONE);
        } else {
            viewHolder.tvBtn.setVisibility(View.VISIBLE);
            // Examples: state 3 shows the reveal-number button; state 12 shows the follow button
            // and hides trace-record; state 35 hides the action button but shows trace-record.
            if (item.state <= 5) {
                viewHolder.tvBtn.setText(R.string.show_mobile_number);
                // The listener is replaced on each bind, so a recycled button calls the action
                // that matches its current label.
                viewHolder.tvBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mController == null) {
                            return;
                        }
                        mController.showMobileNumber(item);
                    }
                });
            } else {
                viewHolder.tvBtn.setText(R.string.follow);
                viewHolder.tvBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mController == null) {
                            return;
                        }
                        mController.goTrace(item);
                    }
                });
            }
        }
    }

    @Override
    public boolean isForViewType(@NonNull List<WeChatShopCarBean> data, int position) {
        // Claims every position, so this delegate serves the whole list.
        return true;
    }

    /**
     * Caches the row's eight views, found once when the holder is created and reused on every
     * bind.
     */
    private class WeChatShopCarViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCustomerName;
        private TextView tvTime;
        private TextView tvState;
        private TextView tvCarName;
        private TextView tvOtherInfo;
        private TextView tvPhone;
        private TextView tvBtnTraceRecord;
        private TextView tvBtn;

        public WeChatShopCarViewHolder(View itemView) {
            super(itemView);
            tvCustomerName = itemView.findViewById(R.id.tv_customer_name);
            tvTime = itemView.findViewById(R.id.tv_clue_time);
            tvState = itemView.findViewById(R.id.tv_clue_state);
            tvCarName = itemView.findViewById(R.id.tv_clue_car_name);
            tvOtherInfo = itemView.findViewById(R.id.tv_clue_other_info);
            tvPhone = itemView.findViewById(R.id.tv_clue_phone);
            tvBtnTraceRecord = itemView.findViewById(R.id.tv_btn_trace_record);
            tvBtn = itemView.findViewById(R.id.tv_btn);
        }
    }
}
