/*
 * Drives a three-level picker (brands, then one brand's series, then one series' specs) by feeding
 * section maps to the MutableListAdapter base class. Each level is a map from a section title to a
 * list or array of items, and a section index is found by walking that map's key order. Picks go
 * from BrandSeriesSpecDb queries into setDatasSecond and setDatasThree, which push the next child
 * list through getMutableListView. At the spec level, check toggles update the per-group and
 * overall check flags, then getFilerCars rebuilds the chosen spec list and reports it through
 * BrandSelectedListener. Back, done, all-series, all-spec and item clicks are forwarded to the
 * OnBrandAdapterCallBackListener set by the host.
 */
package com.calbedor.ucbrand.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.AHDeviceUtil;
import com.calbedor.ahkit.utils.ImageLoader;
import com.calbedor.ahview.IndexBar;
import com.calbedor.ahview.SectionListAdapter;
import com.calbedor.ahview.TitleBar;
import com.calbedor.ahview.mutablelist.MutableListAdapter;
import com.calbedor.ahview.mutablelist.MutableListChildView;
import com.calbedor.ahview.mutablelist.MutableListView;
import com.calbedor.ucbrand.BrandSelectedListener;
import com.calbedor.ucbrand.R;
import com.calbedor.ucbrand.bean.BrandBean;
import com.calbedor.ucbrand.bean.MBrands;
import com.calbedor.ucbrand.bean.MSeries;
import com.calbedor.ucbrand.bean.MSpec;
import com.calbedor.ucbrand.db.BrandSeriesSpecDb;
import com.calbedor.ucbrand.model.BrandModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// 品牌，车系，车型
public class BrandAdapter extends MutableListAdapter {
    /**
     * Level indexes as the base class numbers them: 0 is the brand list, SERIES_LEVEL the series
     * list and SPEC_LEVEL the spec list. They are also the values written into mLevelCount.
     */
    private static final int SERIES_LEVEL = 1;
    private static final int SPEC_LEVEL = 2;
    private final Context mContext;
    /**
     * Returned by getLevelCount. It starts at one level and is raised by setLevelCount when a
     * series or spec list is opened.
     */
    private int mLevelCount = 1;
    /**
     * Brand data for level 0, keyed by section title. Values are List or MBrands[] items, and the
     * iteration order of the map decides the section order and the index-bar order.
     */
    private Map<String, ?> mDatas;
    private Map<String, ?> mDatasSecond;
    private Map<String, ?> mDatasThree;
    private BrandSeriesSpecDb mDB;
    private boolean mIsChoseMore, mIsSingleSeries;

    /**
     * One holder class serves every row layout. Which of its fields are non-null tells a bind
     * method which layout a recycled view was inflated from, so the method can decide whether to
     * inflate again.
     */
    public class ViewHolder {
        public CheckBox cbxChose;
        ImageView ivBrandIcon;
        TextView tvName;
        TextView tvPrice;
        View spiltline;
        TextView name;
        TextView tvMore;
        View viewSpace;
        View viewSpilt;
        LinearLayout layoutScroll;
        TextView txtNetWorkRetry;
        ViewPager viewPager;
    }

    /**
     * Holds the brand id last passed to showSeries, starting at -1, so a repeated call with the
     * same id skips the database reload.
     */
    private int mCheckPostion = -1;
    private int mFilterBrandid;
    /**
     * selBrandId and selSeriesId only drive the orange highlight of the currently selected brand
     * and series rows.
     */
    private long selBrandId = 0;
    private int selSeriesId = 0;
    private BrandBean mBrandBean;
    private BrandSelectedListener mListener;
    private boolean mIsShowAll;
    /**
     * Both lists are loaded once in the constructor from BrandModel. mBrowseBrands is also edited
     * in place and persisted by saveBrowseBrands.
     */
    private ArrayList<MBrands> mHotBrands;
    private ArrayList<MBrands> mBrowseBrands;

    /**
     * Stores the flags and loads the hot and browsed brand lists. The flags are read on every
     * later bind, so they cannot be changed after construction.
     */
    public BrandAdapter(Context context, BrandSeriesSpecDb db, boolean isChoseMore, boolean isSingleSeries, long brandid,
            boolean isShowAll, BrandSelectedListener mListener) {
        mContext = context;
        mDB = db;
        mIsChoseMore = isChoseMore;
        mIsSingleSeries = isSingleSeries;
        this.mListener = mListener;
        mIsShowAll = isShowAll;

        mHotBrands = BrandModel.getHotBrands(mContext);
        mBrowseBrands = BrandModel.getBrowseBrands(mContext);
        BrandModel.getHotBrand(mContext, brandid);
    }

    /**
     * A null argument is replaced by a new BrandBean. mBrandBean is only assigned here and is
     * written by getFilerCars, so this call has to come before any spec data is set.
     */
    public void setFilterBuilder(BrandBean mFilterBuilder) {
        if (mFilterBuilder != null) {
            mBrandBean = mFilterBuilder;
        } else {
            mBrandBean = new BrandBean();
        }
    }

    public void setSelBrandId(long mSelBrandId) {
        selBrandId = mSelBrandId;
    }

    public void setSeriesId(int selSeriesId) {
        this.selSeriesId = selSeriesId;
    }

    /**
     * Returns the live maps rather than copies, so any change a caller makes shows up in the list
     * on its next refresh.
     */
    public Map<String, ?> getDatas() {
        return mDatas;
    }

    public Map<String, ?> getDatasSecond() {
        return mDatasSecond;
    }

    /**
     * Returns false and changes nothing for an empty id. The series list is only rebuilt when the
     * brand id differs from the previous check, so a second tap on the same brand is ignored.
     */
    public boolean showSeries(int mFilterBrandid) {
        boolean isAvailable = false;
        if (isCityOrBrandNeedValue(mFilterBrandid)) {
            isAvailable = true;
            this.mFilterBrandid = mFilterBrandid;
            if (mFilterBrandid != mCheckPostion) {
                mCheckPostion = mFilterBrandid;
                showSeriesPosition();
            }
        }
        return isAvailable;
    }

    /**
     * Raises the level count to SERIES_LEVEL, records the brand entity as mBrandSelect and shows
     * its series without a slide animation (isMove false).
     */
    private void showSeriesPosition() {
        setLevelCount(SERIES_LEVEL);
        mBrandSelect = mDB.getBrandEntity(mFilterBrandid);
        setDatasSecond(mDB.getSeriesGroup(mFilterBrandid, mIsChoseMore), false);

    }

    @Override
    public int getLevelCount() {
        return mLevelCount;
    }

    /**
     * Reports section counts from the map at each level. A null map, or a level outside 0 to 2,
     * gives 0 sections.
     */
    @Override
    public int getSectionCount(int level) {
        switch (level) {
            case 0:
                return (mDatas != null) ? mDatas.size() : 0;
            case 1:
                return (mDatasSecond != null) ? mDatasSecond.size() : 0;
            case 2:
                return (mDatasThree != null) ? mDatasThree.size() : 0;
            default:
                break;
        }
        return 0;
    }

    @Override
    public int getCount(int level, int section) {
        switch (level) {
            case 0:
                return getSectionChildDataCount(mDatas, section);
            case 1:
                return getSectionChildDataCount(mDatasSecond, section);
            case 2:
                return getSectionChildDataCount(mDatasThree, section);
            default:
                break;
        }
        return 0;
    }

    /**
     * Returns null when the level is unknown, the section index is past the last key, or the
     * position is past the end of the section.
     */
    @Override
    public Object getItem(int level, int section, int position) {
        switch (level) {
            case 0:
                return getMapObject(mDatas, section, position);
            case 1:
                return getMapObject(mDatasSecond, section, position);
            case 2:
                return getMapObject(mDatasThree, section, position);
            default:
                break;
        }
        return null;
    }

    /**
     * Every item reports id 0. Nothing in this adapter looks items up by id.
     */
    @Override
    public long getItemId(int level, int section, int position) {
        return 0;
    }

    /**
     * At level 0, a section whose title is one of the two fixed strings uses the paging row (type
     * 1); every other brand section uses the plain brand row (type 0). Levels 1 and 2 always use
     * type 0.
     */
    @Override
    public int getItemViewType(int level, int section, int postion) {
        if (level == 0)
            if ("热门品牌".equals(getMapString(mDatas, section)) || "历史浏览品牌".equals(getMapString(mDatas, section)))
                return 1;
            else
                return 0;
        return 0;
    }

    /**
     * Must stay in step with getItemViewType: level 0 returns two types, and the other levels
     * return one.
     */
    @Override
    public int getItemViewTypeCount(int level) {
        if (level == 0)
            return 2; // 品牌有两种布局
        else
            return 1;
    }

    @Override
    public View getItemView(int level, int section, int position, View convertView, ViewGroup parent) {
        View view = convertView;
        switch (level) {
            case 0:
                view = getItemViewLevel0(level, section, position, convertView);
                break;
            case 1:
                view = getItemViewLevel1(level, section, position, convertView);
                break;
            case 2:
                view = getItemViewLevel2(level, section, position, convertView);
                break;
        }

        return view;
    }

    /**
     * Inflates a fresh header row on every call and ignores convertView. The level decides which
     * map supplies the title.
     */
    @Override
    public View getSectionView(int level, int section, View convertView, ViewGroup parent) {
        View rowView = View.inflate(mContext, R.layout.ucbrand_new_selectcity_row_section_view, null);
        TextView title = (TextView) rowView.findViewById(R.id.row_title);
        switch (level) {
            case 0:
                String brandName = getMapString(mDatas, section);
                if (brandName != null) {
                    title.setText(brandName);
                    if (brandName.equals("热门品牌") || brandName.equals("历史浏览品牌")) {
                        // The two fixed brand sections get a larger 13dip title and a 30dip row
                        // height; letter sections use 12dip and keep the height from the layout.
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                        title.getLayoutParams().height = AHDeviceUtil.dip2px(mContext, 30);
                    } else {
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    }
                }
                break;
            case 1:
                String seriesName = getMapString(mDatasSecond, section);
                if (seriesName != null) {
                    title.setText(seriesName);
                }
                // In single-series mode the series section headers are hidden, so the list shows
                // only rows.
                rowView.setVisibility(mIsSingleSeries ? View.GONE : View.VISIBLE);
                break;
            case 2:
                String year = getMapString(mDatasThree, section);
                if (year != null) {
                    title.setText(year);
                }
                break;
            default:
                return new View(mContext);
        }
        return rowView;
    }

    /**
     * Only the brand level has an index bar. Each entry is the first character of a section title,
     * in key order, so entry i maps to section i. For example, keys A, B, C give the entries A, B,
     * C, and a tap on B scrolls to section 1.
     */
    @Override
    public IndexBar getIndexBar(int level, MutableListView mutableListView, final MutableListChildView childView) {
        if (level != 0)
            return null;
        IndexBar mBar = new IndexBar(childView.getContext());
        int top = mContext.getResources().getDimensionPixelSize(R.dimen.ucbrand_indexbar_padding_top);
        int bottom = mContext.getResources().getDimensionPixelSize(R.dimen.ucbrand_indexbar_padding_bottom);
        // The top padding adds the title bar height, so the index starts below the title bar
        // inflated by getTopView.
        mBar.setPadding(0, top + mContext.getResources().getDimensionPixelSize(R.dimen.title_height), 0, bottom);
        mBar.setTitleColor(mContext.getResources().getColor(R.color.aColorGray1));
        mBar.setTitleSize(mContext.getResources().getDimension(R.dimen.ucbrand_a_font_mini));
        int count = 0;
        if (mDatas != null) {
            count = mDatas.size();
        }
        String[] titles = new String[count];
        for (int i = 0; i < count; i++) {
            String title = getMapString(mDatas, i);
            if (title != null) {
                titles[i] = title.substring(0, 1);
            } else {
                titles[i] = "";
            }
        }
        mBar.setTitles(titles);
        mBar.setOnIndexClickListener(new IndexBar.OnIndexClickListener() {
            @Override
            public void onIndexClick(int section, String title) {
                SectionListAdapter adapter = childView.getListAdapter();
                // Converts the tapped section into a flat list position through the child's
                // SectionListAdapter, then jumps there.
                childView.getListView().setSelection(adapter.getPositionForSection(section));
            }
        });
        return mBar;
    }

    /**
     * Only the brand level gets a title bar. Its back button forwards to onBack when a callback
     * listener is set.
     */
    @Override
    public View getTopView(final int level, MutableListView mutableListView, MutableListChildView mutableListChildView) {
        if (level == 0) {
            View titleBarView = View.inflate(mutableListChildView.getContext(), R.layout.ucbrand_new_filter_titlebar, null);
            TitleBar titleBar = (TitleBar) titleBarView.findViewById(R.id.titlebar);
            titleBar.setTitleText("选择品牌");
            titleBar.setRight1Visibility(View.GONE);
            titleBar.setBackOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (level == 0 && mCallBackListener != null)
                        mCallBackListener.onBack();
                }
            });
            return titleBarView;

        }
        return null;
    }

    private TextView tvSeeCars;

    /**
     * Only the spec level gets a bottom bar. Back pops the spec child, and the see-cars button
     * appears only when a BrandSelectedListener was given.
     */
    @Override
    public View getBottomView(final int level, MutableListView mutableListView, final MutableListChildView childView) {
        if (level == 2) {
            View bottomView = View.inflate(childView.getContext(), R.layout.ucbrand_filter_bottom_view, null);
            bottomView.findViewById(R.id.tv_back).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    getMutableListView().popChildViewAtLevel(2, true);
                }
            });
            tvSeeCars = (TextView) bottomView.findViewById(R.id.tv_see_cars);
            if (mListener != null) {
                tvSeeCars.setVisibility(View.VISIBLE);
                tvSeeCars.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (mCallBackListener != null) {
                            if (mDatasThree != null && !mDatasThree.isEmpty()) {
                                // The selected brand is recorded as browsed only when spec data is
                                // loaded and not empty.
                                saveBrowseBrands(mBrandSelect);
                            }
                            // Replacing a null selection with an empty list means onDone is never
                            // passed a null spec list from this path.
                            if (mSeletedMSpec == null)
                                mSeletedMSpec = new ArrayList<MSpec>();
                            mCallBackListener.onDone(mBrandSelect, mSeriesSelect, mSeletedMSpec);
                        }
                    }
                });
            }
            return bottomView;
        }
        return null;
    }

    /**
     * Overwritten each time a header is built, so checkAllForSpecYear and checkOneForSpec update
     * the checkbox of the most recently built header.
     */
    private CheckBox cbHead;
    public MBrands mBrandSelect;
    public MSeries mSeriesSelect;

    /**
     * Builds the header for the series and spec levels. The title is the selected brand at level
     * 1, or else the selected series, and the "all" row appears only when mIsShowAll is set.
     */
    @Override
    public View getHeaderView(final int level, final MutableListView mutableListView, final MutableListChildView mutableListChildView) {
        if (level == 0)
            return null;

        final View mHeadView = View.inflate(mutableListChildView.getContext(), R.layout.ucbrand_filter_header, null);
        mHeadView.findViewById(R.id.brand_bottom_bg_layout).setVisibility(mIsSingleSeries ? View.GONE : View.VISIBLE);
        TextView titleText = (TextView) mHeadView.findViewById(R.id.tv_head);
        final LinearLayout llCheck = (LinearLayout) mHeadView.findViewById(R.id.ll_check);
        TextView tvName = (TextView) mHeadView.findViewById(R.id.tv_name);
        cbHead = (CheckBox) mHeadView.findViewById(R.id.cbx_chose);

        if (level == 1 && mBrandSelect != null) {
            titleText.setText(mBrandSelect.getBrandName());
            if (mIsShowAll) {
                llCheck.setVisibility(View.VISIBLE);
                tvName.setText("全部车系");
            }
        } else if (mSeriesSelect != null) {
            titleText.setText(mSeriesSelect.getSeriesName());
            if (mIsShowAll) {
                llCheck.setVisibility(View.VISIBLE);
                if (mIsChoseMore) {
                    cbHead.setVisibility(View.VISIBLE);
                }
                titleText.setText(mSeriesSelect.getSeriesName());
                tvName.setText("全部车型");
                // The head checkbox is shown only in multi-choice mode, but its listener is
                // attached whenever the "all" row is shown.
                cbHead.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallBackListener != null) {
                            // The callback receives the flag before it is flipped. For example, if
                            // mIsAllSpecChose is false, onAllSpec gets false and the flag becomes
                            // true afterwards.
                            mCallBackListener.onAllSpec(mHeadView.findViewById(R.id.ll_check), mIsAllSpecChose);
                            mIsAllSpecChose = !mIsAllSpecChose;
                        }
                    }
                });
            }
        }
        // A tap on the "all" row asks for all series at level 1, or toggles all specs at level 2
        // with the same pass-then-flip order as the checkbox.
        llCheck.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                if (mCallBackListener != null)
                    if (level == 1) {
                        mCallBackListener.onAllSeries();
                    } else if (level == 2) {
                        mCallBackListener.onAllSpec(llCheck, mIsAllSpecChose);
                        mIsAllSpecChose = !mIsAllSpecChose;
                    }
            };
        });

        return mHeadView;
    }

    public void setLevelCount(int level) {
        mLevelCount = level;
    }

    public void setDatas(Map<String, ?> values) {
        mDatas = values;
    }

    /**
     * Appends an empty section under the key "" to the brand map and refreshes level 0. The call
     * does nothing until the level 0 child view exists and brand data is set.
     */
    public void setBrandDataRefresh() {
        if (getMutableListView().getChildViewAt(0) == null || mDatas == null)
            return;
        ((Map<String, List<MBrands>>) mDatas).put("", new ArrayList<MBrands>());
        getMutableListView().getChildViewAt(0).getListAdapter().notifyDataSetChanged();// MutableListChildView
    }

    /**
     * Drops the "*" section before display, pushes the series list beside level 0, and clears
     * mSeriesOverScreen so that setScrollListener can add trailing padding again for the new data.
     */
    public void setDatasSecond(Map<String, ?> second, boolean isMove) {
        mDatasSecond = second;
        ((Map<String, List<MSeries>>) mDatasSecond).remove("*");
        // isMove is passed through to pushChildViewWithHalf. showSeries passes false, and the hot
        // and browsed brand taps pass true.
        getMutableListView().pushChildViewWithHalf(0, isMove, false);
        mSeriesOverScreen = false;
        setScrollListener(1);
    }

    /**
     * Same steps as setDatasSecond, applied to spec data. The initial filter run is posted 200 ms
     * later on the Handler's thread, so it runs after this method has pushed the spec list and
     * attached its scroll listener.
     */
    public void setDatasThree(Map<String, ?> three) {
        mDatasThree = three;
        ((Map<String, List<MSpec>>) mDatasThree).remove("*");
        getMutableListView().pushChildViewWithHalf(1, true, false);
        mSpecOverScreen = false;
        setScrollListener(2);
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                getFilerCars();
            }
        }, 200);

    }

    /**
     * Tracks whether every spec is currently chosen. The header listeners pass it to onAllSpec and
     * flip it, and the check helpers recompute it and copy it into cbHead.
     */
    private boolean mIsAllSpecChose = false;

    /**
     * Each flag keeps the empty trailing section from being appended more than once per data set.
     * setDatasSecond and setDatasThree reset them.
     */
    private boolean mSeriesOverScreen = false;
    private boolean mSpecOverScreen = false;
    private Handler mHandler = new Handler();

    // 列表超过一屏时，在数据末尾追加一个空分组
    private void setScrollListener(final int level) {
        // The listener is attached only when the child view at this level has both a list view and
        // an adapter. If they are not ready yet, no padding logic runs for that data set.
        if (getMutableListView().getChildViewAt(level) == null
                || getMutableListView().getChildViewAt(level).getListView() == null
                || getMutableListView().getChildViewAt(level).getListAdapter() == null)
            return;

        getMutableListView().getChildViewAt(level).getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The whole list is taken as taller than the screen when the total item count is
                // greater than the number of visible rows. For example, 30 items with 12 visible
                // appends the empty section, and 8 items with 8 visible does not.
                int lastVisibleItem = visibleItemCount;
                boolean full = false;
                if (getMutableListView() == null || getMutableListView().getChildViewAt(level) == null
                        || getMutableListView().getChildViewAt(level).getListAdapter() == null)
                    return;

                if (totalItemCount > lastVisibleItem && !full) {
                    full = true;
                } else {
                    return;
                }

                if (full) {
                    // The series map is padded first if it has not been padded yet. Otherwise the
                    // spec map is padded. Each pad is followed by a refresh of this level's
                    // adapter.
                    if (!mSeriesOverScreen && mDatasSecond != null) {
                        mSeriesOverScreen = true;
                        ((Map<String, List<MSeries>>) mDatasSecond).put("", new ArrayList<MSeries>());
                        getMutableListView().getChildViewAt(level).getListAdapter().notifyDataSetChanged();// MutableListChildView
                    } else if (!mSpecOverScreen && mDatasThree != null) {
                        mSpecOverScreen = true;
                        ((Map<String, List<MSpec>>) mDatasThree).put("", new ArrayList<MSpec>());
                        getMutableListView().getChildViewAt(level).getListAdapter().notifyDataSetChanged();// MutableListChildView
                    }
                }
            }
        });
    }

    /**
     * Sets the check state of every spec in every spec section to isCheck, refreshes the spec list
     * if any item changed, and then re-runs the filter even when nothing changed.
     */
    private void checkAllForSpec(boolean isCheck) {
        boolean changed = false;
        if (mDatasThree != null && getMutableListView() != null && getMutableListView().getChildViewAt(2) != null
                && getMutableListView().getChildViewAt(2).getListAdapter() != null) {
            for (Map.Entry<String, ?> mapEntry : mDatasThree.entrySet()) {
                String key = mapEntry.getKey();
                List<MSpec> value = (List<MSpec>) mapEntry.getValue();
                for (int i = 0; i < value.size(); i++) {
                    value.get(i).setCheck(isCheck);
                    changed = true;
                }
            }
            if (changed) {
                getMutableListView().getChildViewAt(2).getListAdapter().notifyDataSetChanged();// MutableListChildView
            }
        }
        getFilerCars();
    }

    /**
     * Applies isCheck to every spec in one year section. It then recomputes the overall flag and
     * the "*" section's state, updates the header checkbox, refreshes if something changed, and
     * re-runs the filter.
     */
    private void checkAllForSpecYear(String year, boolean isCheck) {
        mIsAllSpecChose = true;
        boolean changed = false;
        // Assumes mDatasThree is set. A year with no section leaves every item untouched, but the
        // overall check below still runs.
        List<MSpec> list = (List<MSpec>) mDatasThree.get(year);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isCheck() != isCheck) {
                    list.get(i).setCheck(isCheck);
                    changed = true;
                }
            }
        }

        // 检查每组除首项外的车型是否都已选中
        boolean seriesCheck = true;
        for (Map.Entry<String, ?> mapEntry : mDatasThree.entrySet()) {
            String key = mapEntry.getKey();
            Object object = mapEntry.getValue();
            if (object == null) {
                continue;
            }
            list = (List<MSpec>) object;
            for (int i = 0; i < list.size(); i++) {
                if (i != 0) {
                    if (!list.get(i).isCheck()) {
                        seriesCheck = false;
                        mIsAllSpecChose = false;
                    }

                }
            }
        }

        // 相应的全部车型，也需要修改
        list = (List<MSpec>) mDatasThree.get("*");
        // Each entry in the "*" section is set to the recomputed overall state. For example, if
        // every non-first spec in every section is checked, every "*" entry becomes checked.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isCheck() != seriesCheck) {
                    list.get(i).setCheck(seriesCheck);
                    mIsAllSpecChose = true;
                    changed = true;
                }
            }
        }
        // cbHead may be null when no header has been built yet, for example at level 1.
        if (cbHead != null) {
            cbHead.setChecked(mIsAllSpecChose);
        }
        if (changed && getMutableListView().getChildViewAt(2) != null
                && getMutableListView().getChildViewAt(2).getListAdapter() != null) {
            getMutableListView().getChildViewAt(2).getListAdapter().notifyDataSetChanged();
        }
        getFilerCars();
    }

    /**
     * Recomputes the state after one spec has been toggled. The first item of the spec's year
     * section is set checked only when every other item in that section is checked. For example, a
     * section of [all, a, b] with a checked and b unchecked leaves "all" unchecked.
     */
    private void checkOneForSpec(String year, boolean isCheck) {
        boolean seriesCheck = true;
        boolean yearCheck = true;

        for (Map.Entry<String, ?> mapEntry : mDatasThree.entrySet()) {
            String key = mapEntry.getKey();
            List<MSpec> value = (List<MSpec>) mapEntry.getValue();
            for (int i = 0; i < value.size(); i++) {
                if (i != 0) {
                    if (!value.get(i).isCheck()) {
                        if (key.equals(year)) {
                            yearCheck = false;
                            seriesCheck = false;
                        } else {
                            seriesCheck = false;
                        }
                        mIsAllSpecChose = false;
                    }

                }
            }
        }

        boolean changed = false;
        // When the recomputed overall state differs from mIsAllSpecChose, the flag is set to true
        // and the list is marked for refresh.
        if (mIsAllSpecChose != seriesCheck) {
            mIsAllSpecChose = true;
            changed = true;
        }

        // Index 0 of each year section holds that section's "all" entry, which is why the scans
        // above skip i == 0. This assumes the year section exists and is not empty.
        List<MSpec> listTow = (List<MSpec>) mDatasThree.get(year);
        if (listTow != null && listTow.get(0) != null) {
            listTow.get(0).setCheck(yearCheck);
            changed = true;
        }

        if (cbHead != null) {
            cbHead.setChecked(mIsAllSpecChose);
        }
        // The spec list is refreshed only when something changed and isCheck is true.
        // onLevel3CheckedChanged always passes true.
        if (changed && isCheck && getMutableListView().getChildViewAt(2) != null
                && getMutableListView().getChildViewAt(2).getListAdapter() != null) {
            getMutableListView().getChildViewAt(2).getListAdapter().notifyDataSetChanged();
        }
        getFilerCars();

    }

    /**
     * Counts the items in the section at this index. List values and MBrands, MSeries and MSpec
     * arrays are counted, and any other value, or a missing section, gives 0.
     */
    public static int getSectionChildDataCount(Map<String, ?> datas, int section) {
        Object values = getMapObject(datas, section);

        if (values instanceof MBrands[])
            return ((MBrands[]) values).length;
        else if (values instanceof List)
            return ((List<?>) values).size();
        else if (values instanceof MSeries[])
            return ((MSeries[]) values).length;
        else if (values instanceof MSpec[])
            return ((MSpec[]) values).length;
        return 0;
    }

    /**
     * Reads one item from a section. Only MBrands[] and List values are indexed, and a position
     * past the end returns null.
     */
    public static Object getMapObject(Map<String, ?> map, int section, int position) {
        final Object values = getMapObject(map, section);
        if (values instanceof MBrands[]) {
            if (((Object[]) values).length > position) {
                return ((Object[]) values)[position];
            }
        } else if (values instanceof List) {
            if (((List<?>) values).size() > position) {
                return ((List<?>) values).get(position);
            }
        }

        return null;

    }

    /**
     * Binds a brand row. Type-1 sections show a paging strip of hot or browsed brands, and type-0
     * sections show a single brand with its logo.
     */
    private View getItemViewLevel0(int level, int section, int position, View convertView) {
        ViewHolder holder = null;
        if (getItemViewType(level, section, position) == 1) {
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            }
            if (holder == null) {
                holder = new ViewHolder();
            }
            // A recycled holder that already has a view pager keeps it. Otherwise the paging
            // layout is inflated again.
            if (holder.viewPager == null) {
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                convertView = inflater.inflate(R.layout.ucbrand_chose_item_hot_brand, null);
                holder.txtNetWorkRetry = (TextView) convertView.findViewById(R.id.txt_network_retry);
                holder.layoutScroll = (LinearLayout) convertView.findViewById(R.id.layout_scroll);
                holder.viewPager = (ViewPager) convertView.findViewById(R.id.pager);
            }

            holder.layoutScroll.setVisibility(View.VISIBLE);
            holder.txtNetWorkRetry.setVisibility(View.GONE);
            // The hot-brand strip is 190dip high and the browsed strip 110dip. Each pager adapter
            // is created once and reused on later binds, and it is reset to page 0 each time. When
            // mHotBrands is null, a loading text is shown instead.
            if ("热门品牌".equals(getMapString(mDatas, section))) {
                if (mHotBrands != null) {
                    ViewGroup.LayoutParams lp = holder.layoutScroll.getLayoutParams();
                    lp.height = AHDeviceUtil.dip2px(mContext, 190);
                    holder.layoutScroll.setLayoutParams(lp);
                    if (mAdapterHotBrand == null) {
                        mAdapterHotBrand = new HotBrandAdapter((Activity) mContext, mHotBrands, 10);
                        mAdapterHotBrand.setClickListner(mHotBrandClickListener);
                    }
                    holder.viewPager.setAdapter(mAdapterHotBrand);
                    holder.viewPager.setCurrentItem(0);
                } else {
                    holder.txtNetWorkRetry.setVisibility(View.VISIBLE);
                    holder.txtNetWorkRetry.setText("正在加载");
                }
            } else if ("历史浏览品牌".equals(getMapString(mDatas, section))) {
                if (mBrowseBrands != null) {
                    ViewGroup.LayoutParams lp = holder.layoutScroll.getLayoutParams();
                    lp.height = AHDeviceUtil.dip2px(mContext, 110);
                    holder.layoutScroll.setLayoutParams(lp);
                    if (mAdapterBroseBrand == null) {
                        mAdapterBroseBrand = new HotBrandAdapter((Activity) mContext, mBrowseBrands, 5);
                        mAdapterBroseBrand.setClickListner(mBrowseBrandClickListener);
                    }
                    holder.viewPager.setAdapter(mAdapterBroseBrand);
                    holder.viewPager.setCurrentItem(0);
                }
            }
        } else {
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            }
            // The view is inflated again when there is no holder, or when the holder came from the
            // paging layout (it has no brand icon).
            if (holder == null || holder.ivBrandIcon == null) {
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.ucbrand_new_brand_chose_item, null);
                holder.name = (TextView) convertView.findViewById(R.id.public_chose_tv_name);
                holder.ivBrandIcon = (ImageView) convertView.findViewById(R.id.brand_iv_icon);
                holder.viewSpilt = (View) convertView.findViewById(R.id.public_spilt_line);
                convertView.setTag(holder);
            }
            holder.name = (TextView) convertView.findViewById(R.id.public_chose_tv_name);
            holder.ivBrandIcon = (ImageView) convertView.findViewById(R.id.brand_iv_icon);

            MBrands bean = (MBrands) getItem(level, section, position);

            if (holder.layoutScroll != null) {
                holder.layoutScroll.setVisibility(View.GONE);
                holder.txtNetWorkRetry.setVisibility(View.GONE);
            }

            if (holder.name == null || bean == null) {
                return convertView;
            }
            holder.name.setText(bean.getBrandName());

            // The brand is highlighted only when selBrandId holds a real value and matches this
            // row's brand.
            if (isCityOrBrandNeedValue(selBrandId) && selBrandId == bean.getBrandId()) {
                holder.name.setTextColor(mContext.getResources().getColor(R.color.aColorOriange));
            } else {
                holder.name.setTextColor(mContext.getResources().getColor(R.color.aColorGray1));
            }

            // The unrestricted brand has no logo, so its name loses the 21dip left margin used
            // next to an icon.
            if (bean.getBrandId() == BrandSeriesSpecDb.UNRESTRICT_BRAND) {
                holder.ivBrandIcon.setVisibility(View.GONE);
                RelativeLayout.LayoutParams tvParames = (RelativeLayout.LayoutParams) holder.name.getLayoutParams();
                tvParames
                        .setMargins(0, AHDeviceUtil.dip2px(mContext, 10), 0, AHDeviceUtil.dip2px(mContext, 10));
                holder.name.setLayoutParams(tvParames);
            } else {
                holder.ivBrandIcon.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams tvParames = (RelativeLayout.LayoutParams) holder.name.getLayoutParams();
                tvParames.setMargins(AHDeviceUtil.dip2px(mContext, 21), AHDeviceUtil.dip2px(mContext, 10), 0,
                        AHDeviceUtil.dip2px(mContext, 10));
                holder.name.setLayoutParams(tvParames);
                ImageLoader.display(mContext, bean.getBrandLogo(), holder.ivBrandIcon);
            }
            
            // The divider is hidden on the last row of a section. This cast expects the section
            // value to be a List.
            if (position + 1 == ((List<?>) getMapObject(mDatas, section)).size()) {
                holder.viewSpilt.setVisibility(View.GONE);
            } else {
                holder.viewSpilt.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Binds a series row. The holder is rebuilt unless it has a price field, and the row click is
     * re-bound so a recycled view reports its current position.
     */
    private View getItemViewLevel1(int level, int section, int position, View convertView) {
        MSeries bean = (MSeries) getItem(level, section, position);
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder == null || holder.tvPrice == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(R.layout.ucbrand_new_car_series_selector, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvMore = (TextView) convertView.findViewById(R.id.tv_more);
            holder.viewSpilt = (View) convertView.findViewById(R.id.public_spilt_line);
            convertView.setTag(holder);
        }
        setItemClickListener(convertView, level, section, position);

        if (bean == null) {

            return convertView;
        }

        holder.tvName.setText(bean.getSeriesName());

        if (isCityOrBrandNeedValue(selBrandId) && selSeriesId == bean.getSeriesId()) {
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.aColorOriange));
        } else {
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.aColorGray1));
        }

        // A null price hides the field; a series with a price shows it again on a recycled row.
        if (bean.getPrice() != null) {
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvPrice.setText(bean.getPrice());
        } else {
            holder.tvPrice.setVisibility(View.GONE);
        }

        // The "more" button, which opens the series' spec level, appears only in multi-choice mode
        // and never on the "all series" row.
        if ("全部车系".equals(bean.getSeriesName()) || !mIsChoseMore) {
            holder.tvMore.setVisibility(View.GONE);
            holder.viewSpilt.setVisibility(View.GONE);
        } else {
            holder.tvMore.setVisibility(View.VISIBLE);
            holder.viewSpilt.setVisibility(View.VISIBLE);
        }
        holder.tvMore.setTag(bean);
        holder.tvMore.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MSeries bean = (MSeries) v.getTag();
                mSeriesSelect = bean;
                // Tapping "more" always records mSeriesSelect. The spec level is opened only for a
                // series other than the unrestricted one.
                if (bean.getSeriesId() != BrandSeriesSpecDb.UNRESTRICT_SERIES) {
                    setLevelCount(SPEC_LEVEL);
                    setDatasThree(mDB.getSpecGroup(bean.getSeriesId(), mIsChoseMore));
                    getMutableListView().pushChildViewWithHalf(1, true, false);
                }
            }
        });
        return convertView;
    }

    /**
     * Binds a spec row. The holder is rebuilt unless it has a checkbox, and the row click is
     * re-bound for the current position.
     */
    private View getItemViewLevel2(int level, int section, int position, View convertView) {
        MSpec bean = (MSpec) getItem(level, section, position);
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder == null || holder.cbxChose == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(R.layout.ucbrand_new_car_spec_selector, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.cbxChose = (CheckBox) convertView.findViewById(R.id.cbx_chose);
            holder.viewSpilt = (View) convertView.findViewById(R.id.public_spilt_line);
            convertView.setTag(holder);
        }
        setItemClickListener(convertView, level, section, position);

        if (bean == null) {
            return convertView;
        }
        holder.name.setText(bean.getSpecName());

        // The checkbox is display-only, so taps go to the row's click listener and reach
        // onItemClick.
        holder.cbxChose.setFocusable(false);
        holder.cbxChose.setClickable(false);
        // In single-choice mode the checkbox is hidden, and the name color is left as the layout
        // or a recycled row set it.
        if (!mIsChoseMore) {
            holder.cbxChose.setVisibility(View.GONE);
        } else {
            int nameColor = bean.isCheck() ? mContext.getResources().getColor(R.color.aColorOriange) : mContext
                    .getResources().getColor(R.color.aColorGray1);
            holder.cbxChose.setChecked(bean.isCheck());
            holder.name.setTextColor(nameColor);
        }
        return convertView;
    }

    /**
     * 车型层级的选中状态切换
     * 
     * @param spec
     */
    public void onLevel3CheckedChanged(MSpec spec) {
        // Acts only while the spec's more-handle flag is set. The flag is cleared at the end, so a
        // second call for the same spec does nothing until the flag is set again.
        if (spec.isMoreHandle()) {
            spec.setCheck(!spec.isCheck());
            if (spec.getSpecName().contains("全部")) {// 名称含“全部”时，同时修改对应的复选框
                // An aggregate spec whose year id is UNRESTRICT_SPEC toggles every section. Any
                // other aggregate toggles only its own year section.
                if (spec.getYearId() == BrandSeriesSpecDb.UNRESTRICT_SPEC) {
                    checkAllForSpec(spec.isCheck());
                } else {
                    checkAllForSpecYear(spec.getYear(), spec.isCheck());
                }
            } else if (getMutableListView().getChildViewAt(2) != null) {
                checkOneForSpec(spec.getYear(), true);
            }
            spec.setMoreHandle(false);
        }
    }

    /**
     * Rebuilt by getFilerCars and handed to onDone. It is null when the scan hits a checked "*"
     * entry without a usable spec id.
     */
    private List<MSpec> mSeletedMSpec;
    private HotBrandAdapter mAdapterHotBrand, mAdapterBroseBrand;

    /**
     * Collects the checked specs, skipping index 0 of each section, and writes the brand, series
     * and specs into mBrandBean. It then shows a filtering text and asks the BrandSelectedListener
     * for a result.
     */
    @SuppressWarnings("unchecked")
    private void getFilerCars() {
        if (mDatasThree != null && !mDatasThree.isEmpty()) {
            mSeletedMSpec = new ArrayList<MSpec>();
            for (Map.Entry<String, ?> mapEntry : mDatasThree.entrySet()) {
                String key = mapEntry.getKey();
                List<MSpec> value = (List<MSpec>) mapEntry.getValue();
                for (int i = 0; i < value.size(); i++) {

                    if (i != 0) {
                        if (value.get(i).isCheck()) {
                            // Only specs with a usable id are collected. A checked entry without
                            // one in the "*" section clears the selection and ends that section's
                            // scan.
                            if (isCityOrBrandNeedValue(value.get(i).getSpecId())) {
                                mSeletedMSpec.add(value.get(i));
                            } else if ("*".equals(key)) {
                                mSeletedMSpec = null;
                                break;
                            }
                        }
                    }
                }
            }
            mBrandBean.setBrandSeriesSpec(mBrandSelect, mSeriesSelect, mSeletedMSpec);
        }

        // The status text is set even when spec data is empty. In that case mBrandBean keeps its
        // previous brand, series and spec values.
        if (tvSeeCars != null) {
            tvSeeCars.setText("正在筛选中...");
        }
        if (mListener != null) {
            mListener.onFilterResult(mBrandBean, tvSeeCars);
        }
    }

    /**
     * Implemented by the host screen. Every call site checks that a listener is set first, so UI
     * events are dropped while none is set.
     */
    public interface OnBrandAdapterCallBackListener {
        public void onBack();

        public void onAllSeries();

        public void onAllSpec(View allSpecView, boolean isCheckAll);

        public void onItemClick(View view, int level, int section, int position);

        public void onDone(MBrands selectMBrands, MSeries mMseries, List<MSpec> mSeletedSpecs);
    }

    private OnBrandAdapterCallBackListener mCallBackListener;

    public void setCallBackListener(OnBrandAdapterCallBackListener callBackListener) {
        mCallBackListener = callBackListener;
    }

    /**
     * Moves the brand to the front of the browsed list, removing any older entry with the same id
     * first, then trims and persists the list. For example, five brands plus a new one becomes
     * six, and the last is dropped to give five.
     */
    public void saveBrowseBrands(MBrands brand) {
        if (brand != null) {
            // Breaking right after the remove means the iterator is not advanced over the changed
            // list.
            for (MBrands bean : mBrowseBrands) {
                if (bean.getBrandId() == brand.getBrandId()) {
                    mBrowseBrands.remove(bean);
                    break;
                }
            }
            mBrowseBrands.add(0, brand);
        }

        // At most one entry is dropped per call, so this keeps the list at five only if it held no
        // more than five before.
        if (mBrowseBrands.size() > 5) {
            mBrowseBrands.remove(mBrowseBrands.size() - 1);
        }
        BrandModel.setBrowseBrands(mContext, mBrowseBrands);
    }

    /**
     * If a series list is open, a tap only closes it. Otherwise the tapped brand's series are
     * loaded and pushed, and that brand becomes mBrandSelect.
     */
    private HotBrandAdapter.HotBrandClickListener mHotBrandClickListener = new HotBrandAdapter.HotBrandClickListener() {

        @Override
        public void hotBrandClick(int mPosition) {
            if (getMutableListView().getChildViewAt(SERIES_LEVEL) != null) {
                getMutableListView().popChildViewAtLevel(SERIES_LEVEL, true);// 车系界面关闭
            } else {

                setLevelCount(SERIES_LEVEL);
                setDatasSecond(mDB.getSeriesGroup(mHotBrands.get(mPosition).getBrandId(), mIsChoseMore), true);
                mBrandSelect = mHotBrands.get(mPosition);

                getMutableListView().pushChildViewWithHalf(0, true, false);
            }
        }
    };
    /**
     * Same flow as the hot-brand listener, indexed into mBrowseBrands.
     */
    private HotBrandAdapter.HotBrandClickListener mBrowseBrandClickListener = new HotBrandAdapter.HotBrandClickListener() {

        @Override
        public void hotBrandClick(int mPosition) {
            if (getMutableListView().getChildViewAt(SERIES_LEVEL) != null) {
                getMutableListView().popChildViewAtLevel(SERIES_LEVEL, true);// 车系界面关闭
            } else {
                setLevelCount(SERIES_LEVEL);
                setDatasSecond(mDB.getSeriesGroup(mBrowseBrands.get(mPosition).getBrandId(), mIsChoseMore), true);
                mBrandSelect = mBrowseBrands.get(mPosition);

                getMutableListView().pushChildViewWithHalf(0, true, false);
            }
        }
    };

    /**
     * Wraps the row click so the callback receives the level, section and position captured at
     * bind time.
     */
    private void setItemClickListener(final View view, final int level, final int section, final int position) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new OnClickListener() {
            public void onClick(android.view.View arg0) {
                if (mCallBackListener != null) {
                    mCallBackListener.onItemClick(view, level, section, position);
                }
            };
        });
    }
    /**
     * Looks up a section's value through its title key. An index past the last key returns null.
     */
    private static Object getMapObject(Map<String, ?> map, int index) {
        String title = getMapString(map, index);
        if (title != null)
            return map.get(title);
        else
            return null;
    }

    /**
     * Finds the title at a section index by walking the key iterator. For example, keys A, B, C
     * with index 1 returns B. A null map, or an index past the end, returns null.
     */
    private static String getMapString(Map<String, ?> map, int index) {
        int count = 0;
        if (map == null) {
            return null;
        } else {
            Iterator<?> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                if (count == index)
                    return (String) iterator.next();
                iterator.next();
                count++;
            }
        }
        return null;
    }

    /**
     * Values 0, -1000 and -1 count as "no value". The same test is used for brand ids and spec
     * ids.
     */
    private boolean isCityOrBrandNeedValue(long value) {
        return (value != 0 && value != -1000 && value != -1);
    }

}
