/*
 * Fills a grid-style list with up to four cars from a store-share bean. Each cell shows a picture,
 * a name, a year-and-mileage line and a price. The picture size is computed once in the
 * constructor, so that two pictures with a 4:3 ratio fit across the screen.
 */
package com.melrilio.autotradercloud.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.customer.bean.StoreShareBean;
import com.melrilio.autotradercloud.util.StringFormatUtils;

import java.util.List;

public class StoreShareLongGraphCarAdapter extends BaseAdapter {

    private Context mContext;
    private List<StoreShareBean.CarBean> mCarBeans;

    private int mPicWidth;
    private int mPicHeight;


    public StoreShareLongGraphCarAdapter(Context context, List<StoreShareBean.CarBean> carBeans) {
        mContext = context;
        mCarBeans = carBeans;
        // two pictures per row, 4:3 aspect ratio
        mPicWidth = (int) ((UIUtil.getScreenWidth(context) - UIUtil.dip2px(40)) / 2.0);
        mPicHeight = (int) (mPicWidth * 0.75);
    }

    // shows at most four cars
    @Override
    public int getCount() {
        // Because of this cap, getView never asks for an index past 3.
        if (mCarBeans == null) {
            return 0;
        } else if (mCarBeans.size() > 4) {
            return 4;
        } else {
            return mCarBeans.size();
        }
    }

    /**
     * Returns no item and a fixed id of 0, so callers must read cars from the list directly.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new layout is inflated on every call, and any recycled view passed in is ignored.
        view = View.inflate(mContext, R.layout.item_store_share_long_graph_car, null);
        StoreShareBean.CarBean carBean = mCarBeans.get(i);

        ImageView imageView = view.findViewById(R.id.iv_car);

        // A null bean leaves the freshly inflated layout with its default contents and default
        // picture size.
        if (carBean != null) {
            imageView.setLayoutParams(new LinearLayout.LayoutParams(mPicWidth, mPicHeight));
            ImageLoader.display(mContext, carBean.carpic, R.drawable.image_default, imageView);
            TextView tv_carName = view.findViewById(R.id.tv_car_name);
            tv_carName.setText(ATCEmptyUtil.isEmpty(carBean.carname) ? "" : carBean.carname);

            StringBuilder s = new StringBuilder();
            if (!ATCEmptyUtil.isEmpty(carBean.caryear)) {
                // The year "1900" is shown as the label 未上牌 instead of a year. An empty year skips
                // both the year and the separator, leaving only the mileage.
                s.append("1900".equals(carBean.caryear) ? "未上牌" : carBean.caryear);
                s.append(" / ");
            }
            s.append(StringFormatUtils.moneyFormat(carBean.carmile) + "万公里");
            TextView tv_car_desc = view.findViewById(R.id.tv_car_desc);
            tv_car_desc.setText(s.toString());

            TextView tv_car_price = view.findViewById(R.id.tv_car_price);
            tv_car_price.setText(StringFormatUtils.moneyFormat(carBean.carprice) + "万");
        }

        return view;
    }
}
