/*
 * Binds report entries to a row made of a car card, an HTML status line and a handle button, and
 * sends row and button taps to a controller passed in the constructor. onBindViewHolder builds the
 * status line from the reason, a formatted report count and a state label coloured per
 * dealerprostate, then renders it through Html.fromHtml. The handle button is hidden on each bind
 * and shown again only for rows in the default state whose distance between adddate and now is
 * within three days. isForViewType claims every row, so this delegate serves lists that hold only
 * these entries.
 */
package com.melrilio.autotradercloud.carmanage.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.bean.CarTipOffsBean;
import com.melrilio.autotradercloud.carmanage.view.CarCellView;
import com.melrilio.autotradercloud.carmanage.view.CarTipOffsListView;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.List;

public class CarTipOffsDelegate extends AbsAdapterDelegate<List<CarTipOffsBean>> {

    private CarTipOffsListView.CarTipOffsListViewInterface mController;

    public CarTipOffsDelegate(@NonNull Context context, int viewType, CarTipOffsListView.CarTipOffsListViewInterface controller) {
        super(context, viewType, true);
        mController = controller;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_car_tip_offs, parent, false);
        return new CarTipOffsViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<CarTipOffsBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final CarTipOffsBean carTipOffsBean = items.get(position);
        CarTipOffsViewHolder carTipOffsHolder = (CarTipOffsViewHolder) holder;
        if(carTipOffsBean == null) {
            return;
        }
        carTipOffsHolder.carCellView.setData(carTipOffsBean);
        // Reset on every bind because holders are recycled; otherwise a row reused from a recent
        // entry would keep its button visible.
        carTipOffsHolder.btnHandle.setVisibility(View.GONE);

        StringBuilder stringBuilder = new StringBuilder();
        if (!ATCEmptyUtil.isEmpty(carTipOffsBean.reason)) {
            stringBuilder.append(carTipOffsBean.reason).append(" | ");
        }
        // Counts below 10000 are appended as they are. Larger ones are divided by 10000, passed as
        // text to NumberUtils and then suffixed with 万, so 25000 goes in as "2.5".
        int informcount = carTipOffsBean.informcount;
        if (informcount < 10000) {
            stringBuilder.append(carTipOffsBean.informcount);
        } else {
            String num = NumberUtils.formatUnitNumber(String.valueOf((float)informcount/10000.0f), false,
                    true, 1, true);
            stringBuilder.append(num).append("万");
        }
        stringBuilder.append("人举报");

        String colorValue = "";
        String statusStr = "";
        // States 1, 2 and 3 get a fixed label and colour. Any other value, 0 included, falls to
        // default, which shows the deadline text only when a deadline is present and always uses
        // grey.
        switch (carTipOffsBean.dealerprostate) {
            default:
                // 24*60*60*1000*3 is 259,200,000, which is three days in milliseconds and still
                // fits in an int.
                if (DateFormatUtils.formatDistanceTime(carTipOffsBean.adddate, carTipOffsBean.now) <= 24 * 60 * 60 * 1000 * 3) {
                    carTipOffsHolder.btnHandle.setVisibility(View.VISIBLE);
                }
                if (!ATCEmptyUtil.isEmpty(carTipOffsBean.deadline)) {
                    statusStr = carTipOffsBean.deadline + "前处理";
                }
                colorValue = "#929292";
                break;
            case 1:
                statusStr = "凭证审核中";
                colorValue = "#ff6633";
                break;
            case 2:
                statusStr = "凭证审核成功";
                colorValue = "#43bc71";
                break;
            case 3:
                statusStr = "凭证审核失败";
                colorValue = "#f85858";
                break;
        }
        // State 0 puts the status on its own line through <br/>, while every other state keeps it
        // on the same line after a separator. An empty statusStr still produces an empty font tag.
        stringBuilder.append(carTipOffsBean.dealerprostate == 0 ? "<br/>" : " | ").append("<font color='" + colorValue + "'>").append(statusStr).append("</font>");
        carTipOffsHolder.tvStatusInfo.setText(Html.fromHtml(stringBuilder.toString()));

        // Both listeners are set on each bind and replace those left by the row's previous entry.
        // They capture the entry itself rather than a position.
        carTipOffsHolder.btnHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onHandleClick(carTipOffsBean);
                }
            }
        });
        carTipOffsHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onItemClick(carTipOffsBean);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(@NonNull List<CarTipOffsBean> items, int position) {
        return true;
    }

    private class CarTipOffsViewHolder extends RecyclerView.ViewHolder {

        CarCellView carCellView;
        TextView tvStatusInfo;
        Button btnHandle;

        public CarTipOffsViewHolder(View itemView) {
            super(itemView);
            carCellView = (CarCellView) itemView.findViewById(R.id.car_cell);
            tvStatusInfo = (TextView) itemView.findViewById(R.id.tv_status_info);
            btnHandle = (Button) itemView.findViewById(R.id.btn_handle);
        }
    }
}
