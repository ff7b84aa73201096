/*
 * Feeds the left-hand province column. Each row shows the province name, a badge with its
 * checked-city count when above zero, and a highlight when the province bean is checked. A click
 * moves the checked flag from the last highlighted province to the clicked one, redraws, and asks
 * the listener to show that province's cities. The bean list is kept by reference, so flags
 * changed here are seen by the fragment and the view.
 */
package com.melrilio.autotradercloud.widget.citymulti;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.market.bean.PrecisionMarketingProvinceBean;

import java.util.List;

public class CityMultiSelectProvinceAdapter extends BaseAdapter {

    private Context                                         mContext;
    private List<PrecisionMarketingProvinceBean>            list;
    private CityMultiSelectView.CityMultiSelectViewListener mListener;
    /**
     * Set while rows are bound, to the last checked province drawn; a click clears this bean's
     * flag before checking the new one.
     */
    private PrecisionMarketingProvinceBean                  mCheckedProvince;

    public CityMultiSelectProvinceAdapter(Context mContext, CityMultiSelectView.CityMultiSelectViewListener listener) {
        this.mContext = mContext;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public PrecisionMarketingProvinceBean getItem(int position) {
        if (list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_multi_select_province, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(getItem(position));
        return convertView;
    }

    public class ViewHolder {

        private RelativeLayout mRootRL;
        private TextView       mProvinceTV;
        private TextView       mCountTV;

        public ViewHolder(View convertView) {
            mRootRL = (RelativeLayout) convertView.findViewById(R.id.root_RL);
            mProvinceTV = (TextView) convertView.findViewById(R.id.province_TV);
            mCountTV = (TextView) convertView.findViewById(R.id.count_TV);
        }

        public void setData(final PrecisionMarketingProvinceBean bean) {
            if (bean != null) {
                mProvinceTV.setText(bean.getPN());
                // The count comes from the bean; a count of 0 hides the badge rather than showing
                // "0".
                if (bean.getCheckedCount() > 0) {
                    mCountTV.setText(bean.getCheckedCount() + "");
                    mCountTV.setVisibility(View.VISIBLE);
                } else {
                    mCountTV.setVisibility(View.GONE);
                }
                // Checked rows get the ColorWhite background and UCColorOrange name text; other
                // rows get ColorWhiteH and ColorGray1.
                if (bean.isChecked()) {
                    mCheckedProvince = bean;
                    mRootRL.setBackgroundResource(R.color.ColorWhite);
                    mProvinceTV.setTextColor(mContext.getResources().getColor(R.color.UCColorOrange));
                } else {
                    mRootRL.setBackgroundResource(R.color.ColorWhiteH);
                    mProvinceTV.setTextColor(mContext.getResources().getColor(R.color.ColorGray1));
                }
            }
            mRootRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, a click changes nothing, not even the highlight.
                    if (mListener != null) {
                        // The old province is unchecked before the new one is checked, so
                        // clicking the already-selected province keeps it checked.
                        if (mCheckedProvince != null) {
                            mCheckedProvince.setChecked(false);
                        }
                        bean.setChecked(true);
                        // The redraw updates the highlight first; onProvince then swaps the city
                        // column.
                        notifyDataSetChanged();
                        mListener.onProvince(bean);
                    }
                }
            });
        }
    }

    public void setList(List<PrecisionMarketingProvinceBean> list) {
        this.list = list;
    }
}
