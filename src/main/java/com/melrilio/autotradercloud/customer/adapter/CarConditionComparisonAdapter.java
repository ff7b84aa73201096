/*
 * Feeds a ComplexTableView that compares car conditions: a fixed left column, a scrolling right
 * grid and a title row of car headers. setData must run before the table asks for rows, because
 * getRows reads the row list directly. Each row is a string array: element 0 fills the left cell,
 * and the element at the column index fills a right cell. Each title entry is a FocusCarBean drawn
 * as a picture, a name and a coloured type tag. When a car picture finishes loading, the table's
 * right list is refreshed so the image shows.
 */
package com.melrilio.autotradercloud.customer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.complextable.BaseComplexTableAdapter;
import com.melrilio.ahuikit.complextable.ComplexTableView;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.customer.bean.FocusCarBean;

import java.util.List;

public class CarConditionComparisonAdapter implements BaseComplexTableAdapter {

    /**
     * Row strings. A row that is null, or too short for a column, shows blank cells instead of
     * failing.
     */
    private List<String[]> mData;
    /**
     * Column widths, handed to the table unchanged.
     */
    private int[] mColumnWidths;
    /**
     * One header bean per right-hand column, looked up by column index.
     */
    private List<FocusCarBean> mTitles;
    /**
     * Table whose right list is refreshed after a header image loads.
     */
    private ComplexTableView mComplexTableView;
    private Context mContext;

    public CarConditionComparisonAdapter(Context context, ComplexTableView complexTableView) {
        mContext = context;
        mComplexTableView = complexTableView;
    }

    /**
     * Only stores the three references; nothing here tells the table to redraw.
     */
    public void setData(List<String[]> data, int[] columnWidths, List<FocusCarBean> titles) {
        this.mData = data;
        this.mColumnWidths = columnWidths;
        this.mTitles = titles;
    }

    @Override
    public int getTitleRowHeight() {
        // The title row is 155 dp converted to pixels, while every body row is 50 dp.
        return UIUtil.dip2px(155);
    }

    @Override
    public int getRows() {
        return mData.size();
    }

    @Override
    public int getRowHeight(int row) {
        return UIUtil.dip2px(50);
    }

    @Override
    public int[] getColumnWidths() {
        return mColumnWidths;
    }

    /**
     * Reuses the passed-in view as a TextView, or builds a centred white one with theme colour and
     * font size.
     */
    @Override
    public View getRightItemView(View view, int row, int column) {
        TextView tv;
        if (view == null) {
            tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UCUIResUtil.getAttrDp(mContext, R.attr.ucui_font_10));
            tv.setBackgroundColor(Color.WHITE);
        } else {
            tv = (TextView) view;
        }
        // A row of length 3 has indexes 0 to 2, so column 3 fails the length >= 4 test and the
        // cell is cleared. Clearing also keeps a recycled view from showing old text.
        if (mData != null && mData.get(row) != null && mData.get(row).length >= column + 1 && mData.get(row)[column] != null) {
            tv.setText(mData.get(row)[column]);
        } else {
            tv.setText("");
        }
        return tv;
    }

    @Override
    public View getLeftItemView(View view, int row) {
        TextView tv;
        if (view == null) {
            tv = new TextView(mContext);
            tv.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_15));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UCUIResUtil.getAttrDp(mContext, R.attr.ucui_font_10));
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundColor(Color.WHITE);
        } else {
            tv = (TextView) view;
        }
        // The left cell shows element 0 of the row, or blank text when the row is null, empty or
        // starts with null.
        if (mData != null && mData.get(row) != null && mData.get(row).length > 0 && mData.get(row)[0] != null) {
            tv.setText(mData.get(row)[0]);
        } else {
            tv.setText("");
        }
        return tv;
    }

    /**
     * The top-left corner cell is an empty placeholder view.
     */
    @Override
    public View getLeftTitleItemView(View view) {
        if (view == null) {
            return new View(mContext);
        }
        return view;
    }

    @Override
    public View getRightTitleItemView(View view, final int column) {
        // Header content is bound only when a new view is inflated; a reused view is returned as
        // it is.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_carcondition_comparison_title, null);
            final FocusCarBean data = mTitles.get(column);
            if (data != null) {
                final ImageView ivCar = view.findViewById(com.melrilio.atcvideokit.R.id.iv_car);
                TextView tvName = view.findViewById(R.id.tv_name);
                TextView tvType = view.findViewById(R.id.tv_type);
                // The image loads asynchronously. On success it is set on the view and the right
                // list's adapter is notified so the rows redraw. A failed load leaves the image
                // view unchanged.
                ImageLoader.display(mContext, data.getSourcepic(), ivCar, new ImageLoader.ImageLoadingListener<Bitmap>() {
                    @Override
                    public void onLoadingComplete(Bitmap bitmap) {
                        if (ivCar != null && bitmap != null) {
                            ivCar.setImageBitmap(bitmap);
                            if (mComplexTableView != null && mComplexTableView.getRightRv() != null && mComplexTableView.getRightRv().getAdapter() != null)
                                mComplexTableView.getRightRv().getAdapter().notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onLoadingFailed() {

                    }
                });
                tvName.setText(ATCEmptyUtil.isEmpty(data.getCarname()) ? "" : data.getCarname());
                tvName.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13));
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UCUIResUtil.getAttrDp(mContext, R.attr.ucui_font_10));
                // A property of 0 gets the first tag text on the orange colour; every other value
                // gets the second text on the blue colour.
                if (data.getProperty() == 0) {
                    tvType.setText("本店");
                    tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.UCColorOrange));
                } else {
                    tvType.setText("竞品");
                    tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.UCColorBlue));
                }
            }
        }
        return view;
    }
}
