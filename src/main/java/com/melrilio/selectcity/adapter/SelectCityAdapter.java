/*
 * Feeds the pages of a multi-level city picker to the ATCMutableList framework. Each page number
 * maps to an ordered map from group title to item list. setPageData stores that map and rebuilds
 * the page's title list, and the section methods then read a title by index and fetch its items
 * from the map. Rows are drawn by the inner ViewHolder, which puts a three-column grid under two
 * escaped group titles and a text row for string, province, city or county items, marking the row
 * that matches mSelectCityBean. Because getCount and getItem read the page map directly, a page
 * needs data before its sections are requested.
 */
package com.melrilio.selectcity.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahview.IndexBar;
import com.calbedor.ahview.SectionListAdapter;
import com.calbedor.ahview.TitleBar;
import com.melrilio.ahuikit.mutablelist.ATCMutableListAdapter;
import com.melrilio.ahuikit.mutablelist.ATCMutableListChildView;
import com.melrilio.ahuikit.mutablelist.ATCMutableListView;
import com.melrilio.selectcity.R;
import com.melrilio.selectcity.bean.CityBean;
import com.melrilio.selectcity.bean.CountyBean;
import com.melrilio.selectcity.bean.HotAreaBean;
import com.melrilio.selectcity.bean.ProvinceBean;
import com.melrilio.selectcity.bean.SelectCityBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelectCityAdapter extends ATCMutableListAdapter {

    private Context mContext;
    /**
     * For each page, the group titles in the iteration order of that page's map; a title's index
     * in this list is its section number.
     */
    private Map<Integer, List<String>> mPageGroupTitles = new HashMap<>();
    /**
     * For each page, group title to items; the LinkedHashMap order becomes the section order on
     * screen.
     */
    private Map<Integer, LinkedHashMap<String, List<? extends Object>>> mPageDatas = new HashMap<>();
    /**
     * Reported through getLevelCount and changed only by setLeveCount.
     */
    private int mLevelCount = 1;

    /**
     * Read during binding to decide which row gets the selected style, by comparing IDs.
     */
    private SelectCityBean mSelectCityBean;

    private String mTitle;
    /**
     * Both flags start false and are read when the top view and the index bar are built.
     */
    private boolean isShowSearchBar = false;
    private boolean isShowBack = false;

    public SelectCityAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The selection the list starts from (shown as the current city), or null.
     */
    public void setSelectCityBean(SelectCityBean selectCityBean) {
        mSelectCityBean = selectCityBean;
    }

    /**
     * 设置顶部标题栏的标题、搜索框和返回按键的显示
     *
     * @param title
     * @param isShowSearchBar
     * @param isShowBack
     */
    public void setTopViewSetting(String title, boolean isShowSearchBar, boolean isShowBack) {
        mTitle = title;
        this.isShowSearchBar = isShowSearchBar;
        this.isShowBack = isShowBack;
    }

    /**
     * 更新单个分组的信息
     *
     * @param page
     * @param groupTitle
     * @param datas
     */
    public void setPageData(int page, String groupTitle, List<? extends Object> datas) {
        // A null title or a null list changes nothing.
        if (groupTitle == null || datas == null) {
            return;
        }
        // The page's existing map is reused so its other groups survive. Putting a title that
        // already exists replaces its list but keeps its place, so groups A and B stay in the
        // order A, B after A is replaced.
        LinkedHashMap<String, List<? extends Object>> map = mPageDatas.get(page);
        if (map == null) {
            map = new LinkedHashMap<>();
        }
        map.put(groupTitle, datas);
        // Routed through the map overload so the title list is rebuilt as well.
        setPageData(page, map);
    }

    /**
     * 更新多个分组的信息
     *
     * @param page
     */
    public void setPageData(int page, LinkedHashMap<String, List<? extends Object>> map) {
        if (map == null) {
            return;
        }
        // Replaces the page's whole map and stores the caller's map by reference.
        mPageDatas.put(page, map);
        // Keeps the section titles in step with the map that was just stored.
        initGroupTitles(page, map);
    }

    public LinkedHashMap<String, List<? extends Object>> getPageData(int page) {
        return mPageDatas.get(page);
    }

    public Map<Integer, LinkedHashMap<String, List<? extends Object>>> getPagedatas() {
        return mPageDatas;
    }

    /**
     * 初始化分组标题列表
     *
     * @param page
     * @param map
     */
    private void initGroupTitles(int page, LinkedHashMap<String, List<? extends Object>> map) {
        if (map == null) {
            return;
        }
        List<String> groupTitles = mPageGroupTitles.get(page);
        if (groupTitles == null) {
            groupTitles = new ArrayList<>();
        } else {
            // The page's existing title list is cleared and refilled, so removed groups do not
            // linger.
            groupTitles.clear();
        }
        for (String key : map.keySet()) {
            groupTitles.add(key);
        }
        // Needed the first time a page is set, when the list was just created.
        mPageGroupTitles.put(page, groupTitles);
    }

    public void refresh() {
        // Refreshes only page 0 and needs child view 0 and its list adapter to exist already.
        getMutableListView().getChildViewAt(0).getListAdapter().notifyDataSetChanged();
    }

    public void notifyDataSetChanged(int page) {
        // Does nothing for a page whose child view or list adapter does not exist yet, so calling
        // it early is harmless.
        if (getMutableListView().getChildCount() > page && getMutableListView().getChildViewAt(page).getListAdapter() != null) {
            getMutableListView().getChildViewAt(page).getListAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public int getSectionCount(int page) {
        //Map<String, List<? extends Object>>的长度
        if (mPageGroupTitles.get(page) != null) {
            // One section per group title.
            return mPageGroupTitles.get(page).size();
        }
        return 0;
    }

    @Override
    public int getCount(int page, int section) {
        int size = 0;
        // A section under the escaped grid titles holds one row, the RecyclerView that shows all
        // its items; every other section has one row per item. A group of 20 cities gives 20 rows,
        // and a grid group of 12 gives 1.
        if ("\u6700\u8fd1\u6d4f\u89c8".equals(getGroupTitle(page, section)) || "\u70ed\u95e8\u5730\u533a".equals(getGroupTitle(page, section)) || "\u70ed\u95e8\u5730\u533a".equals(getGroupTitle(page, section))) {
            //一个recyclerview
            size = 1;
        } else {
            //一个listView
            size = mPageDatas.get(page).get(getGroupTitle(page, section)) != null ? mPageDatas.get(page).get(getGroupTitle(page, section)).size() : 0;
        }
        return size;
    }

    @Override
    public Object getItem(int page, int section, int position) {
        // Returns null when the group has no list or the position is past its end; for a grid
        // section, position 0 yields the first element, and initData ignores it.
        return mPageDatas.get(page).get(getGroupTitle(page, section)) != null ? mPageDatas.get(page).get(getGroupTitle(page, section)).size() > position ? mPageDatas.get(page).get(getGroupTitle(page, section)).get(position) : null : null;
    }

    @Override
    public long getItemId(int page, int section, int position) {
        // Every item reports ID 0.
        return 0;
    }

    @Override
    public void onShowChildView(int page, ATCMutableListChildView childView) {

    }

    @Override
    public void onCloseChildView(int page, ATCMutableListChildView childView) {

    }

    @Override
    public View getItemView(int page, int section, int position, View convertView, ViewGroup parent) {
        final ViewHolder mViewHolder;
        // Rows are reused through the tag; initData resets visibility and selection on every bind,
        // so a row once used for a grid can come back as a text row and the reverse.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.new_selectcity_row_view, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.initData(page, section, position);
        return convertView;
    }

    @Override
    public View getSectionView(int page, int section, View convertView, ViewGroup parent) {
        // The title "隐藏分组标题" gets an empty View, so the section still counts for positions and the
        // index bar but shows no header. A new view is created on every call and convertView is
        // never reused.
        if (!"隐藏分组标题".equals(getGroupTitle(page, section))) {
            View view = View.inflate(mContext, R.layout.new_selectcity_row_section_view, null);
            TextView titleTextView = (TextView) view.findViewById(R.id.row_title);
            titleTextView.setText(getGroupTitle(page, section));
            return view;
        }
        return new View(mContext);
    }


    @Override
    public View getHeaderView(int page, ATCMutableListView atcMutableListView, ATCMutableListChildView atcMutableListChildView) {
        return null;
    }

    @Override
    public View getTopView(int page, final ATCMutableListView atcMutableListView, final ATCMutableListChildView listView) {
        // Built from the title and flags as they are at call time, so a later setTopViewSetting
        // call does not change a top view already created.
        View topView = View.inflate(listView.getContext(), R.layout.filter_titlebar, null);
        TitleBar titleBar = (TitleBar) topView.findViewById(R.id.titlebar);
        final FrameLayout mSearchLayout = (FrameLayout) topView.findViewById(R.id.layout_search);
        titleBar.setBackVisibility(isShowBack ? View.VISIBLE : View.GONE);
        titleBar.setTitleText(mTitle);
        mSearchLayout.setVisibility(isShowSearchBar ? View.VISIBLE : View.GONE);
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back pops the current child view through the list view, passing true.
                atcMutableListView.popChildView(true);
            }
        });
        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Looked up on click, so the listener can be set after the top view exists.
                if (onSearchViewClickedListener != null) {
                    onSearchViewClickedListener.onClick(v);
                }
            }
        });
        return topView;
    }

    @Override
    public View getBottomView(int page, ATCMutableListView atcMutableListView, ATCMutableListChildView atcMutableListChildView) {
        return null;
    }

    @Override
    public IndexBar getIndexBar(int page, ATCMutableListView atcMutableListView, final ATCMutableListChildView listView) {
        // Only the first page gets an index bar.
        if (page != 0) {
            return null;
        }
        IndexBar indexBar = new IndexBar(listView.getContext());
        int top = mContext.getResources().getDimensionPixelSize(R.dimen.indexbar_padding_top);
        int bottom = mContext.getResources().getDimensionPixelSize(R.dimen.indexbar_padding_bottom);
        //如果显示searchbar
        top = isShowSearchBar ? top + mContext.getResources().getDimensionPixelSize(R.dimen.title_height) : top;
        indexBar.setPadding(0, top, 0, bottom);
        indexBar.setTitleColor(mContext.getResources().getColor(R.color.aColorGray3));
        indexBar.setTitleSize(mContext.getResources().getDimension(R.dimen.a_font_normal));
        // One label per section in section order, so a tap on label i refers to section i.
        String[] indexs = new String[getSectionCount(page)];
        for (int i = 0; i < indexs.length; i++) {
            // Two plain titles get fixed one-character labels and every other title uses its first
            // character, so each title must be at least one character long for substring(0, 1).
            if ("最近浏览".equals(getGroupTitle(page, i))) {
                indexs[i] = "近";
            } else if ("当前位置".equals(getGroupTitle(page, i))) {
                indexs[i] = "定";
            } else {
                indexs[i] = getGroupTitle(page, i).substring(0, 1);
            }
        }
        indexBar.setTitles(indexs);
        indexBar.setOnIndexClickListener(new IndexBar.OnIndexClickListener() {
            @Override
            public void onIndexClick(int position, String indexName) {

                SectionListAdapter adapter = listView.getListAdapter();
                // The tapped label's index is a section index; the section adapter turns it into
                // the row to scroll to.
                listView.getListView().setSelection(adapter.getPositionForSection(position));
            }
        });
        return indexBar;
    }

    @Override
    public int getLevelCount() {
        // Defaults to 1 until setLeveCount is called.
        return mLevelCount;
    }

    public void setLeveCount(int leveCount) {
        mLevelCount = leveCount;
    }

    /**
     * Not static: it reads the outer adapter's page data, selected bean and listeners directly.
     */
    public class ViewHolder {
        private TextView mTvItem;
        private RelativeLayout mRlItem;
        private ImageView mSelect;
        private RecyclerView mRecyclerView;
        private View mVLine;

        public ViewHolder(View itemView) {
            mRlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            mTvItem = (TextView) itemView.findViewById(R.id.tv_item);
            mSelect = (ImageView) itemView.findViewById(R.id.iv_flag);
            mVLine = itemView.findViewById(R.id.v_line);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.item_recyclerview);
        }

        public void initData(int page, int section, int position) {
            // Everything is reset first, so a recycled row keeps no visibility or selection state
            // from its previous use.
            mRecyclerView.setVisibility(View.GONE);
            mRlItem.setVisibility(View.GONE);
            //先初始化数据，默认只显示TextView
            mSelect.setVisibility(View.GONE);
            mTvItem.setSelected(false);

            // Must test the same titles as getCount; otherwise the single row counted for a grid
            // section would be drawn as a text row.
            if ("\u6700\u8fd1\u6d4f\u89c8".equals(getGroupTitle(page, section)) || "\u70ed\u95e8\u5730\u533a".equals(getGroupTitle(page, section))) {
                mRecyclerView.setVisibility(View.VISIBLE);
                //包含从RecyclerView的城市
                initHotCityData(page, section, position);
            } else {
                mRlItem.setVisibility(View.VISIBLE);
                //条目正常显示
                initCityItemStyle(page, section, position);
                SelectCityBean selectCityBean = mSelectCityBean;
                Object item = getItem(page, section, position);
                // The item's type chooses the label; an item of any other type sets no text.
                if (item instanceof String) {
                    mTvItem.setText(item.toString());
                } else if (item instanceof ProvinceBean) {
                    ProvinceBean provinceBean = (ProvinceBean) item;
                    mTvItem.setText(provinceBean.getPN());
                    // Provinces match on PI alone, while cities and counties also need a positive
                    // ID, so an unset ID of 0 never marks a row as selected.
                    if (selectCityBean != null && selectCityBean.getPI() == provinceBean.getPI()) {
                        //同省
                        setSelect(page);
                    }
                } else if (item instanceof CityBean) {
                    CityBean cityBean = (CityBean) item;
                    mTvItem.setText(cityBean.getCN());
                    if (selectCityBean != null && (cityBean.getCI() > 0) && cityBean.getCI() == selectCityBean.getCI()) {
                        setSelect(page);
                    }
                } else if (item instanceof CountyBean) {
                    CountyBean countyBean = (CountyBean) item;
                    mTvItem.setText(countyBean.getCountyName());
                    if (selectCityBean != null && (countyBean.getCountyId() > 0) && countyBean.getCountyId() == selectCityBean.getCountyId()) {
                        setSelect(page);
                    }
                }
            }
        }

        /**
         * 初始化CityItem样式
         *
         * @param page
         * @param section
         * @param position
         */
        private void initCityItemStyle(int page, int section, int position) {
            //仅第一页 ，获取定位的城市
            if (page == 0) {
                // On page 0 the divider is hidden under a group's last row: in a group of 5,
                // position 4 hides it and positions 0 to 3 show it.
                if (mPageDatas.get(page).get(getGroupTitle(page, section)).size() == (position + 1)) {
                    mVLine.setVisibility(View.GONE);
                } else {
                    mVLine.setVisibility(View.VISIBLE);
                }
                // Only the "当前位置" group shows the location icon; other rows have it cleared so a
                // recycled row loses it.
                if ("当前位置".equals(getGroupTitle(page, section))) {
                    mTvItem.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.screening_coordinate), null, null, null);
                    mTvItem.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.selectcity_row_location_drawablepadding));
                } else {
                    mTvItem.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    mTvItem.setCompoundDrawablePadding(0);
                }
            }
        }

        /**
         * 初始化包含从RecycleView的城市
         */
        private void initHotCityData(int page, int section, int position) {
            // A new three-column layout manager and a new adapter are created on every bind, so
            // the grid is rebuilt each time the row is bound.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            String title = getGroupTitle(page, section);
            if ("\u6700\u8fd1\u6d4f\u89c8".equals(title)) {
                CityRecordAdapter cityRecordAdapter = new CityRecordAdapter();
                mRecyclerView.setAdapter(cityRecordAdapter);
                // Unchecked cast: the list stored under this title must hold SelectCityBean, or a
                // ClassCastException appears once its items are read.
                List<SelectCityBean> recordList = (List<SelectCityBean>) mPageDatas.get(page).get(title);
                cityRecordAdapter.setData(recordList);
                cityRecordAdapter.setOnItemClickListener(new CityRecordAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(SelectCityBean selectCityBean) {
                        // Forwards the tapped record to the outer listener, which is looked up at
                        // tap time.
                        if (mOnRecordItemClickListener != null) {
                            mOnRecordItemClickListener.onItemClick(selectCityBean);
                        }
                    }
                });
            } else if ("\u70ed\u95e8\u5730\u533a".equals(title)) {
                //热门地区
                HotAreaAdapter hotAreaAdapter = new HotAreaAdapter();
                mRecyclerView.setAdapter(hotAreaAdapter);
                // Unchecked cast as above: this group's list must hold HotAreaBean.
                List<HotAreaBean> hotData = (List<HotAreaBean>) mPageDatas.get(page).get(title);
                hotAreaAdapter.setData(hotData);
                hotAreaAdapter.setOnItemClickListener(new HotAreaAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(HotAreaBean selectCityBean) {
                        if (mHotAreaItemClickListener != null) {
                            // A tap is ignored while no hot-area listener has been set.
                            mHotAreaItemClickListener.onItemClick(selectCityBean);
                        }
                    }
                });
            }
        }

        /**
         * 设置某一项被选中的样式
         *
         * @param page
         */
        private void setSelect(int page) {
            mSelect.setVisibility(View.VISIBLE);
            mTvItem.setSelected(true);
            Resources resources = mContext.getResources();

            int selectFlagLeft = resources.getDimensionPixelSize(R.dimen.lv_item_horizontal_padding);
            int selectFlagRight = selectFlagLeft;
            // Page 0 adds 10 pixels to the right padding; a horizontal padding of 16 gives 16 on
            // the left and 26 on the right there, and 16 on both sides on other pages.
            if (page == 0) {
                selectFlagRight = selectFlagLeft + 10;
            }
            mSelect.setPadding(selectFlagLeft, 0,
                    selectFlagRight, 0);
        }
    }

    public interface OnRecordItemClickListener {
        void onItemClick(SelectCityBean selectCityBean);
    }

    /**
     * Null until set; taps on record cells are ignored until then.
     */
    private OnRecordItemClickListener mOnRecordItemClickListener;

    public void setOnRecordItmeClickListener(OnRecordItemClickListener onItemClickListener) {
        this.mOnRecordItemClickListener = onItemClickListener;
    }

    public interface HotAreaItemClickListener {
        void onItemClick(HotAreaBean hotAreaBean);
    }

    /**
     * Null until set; taps on hot-area cells are ignored until then.
     */
    private HotAreaItemClickListener mHotAreaItemClickListener;

    public void setHotAreaItemClickListener(HotAreaItemClickListener onItemClickListener) {
        this.mHotAreaItemClickListener = onItemClickListener;
    }

    public interface OnSearchViewClickedListener {
        void onClick(View view);
    }

    /**
     * Null until set; taps on the search box do nothing until then.
     */
    private OnSearchViewClickedListener onSearchViewClickedListener;

    public void setOnSearchViewClickedListener(OnSearchViewClickedListener onSearchViewClickedListener) {
        this.onSearchViewClickedListener = onSearchViewClickedListener;
    }

    public String getGroupTitle(int page, int section) {
        String title = "";
        // Returns "" when the page or section is out of range; that matches no special title, so
        // such a row is drawn as a plain text row.
        if (mPageGroupTitles.size() > page && mPageGroupTitles.get(page) != null && mPageGroupTitles.get(page).size() > section) {
            title = mPageGroupTitles.get(page).get(section);
        }
        return title;
    }
}
