/*
 * A PagerAdapter over a fixed list of ready-made page views. Each view is added to the pager when
 * it is instantiated and removed when it is destroyed, and the view itself serves as the page key.
 */
package com.melrilio.autotradercloud.widget.gridpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ATCGridPageAdapter extends PagerAdapter {

    private List<View> viewList;

    public ATCGridPageAdapter(List<View> list) {
        viewList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager asks for no positions.
        return viewList != null ? viewList.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the same view object it added
        // to the container.
        return view == object;
    }
}
