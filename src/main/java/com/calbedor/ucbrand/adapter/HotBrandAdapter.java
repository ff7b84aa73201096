/*
 * Shows brands as ViewPager pages of up to two rows of five logo-and-name cells, building each
 * page view once in the constructor and reusing it. setViewValue maps a page and row start to
 * brand indexes, binds logo and name, and reports a logo tap to the registered listener with that
 * index. Each page's key object is its own view, so isViewFromObject compares by identity.
 */
package com.calbedor.ucbrand.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.calbedor.ucbrand.R;
import com.calbedor.ucbrand.bean.MBrands;

import java.util.ArrayList;
import java.util.List;

public class HotBrandAdapter extends PagerAdapter{
    /**
     * Fixed at 1, so only page 0 is built.
     */
    private int mCount;
    private final List<MBrands> mBrands;
    private final Activity mContext;
    public List<View> mListViews;
    private int mPageSize = 0;
    private HotBrandClickListener clickListner;
    public  HotBrandAdapter(Activity context, List<MBrands> brands, int pageSize) {
        this.mContext = context;
        this.mBrands = brands;
        this.mPageSize = pageSize;
        mCount =1;
        mListViews = new ArrayList<View>();
        for (int i = 0; i < mCount; i++) {
            View v = View.inflate(mContext, R.layout.ucbrand_hotbrand_item, null);
            LinearLayout firstRow = (LinearLayout) v.findViewById(R.id.ll_one_line_brands);
            LinearLayout secondRow = (LinearLayout) v.findViewById(R.id.ll_two_line_brands);
            // The first row needs a page size above four; the second row, starting at index 5,
            // needs both page size and list size above five.
            if(mPageSize>4){
            	setViewValue(firstRow, i, 0);
            }
            if (mPageSize> 5 && mBrands.size() >5) {
                secondRow.setVisibility(View.VISIBLE);
                setViewValue(secondRow, i, 5);
            }
            mListViews.add(v);
        }
    }

    public void setViewValue(LinearLayout row, int currentPage, int startPosition) {
        // Cell j gets index mPageSize * currentPage + startPosition + j, for up to five cells;
        // e.g. page size 10, page 0, start 5 and 7 brands fill cells 0 and 1 with brands 5 and 6.
        for (int j = 0; mPageSize * currentPage + startPosition + j < mBrands.size() && j < 5; j++) {
            LinearLayout item = (LinearLayout) row.getChildAt(j);
            final ImageView ivBrand = (ImageView) item.getChildAt(0);
            TextView tvBrand = (TextView) item.getChildAt(1);
            final int position = mPageSize * currentPage + (startPosition + j);
            ivBrand.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Read at tap time, so a listener set after construction still works; with
                    // none set, taps do nothing.
                    if (clickListner != null) {
                        clickListner.hotBrandClick(position);
                    }
                }
            });
            ImageLoader.display(mContext, mBrands.get(position).getBrandLogo(), ivBrand);
            tvBrand.setText(mBrands.get(position).getBrandName());
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
    	((ViewPager) container).removeView(mListViews.get(position));
    }



    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View arg0) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
    	  // A view still attached elsewhere is detached first, as addView rejects a view that has
    	  // a parent; failures are printed and the view is still returned.
    	  try {
              if (mListViews.get(position).getParent() != null) {
                  ((ViewPager) container).removeView(mListViews.get(position));
              }
              ((ViewPager) container).addView(mListViews.get(position), 0);
          } catch (Exception exception) {
              exception.printStackTrace();
          }
        return mListViews.get(position);
    }

    public void setClickListner(HotBrandClickListener listner){
        this.clickListner = listner;
    }

    public static interface HotBrandClickListener{
         void hotBrandClick(int index);
    }
}
