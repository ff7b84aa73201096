/*
 * Runs a search screen for picking videos to bind. A search bar sits above a list, and a confirm
 * button sits below. The list switches between two modes: a linear list of string entries with
 * dividers, and a three-column grid of CarVideoBean results with a spacer header. Tapping a string
 * puts it in the search bar, and tapping a video flips its isChecked flag and reports it to the
 * activity. Clearing the text asks the activity to reload its history records, while the keyboard
 * search action and the bar's end button go to the activity. The constructor runs initView itself.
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
import com.melrilio.ahuikit.pull2refresh.WrapRecyclerView;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.delegate.SpaceHeaderDelegate;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.car_video.WaitingBindingCarVideosSearchActivity;
import com.melrilio.autotradercloud.car_video.adapter.WaitingBindingVideosSearchAdapter;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.widget.ATCSearchBar;
import com.melrilio.autotradercloud.widget.adpater.controller.SearchInterface;

/**
 * 车辆视频关联搜索视图
 */
public class WaitingBindingCarVideosSearchView extends BaseWrapListView {

    /**
     * The owning activity, which supplies the data collection the list taps index into and
     * receives every user action.
     */
    WaitingBindingCarVideosSearchActivity mController;

    @FindView(com.melrilio.ucocr.R.id.search_bar)
    private ATCSearchBar mSearchBar;
    @FindView(R.id.btn_confirm)
    private UCButton mBtnConfirm;

    public WaitingBindingCarVideosSearchView(Context context,
                                             WaitingBindingCarVideosSearchActivity controller) {
        super(context, com.melrilio.autotradercloud.R.layout.activity_waiting_binding_car_videos_serach, controller);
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
        SpaceHeaderDelegate headerDelegate = new SpaceHeaderDelegate(mContext);
        // Adds a 20dp spacer header, then starts in the string-entry mode with the styled
        // empty-list text.
        headerDelegate.setSpaceHeightPx(UIUtil.dip2px(20));
        getAdapter().setHeaderDelegate(headerDelegate);
        updateListState(true);
        setListEmptyText(mContext.getString(com.melrilio.autotradercloud.R.string.empty_video_list));
        getRefreshView().setOnItemClickListener(new WrapRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // The adapter position is shifted down by three before indexing the activity's
                // data collection; an index at or past the collection's size is ignored.
                position -= 3;
                if (mController == null ||
                        ATCEmptyUtil.isEmpty(mController.getDataCollection()) ||
                        mController.getDataCollection().size() <= position) {
                    return;
                }
                Object objData = mController.getDataCollection().get(position);
                if (objData instanceof String) {
                    setInputText((String) objData);
                } else if (objData instanceof CarVideoBean) {
                    CarVideoBean videoBean = (CarVideoBean) objData;
                    // The flag is flipped on the shared bean and the row redrawn before the
                    // activity is told, so the activity sees the new state.
                    videoBean.isChecked = !videoBean.isChecked;
                    ((WaitingBindingVideosSearchAdapter) getAdapter()).notifyItemChanged(position);
                    mController.onSelectClick(videoBean);
                }
            }
        });
    }

    /**
     * 切换列表背景和状态
     */
    public void updateListState(boolean isHistorySearch) {
        // True gives the string-entry mode: header and bottom hidden, no side padding, dividers
        // and a linear layout. False shows the header, adds 15dp side padding, removes dividers
        // and uses a three-column grid; it leaves the bottom setting as it was.
        if (isHistorySearch) {
            getAdapter().setShowBottom(false);
            getAdapter().setShowHeader(false);
            getRefreshView().setPadding(UIUtil.dip2px(0), 0, UIUtil.dip2px(0), 0);
            getRefreshView().addItemDecoration(mContext, false, false,
                    mContext.getResources().getDrawable(com.melrilio.autotradercloud.R.drawable.divider_list_v));
            setLayoutManager(new LinearLayoutManager(mContext));
        } else {
            getAdapter().setShowHeader(true);
            getRefreshView().setPadding(UIUtil.dip2px(15), 0,
                    UIUtil.dip2px(15), 0);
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
        mSearchBar.addTextChangedListener(new TextChangeListener());
        mSearchBar.setOnImeSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onSearchClick();
            }
        });
        mSearchBar.setHintText(mContext.getString(com.melrilio.autotradercloud.R.string.video_list_hint));
    }

    /**
     * Returns null when the search bar was not bound.
     */
    public String getInputText() {
        if (mSearchBar == null) {
            return null;
        }
        return mSearchBar.getInputText();
    }

    public void setInputText(String text) {
        if (mSearchBar == null) {
            return;
        }
        mSearchBar.setInputText(text);
    }

    /**
     * mContext must be an Activity, since it is cast for closing the keyboard.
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

    @Override
    public void setListEmptyText(CharSequence text) {
        // The whole text is coloured with the theme's ucui_color_13 and sized to 16dp, so text
        // must be non-null.
        SpannableString spanString = StringUtils.highLightText(text,
                UCUIResUtil.getAttrColor(mContext, com.melrilio.autotradercloud.R.attr.ucui_color_13), 0, text.length(), null);
        super.setListEmptyText(StringUtils.changePartTextSize(spanString,
                0, spanString.length(), UIUtil.dip2px(16)));
    }

    public void setConfirmBtnText(String str) {
        // A null or empty label keeps the current button text.
        if (ATCEmptyUtil.isEmpty(str)) {
            return;
        }
        mBtnConfirm.setText(str);
    }

    public void setConfirmStatus(boolean isEnabled) {
        // Enabling the button also restores the 15dp side padding of the grid mode; disabling
        // removes it.
        mBtnConfirm.setEnabled(isEnabled);
        if (isEnabled) {
            getRefreshView().setPadding(UIUtil.dip2px(15), 0,
                    UIUtil.dip2px(15), 0);
        } else {
            getRefreshView().setPadding(UIUtil.dip2px(0), 0,
                    UIUtil.dip2px(0), 0);
        }
    }

    public void setConfirmIsShow(boolean isShow) {
        mBtnConfirm.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setIsShowEmptyText(boolean isShow) {
        // Switches the list's status layout between its EMPTY and NORMAL states.
        getRefreshView().getStatusLayout().setStatus(isShow ? StatusLayout.Status.EMPTY : StatusLayout.Status.NORMAL);
    }

    /**
     * 输入框变化监听
     */
    private class TextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // History is reloaded on each change that leaves the field empty; typing text does not
            // start a search, which waits for the keyboard search action.
            if (mController != null && ATCEmptyUtil.isEmpty(s)) {
                mController.loadHistoryRecord();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Adds onSearchClick to the waiting-binding selection callbacks and SearchInterface.
     */
    public interface WaitingBindingVideosSearchListener extends WaitingBindingCarVideosView.WaitingBindingVideosListener, SearchInterface {
        /**
         * 车辆视频搜索
         */
        void onSearchClick();
    }

}
