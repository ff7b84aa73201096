/*
 * Builds a two-part scrolling table: a fixed left index column and a right block of columns. Each
 * part is a RecyclerView, placed under a collapsing header (title, subtitle, icon) inside a
 * pull-to-refresh layout. setAdapter takes a BaseComplexTableAdapter, works out the column widths,
 * and wraps the adapter in one TableAdapter and one TitleDecoration per side; these read the
 * view's shared fields whenever they are queried. One scroll listener keeps the two lists
 * scrolling vertically together and switches pull-to-refresh on or off. setGridBorderWidth and
 * setIsAutoLandScapeWidth are read while widths are computed, so call them before setAdapter.
 */
package com.melrilio.ahuikit.complextable;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.R;
import com.melrilio.atclibrary.utils.UIUtil;

public class ComplexTableView extends RelativeLayout{

    private Context mContext;
    private RecyclerView mLeftRV;
    private RecyclerView mRightRV;
    private TextView mTvTitle;
    private TextView mTvSecondTitle;
    private ImageView mHeaderIcon;
    private AppBarLayout mAppBar;
    /**
     * Caller-supplied listener that the listener registered in initView forwards to, so it can be
     * replaced or cleared without re-registering on the app bar.
     */
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;
    /**
     * Created on the first setAdapter and reused afterwards; they reach the current adapter
     * through mBaseComplexTableAdapter, so they follow adapter changes.
     */
    private TitleDecoration mLeftDecoration;
    private TitleDecoration mRightDecoration;
    private TableAdapter mLeftTableAdapter;
    private TableAdapter mRightTableAdapter;
    /**
     * Every wrapped adapter and decoration dereferences this lazily, so the lists must not lay out
     * before setAdapter has assigned it.
     */
    private BaseComplexTableAdapter mBaseComplexTableAdapter;
    private RefreshLayout mRefreshLayout;

    /** 是否开启下拉刷新功能，默认不开启 */
    private boolean mIsOpenPullRefresh = false;

    /** 是否需要显示表格边框，默认需要显示 */
    private boolean mIsShowGridBorder = true;

    /** 表格边框颜色 */
    private int mGridBorderColor = Color.parseColor("#EEEEEE");

    /** 表格边框宽度 */
    private int mGridBorderWidth = 2;

    /** 表格列宽 */
    private int[] mColumnWidths = new int[0];

    /** 横屏时宽度自动拼充满余下的宽度，默认自动充满余下的宽度*/
    private boolean mIsAutoLandScapeWidth = true;

    /** 表格点击监听，如：刷新 */
    private ComplexTableListener mComplexTableListener;


    public ComplexTableView(Context context) {
        super(context);
        mContext = context;
        // Field initializers, including mOnScrollListener, have already run here, so initView
        // registers a non-null listener.
        initView(context);
    }

    public ComplexTableView(Context context,AttributeSet attrs){
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.view_complex_table, this);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        // Starts disabled because mIsOpenPullRefresh is still false at construction; only
        // setIsOpenPullRefresh turns it on.
        mRefreshLayout.setEnabled(mIsOpenPullRefresh);
        mAppBar = (AppBarLayout) findViewById(R.id.appbar);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvSecondTitle = (TextView) findViewById(R.id.tv_second_title);
        mHeaderIcon = (ImageView) findViewById(R.id.iv_header_icon);
        mLeftRV = (RecyclerView) findViewById(R.id.left_list);
        mLeftRV.setLayoutManager(new LinearLayoutManager(mContext));
        // The same listener instance goes on both lists and tells them apart by view id.
        mLeftRV.addOnScrollListener(mOnScrollListener);
        mRightRV = (RecyclerView) findViewById(R.id.right_list);
        mRightRV.setLayoutManager(new LinearLayoutManager(mContext));
        mRightRV.addOnScrollListener(mOnScrollListener);
        DefRefreshHeader refreshHeader = new DefRefreshHeader(mContext);
        mRefreshLayout.setRefreshHeader(refreshHeader);
        // A pull only notifies the caller; the spinner keeps running until the caller calls
        // refreshComplete.
        mRefreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mComplexTableListener != null) {
                    mComplexTableListener.onRefresh();
                }
            }
        });
        // Registered once; the actual target lives in mOnOffsetChangedListener and may be null.
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (mOnOffsetChangedListener != null) {
                    mOnOffsetChangedListener.onOffsetChanged(appBarLayout, verticalOffset);
                }
            }
        });
    }

    public void setAdapter(BaseComplexTableAdapter baseComplexTableAdapter) {
        if (baseComplexTableAdapter == null) {
            throw new IllegalArgumentException("adapter must have value");
        }
        // Rejects a null or empty width array because the left side always reads index 0 of the
        // widths.
        if (baseComplexTableAdapter.getColumnWidths() == null || baseComplexTableAdapter.getColumnWidths().length == 0) {
            throw new IllegalArgumentException("columnWidths must have value" +
                    " and the length can not be zero");
        }
        // 展开头部
        mAppBar.setExpanded(true, true);
        mBaseComplexTableAdapter = null;
        mBaseComplexTableAdapter = baseComplexTableAdapter;
        // Widths are emptied on each call, so in auto mode every adapter gets its own widths
        // computed.
        mColumnWidths = new int[0];
        // Auto mode stretches the adapter's widths to fill the screen; otherwise the adapter's
        // array is used exactly as returned.
        if (mIsAutoLandScapeWidth) {
            if (mColumnWidths == null || mColumnWidths.length == 0) {
                // getColumnWidth writes the stretched values back into the array it receives, here
                // the array the adapter returned, and returns that same array.
                mColumnWidths = getColumnWidth(baseComplexTableAdapter.getColumnWidths());
            }
        } else {
            mColumnWidths = baseComplexTableAdapter.getColumnWidths();
        }
        if (mLeftDecoration == null) {
            mLeftDecoration = new TitleDecoration(mContext, getTitleAdapter(TYPE_LEFT_LIST));
        }
        if (mRightDecoration == null) {
            mRightDecoration = new TitleDecoration(mContext, getTitleAdapter(TYPE_RIGHT_LIST));
        }
        // Removing before adding stops a repeated setAdapter call from stacking a second copy of
        // the same decoration on a list.
        mLeftRV.removeItemDecoration(mLeftDecoration);
        mRightRV.removeItemDecoration(mRightDecoration);
        mLeftRV.addItemDecoration(mLeftDecoration);
        mRightRV.addItemDecoration(mRightDecoration);
        // New TableAdapters on every call, so setting them rebinds all rows from the newly
        // supplied adapter.
        mLeftTableAdapter = getTableAdapter(TYPE_LEFT_LIST);
        mLeftRV.setAdapter(mLeftTableAdapter);
        mRightTableAdapter = getTableAdapter(TYPE_RIGHT_LIST);
        mRightRV.setAdapter(mRightTableAdapter);
    }

    /**
     * Builds the header-row adapter for one side; border settings, widths and views are read from
     * this view's fields each time the decoration asks, so they are never copied.
     */
    private TitleAdapter getTitleAdapter(final int type) {
        return new TitleAdapter(mContext) {
            @Override
            public boolean isShowGridBorder() {
                return mIsShowGridBorder;
            }

            @Override
            public int getGridBorderColor() {
                return mGridBorderColor;
            }

            @Override
            public int getGridBorderWidth() {
                return mGridBorderWidth;
            }

            @Override
            public int getRowHeight() {
                return mBaseComplexTableAdapter.getTitleRowHeight();
            }

            @Override
            public int getRows() {
                return mBaseComplexTableAdapter.getRows();
            }

            @Override
            public int[] getColumnWidths() {
                // The left side always gets a one-element array holding only the first width, so
                // it lays out just the index column; the right side gets the whole array, index 0
                // included.
                if (type == TYPE_LEFT_LIST) {
                    return new int[]{mColumnWidths[0]};
                } else {
                    return mColumnWidths;
                }
            }

            @Override
            public View getTitleItemView(View convertView, int col) {
                if (type == TYPE_LEFT_LIST) {
                    return mBaseComplexTableAdapter.getLeftTitleItemView(convertView);
                } else {
                    return mBaseComplexTableAdapter.getRightTitleItemView(convertView, col);
                }
            }
        };
    }

    /**
     * Builds the body adapter for one side, with the same field-reading behaviour as
     * getTitleAdapter plus per-row heights from the caller's adapter.
     */
    private TableAdapter getTableAdapter(final int type) {
        return new TableAdapter(mContext) {

            @Override
            public boolean isShowGridBorder() {
                return mIsShowGridBorder;
            }

            @Override
            public int getGridBorderColor() {
                return mGridBorderColor;
            }

            @Override
            public int getGridBorderWidth() {
                return mGridBorderWidth;
            }

            @Override
            public int[] getColumnWidths() {
                if (type == TYPE_LEFT_LIST) {
                    return new int[]{mColumnWidths[0]};
                } else {
                    return mColumnWidths;
                }
            }

            @Override
            public int getRows() {
                return mBaseComplexTableAdapter.getRows();
            }

            @Override
            public int getRowHeight(int row) {
                return mBaseComplexTableAdapter.getRowHeight(row);
            }

            @Override
            public View getValueItemView(View convertView, int row, int col) {
                // The left side ignores col because it has a single column; only the row picks its
                // view.
                if (type == TYPE_LEFT_LIST) {
                    return mBaseComplexTableAdapter.getLeftItemView(convertView, row);
                } else {
                    return mBaseComplexTableAdapter.getRightItemView(convertView, row, col);
                }
            }
        };
    }

    /**
     * 重新调整列的宽度，以充满余下的间隙
     * @param columnWidths 原始列宽
     * @return
     */
    private int[] getColumnWidth(int[] columnWidths) {
        // The reference length comes from UIUtil.getScreenHeight unless the configuration is
        // landscape, in which case UIUtil.getScreenWidth is used.
        int screenWidth = UIUtil.getScreenHeight(mContext);
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = UIUtil.getScreenWidth(mContext);
        }
        int columnWidth = 0;
        for (int width : columnWidths) {
            columnWidth += width;
        }
        // Widths that already add up to the reference length or more come back unchanged; only a
        // shortfall is shared out.
        if (columnWidth < screenWidth) {
            // Reserves one border width per column plus one more before sharing out the spare
            // space.
            int surplusWidth = screenWidth - columnWidth - (columnWidths.length + 1) * mGridBorderWidth;
            for (int i = 0; i < columnWidths.length; i++) {
                int width = columnWidths[i];
                // Spare space is split in proportion to each width, truncated to int: widths
                // {100,200}, length 1000, border 2 gives surplus 1000-300-6=694, so 100+231=331
                // and 200+462=662.
                columnWidths[i] = width + (int)(surplusWidth * ((float)width / columnWidth));
            }
        }
        return columnWidths;
    }

    /**
     * Ends the refresh started by a pull; call it once the onRefresh work is finished.
     */
    public void refreshComplete() {
        if (mRefreshLayout != null) {
            mRefreshLayout.refreshComplete();
        }
    }

    /////***********************************配置*******************************************/////
    /**
     * 是否打开刷新功能
     * @param isOpenPullRefresh
     */
    public void setIsOpenPullRefresh(boolean isOpenPullRefresh) {
        // Also stored so the scroll listener only re-enables refresh at the top when this flag is
        // on.
        mIsOpenPullRefresh = isOpenPullRefresh;
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnabled(mIsOpenPullRefresh);
        }
    }

    /**
     * 是否显示头部，默认显示
     * @param isShowHeader
     */
    public void setIsShowHeader(boolean isShowHeader) {
        if (mAppBar != null) {
            ViewGroup.LayoutParams layoutParams = mAppBar.getLayoutParams();
            // Height 0 hides the header; WRAP_CONTENT restores its natural height.
            layoutParams.height = isShowHeader ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            mAppBar.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title) {
        // A null title is ignored and nothing here hides the view again, so once shown it stays
        // visible.
        if (mTvTitle != null && title != null) {
            mTvTitle.setVisibility(VISIBLE);
            mTvTitle.setText(title);
        }
    }

    /**
     * 设置副标题
     * @param secondeTitle
     */
    public void setSecondTitle(CharSequence secondeTitle) {
        if (mTvSecondTitle != null && secondeTitle != null) {
            mTvSecondTitle.setVisibility(VISIBLE);
            mTvSecondTitle.setText(secondeTitle);
        }
    }


    /**
     * 设置标题字体大小
     * @param size 单位：px
     */
    public void setTitleSize(float size) {
        // Sizes are in pixels; zero or negative values are ignored.
        if (mTvTitle != null && size > 0) {
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * 设置副标题题字体大小
     * @param size 单位：px
     */
    public void setSecondTitleSize(float size) {
        if (mTvSecondTitle != null && size > 0) {
            mTvSecondTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * 设置标题字体颜色
     * @param tittleColor
     */
    public void setTitleColor(@ColorInt int tittleColor) {
        if (mTvTitle != null) {
            mTvTitle.setTextColor(tittleColor);
        }
    }

    /**
     * 设置副标题字体颜色
     * @param secondTitleColor
     */
    public void setSecondTitleColor(@ColorInt int secondTitleColor) {
        if (mTvSecondTitle != null) {
            mTvSecondTitle.setTextColor(secondTitleColor);
        }
    }

    /**
     * 设置头部右侧图标
     * @param headerIconResID
     */
    public void setHeaderIcon(@DrawableRes int headerIconResID) {
        if (mHeaderIcon != null) {
            mHeaderIcon.setVisibility(VISIBLE);
            mHeaderIcon.setImageResource(headerIconResID);
        }
    }

    /**
     * 头部右侧图标点击事件
     * @param onClickListener
     */
    public void setHeaderIconClick(OnClickListener onClickListener) {
        if (mHeaderIcon != null) {
            mHeaderIcon.setOnClickListener(onClickListener);
        }
    }


    /**
     * 是否需要显示表格边框，默认需要显示
     * @param isShowGridBorder
     */
    public void setIsShowGridBorder(boolean isShowGridBorder) {
        // Only stores the flag; adapters and decorations pick it up the next time they query it,
        // and no redraw is requested here.
        mIsShowGridBorder = isShowGridBorder;
    }

    /**
     * 设置表格边框颜色
     * @param gridBorderColor
     */
    public void setGridBorderColor(@ColorInt int gridBorderColor) {
        mGridBorderColor = gridBorderColor;
    }

    /**
     * 设置表格边框宽度
     * @param gridBorderWidth
     */
    public void setGridBorderWidth(int gridBorderWidth) {
        // getColumnWidth also subtracts this value, so set it before setAdapter for the stretched
        // widths to include it.
        mGridBorderWidth = gridBorderWidth;
    }

    /**
     * 横屏时宽度自动拼充满余下的宽度，默认自动充满余下的宽度
     * @param isAutoLandScapeWidth
     */
    public void setIsAutoLandScapeWidth(boolean isAutoLandScapeWidth) {
        // Read only inside setAdapter, so it affects the next call and leaves the current widths
        // alone.
        mIsAutoLandScapeWidth = isAutoLandScapeWidth;
    }


    /**
     * 一些监听
     *
     * @param complexTableListener
     */
    public void setComplexTableListener(ComplexTableListener complexTableListener) {
        mComplexTableListener = complexTableListener;
    }

    /**
     * 头部变化监听
     *
     * @param onOffsetChangedListener
     */
    public void setOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener onOffsetChangedListener) {
        mOnOffsetChangedListener = onOffsetChangedListener;
    }


    /**
     * Tags passed to the adapter factories to choose between the left index column and the right
     * columns.
     */
    private static final int TYPE_LEFT_LIST = 0;
    private static final int TYPE_RIGHT_LIST = 1;
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // 联动
            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                int viewId = recyclerView.getId();
                if (viewId == R.id.left_list) {
                    // Stops the partner's own fling first so the two lists don't drift apart while
                    // mirroring.
                    mRightRV.stopScroll();
                    mRightRV.scrollBy(dx, dy);
                } else if (viewId == R.id.right_list) {
                    mLeftRV.stopScroll();
                    mLeftRV.scrollBy(dx, dy);
                }
            }
            // At the top, pull-to-refresh is re-enabled, but only when the feature is turned on.
            if (!recyclerView.canScrollVertically(-1)) {
                // 已经滑动到顶部
                if (mIsOpenPullRefresh) {
                    mRefreshLayout.setEnabled(true);
                }
            } else if (recyclerView.canScrollVertically(1)) {
                // 没有滑动到顶部
                if (dy > 0) {
                    // 向上滑
                    if (mIsOpenPullRefresh) {
                        // Moving toward the end while neither at the top nor at the bottom
                        // disables pull-to-refresh, so a downward drag mid-list scrolls the table
                        // instead of starting a refresh.
                        mRefreshLayout.setEnabled(false);
                    }
                }
            }
        }
    };


    /**
     * @name ComplexTableListener
     * @Describe 表格点击监听，如：刷新
     */
    public interface ComplexTableListener {
        /**
         * Called on a pull; the implementer must finish by calling refreshComplete.
         */
        void onRefresh();
    }

    /**
     * Exposes the inner lists so callers can configure them directly.
     */
    public RecyclerView getLeftRv() {
        return mLeftRV;
    }

    public RecyclerView getRightRv() {
        return mRightRV;
    }
}
