/*
 * Feeds an ATCMutableListView with sections of checkable items. Each MultiSection in mData becomes
 * a section, and each of its MultiItems becomes a row showing a title, a check box and,
 * optionally, a logo. Flags set through the setters decide whether section headers, an alphabetic
 * index bar, a title-bar "全部" button and icons appear. Check state lives in the sections
 * themselves: getSelectItems reads it back, and the "全部" button checks everything and reports it
 * through Listener. Most accessors ignore the level argument, so every level reads the same mData.
 * The notify, empty and loading helpers act on level 0 of the attached list view.
 */
package com.melrilio.autotradercloud.widget.slidingbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.calbedor.ahview.IndexBar;
import com.calbedor.ahview.SectionListAdapter;
import com.calbedor.ahview.TitleBar;
import com.melrilio.ahuikit.mutablelist.ATCMutableListAdapter;
import com.melrilio.ahuikit.mutablelist.ATCMutableListChildView;
import com.melrilio.ahuikit.mutablelist.ATCMutableListView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Sliding Box Adapter
 */
public class SlidingBoxAdapter extends ATCMutableListAdapter {
    protected final Context mContext;
    protected List<MultiSection> mData;
    private Listener mListener;
    /**
     * Defaults to one level; every level shows the same sections, since the data is not split per
     * level.
     */
    private int mLevelCount = 1;
    private boolean isMultiSelect;
    private String mTitle;
    protected boolean isShowIcon;
    private boolean isShowSectionView;
    private boolean isShowAllButton;
    private boolean isShowIndexBar;


    public SlidingBoxAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * set top title
     *
     * @param title 标题
     */
    public void setTopTitle(String title){
        this.mTitle = title;
    }

    /**
     * 是否多选
     *
     * @param isMultiSelect
     */
    public void setIsMultiselect(boolean isMultiSelect) {
        this.isMultiSelect = isMultiSelect;
    }


    /**
     * 是否需要展示图片
     *
     * @param isShowIcon
     */
    public void setShowIcon(boolean isShowIcon) {
        this.isShowIcon = isShowIcon;
    }

    /**
     * 是否显示section
     *
     * @param isShowSectionView
     */
    public void setShowSectionView(boolean isShowSectionView) {
        this.isShowSectionView = isShowSectionView;
    }

    /**
     * 是否显示全部按钮
     */
    public void setShowAllButton(boolean isShowAllButton) {
        this.isShowAllButton = isShowAllButton;
    }

    /**
     * 是否显示字母列表索引（注：section title请设置首字母）
     *
     * @param isShowIndexBar
     */
    public void setShowIndexBar(boolean isShowIndexBar) {
        this.isShowIndexBar = isShowIndexBar;
    }

    /**
     * 获取 mutable list 的层级数。
     */
    @Override
    public int getLevelCount() {
        return mLevelCount;
    }

    /**
     * 手动设置 level count。
     *
     * @param levelCount
     */
    public void setLevelCount(int levelCount) {
        this.mLevelCount = levelCount;
    }

    /**
     * 获取某一级中 section 的数量。
     *
     * @param level
     */
    @Override
    public int getSectionCount(int level) {
        // A null or empty data list gives zero sections; otherwise every section in mData is
        // counted, whatever the level.
        return ATCEmptyUtil.isEmpty(mData) ? 0 : mData.size();
    }

    /**
     * 获取某一级，某一个分类中items的个数。
     *
     * @param level
     * @param section
     */
    @Override
    public int getCount(int level, int section) {
        // A section that ATCEmptyUtil judges empty counts as zero items. mData itself is indexed
        // directly here, so it must already be set.
        return ATCEmptyUtil.isEmpty(mData.get(section)) ? 0 : mData.get(section).getSize();
    }

    /**
     * 获取某一级，某一个分类中某一项。
     *
     * @param level
     * @param section
     * @param item
     */
    @Override
    public Object getItem(int level, int section, int item) {
        // Returns null for a section judged empty; otherwise the item at that index in the
        // section.
        return ATCEmptyUtil.isEmpty(mData.get(section)) ? null : mData.get(section).getItem(item);
    }

    /**
     * 获取某一级中的某一个分类。
     *
     * @param level
     * @param section
     */
    public Object getSection(int level, int section) {
        // Returns the MultiSection itself, or null when it is judged empty; getSectionView and the
        // fragment's click handler cast the result to MultiSection.
        return ATCEmptyUtil.isEmpty(mData.get(section)) ? null : mData.get(section);
    }

    /**
     * 获取某一级item的id。
     *
     * @param level
     * @param section
     * @param item
     */
    @Override
    public long getItemId(int level, int section, int item) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * 获取某一级，某一个分类中某一项的视图。
     *
     * @param level
     * @param section
     * @param item
     * @param convertView
     * @param parent
     */
    @Override
    public View getItemView(int level, int section, int item, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row layout is inflated only when no recycled view is offered, and the holder is kept
        // in the view's tag for reuse. Because the holder looks up the icon view only when
        // isShowIcon is true at creation, set isShowIcon before rows are built.
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.slidingbox_selector_item, null);
            holder = ViewHolder.getViewHolder(convertView, isShowIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled and new views are both rebound, so the title, check state and divider always
        // match the current item.
        bindViewHolder(level, section, holder, item);
        return convertView;
    }

    private void bindViewHolder(int level, int section, ViewHolder holder, int item) {
        MultiItem multiItem = (MultiItem) getItem(level, section, item);
        holder.tv_value.setText(multiItem.title);
        holder.cb_choice.setChecked(multiItem.isChecked());
        // The divider is hidden on the last row of each section. For example, in a section of 3
        // items, item 2 hides it while items 0 and 1 show it.
        if (mData.get(section).getSize() - 1 == item) {
            holder.v_line.setVisibility(View.GONE);
        } else {
            holder.v_line.setVisibility(View.VISIBLE);
        }
        // The logo is loaded only when icons are enabled, which matches the holder having found
        // iv_icon.
        if (isShowIcon) {
            //网络请求
            ImageLoader.display(mContext, multiItem.logo, holder.iv_icon);
        }
    }

    /**
     * 获取列表顶部的标题栏视图。
     *
     * @param level
     * @param mutableListView
     * @param mutableListChildView
     * @return
     */
    @Override
    public View getTopView(int level, ATCMutableListView mutableListView, ATCMutableListChildView mutableListChildView) {
        // A new title bar is inflated on each call. The title is applied only when one was set,
        // otherwise the layout's own text stays.
        View view = View.inflate(mutableListChildView.getContext(), R.layout.slidingbox_titlebar, null);
        TitleBar titleBar = (TitleBar) view.findViewById(R.id.titlebar);
        if (mTitle != null) titleBar.setTitleText(mTitle);
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.back();
            }
        });
        if (isShowAllButton) {
            // The "全部" button checks every item in every section and sends all items to
            // onCheckFinished. With no listener set, tapping it does nothing and no check state
            // changes.
            titleBar.setRight1("全部", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        ArrayList<MultiItem> result = new ArrayList<>();
                        for (MultiSection section : mData) {
                            section.checkedAll();
                            result.addAll(section.getAll());
                        }
                        mListener.onCheckFinished(result);
                    }
                }
            });
        }
        return view;
    }

    /**
     * 获取某一级，某一个分类的视图。
     */
    @Override
    public View getSectionView(int level, int section, View convertView, ViewGroup parent) {
        // A header is built only when section views are on and the section is not empty. Otherwise
        // a blank View is returned, so the list still gets a view for that slot.
        if (isShowSectionView) {
            View sectionView = View.inflate(mContext, R.layout.slidingbox_section, null);
            TextView titleTV = (TextView) sectionView.findViewById(R.id.row_title);
            MultiSection multiSection = (MultiSection) getSection(level, section);
            if (null != multiSection) {
                titleTV.setText(multiSection.title);
                return sectionView;
            }
        }
        return new View(mContext);
    }

    /**
     * get index bar
     *
     * @param level           the level.
     * @param mutableListView the ATCMutableListView.
     * @param childView       the current ATCMutableListChildView.
     * @return
     */
    @Override
    public IndexBar getIndexBar(int level, ATCMutableListView mutableListView, final ATCMutableListChildView childView) {
        // Returns null when the index bar is off. Otherwise the entries are the section titles in
        // order, so entry i stands for section i.
        if (isShowIndexBar) {
            IndexBar indexBar = new IndexBar(childView.getContext());
            int indexbarPaddingTop = mContext.getResources().getDimensionPixelSize(R.dimen.indexbar_padding_top);
            int indexbarPaddingBottom = mContext.getResources().getDimensionPixelSize(R.dimen.indexbar_padding_bottom);
            indexBar.setPadding(0, indexbarPaddingTop, 0, indexbarPaddingBottom);
            indexBar.setTitleColor(mContext.getResources().getColor(R.color.ColorGray1));
            indexBar.setTitleSize(mContext.getResources().getDimension(R.dimen.a_font_normal));
            // For example, sections titled A, B and C give three entries; tapping B (index 1) asks
            // the list adapter for the position of section 1 and scrolls the list there.
            String[] titles = new String[mData.size()];
            for (int i = 0, size = titles.length; i < size; i++) {
                titles[i] = mData.get(i).title;
            }
            indexBar.setTitles(titles);
            indexBar.setOnIndexClickListener(new IndexBar.OnIndexClickListener() {
                @Override
                public void onIndexClick(int selectIndex, String value) {
                    SectionListAdapter listAdapter = childView.getListAdapter();
                    int selection = listAdapter.getPositionForSection(selectIndex);
                    childView.getListView().setSelection(selection);
                }
            });
            return indexBar;
        }
        return null;
    }

    /**
     * Collects checked items section by section, in section order, so the result follows the
     * list's top-to-bottom order.
     */
    public ArrayList<MultiItem> getSelectItems() {
        ArrayList<MultiItem> selectItems = new ArrayList<MultiItem>();
        for (MultiSection section : mData) {
            selectItems.addAll(section.getCheckedItems());
        }
        return selectItems;
    }

    public void setmListener(Listener mListener) {
        this.mListener = mListener;
    }

    public void setDatas(List<MultiSection> mData) {
        this.mData = mData;
    }


    /**
     * These helpers act on level 0 of the list view set through setMutableListView, which must
     * happen before they are called.
     */
    public void notifyDataSetChanged() {
        getMutableListView().notifyDataSetChanged(0);
    }

    public void showEmptyStatus() {
        getMutableListView().showEmptyStatus(0);
    }

    public void setEmptyStatusText(CharSequence text) {
        getMutableListView().setEmptyStatusText(0, text);
    }

    public void clearLoadingStatus() {
        ATCMutableListChildView mutableListChildView = getMutableListView().getChildViewAt(0);
        // The level-0 child view may not exist yet, so loading status is cleared only when it
        // does.
        if(mutableListChildView != null) mutableListChildView.clearLoadingStatus();
    }

    /**
     * 复用viewHolder类
     */
    private static class ViewHolder {
        public TextView tv_value;
        public TextView tv_subValue;
        public CheckBox cb_choice;
        public ImageView iv_icon;
        public View v_line;

        public static ViewHolder getViewHolder(View convertView, boolean isShowIcon) {
            ViewHolder holder = new ViewHolder();
            holder.tv_value = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_subValue = (TextView) convertView.findViewById(R.id.tv_subtitle);
            holder.v_line = convertView.findViewById(R.id.v_line);
            holder.cb_choice = (CheckBox) convertView.findViewById(R.id.cb);
            // The check box is made visible and checked up front; bindViewHolder then sets the
            // real check state on every bind.
            holder.cb_choice.setChecked(true);
            holder.cb_choice.setVisibility(View.VISIBLE);
            if (isShowIcon) {
                holder.iv_icon = (ImageView) convertView.findViewById(R.id.brand_iv_icon);
                holder.iv_icon.setVisibility(View.VISIBLE);
            }
            return holder;
        }
    }


    /**
     * Sliding 侧滑事件监听类
     */
    public static abstract class SlidingListerAdapter implements Listener {
        public abstract void onSlidingBoxRefresh(SlidingBoxAdapter adapter);
    }

    /**
     * Receives the final selection, from the confirm button, a single-select tap or "全部", and the
     * title bar's back tap.
     */
    public interface Listener {
        void onCheckFinished(List<MultiItem> items);
        void back();

    }


}
