/*
 * Feeds per-level section lists to ATCMutableListView. mDatas maps each level to its sections; the
 * fragment fills it through setPageData and the list reads it back through the count, section and
 * item getters. Those getters return 0 or null for a missing level or an out-of-range section or
 * position. Each level's title bar uses the single current page title and back-button flag. Rows
 * are checked when their value matches the builder's selected brand, series or spec id. setBuilder
 * has to run before views are built, because getIndexBar, getSectionView and bindViewHolder use
 * mBuilder without a null check.
 */
package com.melrilio.autotradercloud.market.widget.brand.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahview.IndexBar;
import com.calbedor.ahview.SectionListAdapter;
import com.calbedor.ahview.TitleBar;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahuikit.mutablelist.ATCMutableListAdapter;
import com.melrilio.ahuikit.mutablelist.ATCMutableListChildView;
import com.melrilio.ahuikit.mutablelist.ATCMutableListView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.market.widget.brand.MarketBrandBuilder;
import com.melrilio.autotradercloud.market.widget.brand.bean.MarketSelectedBrand;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import java.util.List;

public class MarketBrandAdapter extends ATCMutableListAdapter {

    private Context                      mContext;
    /**
     * The key is the level and the value is the sections shown there. Each load replaces the
     * entry, and back removes it.
     */
    private SparseArray<List<MultiSection>> mDatas;
    /**
     * How many levels the list view shows. The fragment raises it as the user drills down.
     */
    private int                          mLevelCount  = 1;
    /**
     * One title shared by all levels. getTopView reads it when a level's bar is built, so it has
     * to be set before that level opens.
     */
    private String                       mPageTitle;
    private boolean                      mShowBackButton;
    private String                       mRequestTag;
    private MarketBrandBuilder mBuilder;

    public MarketBrandAdapter(Context context) {
        this.mContext = context;
        this.mDatas = new SparseArray<>();
    }

    public void setBuilder(MarketBrandBuilder builder) {
        // A null builder becomes a default one, so later code can call mBuilder directly.
        this.mBuilder = builder != null ? builder : new MarketBrandBuilder();
    }

    public void setPageData(int level, List<MultiSection> pageData) {
        synchronized (mDatas) {
            mDatas.put(level, pageData);
        }
    }

    public void notifyDataSetChanged(int level) {
        getMutableListView().notifyDataSetChanged(level);
    }

    public void showEmptyStatus(int level) {
        getMutableListView().showEmptyStatus(level);
    }

    public void clearLoadingStatus(int level) {
        ATCMutableListChildView listChildView = getMutableListView().getChildViewAt(level);
        if (listChildView != null) {
            listChildView.clearLoadingStatus();
        }
    }

    public void setPageTitle(String pageTitle) {
        this.mPageTitle = pageTitle;
    }

    public void setShowBackButton(boolean showBackButton) {
        this.mShowBackButton = showBackButton;
    }

    @Override
    public int getLevelCount() {
        return mLevelCount;
    }

    public void setLevelCount(int levelCount) {
        mLevelCount = levelCount;
    }

    public MultiSection getSection(int level, int section) {
        if (!ATCEmptyUtil.isEmpty(mDatas.get(level))
                && section < mDatas.get(level).size()
                && mDatas.get(level).get(section) != null) {
            return mDatas.get(level).get(section);
        }
        return null;
    }

    @Override
    public int getSectionCount(int level) {
        // A level with no data counts as zero sections.
        return mDatas.get(level) != null ? mDatas.get(level).size() : 0;
    }

    @Override
    public int getCount(int level, int section) {
        if (!ATCEmptyUtil.isEmpty(mDatas.get(level))
                && section < mDatas.get(level).size()
                && mDatas.get(level).get(section) != null) {
            return mDatas.get(level).get(section).getSize();
        }
        return 0;
    }

    @Override
    public Object getItem(int level, int section, int position) {
        if (!ATCEmptyUtil.isEmpty(mDatas.get(level))
                && section < mDatas.get(level).size()
                && mDatas.get(level).get(section) != null
                && position < mDatas.get(level).get(section).getSize()) {
            // Besides the checks in getCount, this also checks that the position is below the
            // section's size.
            return mDatas.get(level).get(section).getItem(position);
        }
        return null;
    }


    @Override
    public long getItemId(int level, int section, int position) {
        // Every item reports id 0. The fragment identifies a clicked item through getItem instead.
        return 0;
    }

    @Override
    public View getTopView(final int level, final ATCMutableListView listView, final ATCMutableListChildView listChildView) {
        View topView = View.inflate(listChildView.getContext(), R.layout.usc_titlebar, null);
        TitleBar titleBar = (TitleBar) topView.findViewById(R.id.titlebar);
        titleBar.setTitleText(mPageTitle);
        titleBar.setBackVisibility(mShowBackButton ? View.VISIBLE : View.GONE);
        titleBar.setBackOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Drops the data of the level being left so it loads fresh next time, and cancels
                // requests under the tag the fragment also uses.
                mDatas.remove(listView.getCurrentLevel());
                HttpUtil.cancel(mRequestTag);
                // level is the level this bar was built for. Level 0 has no parent level, so back
                // leaves the picker through the builder's listener.
                if (level == 0) {
                    if (mBuilder.getListener() != null) {
                        mBuilder.getListener().onBack();
                    }
                } else {
                    listView.popChildView(true);
                }
            }
        });
        return topView;
    }

    @Override
    public boolean getRefreshEnable(int level, ATCMutableListChildView listChildView) {
        return true;
    }

    @Override
    public boolean loadingEnable(int level, ATCMutableListChildView listChildView) {
        return true;
    }

    @Override
    public IndexBar getIndexBar(final int level, final ATCMutableListView listView, final ATCMutableListChildView listChildView) {
        // An index bar appears only on the brand level, and only when the builder asks for one.
        if (mBuilder.isShowIndexBar() && level == 0) {
            IndexBar indexBar = new IndexBar(listChildView.getContext());
            int topPadding = mContext.getResources().getDimensionPixelSize(R.dimen.indexbar_padding_top);
            indexBar.setPadding(0, topPadding, 0, mContext.getResources().getDimensionPixelSize(R.dimen.indexbar_padding_bottom));
            indexBar.setTitleColor(mContext.getResources().getColor(R.color.ColorGray1));
            indexBar.setTitleSize(mContext.getResources().getDimension(R.dimen.a_font_normal));
            //region 赋值
            int sectionCount = getSectionCount(level);
            // No sections yet means no bar, even though padding and style were already applied
            // above.
            if (sectionCount == 0) {
                return null;
            }
            String[] titles = new String[sectionCount];
            for (int i = 0; i < sectionCount; i++) {
                String title = getSection(level, i).title;
                // Each section title's first character becomes an index entry, so a title starting
                // with "A" gives "A". Entries keep section order.
                titles[i] = title.substring(0, 1);
            }
            //endregion
            indexBar.setTitles(titles);
            indexBar.setOnIndexClickListener(new IndexBar.OnIndexClickListener() {
                @Override
                public void onIndexClick(int index, String title) {
                    SectionListAdapter listAdapter = listChildView.getListAdapter();
                    // The index of the tapped entry equals the section index, and the list adapter
                    // turns it into a row position to jump to.
                    listChildView.getListView().setSelection(listAdapter.getPositionForSection(index));
                }
            });
            return indexBar;
        }
        return null;
    }

    @Override
    public View getSectionView(int level, int section, View convertView, ViewGroup parent) {
        // When headers are off or the title is empty, an empty View is returned so the header
        // shows nothing.
        if (mBuilder.isShowSectionView()) {
            View sectionView = View.inflate(mContext, R.layout.slidingbox_section, null);
            TextView rowTitle = (TextView) sectionView.findViewById(R.id.row_title);
            MultiSection multiSection = getSection(level, section);
            if (multiSection != null && !ATCEmptyUtil.isEmpty(multiSection.title)) {
                rowTitle.setText(multiSection.title);
                return sectionView;
            }
        }
        return new View(mContext);
    }

    @Override
    public View getItemView(int level, int section, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows reuse the holder stored in the tag, so each row view is searched only
        // once.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.slidingbox_selector_item, null);
            viewHolder = ViewHolder.getViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindViewHolder(level, section, viewHolder, position);
        return convertView;
    }

    private void bindViewHolder(int level, int section, ViewHolder holder, int position) {
        MultiItem item = (MultiItem) getItem(level, section, position);
        if (item == null) {
            return;
        }
        holder.tv_value.setText(item.title);

        // The checked state comes only from the builder's selected brand and compares ids for the
        // row's level. Levels beyond 2 never show a check.
        MarketSelectedBrand selectedBrand = mBuilder.getSelectedBrand();
        boolean isSelect = false;
        if (selectedBrand != null) {
            switch (level) {
                case 0:
                    // item.value must be non-null here, because equals is called on it.
                    isSelect = item.value.equals(selectedBrand.getSelectedBrandId());
                    break;
                case 1:
                    isSelect = item.value.equals(selectedBrand.getSelectedSeriesId());
                    break;
                case 2:
                    isSelect = item.value.equals(selectedBrand.getSelectedSpecId());
                    break;
                default:
                    break;
            }
        }
        holder.cb_choice.setChecked(isSelect);

        //如果是这个section的最后一个item，不显示横线
        if (getCount(level, section) - 1 == position) {
            holder.v_line.setVisibility(View.GONE);
        } else {
            holder.v_line.setVisibility(View.VISIBLE);
        }
    }


    public void setRequestTag(String requestTag) {
        mRequestTag = requestTag;
    }

    private static class ViewHolder {

        public TextView tv_value;
        public TextView tv_subValue;
        public CheckBox cb_choice;
        public ImageView iv_icon;
        public View v_line;

        public static ViewHolder getViewHolder(View convertView) {
            ViewHolder holder = new ViewHolder();
            holder.tv_value = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_subValue = (TextView) convertView.findViewById(R.id.tv_subtitle);
            holder.v_line = convertView.findViewById(R.id.v_line);
            holder.cb_choice = (CheckBox) convertView.findViewById(R.id.cb);
            // The box starts checked and visible, but bindViewHolder sets the real checked state
            // on every bind.
            holder.cb_choice.setChecked(true);
            holder.cb_choice.setVisibility(View.VISIBLE);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.brand_iv_icon);
            return holder;
        }
    }
}
