/*
 * Shows one province's cities as check boxes and keeps the whole-province entry in step with them.
 * A tap goes through toggle, redraws the list and then tells the listener which city was tapped,
 * so the listener sees the states after the change. The list is set from outside and changed in
 * place, so the caller's beans carry the picks.
 */
package com.melrilio.autotradercloud.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.market.bean.PrecisionMarketingCityBean;
import com.melrilio.autotradercloud.market.view.PrecisionMarketingCityView;

import java.util.List;

/**
 * Cities of one province, each with a check box. A first entry with id 0 stands for the whole
 * province: checking it checks every city, and it is checked when all the cities are. A city that
 * is not enabled can't be toggled.
 */
public class PrecisionMarketingCityAdapter extends BaseAdapter {

    private final Context mContext;
    private final PrecisionMarketingCityView.PrecisionMarketingCityListener mListener;
    private List<PrecisionMarketingCityBean> mList;

    public PrecisionMarketingCityAdapter(Context context, PrecisionMarketingCityView.PrecisionMarketingCityListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setList(List<PrecisionMarketingCityBean> list) {
        mList = list;
    }

    public List<PrecisionMarketingCityBean> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public PrecisionMarketingCityBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_precision_marketing_city, parent, false);
        }
        final PrecisionMarketingCityBean bean = getItem(position);
        CheckBox cityCB = (CheckBox) convertView.findViewById(R.id.city_CB);
        cityCB.setText(bean.getCN());
        cityCB.setChecked(bean.isChecked());
        cityCB.setEnabled(bean.isEnable());
        // Hidden beans are set to GONE, but they stay in the list and still count in toggle.
        convertView.setVisibility(bean.isVisibility() ? View.VISIBLE : View.GONE);
        // A click listener is used rather than a checked-change one, so calling setChecked while
        // binding never toggles a bean.
        cityCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(bean);
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onCity(bean);
                }
            }
        });
        return convertView;
    }

    /**
     * Example with the whole entry first and cities A, B and C: checking the whole entry sets
     * every enabled entry, itself included, to checked. With A and B checked, checking C makes all
     * three checked and so checks the whole entry; unchecking any city unchecks it again.
     */
    private void toggle(PrecisionMarketingCityBean bean) {
        if (!bean.isEnable()) {
            return;
        }
        boolean checked = !bean.isChecked();
        // Disabled entries keep their state when the whole province is toggled.
        if (bean.getCI() == 0) {
            for (PrecisionMarketingCityBean city : mList) {
                if (city.isEnable()) {
                    city.setChecked(checked);
                }
            }
            return;
        }
        bean.setChecked(checked);
        PrecisionMarketingCityBean whole = mList.get(0);
        // Applies only when the first entry is the whole-province one. The all-checked test also
        // counts disabled cities, so one unchecked disabled city keeps the whole entry unchecked.
        if (whole.getCI() == 0) {
            boolean all = true;
            for (int i = 1; i < mList.size(); i++) {
                all &= mList.get(i).isChecked();
            }
            whole.setChecked(all);
        }
    }
}
