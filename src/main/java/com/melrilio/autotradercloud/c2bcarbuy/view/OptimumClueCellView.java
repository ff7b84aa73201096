/*
 * Renders one clue card in a list: handling state with colour, customer name, phone and city,
 * creation time, trace state, vehicle name with mileage and registration details, and three action
 * buttons. setCardData is called for each item bound to the cell. It takes the controller from the
 * list interface when that has the right type, then rebuilds each text, visibility and click
 * listener from the item. The action buttons send the bound item to goTraceRecord, callPhone or
 * goAddTrace.
 */
package com.melrilio.autotradercloud.c2bcarbuy.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.c2bcarbuy.bean.WeChatShopCarBean;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

public class OptimumClueCellView extends AbsCardView<WeChatShopCarBean> {

    /**
     * Set from setCardData's interface argument only when it is an OptimumClueListInterface; while
     * null, the action buttons do nothing.
     */
    private OptimumClueListView.OptimumClueListInterface mController;

    private TextView tvDealState;
    private TextView tvCustomerInfo;
    private TextView tvClueTime;
    private TextView tvClueTraceCtate;
    private LinearLayout llCarInfo;
    private TextView tvCarName;
    private TextView tvCarOtherInfo;

    private TextView tvTraceRecord;
    private TextView tvCallphone;
    private TextView tvTrace;

    public OptimumClueCellView(Context context) {
        super(context);
        // Inflates the card layout into this view itself with attachToRoot true, then looks up its
        // children once for reuse across binds.
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_optimum_clue_cell, this, true);
        tvDealState = (TextView) findViewById(R.id.tv_deal_state);
        tvCustomerInfo = (TextView) findViewById(R.id.tv_customer_info);
        tvClueTime = (TextView) findViewById(R.id.tv_clue_time);
        tvClueTraceCtate = (TextView) findViewById(R.id.tv_clue_trace_state);
        llCarInfo = (LinearLayout) findViewById(R.id.ll_car_info);
        tvCarName = (TextView) findViewById(R.id.tv_car_name);
        tvCarOtherInfo = (TextView) findViewById(R.id.tv_car_other_info);
        tvTraceRecord = (TextView) findViewById(R.id.tv_trace_record);
        tvCallphone = (TextView) findViewById(R.id.tv_callphone);
        tvTrace = (TextView) findViewById(R.id.tv_trace);
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder viewHolder, BaseWrapListView.WrapListInterface wrapListInterface, final WeChatShopCarBean item) {
        if (wrapListInterface instanceof OptimumClueListView.OptimumClueListInterface) {
            mController = (OptimumClueListView.OptimumClueListInterface) wrapListInterface;
        }

        // A null item returns after the controller is captured, leaving the previous texts and
        // listeners in place.
        if (item == null) {
            return;
        }

        tvDealState.setText(item.getHandleTraceStatusText());
        // Only handlestatus 0 and 1 set a colour; any other value keeps the text's current colour.
        switch (item.handlestatus) {
            case 0:
                tvDealState.setTextColor(mContext.getResources().getColor(R.color.UCColorRed));
                break;
            case 1:
                tvDealState.setTextColor(mContext.getResources().getColor(R.color.UCColorGreen));
                break;
        }

        // Joins the parts as name, backslash, phone, space, city: for name "A", phone "123" and
        // city "X" the text is A\123 X. The backslash appears only when a name precedes the phone,
        // while the city always gets a leading space, so a city alone shows as " X".
        StringBuilder customerInfo = new StringBuilder();
        if (!EmptyUtil.isEmpty(item.fullname)) {
            customerInfo.append(item.fullname);
        }
        if (!EmptyUtil.isEmpty(item.mobileext)) {
            if (customerInfo.length() > 0) {
                customerInfo.append("\\");
            }
            customerInfo.append(item.mobileext);
        }
        if (!EmptyUtil.isEmpty(item.cityname)) {
            customerInfo.append(" ");
            customerInfo.append(item.cityname);
        }
        tvCustomerInfo.setText(customerInfo.toString());
        // createtime is parsed and then reformatted through DateFormatUtils.
        tvClueTime.setText(DateFormatUtils.formatCNDateyyyyMMddHHmm(DateFormatUtils.getDateyyyyMMddHHmmss(item.createtime)));

        // Any non-zero tracestatus shows the state label, while the trace record button below
        // needs a positive value, so a negative status shows the label but hides the button.
        if (item.tracestatus != 0) {
            tvClueTraceCtate.setVisibility(VISIBLE);
            tvClueTraceCtate.setText(item.getTraceStatusText());
        } else {
            tvClueTraceCtate.setVisibility(GONE);
        }

        // Empty parts become empty strings, so the result always contains the separating space;
        // the check further down strips spaces before testing for emptiness.
        String carName = new StringBuilder()
                .append((EmptyUtil.isEmpty(item.seriesname) ? "" : item.seriesname))
                .append(" ")
                .append((EmptyUtil.isEmpty(item.specname) ? "" : item.specname))
                .toString();

        //车辆信息处理
        StringBuilder otherInfo = new StringBuilder();
        // Mileage is added only when positive; zero or a negative value leaves it out.
        if (item.mileage > 0) {
            otherInfo.append(mContext.getString(R.string.mileage_unit_1f, NumberUtils.formatUnitNumber(String.valueOf(item.mileage), false, true, 2)));
        }
        // Registration dates whose text contains 1900 are skipped; the " | " separator is added
        // only when mileage text already precedes the date.
        if (!EmptyUtil.isEmpty(item.registrationtime) && !String.valueOf(item.registrationtime).contains("1900")) {
            if (otherInfo.length() > 0) {
                otherInfo.append(" | ");
            }
            otherInfo.append(DateFormatUtils.formatDateyyyyMM(DateFormatUtils.getDateyyyyMMddHHmmss(item.registrationtime)));
            otherInfo.append("上牌");
        }

        // Hidden when series and spec are both empty, because " " with its space removed is empty.
        if (!EmptyUtil.isEmpty(carName.replace(" ", ""))) {
            tvCarName.setVisibility(VISIBLE);
            tvCarName.setText(carName);
        } else {
            tvCarName.setVisibility(GONE);
        }

        if (otherInfo.length() > 0) {
            tvCarOtherInfo.setVisibility(VISIBLE);
            tvCarOtherInfo.setText(otherInfo.toString());
        } else {
            tvCarOtherInfo.setVisibility(GONE);
        }

        // The car block's visibility depends only on the three ids, not on whether any name or
        // detail text was produced, so it can be visible with both of its lines hidden.
        if (item.brandid > 0 || item.seriesid > 0 || item.specid > 0) {
            llCarInfo.setVisibility(VISIBLE);
        } else {
            llCarInfo.setVisibility(GONE);
        }

        if (item.tracestatus > 0) {
            tvTraceRecord.setVisibility(VISIBLE);
        } else {
            tvTraceRecord.setVisibility(GONE);
        }
        // Listeners are replaced on every bind and capture this call's item, so a reused cell acts
        // on the item it currently shows.
        tvTraceRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.goTraceRecord(item);
            }
        });
        tvCallphone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.callPhone(item);
            }
        });
        tvTrace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.goAddTrace(item);
            }
        });
    }
}
