/*
 * A vertical LinearLayout that holds a ViewPager of grid pages and, below it, a page indicator,
 * with an optional thin divider line above the indicator. setUIData splits the items into pages of
 * rows × columns, pads the last page with blank beans, inflates one grid per page with an adapter
 * from CreateItemAdapter, and hands the grids to the pager. A page-change listener keeps the
 * indicator in step. notifyDataChange and the remove methods take out the blank beans and rebuild
 * everything from mData. The adapter, spacing, background and divider flag are only read while
 * pages are built, so they must be set before setUIData.
 */
package com.melrilio.autotradercloud.widget.gridpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.scheme.SchemeUtil;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.gridpager.adapter.ATCGridPageAdapter;
import com.melrilio.autotradercloud.widget.gridpager.bean.ATCGridItemBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 分页网格视图
 * ATCViewPager、ATCGridView、ATCGridPageIndicator
 */
public class ATCGridPageView extends LinearLayout {
    private Context mContext;
    private ATCViewPager mPager;
    private ATCGridPageIndicator mIndicator;
    private View mDividerLine;

    private CreateItemAdapter mCreateItemAdapter;
    private OnButtonItemClickListener mItemClickListener;

    /**
     * The caller's own list, changed in place: blank beans are appended to it, and removals act on
     * it.
     */
    private List<ATCGridItemBean> mData;
    /**
     * One grid per page; its size is the page count the indicator shows.
     */
    private List<View> viewPagerList;
    private int mColumnCount;
    private int mRowCount;
    private float mVSpacing = 0f;
    private float mHSpacing = 0f;
    private boolean mIsShowDividerLine = false;
    private boolean mIsShowIndicator = true;
    /**
     * Keeps the padding beans appended to mData so they can later be removed by reference.
     */
    private final List<ATCGridItemBean> mBlankBeans = new ArrayList<>();

    @ColorInt
    private int mGridViewBg;

    public ATCGridPageView(Context context) {
        this(context, null);
    }

    public ATCGridPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ATCGridPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ATCGridPageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        this.setOrientation(VERTICAL);
        // Pages have a transparent background unless setGridViewBg is called first.
        mGridViewBg = mContext.getResources().getColor(R.color.transparent);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        mPager = new ATCViewPager(mContext);
        addView(mPager, params);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (mIndicator != null){
                    // viewPagerList is set only in setUIData, which is also where the pager gets
                    // its adapter.
                    mIndicator.setIndicatorIndex(position, viewPagerList.size());
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setItemClickListener(OnButtonItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setAdapter(CreateItemAdapter adapter) {
        mCreateItemAdapter = adapter;
    }

    public void setVSpacing(float vSpacing) {
        mVSpacing = vSpacing;
    }

    public void setHSpacing(float hSpacing) {
        mHSpacing = hSpacing;
    }

    public void setVHSpacing(final float vSpacing, final float hSpacing) {
        setVSpacing(vSpacing);
        setHSpacing(hSpacing);
    }

    public void setIsShowIndicator(boolean isShowIndicator) {
        mIsShowIndicator = isShowIndicator;
        if (mIndicator != null) {
            mIndicator.setVisibility(isShowIndicator ? VISIBLE : GONE);
        }
    }

    /**
     * 设置每页GridView的背景色
     *
     * @param bgColor
     */
    public void setGridViewBg(@ColorInt int bgColor) {
        mGridViewBg = bgColor;
    }

    /**
     * 是否指示器顶部显示分割线
     *
     * @param isShow
     */
    public void setIsShowIndicatorTopLine(boolean isShow) {
        mIsShowDividerLine = isShow;
    }

    /**
     * 创造Adapter
     *
     * @param data
     * @param rowCount    若为2,则一页显示两行,若为0,则全部显示
     * @param columnCount 若为2,则一行显示两个
     */
    @SuppressLint("InflateParams")
    public void setUIData(List<ATCGridItemBean> data, int rowCount, int columnCount) {
        // Empty data returns early and leaves the existing pages untouched.
        if (ATCEmptyUtil.isEmpty(data)) {
            return;
        }

        mColumnCount = columnCount;
        mRowCount = rowCount;
        int pageCount = 1;//viewPager总页数

        mData = data;

        // With rowCount 0 one page holds every item, rounded up to a full row: 7 items in 3
        // columns give 9. Otherwise a page holds rowCount × columnCount, for example 2 × 4 = 8.
        int itemCount = mRowCount == 0 ? (mData.size() % mColumnCount == 0 ? mData.size() :
                (mData.size() + (mColumnCount - (mData.size() % mColumnCount)))) : mRowCount * mColumnCount;//每页显示的Item个数

        // Example: 10 items at 8 per page leave 2 on the last page, so 6 blank beans are appended
        // and mData grows to 16.
        int lastSize = mData.size() % itemCount;//最后一页的item个数
        if (mData.size() % itemCount != 0) {
            int personPageSize = (itemCount - lastSize);//要创建的假数据数
            for (int i = 0; i < personPageSize; i++) {
                ATCGridItemBean jsonBean = new ATCGridItemBean();
                mData.add(jsonBean);
                mBlankBeans.add(jsonBean);
            }
        }

        // After padding the size is a multiple of itemCount, so the ceiling is exact: 16 / 8 gives
        // 2 pages.
        pageCount = (int) Math.ceil(mData.size() * 1.0 / itemCount);
        viewPagerList = new ArrayList<>();
        // The indicator and divider are rebuilt on every call, starting at page 0.
        addIndicatorView(0, pageCount);

        for (int i = 0; i < pageCount; i++) {
            ATCGridView gridView = (ATCGridView)
                    View.inflate(mContext, R.layout.item_bench_grid_page, null);
            gridView.setNumColumns(mColumnCount);
            gridView.setBackgroundColor(mGridViewBg);
            if (mCreateItemAdapter != null) {
                // Each page's adapter gets the whole padded list plus its page index and page
                // size, and does the slicing itself; without a CreateItemAdapter the grid has no
                // adapter.
                gridView.setAdapter(mCreateItemAdapter.getAdapter(mData, i, itemCount));
            }
            // The spacing values are dp and are converted here.
            gridView.setVerticalSpacing(UIUtil.dip2px(mVSpacing));
            gridView.setHorizontalSpacing(UIUtil.dip2px(mHSpacing));

            //Item点击事件
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is whatever the page adapter's getItem returns for the clicked
                    // position.
                    ATCGridItemBean item = (ATCGridItemBean) parent.getAdapter().getItem(position);
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(parent, view, item);
                    }
                }
            });
            viewPagerList.add(gridView);
        }

        // A new pager adapter replaces the old one on every call.
        mPager.setAdapter(new ATCGridPageAdapter(viewPagerList));
    }


    /**
     * Removes the previous indicator and divider first so that repeated calls do not stack them.
     * The divider is added before the indicator, so in this vertical layout it sits between the
     * pager and the indicator.
     */
    private void addIndicatorView(final int startPage, final int pageCount) {
        if (mIndicator != null) {
            removeView(mIndicator);
        }
        if (mDividerLine != null) {
            removeView(mDividerLine);
            mDividerLine = null;
        }

        if (mIsShowDividerLine) {
            LayoutParams indicatorTopLineParams = new LayoutParams(LayoutParams.MATCH_PARENT, UIUtil.dip2px(0.5f));
            mDividerLine = new View(mContext);
            mDividerLine.setBackgroundResource(R.color.ColorLine);
            addView(mDividerLine, indicatorTopLineParams);
        }

        //Indicator位置、样式 修改点
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = Gravity.CENTER_HORIZONTAL;
        indicatorParams.setMargins(0, UIUtil.dip2px(3f), 0, UIUtil.dip2px(3f));
        mIndicator = new ATCGridPageIndicator(mContext);
        // Follows the current show flag; setIndicatorIndex below can still hide it when there is
        // only one page.
        mIndicator.setVisibility(mIsShowIndicator ? VISIBLE : GONE);
        addView(mIndicator, indicatorParams);
        mIndicator.setIndicatorIndex(startPage, pageCount);
    }

    /**
     * 数据发生变化后通知数据、刷新适配器
     */
    public void notifyDataChange() {
        //移除所有viewpager内容，重新设置适配器并且重新显示相应的图标
        mPager.removeAllViews();
        // This reuses mData after taking out the blank beans added earlier. Padding is only
        // added when the size is not already a multiple of itemCount.
        Iterator<ATCGridItemBean> iterator = mData.iterator();
        // Blank beans are matched by reference, not equals, so real items that happen to be equal
        // are kept.
        while (iterator.hasNext()) {
            ATCGridItemBean itemBean = iterator.next();
            for (ATCGridItemBean blank : mBlankBeans) {
                if (itemBean == blank) {
                    iterator.remove();
                    break;
                }
            }
        }
        // Cleared so setUIData records a fresh set of blanks for the new size.
        mBlankBeans.clear();
        // Rebuilds with the last row and column counts; if the list is now empty, setUIData
        // returns before building anything.
        setUIData(mData, mRowCount, mColumnCount);
    }

    /**
     * 根据本地ICON删除对应的数据
     *
     * @param localIcons
     */
    @SuppressWarnings("all")
    @Deprecated
    public void removeDataByLocalIcon(@NonNull String... localIcons) {
        // Removes items whose localicon matches any argument, but not when UserModel.isInsurance()
        // is true, and then rebuilds the pages.
        Iterator<ATCGridItemBean> iterator = mData.iterator();
        for (; iterator.hasNext(); ) {
            ATCGridItemBean itemBean = iterator.next();
            for (String localIcon : localIcons) {
                //保险用户保留该图标
                if (localIcon.equals(itemBean.localicon) && !UserModel.isInsurance()) {
                    iterator.remove();
                }
            }
        }

        notifyDataChange();
    }


    /**
     * 根据本地ICON删除对应的数据（不区分用户类型）
     *
     * @param localIcons
     */
    @SuppressWarnings("all")
    @Deprecated
    public void removeDataByLocalIcon2(@NonNull String... localIcons) {
        // Same matching as removeDataByLocalIcon, applied for every user type.
        Iterator<ATCGridItemBean> iterator = mData.iterator();
        for (; iterator.hasNext(); ) {
            ATCGridItemBean itemBean = iterator.next();
            for (String localIcon : localIcons) {
                if (localIcon.equals(itemBean.localicon)) {
                    iterator.remove();
                }
            }
        }

        notifyDataChange();
    }

    /**
     * 根据scheme删除ITEM数据
     *
     * @param schemes
     */
    public void removeDataByScheme(@NonNull String... schemes) {
        // An empty argument list returns at once, without a rebuild.
        if (EmptyUtil.isEmpty(schemes)) {
            return;
        }
        Iterator<ATCGridItemBean> iterator = mData.iterator();
        for (; iterator.hasNext(); ) {
            ATCGridItemBean itemBean = iterator.next();
            for (String scheme : schemes) {
                // Each item's scheme is reduced by SchemeUtil.extractPath before comparing, so the
                // arguments must be in that reduced form.
                String iteScheme = SchemeUtil.extractPath(itemBean.scheme);
                if (scheme.equals(iteScheme)) {
                    iterator.remove();
                }
            }
        }

        notifyDataChange();
    }

    public interface CreateItemAdapter {
        /**
         * Called once per page with the padded full list, the page index and the number of items
         * per page.
         */
        BaseAdapter getAdapter(List<ATCGridItemBean> data, int currentPage, int perPageCount);
    }

    public interface OnButtonItemClickListener {
        void onItemClick(AdapterView<?> adapterView, View view, ATCGridItemBean itemBean);
    }

}
