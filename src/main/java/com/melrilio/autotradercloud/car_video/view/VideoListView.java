/*
 * Builds the main video list screen: a top bar holding a clickable search box, a three-tab filter
 * bar, a create-video button and a three-column grid of video cells. The pop-up menus come from
 * the base class. User actions are forwarded to the VideoListInterface controller: the search box
 * calls goSearch, back calls onBack, the create button calls goCreateVideo and a cell calls
 * goVideoPlay. The "more filters" tab calls goFilterPage, and the other tabs go to the base
 * onTabClick. mHasFilterParams remembers whether filter conditions exist, and it is reapplied to
 * the "more" tab after each tap on that tab.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCDrawableTextView;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.delegate.SpaceHeaderDelegate;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapPopMenuListView;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

/**
 * describe: 视频列表布局
 */
public class VideoListView extends BaseWrapPopMenuListView<CarVideoBean, VideoListCellView> {

    /**
     * Receives every user action; most handlers check it for null before calling it.
     */
    VideoListInterface mController;
    @FindView(R.id.layout_empty)
    private RelativeLayout mEmptyLayout;
    /**
     * These constants are passed to addTab as tags and also used as positions in getTabAt. This
     * relies on the three tabs being added in the order 0, 1, 2.
     */
    protected static final int FILTER_ORDER = 0;//默认排序
    protected static final int FILTER_CAR_BRAND = 1;
    protected static final int FILTER_MORE = 2;//更多
    /**
     * Last value given to setHasFilterParams; it is kept even when the tab bar cannot be updated.
     */
    private boolean mHasFilterParams;
    @FindView(R.id.rl_list_top)
    private RelativeLayout mListTopLayout;
    @FindView(R.id.tv_create_video)
    private TextView mTvCreateVideo;
    @FindView(com.melrilio.ucocr.R.id.line)
    private View mLine;
    @FindView(R.id.top_bar_default)
    private TopBar mTopBar;
    /**
     * Created in initTopBar and null until initView has run, so dismissSearchAndFilterBar must not
     * be called earlier.
     */
    private UCDrawableTextView mSearchView; //顶部搜索模板

    public VideoListView(Context mContext, VideoListInterface controller) {
        super(mContext, R.layout.activity_video_list, controller);
        this.mController = controller;
    }

    @Override
    public void initView() {
        // The top bar and tab bar are set up after the base initView, because they use the views
        // it provides.
        super.initView();
        initTopBar();
        initTabFilterBar();
        //去发视频
        mTvCreateVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.goCreateVideo();
            }
        });
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // Grid mode: white background, a 15dp blank header, 15dp side padding on the inner
        // RecyclerView, 3 columns and no item decorations.
        getRefreshView().setBackgroundColor(mContext.getResources().getColor(R.color.ColorWhite));
        getAdapter().setShowHeader(true);
        SpaceHeaderDelegate mSpaceHeaderDelegate = new SpaceHeaderDelegate(mContext);
        mSpaceHeaderDelegate.setSpaceHeightPx(UIUtil.dip2px(15));
        getAdapter().setHeaderDelegate(mSpaceHeaderDelegate);
        getRefreshView().getRecyclerView().setPadding(UIUtil.dip2px(15), 0, UIUtil.dip2px(15), 0);
        setLayoutManager(new GridLayoutManager(mContext, 3));
        getRefreshView().removeItemDecoration();
        setListEmptyText(mContext.getString(R.string.empty_video_list));
        getRefreshView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, long itemID) {
                // Missing holders or item views are ignored, and only video cells start playback.
                if (holder == null) {
                    return;
                }
                if (holder.itemView == null) {
                    return;
                }
                if (holder.itemView instanceof VideoListCellView) {
                    //跳转视频播放页面
                    if (mController != null) {
                        // The cell's tag must be a CarVideoBean; any other tag type throws
                        // ClassCastException.
                        mController.goVideoPlay((CarVideoBean) ((VideoListCellView) holder.itemView).getTag());
                    }
                }
            }
        });
    }

    /**
     * 设置界面无数据提示
     *
     * @param text 提示内容
     */
    @Override
    public void setListEmptyText(CharSequence text) {
        // Colours the whole hint with ucui_color_13 and sets it to 16dp (converted to px). A null
        // text throws, because text.length() is read.
        SpannableString textbuilder = StringUtils.highLightText(text, UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13),
                0, text.length(), null);
        super.setListEmptyText(StringUtils.changePartTextSize(textbuilder, 0, textbuilder.length(), UIUtil.dip2px(16)));
    }

    /**
     * 初始化自定义topbar
     */
    private void initTopBar() {
        // Inflates a text view that looks like a search bar; tapping it only opens the search page
        // and accepts no input.
        mSearchView = (UCDrawableTextView) View.inflate(mContext, R.layout.view_clone_searchbar, null);
        // Rounded-rectangle background whose corner and fill values are read from theme
        // attributes.
        GradientDrawable searchViewBgDrawable = UIUtil.getRectangleDrawable(
                UCUIResUtil.getAttrColor(mContext, R.attr.ucui_searchbar_corners_size),
                UCUIResUtil.getAttrColor(mContext, R.attr.ucui_searchbar_bg_color),
                0, 0);
        mSearchView.setBackground(searchViewBgDrawable);
        //添加标题
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                UIUtil.dip2px(mContext, 222), UIUtil.dip2px(mContext, 32));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mSearchView.setText(mContext.getString(R.string.video_list_hint));
        mSearchView.setLayoutParams(lp);
        // The box is 222dp by 32dp, centred between the top bar's left and right views.
        mTopBar.setBetweenLeftRightView(mSearchView);
        //添加搜索按钮
        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    //点击搜索框，跳转到视频搜索界面
                    mController.goSearch();
                }
            }
        });
        //增加右侧功能按钮
        mTopBar.addRightFunction(" ", null);
        //取消事件
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onBack();
            }
        });
    }

    /**
     * 设置topbar title
     *
     * @param title 标题
     */
    public void setTopBarTitle(String title) {
        if (mTopBar != null) {
            mTopBar.setTitle(title);
        }
    }

    /**
     * 初始化标签筛选框
     */
    private void initTabFilterBar() {
        mTabFilter.setVisibility(View.VISIBLE);
        // Tabs are added in the order of their tag constants. The second tab, labelled as video
        // status, uses tag FILTER_CAR_BRAND.
        mTabFilter.addTab("默认排序", FILTER_ORDER, true, false);
        mTabFilter.addTab("视频状态", FILTER_CAR_BRAND, true, false);
        mTabFilter.addTab("更多筛选", FILTER_MORE, false, false);
        mTabFilter.setBackgroundResource(R.color.ColorWhite);
        //点击监听
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object tag) {
                // The tag is the Integer given to addTab, so it unboxes directly to a tab index.
                int index = (Integer) tag;
                // The "more" tab does not open a pop-up. It opens the filter page, updates the tab
                // bar, puts back the stored filter flag in place of the tap's own selection, and
                // closes any open pop-up.
                if (index == FILTER_MORE) { //更多筛选，关闭popupMenu，跳转到筛选条件界面
                    mController.goFilterPage();
                    updateTabFilterByType(FILTER_MORE);
                    setHasFilterParams(mHasFilterParams);//设置是否有筛选条件
                    hidePopMenu();//关闭popupMenu弹框
                } else {
                    // The other tabs are passed to the base onTabClick, with mLine given as the
                    // anchor.
                    onTabClick(mLine, tab);
                }
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object tag) {

            }
        });
    }

    /**
     * 设置是否有筛选条件
     *
     * @param hasFilterParams 是否有筛选条件
     */
    public void setHasFilterParams(boolean hasFilterParams) {
        // The flag is stored before the null checks, so it still applies on the next "more" tab
        // tap even if the tab is not ready now.
        mHasFilterParams = hasFilterParams;
        if (mTabFilter == null) {
            return;
        }
        // FILTER_MORE (2) is used as the tab position here, so it finds the third tab added.
        ATCTabLayout.Tab tab = mTabFilter.getTabAt(FILTER_MORE);
        if (tab == null) {
            return;
        }
        ATCTabItem atcTabItem = (ATCTabItem) tab.getCustomView();
        if (atcTabItem == null) {
            return;
        }
        // The selected state of the "more" tab shows whether filter conditions exist.
        atcTabItem.setSelected(hasFilterParams);
    }

    /**
     * 返回头部筛选布局
     *
     * @return 头部筛选布局
     */
    public RelativeLayout getListTopLayout() {
        // Layout above the list, holding the create-video button.
        return mListTopLayout;
    }

    /**
     * 返回无数据布局
     *
     * @return 无数据布局
     */
    public RelativeLayout getEmptyLayout() {
        return mEmptyLayout;
    }

    /**
     * 是否显示搜索框和标签筛选框
     *
     * @param isDismiss true:隐藏；false：显示
     */
    public void dismissSearchAndFilterBar(boolean isDismiss) {
        //搜索框
        mSearchView.setVisibility(isDismiss ? View.GONE : View.VISIBLE);
        //标签筛选
        mTabFilter.setVisibility(isDismiss ? View.GONE : View.VISIBLE);
    }

    /**
     * Item callbacks shared with the search screen; VideoListSearchInterface extends this
     * interface.
     */
    public interface VideoListOperateInterface extends WrapPopMenuListInterface {
        /**
         * cell点击事件
         *
         * @param bean
         */
        void itemClick(BaseDelegateBean bean);

        /**
         * 跳转到视频播放页面
         *
         * @param carVideoBean
         */
        void goVideoPlay(CarVideoBean carVideoBean);
    }

    /**
     * Adds the callbacks that only the main list screen's top bar, create button and tabs use.
     */
    public interface VideoListInterface extends VideoListOperateInterface {
        /**
         * 去发视频
         */
        void goCreateVideo();

        void onBack();//取消事件

        /**
         * 跳转到视频搜索页面
         */
        void goSearch();

        /**
         * 跳转到筛选条件页面
         */
        void goFilterPage();
    }
}
