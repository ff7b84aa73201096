/*
 * Lists the provinces of the city picker and keeps exactly one of them marked as current after any
 * tap. A tap marks only the tapped province, redraws, and then calls onProvince so the listener
 * can show that province's cities. The count badge reads getCheckedCount on each bind, so it
 * changes only on the next redraw after a city changes.
 */
package com.melrilio.autotradercloud.market.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.market.bean.PrecisionMarketingProvinceBean;
import com.melrilio.autotradercloud.market.view.PrecisionMarketingCityView;

import java.util.List;

/**
 * Provinces of the precision marketing city picker. The province whose cities are shown is the
 * checked one; a tap checks it alone and asks the listener to show its cities. A province with
 * checked cities shows their count.
 */
public class PrecisionMarketingProvinceAdapter extends BaseAdapter {

    private final Context mContext;
    private final PrecisionMarketingCityView.PrecisionMarketingCityListener mListener;
    private List<PrecisionMarketingProvinceBean> mList;

    public PrecisionMarketingProvinceAdapter(Context context, PrecisionMarketingCityView.PrecisionMarketingCityListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setList(List<PrecisionMarketingProvinceBean> list) {
        mList = list;
    }

    public List<PrecisionMarketingProvinceBean> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public PrecisionMarketingProvinceBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_precision_marketing_province, parent, false);
        }
        final PrecisionMarketingProvinceBean bean = getItem(position);
        TextView nameTV = (TextView) convertView.findViewById(R.id.name_TV);
        TextView countTV = (TextView) convertView.findViewById(R.id.count_TV);
        nameTV.setText(bean.getPN());
        // A count of 0 hides the badge.
        int count = bean.getCheckedCount();
        countTV.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        countTV.setText(String.valueOf(count));
        // The current province gets a white background and a blue name; the others get the page
        // background and a gray name.
        convertView.setBackgroundColor(ContextCompat.getColor(mContext, bean.isChecked() ? android.R.color.white : R.color.aBackground));
        nameTV.setTextColor(ContextCompat.getColor(mContext, bean.isChecked() ? R.color.ColorBlue : R.color.ColorGray1));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares by reference, so only the tapped bean stays checked even if two
                // provinces share a name.
                for (PrecisionMarketingProvinceBean province : mList) {
                    province.setChecked(province == bean);
                }
                // The list is redrawn before the listener is told.
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onProvince(bean);
                }
            }
        });
        return convertView;
    }
}
