/*
 * Feeds a pop-up grid menu of common parameter cards that can be toggled on or off. The menu reads
 * items from mList, which setList fills by copying. Each cell is drawn in one of three styles:
 * disabled when the item is in the list given to setUnableList, otherwise checked or unchecked.
 * The grid gets a fixed value of 3 from getColumnWidth and 15dp of padding.
 */
package com.melrilio.autotradercloud.bench.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.popmenu.PopMenuGridAdapter;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.bench.bean.CommonDataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用参数卡片显隐adapter
 */
public class CommonShowParamsAdapter extends PopMenuGridAdapter<CommonDataItem> {

    private List<CommonDataItem> mList = new ArrayList();
    private List<CommonDataItem> mUnableList = new ArrayList();

    @Override
    public int getItemSize() {
        return mList.size();
    }

    @Override
    public CommonDataItem getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell cells apart.
        return 0;
    }

    @Override
    public View getItemView(int position, ViewGroup parent) {
        // A new view is inflated for every call; no view is reused.
        CommonDataItem obj = mList.get(position);
        Context context = parent.getContext();
        CommonShowParamsAdapter.ViewHolder holder = new CommonShowParamsAdapter.ViewHolder();
        holder.rlContainer = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_filter_grid_new, null);

        holder.textView = (TextView) holder.rlContainer.findViewById(R.id.tv_item_grid_text);
        holder.image = (ImageView) holder.rlContainer.findViewById(R.id.iv_item_grid_check);
        holder.textView.setEnabled(true);

        // Membership is decided by List.contains, i.e. equals on CommonDataItem. A disabled item
        // is drawn grey with no check mark, whatever its checked flag says.
        if(mUnableList.contains(obj)){
            holder.textView.setTextColor(Color.parseColor("#B7B8BC"));
            holder.rlContainer.setBackgroundResource(R.drawable.filter_item_unable_bg);
            holder.image.setVisibility(View.GONE);
        }else{
            //选中项的颜色
            if (obj.isChecked()) {
                holder.textView.setTextColor(context.getResources().getColor(R.color.ColorBlue));
                holder.rlContainer.setBackgroundColor(context.getResources().getColor(R.color.ColorBlueTagBg2));
                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.textView.setTextColor(context.getResources().getColor(R.color.ColorGray1));
                holder.rlContainer.setBackgroundColor(context.getResources().getColor(R.color.ColorBackground));
                holder.image.setVisibility(View.GONE);
            }
        }


        holder.textView.setText(obj.getName());
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);


        // Each cell is fixed at 35dp high and fills its column width.
        holder.rlContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UIUtil.dip2px(35)));

        return holder.rlContainer;
    }

    public class ViewHolder {
        public RelativeLayout rlContainer;
        public TextView textView;
        public ImageView image;
    }

    @Override
    public int getColumnWidth() {
        return 3;
    }

    @Override
    public int getGlobalPadding() {
        return UIUtil.dip2px(15);
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen; a null argument throws from addAll.
     */
    public void setList(List<CommonDataItem> list) {
        this.mList.clear();
        this.mList.addAll(list);
    }

    public List<CommonDataItem> getList() {
        return mList;
    }

    /**
     * Unlike setList, this keeps the caller's list itself, so later changes to it affect the next
     * redraw.
     */
    public void setUnableList(List<CommonDataItem> mUnableList) {
        this.mUnableList = mUnableList;
    }
}
