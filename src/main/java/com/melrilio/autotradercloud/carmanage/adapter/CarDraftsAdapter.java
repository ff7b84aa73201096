/*
 * Feeds a BaseAdapter list with draft car entries. setListData copies the supplied list into an
 * internal list and triggers a refresh. getView inflates item_drafts_car for new rows and caches
 * the child views in a ViewHolder stored as the row's tag. Each row shows the first picture from a
 * comma-separated pictures string, the car name, and the modification date followed by a fixed
 * label. Until setListData is called with a non-null list, getCount reports zero.
 */
package com.melrilio.autotradercloud.carmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.ATCTextImageView;

import java.util.ArrayList;
import java.util.List;

public class CarDraftsAdapter extends BaseAdapter {

    private Context mContext;
    private List<CarInfoBean> mListData;

    public CarDraftsAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        int size = 0;
        if (mListData != null)
            size = mListData.size();
        return size;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public CarInfoBean getItem(int i) {
        // Returns null for a position past the end or before any data is set; ViewHolder.setData
        // treats null as nothing to bind.
        if (mListData != null && mListData.size() > i)
            return mListData.get(i);
        return null;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_drafts_car, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // A recycled row already carries the ViewHolder set in the branch above, so the
            // findViewById lookups run only once per row view.
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.setData(getItem(i));
        return view;
    }

    public void setListData(List<CarInfoBean> listData) {
        // A null list is ignored and keeps the current rows, while an empty list clears them.
        // Elements are copied into the adapter's own list, so later changes to the caller's list
        // are not seen.
        if (listData == null) {
            return;
        }
        if (mListData == null)
            mListData = new ArrayList<>();
        else
            mListData.clear();
        mListData.addAll(listData);
        notifyDataSetChanged();
    }

    class ViewHolder {

        private ATCTextImageView mCarImgIV;
        private TextView mCarNameTV;
        private TextView mTimeTV;

        public ViewHolder(View convertView) {
            mCarImgIV = (ATCTextImageView) convertView.findViewById(R.id.carImage_IV);
            mCarNameTV = (TextView) convertView.findViewById(R.id.carName_TV);
            mTimeTV = (TextView) convertView.findViewById(R.id.time_TV);
        }

        public void setData(CarInfoBean bean) {
            if (bean == null)
                return;
            String pictures = bean.pictures;
            String url = null;
            // With pictures "a.jpg,b.jpg" the split yields two entries and url becomes "a.jpg".
            // With no pictures, url stays null. In both cases image_default is passed as the
            // default drawable.
            if (!ATCEmptyUtil.isEmpty(pictures)) {
                String[] picturesStr = pictures.split(",");
                if (!ATCEmptyUtil.isEmpty(picturesStr)) {
                    url = picturesStr[0];
                }
            }
            ImageLoader.display(mContext, url, R.drawable.image_default, (ImageView) mCarImgIV);
            mCarNameTV.setText(bean.carname);
            // The formatted modifyDate comes first, followed by a fixed text label.
            mTimeTV.setText(DateFormatUtils.getDate(bean.modifyDate) + "最后一次修改");
        }

    }

}
