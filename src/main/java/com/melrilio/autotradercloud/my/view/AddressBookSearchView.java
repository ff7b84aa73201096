/*
 * Search screen for the address book. On layout, a placeholder search strip slides up to the top;
 * then the real search bar appears with focus, the layout listener removes itself and the
 * controller loads search history. After that, each text change calls search, clearing the text
 * goes back to history, and the keyboard search action calls searchNeedAddRecord. Results come
 * back through setShowData into the adapter built in initRefreshLayout.
 */
package com.melrilio.autotradercloud.my.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.ahuikit.pull2refresh.StatusLayout;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.my.adapter.AddressBookSearchAdapter;
import com.melrilio.autotradercloud.my.controller.AddressBookBaseController;
import com.melrilio.autotradercloud.widget.ATCSearchBar;
import com.melrilio.ucocr.R;

import java.util.List;

public class AddressBookSearchView extends BaseView {

    public interface AddressBookSearchInterface extends AddressBookBaseController {

        void cancel();

        void searchNeedAddRecord(String searchText);

        void search(String searchText);

        void clearHistoryRecord();

        void loadHistoryRecord();
    }

    /**
     * Resolved through the imported R, while the other views here name the app's R in full.
     */
    @FindView(R.id.search_bar)
    private ATCSearchBar mSearchBar;

    @FindView(com.melrilio.autotradercloud.R.id.ll_search)
    private LinearLayout mSearchLayout;

    @FindView(com.melrilio.autotradercloud.R.id.refresh_layout)
    private AHRefreshLayout mRefreshLayout;

    private AddressBookSearchAdapter mAdapter;

    private final AddressBookSearchInterface mController;

    public AddressBookSearchView(final Context context, final AddressBookSearchInterface controller) {
        super(context, com.melrilio.autotradercloud.R.layout.activity_search_address_book);
        this.mController = controller;
    }

    @Override
    public void initView() {
        mSearchBar.setOnEndBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mController != null) {
                    mController.cancel();
                }
            }
        });

        // Each layout pass calls animStart until the end of the animation removes this listener.
        mSearchBar.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        mSearchBar.addTextChangedListener(new TextChangeListener());

        // Only the keyboard search action uses searchNeedAddRecord, and only for non-empty text;
        // typing goes through TextChangeListener instead.
        mSearchBar.setOnImeSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                String text = mSearchBar.getInputText();
                if (mController != null && !ATCEmptyUtil.isEmpty(text)) {
                    mController.searchNeedAddRecord(text);
                }
            }
        });
        initRefreshLayout();
    }

    public void setSearchText(final String text) {
        if (null != mSearchBar) {
            mSearchBar.setInputText(text);
        }
    }

    public String getInputText() {
        // Returns an empty string rather than null before the bar is bound, so callers can test
        // the text without a null check.
        return null == mSearchBar ? "" : mSearchBar.getInputText();
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefreshLayout() {
        mAdapter = new AddressBookSearchAdapter(mContext, mController);
        mRefreshLayout.setAdapter(mAdapter);
        mRefreshLayout.setEnabled(false);
        mAdapter.setShowBottom(false);
        mRefreshLayout.setEmptyImage(com.melrilio.autotradercloud.R.drawable.user_icon);
    }

    /**
     * Does nothing until initView has created the adapter. The empty status shows only when items
     * is empty and needHideKeyboard is false; an empty list with needHideKeyboard true keeps
     * NORMAL status over an empty list. The items are set in both cases.
     */
    public void setShowData(final List<BaseDelegateBean> items, final boolean needHideKeyboard) {
        if (null != mAdapter) {
            if (ATCEmptyUtil.isEmpty(items) && !needHideKeyboard) {
                mRefreshLayout.setStatus(StatusLayout.Status.EMPTY);
            } else {
                mRefreshLayout.setStatus(StatusLayout.Status.NORMAL);
            }
            mAdapter.setItems(items);
            mAdapter.notifyDataSetChanged();
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            animStart();
        }
    };

    /**
     * 动画开始展示
     */
    private void animStart() {
        // INVISIBLE rather than GONE keeps the real bar's space in the layout while the strip
        // moves.
        mSearchBar.setVisibility(View.INVISIBLE);
        //开启动画
        ObjectAnimator animSearch = ObjectAnimator.ofFloat(mSearchLayout, "Y", mSearchLayout.getTop(), 0).setDuration(500);
        // Moves the strip's Y from its current top to 0 over 500 ms; a strip whose top is 120 px
        // slides up 120 px.
        animSearch.start();
        animSearch.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Shows and focuses the real bar and drops the strip. It also stops listening, so
                // later layouts do not replay the slide. History loads only after this point.
                mSearchBar.setVisibility(View.VISIBLE);
                mSearchBar.inputRequestFocus();
                mSearchLayout.setVisibility(View.GONE);
                mSearchBar.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);//布局加载完成，移除监听

                if (mController != null) {
                    mController.loadHistoryRecord();
                }
            }

            @Override
            public void onAnimationCancel(final Animator animation) {

            }

            @Override
            public void onAnimationRepeat(final Animator animation) {

            }
        });
    }

    private class TextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            // no-op
        }

        @Override
        public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
            // Empty text, including a cleared field, reloads history; any other change searches at
            // once without adding a record.
            if (mController != null) {
                if (ATCEmptyUtil.isEmpty(charSequence)) {
                    mController.loadHistoryRecord();
                } else {
                    mController.search(charSequence.toString());
                }
            }
        }

        @Override
        public void afterTextChanged(final Editable s) {
            // no-op
        }
    }
}
