/*
 * Supplies data and row views to a multi-level list for picking a province and city. Each level
 * holds an ordered map from group title to item list. A parallel list of titles, rebuilt by
 * initGroupTitles whenever setPageData runs, turns a section index into its title;
 * getSectionCount, getCount, getItem and getSectionView all resolve sections that way. ViewHolder
 * binds each row and marks it selected when its pcode or ccode matches mSelectCityBean. The top
 * bar's back action and the index bar differ between level 0 and deeper levels.
 */
package com.melrilio.autotradercloud.c2bcarbuy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahview.IndexBar;
import com.calbedor.ahview.SectionListAdapter;
import com.calbedor.ahview.TitleBar;
import com.melrilio.ahuikit.mutablelist.ATCMutableListAdapter;
import com.melrilio.ahuikit.mutablelist.ATCMutableListChildView;
import com.melrilio.ahuikit.mutablelist.ATCMutableListView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.c2bcarbuy.C2bCitySelectFragment;
import com.melrilio.autotradercloud.c2bcarbuy.bean.C2bCityBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.C2bProvinceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class C2bSelectCityAdapter extends ATCMutableListAdapter {
    private Context mContext;
    //层级分组标题  <level,grouptitle>
    private Map<Integer, List<String>> mPageGroupTitles = new HashMap<Integer, List<String>>();

    //层级数据 <level,<grouptitle,datas>>
    private Map<Integer, LinkedHashMap<String, List<? extends Object>>> mPageDatas =
            new HashMap<Integer, LinkedHashMap<String, List<? extends Object>>>();

    /**
     * getLevelCount reports this value, which starts at 1 and changes only through setLeveCount.
     */
    private int mLevelCount = 1;


    /**
     * Rows are marked as selected by comparing their codes with this bean: pcode for province rows
     * and ccode for city rows.
     */
    private C2bCityBean mSelectCityBean;
    private C2bCitySelectFragment.SelectCityCallbacksListener mSelectCallbacksListener;
    /**
     * mTitle and isShowBack are read only in getTopView, so setTopViewSetting must be called
     * before the top views are built.
     */
    private String mTitle;
    private boolean isShowBack;


    /**
     * Caches the child views of one inflated row; getItemView keeps it in the row's tag so
     * recycled rows skip findViewById.
     */
    public class ViewHolder {
        private RelativeLayout mRlItem;
        private TextView mTvItem;
        private ImageView mSelect;
        private RecyclerView mRecyclerView;
        private View mVLine;

        public ViewHolder(View viewRow) {
            mRlItem = (RelativeLayout) viewRow.findViewById(R.id.rl_item);
            mTvItem = (TextView) viewRow.findViewById(R.id.tv_item);
            mSelect = (ImageView) viewRow.findViewById(R.id.iv_flag);
            mVLine = viewRow.findViewById(com.melrilio.ucocr.R.id.v_line);
            mRecyclerView = (RecyclerView) viewRow.findViewById(R.id.item_recyclerview);
        }

        /**
         * Every reset here is needed because rows are recycled: without them, a row could keep the
         * check mark or selected state from the item it showed before.
         */
        public void initData(final int level, int groupPosition, int childPosition) {
            mRecyclerView.setVisibility(View.GONE);
            mRlItem.setVisibility(View.GONE);
            mSelect.setVisibility(View.GONE);
            //清除选择状态
            mTvItem.setSelected(false);
            mRlItem.setVisibility(View.VISIBLE);
            initCityItemStyle(level, groupPosition, childPosition);
            C2bCityBean cityBean = mSelectCityBean;
            Object object = getItem(level, groupPosition, childPosition);
            if (object instanceof C2bProvinceBean) {
                C2bProvinceBean provinceBean = (C2bProvinceBean) object;
                mTvItem.setText(provinceBean.pname);
                // Province rows compare pcode and city rows compare ccode, so at level 0 the
                // selected city's province is highlighted, and in a city list the city itself is.
                if (cityBean != null && cityBean.pcode != null && cityBean.pcode.equals(provinceBean.pcode)) {
                    setSelect(level);
                }

            } else if (object instanceof C2bCityBean) {
                C2bCityBean cityItem = (C2bCityBean) object;
                mTvItem.setText((cityItem).cname);
                if (cityBean != null && cityItem.ccode != null && cityItem.ccode.equals(cityBean.ccode)) {
                    setSelect(level);
                }

            }
        }

        /**
         * Only level 0 is restyled here; deeper levels keep their layout defaults.
         */
        private void initCityItemStyle(final int level, final int groupPosition, int childPosition) {
            if (level == 0) {
                // The divider is hidden on the last row of a group. For example, in a group of 3
                // the row at childPosition 2 gives 3 == 2 + 1, so it has no line.
                if (mPageDatas.get(level).get(getGroupTitle(level, groupPosition)).size() == childPosition + 1) {
                    mVLine.setVisibility(View.GONE);
                } else {
                    mVLine.setVisibility(View.VISIBLE);
                }

                // Rows in the group with this title get a leading icon. All other rows have the
                // icon and padding cleared, because a recycled row may still carry them.
                if ("当前位置".equals(getGroupTitle(level, groupPosition))) {
                    mTvItem.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.screening_coordinate), null, null, null);
                    mTvItem.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.selectcity_row_location_drawablepadding));
                } else {
                    mTvItem.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    mTvItem.setCompoundDrawablePadding(0);
                }
            }
        }

        private void setSelect(int level) {
            mSelect.setVisibility(View.VISIBLE);
            mTvItem.setSelected(true);
            int p = mContext.getResources().getDimensionPixelSize(R.dimen.lv_item_horizontal_padding);
            int right = p;
            if (level == 0) {
                // Level 0 gets 10 px of extra right padding on the check mark. If the dimension is
                // 30 px, the padding becomes 30 on the left and 40 on the right.
                right += 10;
            }
            mSelect.setPadding(p, 0, right, 0);
        }


    }


    public C2bSelectCityAdapter(Context context) {
        super();
        mContext = context;
    }

    public void setTopViewSetting(String title, boolean isShowBack) {
        mTitle = title;
        this.isShowBack = isShowBack;
    }

    /**
     * 设置层级数据
     *
     * @param level
     * @param childKey  数据唯一key
     * @param listDatas 数据集合
     */
    public void setPageData(int level, String childKey, List<? extends Object> listDatas) {
        // A null key or a null list is ignored, and the existing data for the level is left
        // unchanged.
        if (childKey == null || listDatas == null) {
            return;
        }
        LinkedHashMap<String, List<? extends Object>> childDatas = mPageDatas.get(level);
        if (childDatas == null) {
            childDatas = new LinkedHashMap<String, List<? extends Object>>();
        }
        // Putting a new key adds a group at the end of the level. Putting an existing key replaces
        // its list but keeps the group's position, because the map is a LinkedHashMap.
        childDatas.put(childKey, listDatas);
        initGroupTitles(level, childDatas);
        mPageDatas.put(level, childDatas);
    }

    /**
     * 设置层级数据
     *
     * @param level
     * @param childDatas 数据集合
     */
    public void setPageData(int level, LinkedHashMap<String, List<? extends Object>> childDatas) {
        if (childDatas == null) {
            return;
        }
        // Unlike the three-argument overload, this one replaces the whole level's map rather than
        // merging into it.
        mPageDatas.put(level, childDatas);
        initGroupTitles(level, childDatas);
    }

    /**
     * Returns the stored map itself, so changes made through it take effect without rebuilding the
     * group titles that setPageData would rebuild.
     */
    public LinkedHashMap<String, List<? extends Object>> getPageData(int level) {
        return mPageDatas.get(level);
    }

    public Map<Integer, LinkedHashMap<String, List<? extends Object>>> getPagedatas() {
        return mPageDatas;
    }


    private void initGroupTitles(int level, LinkedHashMap<String, List<? extends Object>> childDatas) {
        if (childDatas == null) {
            return;
        }
        // An existing title list is reused and refilled in the map's key order, so section index i
        // always matches the i-th group inserted.
        List<String> groupTitles = mPageGroupTitles.get(level);
        if (groupTitles == null) {
            groupTitles = new ArrayList<String>();
        } else {
            groupTitles.clear();
        }

        for (String key : childDatas.keySet()) {
            groupTitles.add(key);
        }
        mPageGroupTitles.put(level, groupTitles);
    }

    public void refresh() {
        // Only the level 0 child's adapter is notified, and the child must already exist.
        // notifyDataSetChanged(level) is the guarded form of this call.
        getMutableListView().getChildViewAt(0).getListAdapter().notifyDataSetChanged();
    }

    public void notifyDataSetChanged(int level) {
        // If the child view for that level has not been pushed yet, or it has no adapter, the call
        // does nothing.
        if (getMutableListView().getChildCount() > level
                && getMutableListView().getChildViewAt(level).getListAdapter() != null) {
            getMutableListView().getChildViewAt(level).getListAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public int getSectionCount(int level) {
        if (mPageGroupTitles.get(level) != null) {
            return mPageGroupTitles.get(level).size();
        }
        return 0;
    }

    @Override
    public int getCount(int level, int section) {
        LinkedHashMap<String, List<? extends Object>> levelChildDatas = mPageDatas.get(level);
        // The section index is turned into a group title, and the list stored under that title
        // gives the count; if no list is stored under it, the count is 0.
        List<? extends Object> childDatas = levelChildDatas.get(getGroupTitle(level, section));
        if (childDatas != null) {
            return levelChildDatas.get(getGroupTitle(level, section)).size();
        }
        return 0;
    }

    @Override
    public Object getItem(int level, int section, int position) {
        LinkedHashMap<String, List<? extends Object>> levelChildDatas = mPageDatas.get(level);
        List<? extends Object> childDatas = levelChildDatas.get(getGroupTitle(level, section));
        // A position past the end of the group returns null, and initData then binds neither a
        // province nor a city.
        if (childDatas != null && childDatas.size() > position) {
            return mPageDatas.get(level).get(getGroupTitle(level, section)).get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int level, int section, int position) {
        // Every item gets id 0.
        return 0;
    }

    @Override
    public View getItemView(final int level, final int section, final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Standard view recycling: a row is inflated only when there is no convertView; otherwise
        // the holder stored in its tag is reused.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.new_selectcity_row_view, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.initData(level, section, position);
        return convertView;
    }

    @Override
    public View getSectionView(int level, int section, View convertView, ViewGroup parent) {
        // A group with this title gets an empty plain View, so its header shows nothing. Other
        // headers are inflated fresh each time instead of reusing convertView.
        if ("隐藏分组标题".equals(getGroupTitle(level, section))) {
            return new View(mContext);
        } else {
            convertView = View.inflate(mContext, R.layout.new_selectcity_row_section_view, null);
            TextView tvTitle = (TextView) convertView.findViewById(R.id.row_title);
            tvTitle.setText(getGroupTitle(level, section));
        }

        return convertView;
    }

    @Override
    public View getTopView(final int level, final ATCMutableListView listView, final ATCMutableListChildView childView) {
        View topView = View.inflate(childView.getContext(), R.layout.filter_titlebar, null);
        TitleBar titleBar = (TitleBar) topView.findViewById(R.id.titlebar);
        titleBar.setBackVisibility(isShowBack ? View.VISIBLE : View.GONE);
        titleBar.setTitleText(mTitle);
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the top level, back is handed to the selection listener when one is set; at
                // deeper levels it pops the current child view with animation.
                if (level == 0) {
                    if (!ATCEmptyUtil.isEmpty(mSelectCallbacksListener)) {
                        mSelectCallbacksListener.onBack();
                    }
                } else {
                    listView.popChildView(true);
                }

            }
        });
        return topView;
    }

    @Override
    public View getHeaderView(int level, ATCMutableListView listView, ATCMutableListChildView childView) {
        return null;
    }

    @Override
    public View getBottomView(int level, ATCMutableListView listView, ATCMutableListChildView childView) {
        return null;
    }

    @Override
    public IndexBar getIndexBar(final int level, final ATCMutableListView listView, final ATCMutableListChildView childView) {
        // Only level 0 gets an index bar; deeper levels return null.
        if (level == 0) {
            final IndexBar indexBar = new IndexBar(childView.getContext());
            indexBar.setPadding(0, mContext.getResources().getDimensionPixelSize(R.dimen.indexbar_padding_top), 0, mContext.getResources().getDimensionPixelSize(R.dimen.indexbar_padding_bottom));
            indexBar.setTitleColor(mContext.getResources().getColor(R.color.aColorGray3));
            indexBar.setTitleSize(mContext.getResources().getDimension(R.dimen.a_font_normal));
            String[] titles = new String[getSectionCount(level)];
            for (int i = 0; i < titles.length; i++) {
                // Each index letter is the first character of its group title, so index i lines up
                // with section i.
                titles[i] = getGroupTitle(level, i).substring(0, 1);
            }
            indexBar.setTitles(titles);
            indexBar.setOnIndexClickListener(new IndexBar.OnIndexClickListener() {
                @Override
                public void onIndexClick(int index, String indexText) {
                    SectionListAdapter sectionListAdapter = childView.getListAdapter();
                    // A tap scrolls the child's list to the first row of the section the tap
                    // picked.
                    childView.getListView().setSelection(sectionListAdapter.getPositionForSection(index));
                }
            });
            return indexBar;
        } else {
            return null;
        }
    }

    @Override
    public void onCloseChildView(int level, ATCMutableListChildView childView) {

    }

    @Override
    public void onShowChildView(int level, ATCMutableListChildView childView) {
    }

    @Override
    public int getLevelCount() {
        return mLevelCount;
    }

    public void setLeveCount(int levelCount) {
        mLevelCount = levelCount;
    }

    public void setSelectCityBean(C2bCityBean cityBean) {
        mSelectCityBean = cityBean;
    }

    public String getGroupTitle(int level, int section) {
        // The size check assumes levels are keyed 0, 1, 2 and so on. If only level 1 has titles,
        // the size is 1, which is not greater than 1, so the method returns an empty string.
        if (mPageGroupTitles.size() > level && mPageGroupTitles.get(level) != null && mPageGroupTitles.get(level).size() > section) {
            return mPageGroupTitles.get(level).get(section);
        }
        return "";
    }

    public void setSelectCityCallbacksListener(C2bCitySelectFragment.SelectCityCallbacksListener selectCityCallbacksListener) {
        mSelectCallbacksListener = selectCityCallbacksListener;
    }


}
