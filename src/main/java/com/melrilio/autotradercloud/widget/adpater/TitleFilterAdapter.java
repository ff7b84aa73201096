/*
 * Supplies the rows of a filter pop menu from a MultiSection set through setData. The size and
 * item lookups return 0 and null while no section is set. Each row view is inflated fresh and
 * styled by its item's checked flag.
 */
package com.melrilio.autotradercloud.widget.adpater;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.popmenu.PopMenuAdapter;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

/**
 * 弹框筛选
 */
public class TitleFilterAdapter extends PopMenuAdapter {


    private MultiSection mData;

    @Override
    public int getItemSize() {
        return ATCEmptyUtil.isEmpty(mData) ? 0 : mData.getSize();
    }

    @Override
    public Object getItem(int position) {
        return ATCEmptyUtil.isEmpty(mData) ? null : mData.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getItemView(int position, ViewGroup parent) {
        // A new view is inflated on every call and none is reused, so the styling below always
        // starts from the layout defaults.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_message_list_filter, parent, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_title_filter_title);
        MultiItem multiItem = (MultiItem) getItem(position);
        tv.setText(multiItem.title);
        tv.getPaint().setFakeBoldText(multiItem.isChecked());
        // Checked items get the theme's ucui_color_1 attribute colour in bold; unchecked ones get
        // the fixed UCColorGray3 colour in normal weight.
        if (multiItem.isChecked()) {
            tv.setTextColor(UCUIResUtil.getAttrColor(parent.getContext(), R.attr.ucui_color_1));
            tv.getPaint().setFakeBoldText(true);
        } else {
            tv.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.UCColorGray3));
            tv.getPaint().setFakeBoldText(false);
        }
        return view;
    }

    public void setData(MultiSection data) {
        // This only stores the reference and triggers no redraw of the menu.
        mData = data;
    }

}
