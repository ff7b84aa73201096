/*
 * Builds a vertical LinearLayout of section headers and item rows straight from a
 * SectionListAdapter, with a divider drawable between children and no view recycling. setAdapter
 * swaps the data observer and rebuilds at once, and the observer rebuilds on every change or
 * invalidation, discarding all children each time. Each row is tagged with its adapter item, and
 * its click handler passes that tag to the listener from setOnBarItemClickListener. The listener
 * is read at click time, so it can be set before or after the adapter.
 */
package com.melrilio.autotradercloud.bench.widget.benchListbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbedor.ahview.SectionListAdapter;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;

@Deprecated
public class BenchListView extends LinearLayout {
    private Context mContext;
    private SectionListAdapter mAdapter;
    private BenchListObserver mDataObserver;
    private OnItemClickListener itemClickListener;

    public BenchListView(Context context) {
        this(context, null);
    }

    public BenchListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BenchListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BenchListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        // SHOW_DIVIDER_MIDDLE draws dividers only between children, not above the first or below
        // the last.
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(mContext.getResources().getDrawable(R.drawable.horizontal_line));
    }

    public void setAdapter(SectionListAdapter adapter) {
        // Detaching from the old adapter first stops its changes from rebuilding this view.
        if (mAdapter != null && mDataObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            // One observer instance is created lazily and reused across adapters.
            if (mDataObserver == null) {
                mDataObserver = new BenchListObserver();
            }
            adapter.registerDataSetObserver(mDataObserver);
        }
        // Also runs for a null adapter, which simply clears all children.
        populateFromAdapter();
    }

    public void setOnBarItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void populateFromAdapter() {
        // Each rebuild starts empty, so old rows and their listeners are dropped rather than
        // updated.
        removeAllViews();
        if (mAdapter != null) {
            int sectionCount = mAdapter.getSectionCount();
            for (int i = 0; i < sectionCount; i++) {
                int count = mAdapter.getCount(i);
                // An empty section is skipped, and later sections are still shown.
                if (count == 0) {
                    continue;
                } else {
                    // A header is requested only for sections that have items; a null header is
                    // skipped but its items are still added.
                    View sectionView = mAdapter.getSectionView(i, null, BenchListView.this);
                    if (sectionView != null) {
                        addView(sectionView);
                    }
                    for (int j = 0; j < count; j++) {
                        View itemView = mAdapter.getItemView(i, j, null, BenchListView.this);
                        // The item is stored on the view so the click handler reads it from the
                        // view instead of capturing the loop indices.
                        itemView.setTag(mAdapter.getItem(i, j));
                        itemView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Looked up when the row is clicked, so a listener set after
                                // population still takes effect.
                                if (itemClickListener != null) {
                                    itemClickListener.onItemClick(v, v.getTag());
                                }
                            }
                        });
                        if (itemView != null) {
                            addItemView(itemView);
                        }
                    }
                }
            }
        }
    }

    private void addItemView(View view) {
        // Every item row is forced to full width and 50dp height, while headers keep the params
        // they were inflated with.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(50));
        addView(view, layoutParams);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Object obj);
    }

    /**
     * Both callbacks rebuild fully, so any adapter change inflates every header and row again.
     */
    private class BenchListObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            populateFromAdapter();
        }

        @Override
        public void onInvalidated() {
            populateFromAdapter();
        }
    }
}
