/*
 * Lists the cities picked for clue subscription, each with its base price, and lets the user drop
 * a city with its delete icon. The caller supplies the list through setBasePriceBeans. Deleting
 * removes the entry from that same list object and then refreshes the view.
 */
package com.melrilio.autotradercloud.clue_platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.clue_platform.bean.C1BasePriceBean;
import com.melrilio.autotradercloud.clue_platform.model.C1Model;

import java.util.List;

public class CheckedClueCityAdapter extends BaseAdapter {
    private Context mContext;
    private List<C1BasePriceBean> basePriceBeans;
    private String unit;

    public CheckedClueCityAdapter(Context context) {
        this.mContext = context;
        // The price unit is read once here. A later change in C1Model's unit does not reach an
        // adapter that already exists.
        this.unit = C1Model.getPriceUnit() + "/条";
    }

    @Override
    public int getCount() {
        return basePriceBeans != null ? basePriceBeans.size() : 0;
    }

    @Override
    public C1BasePriceBean getItem(int position) {
        // Returns null when no list is set or the position is at or past its end. getView then
        // leaves that row's text unset.
        return basePriceBeans != null && basePriceBeans.size() > position ? basePriceBeans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored. Each row therefore gets
        // a fresh delete listener tied to its own position.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_checked_clue_city, null);
        TextView textTV = convertView.findViewById(R.id.text_TV);
        ImageView deletedIV = convertView.findViewById(R.id.deleted_IV);
        C1BasePriceBean bean = getItem(position);
        if (bean != null) {
            // Row text is the city name, a space, the formatted base price and the unit, which
            // ends in "/条".
            textTV.setText(bean.getCname() + " " + NumberUtils.formatPrice(bean.getBaseprice()) + unit);
        }
        deletedIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check makes a stale tap do nothing. A stale tap is one on a position
                // that an earlier removal already pushed past the end.
                if (basePriceBeans != null && basePriceBeans.size() > position) {
                    // This removes from the caller's own list, because setBasePriceBeans keeps the
                    // reference and does not copy it.
                    basePriceBeans.remove(position);
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    /**
     * Only the reference is stored. Call notifyDataSetChanged afterwards so the new list is drawn.
     */
    public void setBasePriceBeans(List<C1BasePriceBean> basePriceBeans) {
        this.basePriceBeans = basePriceBeans;
    }
}
