/*
 * Wraps a ViewPager and a row of indicator dots in a RelativeLayout. setData inflates one page per
 * model up front, lets the Adapter fill each page once, and serves those same views from a simple
 * PagerAdapter, while the page-change listener recolors the dots. A self-reposting Runnable
 * advances the pager every three seconds; it is stopped on every data change and detach and
 * restarted on attach, only while there are at least two pages. The Adapter must be set before
 * setData, while the Delegate is read at click time.
 */
package com.melrilio.ahuikit.bgabanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: pages made from one layout and filled by the Adapter, turning every few seconds when
 * there is more than one, with dots for the position; a tap on a page goes to the Delegate.
 */
public class BGABanner extends RelativeLayout {

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    private static final long AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<View> mViews = new ArrayList<>();
    private List<?> mModels = new ArrayList<>();
    private List<String> mTips;
    private Adapter mAdapter;
    private Delegate mDelegate;

    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            // The chain stops itself once there are fewer than two pages.
            if (mViews.size() > 1) {
                // Wraps to the first page after the last: with 3 pages and page 2 showing, (2 + 1)
                // % 3 gives 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mViews.size(), true);
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dots sit along the bottom edge, 8dp above it, over the pages.
        lp.addRule(ALIGN_PARENT_BOTTOM);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        lp.bottomMargin = margin;
        addView(mIndicator, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    public List<String> getTips() {
        return mTips;
    }

    /**
     * One page per model, each inflated from layoutResId; tips are the pages' titles.
     */
    @SuppressWarnings("unchecked")
    public void setData(int layoutResId, List<?> models, List<String> tips) {
        // Stopping the old chain first keeps two autoplay runnables from running at once after a
        // reload.
        removeCallbacks(mAutoPlay);
        // A null list is treated as empty, which leaves no pages and hides the dots.
        mModels = models == null ? new ArrayList<>() : models;
        mTips = tips;
        mViews.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < mModels.size(); i++) {
            // Inflating against the pager without attaching gives the page its layout params; the
            // adapter adds it to the pager later.
            final View page = inflater.inflate(layoutResId, mViewPager, false);
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null) {
                        // position is a final copy of the loop index, so each page reports its own
                        // model.
                        mDelegate.onBannerItemClick(BGABanner.this, page, mModels.get(position), position);
                    }
                }
            });
            if (mAdapter != null) {
                mAdapter.fillBannerItem(this, page, mModels.get(i), i);
            }
            mViews.add(page);
        }
        // A fresh adapter per call; since pages are kept in mViews, instantiateItem hands out the
        // same view objects, which is why isViewFromObject compares by identity.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = mViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        buildIndicator();
        if (mViews.size() > 1) {
            postDelayed(mAutoPlay, AUTO_PLAY_INTERVAL);
        }
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        // A single page or none shows no dots, matching autoplay, which also needs two or more
        // pages.
        mIndicator.setVisibility(mViews.size() > 1 ? VISIBLE : GONE);
        // Dots are 6dp squares with 3dp on each side, so neighbouring dot centers are 12dp apart.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mViews.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            mIndicator.addView(dot, lp);
        }
        updateIndicator(mViewPager.getCurrentItem());
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white and the rest half-transparent white; each dot gets
            // its own new drawable, so recoloring one never touches another.
            dot.setColor(i == selected ? Color.WHITE : Color.argb(0x80, 0xFF, 0xFF, 0xFF));
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first means a repeated attach never leaves two chains posted.
        removeCallbacks(mAutoPlay);
        if (mViews.size() > 1) {
            postDelayed(mAutoPlay, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops autoplay while off screen; onAttachedToWindow restarts it.
        removeCallbacks(mAutoPlay);
        super.onDetachedFromWindow();
    }
}
