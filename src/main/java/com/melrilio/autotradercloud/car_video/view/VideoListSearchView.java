/*
 * Builds the video search screen: a search bar on top of a wrapped list whose rows can be shown
 * either as a one-column divided list (tag mode) or a three-column grid (video mode).
 * iniRefreshView starts the list in tag mode, and updateListState(false) switches it to the grid.
 * Cancel, keyboard-search and text-cleared events from the search bar are forwarded to the owning
 * VideoListSearchActivity as onBack, onRefresh and loadHistoryRecord. Tapping a VideoListCellView
 * row passes the cell's tag, as a CarVideoBean, to goVideoPlay.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;

import com.calbedor.ahkit.utils.KeyBoardUtil;
import com.melrilio.ahuikit.pull2refresh.StatusLayout;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.delegate.SpaceHeaderDelegate;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.car_video.VideoListSearchActivity;
import com.melrilio.autotradercloud.car_video.adapter.VideoListSearchAdapter;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.widget.ATCSearchBar;
import com.melrilio.ucocr.R;

/**
 * describe: 视频搜索页面布局
 */
public class VideoListSearchView extends BaseWrapListView {

    /**
     * Activity that receives every user action from this view; it is assigned only after the base
     * constructor returns.
     */
    VideoListSearchActivity mController;
    @FindView(R.id.search_bar)
    private ATCSearchBar mSearchBar;  //搜索界面搜索栏

    public VideoListSearchView(Context mContext, VideoListSearchActivity controller) {
        super(mContext, com.melrilio.autotradercloud.R.layout.activity_search_base, controller);
        this.mController = controller;
    }

    @Override
    public void initView() {
        // The base setup runs first, and only then are the search bar listeners attached.
        super.initView();
        initSearchBar();
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // Blank 15dp header row above the list; it only appears once setShowHeader(true) is
        // called, which happens in video mode.
        SpaceHeaderDelegate mSpaceHeaderDelegate = new SpaceHeaderDelegate(mContext);
        mSpaceHeaderDelegate.setSpaceHeightPx(UIUtil.dip2px(15));
        getAdapter().setHeaderDelegate(mSpaceHeaderDelegate);
        // The screen opens in tag mode, so the header is hidden at first.
        updateListState(true);
        setListEmptyText(mContext.getString(com.melrilio.autotradercloud.R.string.empty_video_list));
        getRefreshView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, long itemID) {
                // A click can arrive without a holder or item view; such clicks are ignored.
                if (holder == null) {
                    return;
                }
                if (holder.itemView == null) {
                    return;
                }
                // Only video cells open playback; other row types, such as tags, fall through
                // here.
                if (holder.itemView instanceof VideoListCellView) {
                    //跳转视频播放页面
                    if (mController != null) {
                        // The cell's tag must be a CarVideoBean; a tag of any other type throws
                        // ClassCastException.
                        mController.goVideoPlay((CarVideoBean) ((VideoListCellView) holder.itemView).getTag());
                    }
                }
            }
        });
    }

    /**
     * 修改列表状态 标签列表和视频列表
     *
     * @param isShowTag true：标签列表；false：视频列表
     */
    public void updateListState(boolean isShowTag) {
        // Tag mode hides the header and footer, removes side padding, adds a vertical divider and
        // uses a linear layout. Video mode shows the header, adds 15dp side padding, removes
        // decorations and uses a 3-column grid. The footer is only changed in tag mode, so after
        // switching to video mode it stays as tag mode left it.
        if (isShowTag) {
            getAdapter().setShowBottom(false);
            getAdapter().setShowHeader(false);
            getRefreshView().setPadding(UIUtil.dip2px(0), 0, UIUtil.dip2px(0), 0);
            getRefreshView().addItemDecoration(mContext, false, false, mContext.getResources().getDrawable(com.melrilio.autotradercloud.R.drawable.divider_list_v));
            setLayoutManager(new LinearLayoutManager(mContext));
        } else {
            getAdapter().setShowHeader(true);
            getRefreshView().setPadding(UIUtil.dip2px(15), 0, UIUtil.dip2px(15), 0);
            getRefreshView().removeItemDecoration();
            setLayoutManager(new GridLayoutManager(mContext, 3));
        }
    }

    /**
     * 初始化搜索框
     */
    private void initSearchBar() {
        //取消事件
        mSearchBar.setOnEndBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });

        //搜索框改变监听
        mSearchBar.addTextChangedListener(new TextChangeListener());
        //搜索栏键盘搜索事件
        mSearchBar.setOnImeSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard search key asks the controller to refresh the list.
                mController.onRefresh();
            }
        });
        mSearchBar.setHintText(mContext.getString(com.melrilio.autotradercloud.R.string.video_list_hint));
    }

    /**
     * 获取输入框文字
     *
     * @return 输入框文字，搜索栏不存在时为null
     */
    public String getInputText() {
        // Returns null while the search bar is unbound, so callers must handle a null query.
        if (mSearchBar == null) {
            return null;
        }
        return mSearchBar.getInputText();
    }

    /**
     * 设置输入内容
     *
     * @param text 输入内容
     */
    public void setInputText(String text) {
        if (mSearchBar == null) {
            return;
        }
        mSearchBar.setInputText(text);
    }


    /**
     * 设置界面无数据提示
     *
     * @param text 提示内容
     */
    @Override
    public void setListEmptyText(CharSequence text) {
        // Colours the whole text with the theme attribute ucui_color_13 and then sets the whole
        // span to 16dp (converted to px). A null text throws, because text.length() is read.
        SpannableString textbuilder = StringUtils.highLightText(text, UCUIResUtil.getAttrColor(mContext, com.melrilio.autotradercloud.R.attr.ucui_color_13),
                0, text.length(), null);
        super.setListEmptyText(StringUtils.changePartTextSize(textbuilder, 0, textbuilder.length(), UIUtil.dip2px(16)));
    }

    /**
     * 是否显示无数据界面
     *
     * @param isShowEmptyText true：显示；false：不显示
     */
    public void setIsShowEmptyText(boolean isShowEmptyText) {
        // Switches the status layout between its EMPTY and NORMAL states.
        getRefreshView().getStatusLayout().setStatus(isShowEmptyText ? StatusLayout.Status.EMPTY : StatusLayout.Status.NORMAL);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Makes the search bar focusable before the keyboard is closed. mContext is cast to
        // Activity, so this view must be built with an Activity context.
        mSearchBar.setFocusable(true);
        mSearchBar.setFocusableInTouchMode(true);
        KeyBoardUtil.closeKeybord((Activity) mContext);
    }

    /**
     * 是否设置列表的padding
     *
     * @param isSetPadding true：设置；false：不设置
     */
    public void isSetPadding(boolean isSetPadding) {
        // Uses the same 15dp or 0 side padding as the two modes of updateListState.
        if (isSetPadding) {
            getRefreshView().setPadding(UIUtil.dip2px(15), 0, UIUtil.dip2px(15), 0);
        } else {
            getRefreshView().setPadding(UIUtil.dip2px(0), 0, UIUtil.dip2px(0), 0);
        }
    }

    private class TextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //输入框文字为空时 加载历史记录
            if (ATCEmptyUtil.isEmpty(s)) {
                if (mController != null) {
                    mController.loadHistoryRecord();
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        // mContext is cast to VideoListSearchActivity, so the view must be created from that
        // activity.
        return new VideoListSearchAdapter((VideoListSearchActivity) mContext);
    }

    /**
     * Adds onBack to the shared list callbacks; it is used for the search bar's cancel button.
     */
    public interface VideoListSearchInterface extends VideoListView.VideoListOperateInterface {


        void onBack();
    }
}
