/*
 * Drives the video-picking search screen: a search bar, a result list and a confirm button, with
 * each user action forwarded to the search activity held in mController. The constructor stores
 * the controller and then runs initView, which attaches the search bar and confirm button
 * listeners. iniRefreshView installs a spacing header, starts the list in linear mode and hooks
 * item clicks. updateListState switches the list between a divided single-column list and a padded
 * three-column grid that shows the header. Clearing the query asks the controller for history
 * records, while searching happens only on the keyboard's search action.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;

import com.calbedor.ahkit.utils.KeyBoardUtil;
import com.calbedor.statistics.R;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.ahuikit.pull2refresh.StatusLayout;
import com.melrilio.ahuikit.pull2refresh.UCOnItemClickListener;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.UCViewHolder;
import com.melrilio.ahuikit.pull2refresh.adapter.delegate.SpaceHeaderDelegate;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.car_video.WaitingBindingStoreVideosSearchActivity;
import com.melrilio.autotradercloud.car_video.adapter.WaitingBindingVideosSearchAdapter;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.widget.ATCSearchBar;

/**
 * 选择视频搜索页
 */
public class WaitingBindingStoreVideosSearchView extends BaseWrapListView {

    /**
     * Receives the clicks from this view; the confirm, back and text-change handlers check it for
     * null before calling it.
     */
    WaitingBindingStoreVideosSearchActivity mController;
    @FindView(com.melrilio.ucocr.R.id.search_bar)
    private ATCSearchBar mSearchBar;
    @FindView(R.id.btn_confirm)
    private UCButton     mBtnConfirm;

    /**
     * The controller is assigned before initView runs, so the listeners attached there already see
     * it.
     */
    public WaitingBindingStoreVideosSearchView(Context context, WaitingBindingStoreVideosSearchActivity controller) {
        super(context, com.melrilio.autotradercloud.R.layout.activity_waiting_binding_store_videos_serach,controller);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        initSearchBar();
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onConfirmClick();
            }
        });
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // The 20dp spacing header is registered here, but updateListState(true) just below hides
        // the header, so the spacing appears only after switching to grid mode.
        SpaceHeaderDelegate mHeaderSpaceDelegate = new SpaceHeaderDelegate(mContext);
        mHeaderSpaceDelegate.setSpaceHeightPx(UIUtil.dip2px(20f));
        getAdapter().setHeaderDelegate(mHeaderSpaceDelegate);
        updateListState(true);
        // This goes through this class's setListEmptyText override, so the message gets the theme
        // highlight color and a 16dp text size.
        setListEmptyText(mContext.getString(com.melrilio.autotradercloud.R.string.empty_video_list));
        getRefreshView().setOnItemClickListener(new UCOnItemClickListener() {
            @Override
            public void onItemClick(AbsWrapAdapter<?> adapter, UCViewHolder vh, int position) {
                // Casts the clicked item to CarVideoBean, so the adapter must hold only
                // CarVideoBean items or this throws ClassCastException.
                WaitingBindingStoreVideosSearchView.this.mController.onItemClick((CarVideoBean) adapter.getItem(position), position);
            }

        });
    }

    /**
     * true gives a single-column list with dividers, no header or bottom item and no side padding;
     * false shows the spacing header, adds 15dp side padding, drops the dividers and lays items
     * out three per row.
     */
    public void updateListState(boolean isLinear) {
        if (isLinear) {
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

    private void initSearchBar() {
        mSearchBar.setOnEndBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
        // Text changes matter only when the field becomes empty; see TextChangeListener.
        mSearchBar.addTextChangedListener(new TextChangeListener());
        mSearchBar.setOnImeSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searching runs only from the keyboard's search action, not while typing.
                mController.onSearchClick();
            }
        });
        mSearchBar.setHintText(mContext.getString(com.melrilio.autotradercloud.R.string.video_list_hint));
    }

    /**
     * Returns null when the search bar was never bound, so callers must handle null as well as
     * empty text.
     */
    public String getInputText() {
        if (mSearchBar == null) {
            return null;
        }
        return mSearchBar.getInputText();
    }

    public void setInputText(String content) {
        if (mSearchBar == null) {
            return;
        }
        mSearchBar.setInputText(content);
    }

    /**
     * Casts mContext to Activity to close the soft keyboard, so the view must be built with an
     * Activity context or this throws ClassCastException.
     */
    public void hideKeyboard() {
        mSearchBar.setFocusable(true);
        mSearchBar.setFocusableInTouchMode(true);
        KeyBoardUtil.closeKeybord((Activity) mContext);
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return new WaitingBindingVideosSearchAdapter(mContext, mController);
    }

    /**
     * Styles the whole text in two passes: the highlight color from theme attribute ucui_color_13
     * over 0..length, then text size dip2px(16) over the full span. A null emptyText throws at
     * emptyText.length().
     */
    @Override
    public void setListEmptyText(CharSequence emptyText) {
        SpannableString spannableString = StringUtils.highLightText(emptyText, UCUIResUtil.getAttrColor(
                mContext, com.melrilio.autotradercloud.R.attr.ucui_color_13), 0, emptyText.length(), null);
        super.setListEmptyText(StringUtils.changePartTextSize(spannableString, 0, spannableString.length(), UIUtil.dip2px(16)));
    }

    /**
     * Null or empty content is ignored, so the button keeps its previous label.
     */
    public void setConfirmBtnText(String content) {
        if (ATCEmptyUtil.isEmpty(content)) {
            return;
        }
        mBtnConfirm.setText(content);
    }

    public void setConfirmStatus(boolean isEnabled) {
        mBtnConfirm.setEnabled(isEnabled);
    }

    /**
     * Also sets the list's side padding to 15dp while the button is visible and to 0 when it is
     * hidden, replacing the padding set by updateListState.
     */
    public void setConfirmIsShow(boolean isShow) {
        mBtnConfirm.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            getRefreshView().setPadding(UIUtil.dip2px(15), 0, UIUtil.dip2px(15), 0);
        } else {
            getRefreshView().setPadding(UIUtil.dip2px(0), 0, UIUtil.dip2px(0), 0);
        }
    }

    /**
     * Sets the status layout directly to EMPTY or NORMAL.
     */
    public void setIsShowEmptyText(boolean isShow) {
        getRefreshView().getStatusLayout().setStatus(isShow ? StatusLayout.Status.EMPTY : StatusLayout.Status.NORMAL);
    }

    /**
     * Reloads search history whenever the field's text becomes empty, for example after deleting
     * the last character; edits that leave text in the field do nothing here.
     */
    private class TextChangeListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mController != null && ATCEmptyUtil.isEmpty(s)) {
                mController.loadHistoryRecord();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
