/*
 * A list card that inflates its layout into itself once, in the constructor, and keeps the five
 * text views. setCardData then fills them from a MaintenanceQueryBean every time the card is
 * bound. Clicks are passed to the list's listener, which must be a MaintenanceQueryViewInterface.
 * A tap on the whole card calls onItemClick, and a tap on the again button calls
 * onAgainQueryClick, both with the bound record.
 */
package com.melrilio.autotradercloud.maintenance.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.maintenance.bean.MaintenanceQueryBean;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

/**
 * One past maintenance query: VIN, car, time and status; a record without a report can be queried
 * again.
 */
public class MaintenanceQueryCellView extends AbsCardView<MaintenanceQueryBean> {

    private TextView mVinCodeTv;
    private TextView mCarNameTv;
    private TextView mTimeTv;
    private TextView mStatusTv;
    private TextView mAgainTv;

    public MaintenanceQueryCellView(Context context) {
        super(context);
        // attachToRoot is true, so the inflated views become children of this card and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.item_maintenance_query, this, true);
        mVinCodeTv = (TextView) findViewById(R.id.tv_vincode);
        mCarNameTv = (TextView) findViewById(R.id.tv_car_name);
        mTimeTv = (TextView) findViewById(R.id.tv_time);
        mStatusTv = (TextView) findViewById(R.id.tv_status);
        mAgainTv = (TextView) findViewById(R.id.tv_query_again);
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface cardListener, final MaintenanceQueryBean data) {
        // A null record, or a listener of another type, leaves the card untouched, so it keeps
        // whatever texts and listeners it had before.
        if (data == null || !(cardListener instanceof MaintenanceQueryView.MaintenanceQueryViewInterface)) {
            return;
        }
        final MaintenanceQueryView.MaintenanceQueryViewInterface controller = (MaintenanceQueryView.MaintenanceQueryViewInterface) cardListener;
        mVinCodeTv.setText(data.vincode);
        mCarNameTv.setText(data.carname);
        mTimeTv.setText(data.querytime);
        // Any status other than 0 or 1 shows the no-record text, so 2 and unknown values look the
        // same.
        switch (data.getStatus()) {
            case MaintenanceQueryBean.STATUS_REPORT:
                mStatusTv.setText("查看报告");
                break;
            case MaintenanceQueryBean.STATUS_CREATING:
                mStatusTv.setText("生成中");
                break;
            default:
                mStatusTv.setText("无车况记录");
                break;
        }
        // Only status 2 shows the query-again button; for 0, 1 or any other value it is gone.
        mAgainTv.setVisibility(data.getStatus() == MaintenanceQueryBean.STATUS_NO_RECORD ? View.VISIBLE : View.GONE);
        // The listeners are set again on every bind so that they capture the record being bound
        // now, not the one this card showed first.
        mAgainTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.onAgainQueryClick(data);
            }
        });
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.onItemClick(data);
            }
        });
    }
}
