/*
 * Builds the store video list screen on the wrapped pop-menu list base. It shows a three-column
 * grid of video cells under a top bar with a search box, a three-tab filter bar, and buttons for
 * relating and creating videos. Every user action goes to the StoreVideoListInterface passed to
 * the constructor, which is also handed to the base as its list controller. Item taps choose
 * family detail or single video detail from the tapped bean. The third tab opens a separate filter
 * page instead of a pop menu, and setHasFilterParams keeps that tab's selected look in step with
 * applied filters.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCDrawableTextView;
import com.melrilio.ahuikit.pull2refresh.UCPullRefreshView.UCOnItemClickListener;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.delegate.SpaceHeaderDelegate;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.base.BaseWrapPopMenuListView;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;
import com.melrilio.ucocr.R;

import java.util.List;

public class StoreVideoListView extends BaseWrapPopMenuListView<CarVideoBean, VideoListCellView> implements View.OnClickListener {

    /**
     * Tags handed to addTab in initTabFilterBar. They also serve as tab indices, because
     * setHasFilterParams finds the more-filters tab with getTabAt(FILTER_MORE), so they must keep
     * the order of the addTab calls.
     */
    protected static final int FILTER_ORDER = 0;
    protected static final int FILTER_CAR_BRAND = 1;
    protected static final int FILTER_MORE = 2;

    /**
     * Passed as the anchor to onTabClick when one of the first two tabs is selected.
     */
    @FindView(R.id.line)
    private View mLine;
    @FindView(com.melrilio.autotradercloud.R.id.top_bar)
    private TopBar mTopBar;
    @FindView(com.melrilio.autotradercloud.R.id.tv_relate_video)
    private TextView mTvRelateVideo;
    @FindView(com.melrilio.autotradercloud.R.id.tv_create_video)
    private TextView mTvCreateVideo;
    /**
     * Same object the base receives as its controller, kept here with the narrower type so the
     * screen's own navigation calls are reachable.
     */
    StoreVideoListInterface mController;
    /**
     * Kept in a field so the click handler built in initStoreEmptyView can put the styled text
     * back on the view after it fires.
     */
    private SpannableString spannableString;
    /**
     * Last flag given to setHasFilterParams; reapplied after the more-filters tab is tapped, so
     * its highlight follows applied filters rather than the tap.
     */
    private boolean mHasFilterParams;

    public StoreVideoListView(Context context, StoreVideoListInterface controller) {
        super(context, com.melrilio.autotradercloud.R.layout.activity_store_video_list, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        // The base runs first; mTabFilter, used by initTabFilterBar, is inherited from it.
        super.initView();
        initTopBar();
        initTabFilterBar();
        mTvRelateVideo.setOnClickListener(this);
        mTvCreateVideo.setOnClickListener(this);
    }

    @Override
    public void iniRefreshView(final AbsWrapListAdapter adapter) {
        // Runs after the base has built the refresh view and adapter, then replaces its defaults
        // with a 15dp blank header row, 15dp side padding, a 3-column grid and no item
        // decorations.
        super.iniRefreshView(adapter);
        getRefreshView().setBackgroundColor(mContext.getResources().getColor(com.melrilio.autotradercloud.R.color.ColorBackground));
        getAdapter().setShowHeader(true);
        SpaceHeaderDelegate spaceHeaderDelegate = new SpaceHeaderDelegate(mContext);
        spaceHeaderDelegate.setSpaceHeightPx(UIUtil.dip2px(15));
        getAdapter().setHeaderDelegate(spaceHeaderDelegate);
        getRefreshView().setPadding(UIUtil.dip2px(15), 0, UIUtil.dip2px(15), 0);
        setLayoutManager(new GridLayoutManager(mContext, 3));
        getRefreshView().removeItemDecoration();
        // Goes through the override below, so the message gets the no-data icon and the 16dp
        // full-length styling.
        setListEmptyText(mContext.getString(com.melrilio.autotradercloud.R.string.empty_video_list));
        getRefreshView().setOnItemClickListener(new UCOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List lists) {
                // Skips a null list, an out-of-range position or a null entry, so the lookup below
                // cannot go out of range or dereference null.
                if (lists == null || position < 0 || position >= lists.size() || lists.get(position) == null)
                    return;
                CarVideoBean video = (CarVideoBean) lists.get(position);
                // Example: a bean with video_family_id set and an empty series_id opens family
                // detail; if series_id is also set, or the family id is empty, the single video
                // detail opens.
                if (StringUtils.isNotEmpty(video.getVideo_family_id()) && StringUtils.isEmpty(video.getSeries_id()))
                    mController.goVideoFamilyDetail(video);
                else mController.goVideoDetail(video);
            }
        });
    }

    /**
     * Replaces the generic empty message with the store-specific one: transparent status
     * background, 18dp line spacing, one color and 14dp size over the whole text, then a second
     * color and a click action from character 12 to the end.
     */
    public void initStoreEmptyView() {
        setListEmptyImage(0);
        getRefreshView().getStatusLayout().setBackgroundColor(mContext.getResources().getColor(com.melrilio.autotradercloud.R.color.transparent));
        setListEmptyText(mContext.getString(com.melrilio.autotradercloud.R.string.empty_store_video_list));
        // Reads back the text just set, so the spans are built on the resolved string resource.
        final TextView emptyTv = getRefreshView().getStatusLayout().getEmptyTv();
        emptyTv.setLineSpacing(UIUtil.dip2px(18), 1);
        CharSequence content = emptyTv.getText();
        spannableString = StringUtils.highLightText(content, UCUIResUtil.getAttrColor(mContext, com.melrilio.autotradercloud.R.attr.ucui_color_14), 0, content.length());
        spannableString = StringUtils.changePartTextSize(spannableString, 0, spannableString.length(), UIUtil.dip2px(14));
        // The start offset 12 is fixed, so the empty_store_video_list string must be at least that
        // long, with its clickable tail beginning at that character.
        spannableString = StringUtils.highLightText(spannableString, UCUIResUtil.getAttrColor(mContext, com.melrilio.autotradercloud.R.attr.ucui_color_1), 12, spannableString.length(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) mController.goWhatIsShoreVideoWeb();
                emptyTv.setText(spannableString);
            }
        });
        emptyTv.setText(spannableString);
        // LinkMovementMethod is what routes taps to the clickable span; without it the tail would
        // only be colored.
        emptyTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Also passes the same spannable to the refresh view's own empty text with no image and a
        // listener that does nothing, so only the span reacts to taps.
        getRefreshView().setEmptyText(spannableString, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void setListEmptyText(CharSequence source) {
        setListEmptyImage(com.melrilio.autotradercloud.R.drawable.icon_no_data);
        // Resets the line spacing that initStoreEmptyView may have raised to 18dp.
        getRefreshView().getStatusLayout().getEmptyTv().setLineSpacing(UIUtil.dip2px(0), 1);
        SpannableString spannableString = StringUtils.highLightText(source, UCUIResUtil.getAttrColor(mContext, com.melrilio.autotradercloud.R.attr.ucui_color_13), 0, source.length(), null);
        spannableString = StringUtils.changePartTextSize(spannableString, 0, spannableString.length(), UIUtil.dip2px(16));
        super.setListEmptyText(spannableString);
    }

    private void initTopBar() {
        // Inflated without a parent, so its layout params are set by hand: 222 by 32dp, centered
        // between the top bar's left and right views.
        UCDrawableTextView searchbar = (UCDrawableTextView) LayoutInflater.from(mContext).inflate(com.melrilio.autotradercloud.R.layout.view_clone_searchbar, null);
        searchbar.setBackground(UIUtil.getRectangleDrawable(UCUIResUtil.getAttrColor(mContext, com.melrilio.autotradercloud.R.attr.ucui_searchbar_corners_size),
                UCUIResUtil.getAttrColor(mContext, com.melrilio.autotradercloud.R.attr.ucui_searchbar_bg_color), 0, 0));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(UIUtil.dip2px(mContext, 222), UIUtil.dip2px(mContext, 32));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        searchbar.setText(mContext.getString(com.melrilio.autotradercloud.R.string.video_list_hint));
        searchbar.setLayoutParams(lp);
        mTopBar.setBetweenLeftRightView(searchbar);
        searchbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) mController.goSearch();
            }
        });
        mTopBar.addRightFunction(" ", null);
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) return;
                mController.onBack();
            }
        });
    }

    /**
     * Adds three tabs with tags 0, 1 and 2 in index order. The first two open pop menus through
     * onTabClick, and the last one opens the filter page.
     */
    private void initTabFilterBar() {
        mTabFilter.setVisibility(View.VISIBLE);
        mTabFilter.addTab("默认排序", FILTER_ORDER, true, false);
        mTabFilter.addTab("视频状态", FILTER_CAR_BRAND, true, false);
        mTabFilter.addTab("更多筛选", FILTER_MORE, false, false);
        mTabFilter.setBackgroundResource(com.melrilio.autotradercloud.R.color.ColorWhite);
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object tag) {
                // The tag is the int passed to addTab, so the unboxing cast holds for all three
                // tabs. For the more-filters tab, the controller opens the filter page, the bar is
                // updated for type 2, the tab's highlight is reset from mHasFilterParams, and any
                // open pop menu is closed.
                if ((int) tag == FILTER_MORE) {
                    mController.goFilterPage();
                    updateTabFilterByType(2);
                    setHasFilterParams(mHasFilterParams);
                    hidePopMenu();
                } else {
                    onTabClick(mLine, tab);
                }
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object tag) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler and are told apart by view id. Rapid repeat taps, and
        // taps while no controller is set, are dropped so navigation is not started twice.
        if (ClickUtil.isMultiClick() || mController == null) return;
        int id = v.getId();
        if (id == com.melrilio.autotradercloud.R.id.tv_relate_video) {
            mController.goRelateVideo();
        } else if (id == com.melrilio.autotradercloud.R.id.tv_create_video) {
            mController.goCreateVideo();
        }
    }

    /**
     * Always stores the flag. If the tab bar, the more-filters tab and its ATCTabItem custom view
     * all exist, that tab is shown as selected exactly when filters are applied; otherwise only
     * the flag changes.
     */
    public void setHasFilterParams(boolean hasFilterParams) {
        mHasFilterParams = hasFilterParams;
        if (mTabFilter != null) {
            ATCTabLayout.Tab tabAt = mTabFilter.getTabAt(FILTER_MORE);
            if (tabAt != null) {
                ATCTabItem tabItem = (ATCTabItem) tabAt.getCustomView();
                if (tabItem == null) return;
                tabItem.setSelected(hasFilterParams);
            }
        }
    }

    /**
     * Screen navigation callbacks on top of the shared video list operations, invoked from the
     * click, item and tab handlers above.
     */
    public interface StoreVideoListInterface extends VideoListView.VideoListOperateInterface {
        void onBack();

        void goRelateVideo();

        void goCreateVideo();

        void goFilterPage();

        void goSearch();

        void goWhatIsShoreVideoWeb();

        void goVideoDetail(CarVideoBean carVideoBean);

        void goVideoFamilyDetail(CarVideoBean carVideoBean);
    }

}
