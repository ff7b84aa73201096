/*
 * Shows search results as a ListView of SearchBean names on top of AbsListAdapter. Recycled rows
 * carry a tag-held holder, so findViewById runs only when a row is first inflated.
 */
package com.melrilio.selectcity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.selectcity.R;
import com.melrilio.selectcity.bean.SearchBean;

public class CitySearchAdapter extends AbsListAdapter<SearchBean> {

    public CitySearchAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        // A recycled view with no tag is treated as new, so the cast below only ever meets views
        // this adapter tagged itself.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cityselect_search_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SearchBean city = getItem(i);
        // getItem gives null for an out-of-range index; in that case a recycled row keeps the text
        // it had before.
        if (city != null) {
            viewHolder.title.setText(city.getName());
        }

        return convertView;
    }

    private final class ViewHolder {
        private TextView title;

    }
}
