/*
 * Binds a list of WeekItemBean to rows, each with a day check box and an hours label. A check
 * change is written to the bean first and then reported with the row position, so the listener can
 * read the new state from the list.
 */
package com.melrilio.autotradercloud.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.market.bean.WeekItemBean;

import java.util.ArrayList;

/**
 * The days of a precision marketing period: each day with a check box and its hours. Checking a
 * day is told to the listener with its position.
 */
public class WeekListAdapter extends BaseAdapter {

    public interface WeekListAdapterListener {
        void onItemCheckedChanged(int position, boolean isChecked);
    }

    private final Context mContext;
    private ArrayList<WeekItemBean> mList;
    private WeekListAdapterListener mListener;

    public WeekListAdapter(Context context) {
        mContext = context;
    }

    public void setWeekListAdapterListener(WeekListAdapterListener listener) {
        mListener = listener;
    }

    public void setList(ArrayList<WeekItemBean> list) {
        mList = list;
    }

    public ArrayList<WeekItemBean> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public WeekItemBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_precision_marketing_week, parent, false);
        }
        final WeekItemBean bean = getItem(position);
        CheckBox dayCB = (CheckBox) convertView.findViewById(R.id.day_CB);
        TextView timeTV = (TextView) convertView.findViewById(R.id.time_TV);
        // Clears the old listener before setChecked. Otherwise a recycled row would report the new
        // state to its earlier bean and position.
        dayCB.setOnCheckedChangeListener(null);
        dayCB.setText(bean.getDay());
        dayCB.setChecked(bean.isChecked());
        timeTV.setText(bean.getValue());
        dayCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bean is updated even when no listener is set.
                bean.setChecked(isChecked);
                if (mListener != null) {
                    // The position is the one captured at bind time, so it is right only while the
                    // list has not changed since the last redraw.
                    mListener.onItemCheckedChanged(position, isChecked);
                }
            }
        });
        return convertView;
    }
}
