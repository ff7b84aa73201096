/*
 * Grid adapter that shows one page of a shared item list. Each instance holds the whole list plus
 * a zero-based page index and a page size, and maps its positions to offset pageIndex * pageSize.
 * Row views are recycled through a Holder, and each icon is picked by matching the item's menu
 * name.
 */
package com.melrilio.autotradercloud.help_center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.gridpager.bean.ATCGridItemBean;

import java.util.List;

/**
 * 帮助中心产品手册分页Adapter
 */
public class HandBookAdapter extends BaseAdapter {
    /**
     * Number of items per full page.
     */
    private int mPageSize;
    /**
     * Zero-based page number; page 0 starts at list index 0.
     */
    private int mPageIndex;
    private Context mContext;
    //全部数据，按页码和每页条数取当前页
    private List<ATCGridItemBean> mPageData;

    public HandBookAdapter(Context context, List<ATCGridItemBean> data, int pageIndex, int pageSize) {
        this.mContext = context;
        this.mPageData = data;
        this.mPageIndex = pageIndex;
        this.mPageSize = pageSize;
    }

    @Override
    public int getCount() {
        // Full pages return mPageSize, the last page returns the remainder. Example with 23 items
        // and size 8: page 0 gives 8, page 2 gives 23 - 16 = 7. With exactly 24 items, page 2
        // gives 24 - 16 = 8.
        return mPageData.size() > (mPageIndex + 1) * mPageSize ? mPageSize : mPageData.size() - mPageIndex * mPageSize;
    }

    @Override
    public ATCGridItemBean getItem(int position) {
        // Maps the page position to the list index. Example: position 3 on page 2 with size 8
        // reads index 19.
        return mPageData.get(position + mPageIndex * mPageSize);
    }

    @Override
    public long getItemId(int position) {
        // The list index serves as the id, so ids differ across pages.
        return position + mPageIndex * mPageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        View view;
        if (convertView == null) {
            holder = new Holder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_hand_book, null);
            holder.tvItem = (TextView) view.findViewById(R.id.tv_item_title);
            holder.ivImage = (ImageView) view.findViewById(R.id.iv_image);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) view.getTag();
        }

        ATCGridItemBean itemBean = this.getItem(position);
        if (itemBean != null) {
            holder.tvItem.setText(itemBean.menuname);
            // With an empty name the icon is left unchanged, so a recycled view keeps its earlier
            // icon.
            if(!ATCEmptyUtil.isEmpty(itemBean.menuname)){
                String menuName = itemBean.menuname;
                int resId;
                switch (menuName){
                    case "金融业务":
                        resId = R.drawable.help_center_finance;
                        break;
                    case "客户管理":
                        resId = R.drawable.help_center_customer;
                        break;
                    case "资产管理":
                        resId = R.drawable.help_center_asset;
                        break;
                    case "营销管理":
                        resId = R.drawable.help_center_sale;
                        break;
                    case "数据中心":
                        resId = R.drawable.help_center_data;
                        break;
                    case "商学院":
                        resId = R.drawable.help_center_school;
                        break;
                    case "车源管理":
                    // Any name not listed gets the same icon as "车源管理".
                    default:
                        resId = R.drawable.help_center_car;
                        break;
                }
                holder.ivImage.setImageResource(resId);
            }
        }

        return view;
    }

    private static class Holder {
        ImageView ivImage;
        TextView tvItem;
    }
}
