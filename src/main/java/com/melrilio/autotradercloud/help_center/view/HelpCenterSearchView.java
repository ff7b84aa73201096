/*
 * Drives a help-center search screen with three areas: a history list, a suggestion panel and a
 * paged result list inherited from BaseWrapListView. Typing, tapping the field, pressing the
 * keyboard's search key and pressing the end button are each forwarded to the
 * HelpCenterSearchInterface controller. The same controller is handed to all three adapters. The
 * controller picks which area is visible through the setIsShow methods and fills them with
 * setHistoryData, setSuggestData, setResultData or addResultData. Hiding the suggestion or result
 * area also empties it, while hiding history keeps its items.
 */
package com.melrilio.autotradercloud.help_center.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ATCKeyBoardUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.help_center.adapter.SearchHistoryAdapter;
import com.melrilio.autotradercloud.help_center.adapter.SearchResultAdapter;
import com.melrilio.autotradercloud.help_center.adapter.SearchSuggestAdapter;
import com.melrilio.autotradercloud.help_center.bean.QuestionBean;
import com.melrilio.autotradercloud.help_center.widget.SearchRelativeLayout;
import com.melrilio.autotradercloud.widget.ATCSearchBar;
import com.melrilio.autotradercloud.widget.adpater.controller.SearchInterface;

import java.util.List;

public class HelpCenterSearchView extends BaseWrapListView {


    @FindView(R.id.rl_root)
    private SearchRelativeLayout mRlRoot;
    @FindView(R.id.rl_search_suggest)
    private RelativeLayout mRlSearchSuggest;
    @FindView(R.id.rv_search_suggest)
    private RecyclerView mRvSearchSuggest;
    @FindView(R.id.rv_search_history)
    private RecyclerView mRvSearchHistory;
    @FindView(R.id.search_bar)
    private ATCSearchBar mSearchBar;

    private HelpCenterSearchInterface mController;

    private SearchHistoryAdapter mSearchHistoryAdapter;
    private SearchSuggestAdapter mSearchSuggestAdapter;

    public HelpCenterSearchView(Context context, HelpCenterSearchInterface controller) {
        // The controller is passed to the base class as well, and initView is called here
        // directly, so the widgets are wired once construction returns.
        super(context, R.layout.activity_help_center_search, controller);
        this.mController = controller;
        initView();
    }

    @Override
    public void initView() {
        // The inherited list setup runs first, before the search-specific widgets are configured.
        super.initView();
        initSearchBar();
        initHistoryView();
        initSuggestView();
        // Empty-list text for the results, stating that zero matching results were found.
        setListEmptyText("共找到0条相关结果");

        //关闭键盘则终止光标闪动。
        mRlRoot.setOnSoftKeyboardListener(new SearchRelativeLayout.OnSoftKeyboardListener() {
            @Override
            public void onHiddenChanged(boolean hidden) {
                // A shown keyboard (hidden is false) makes the cursor visible again.
                setIsShowCursor(!hidden);
            }
        });
    }

    private void initSearchBar() {
        mSearchBar.setOnEndBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
        mSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mController != null) {
                    // Empty text is reported as "" so the controller receives a string instead of
                    // null.
                    mController.onSearchChanged(ATCEmptyUtil.isEmpty(s) ? "" : s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSearchBar.getInputEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onSearchEditClick();
                }
            }
        });
        mSearchBar.getInputEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action closes the keyboard and starts a search; other
                // actions do nothing here.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    ATCKeyBoardUtil.closeKeybord(mSearchBar.getInputEditText(), mContext);
                    if (mController != null) {
                        mController.onSearchBtnClick();
                    }
                }
                // Returning true consumes every editor action, including those that are not
                // search, so none falls through to default handling.
                return true;
            }
        });
    }

    private void initHistoryView() {
        mRvSearchHistory.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchHistoryAdapter = new SearchHistoryAdapter(mContext, mController);
        mSearchHistoryAdapter.setShowBottom(false);
        mRvSearchHistory.setAdapter(mSearchHistoryAdapter);
    }

    private void initSuggestView() {
        mRvSearchSuggest.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchSuggestAdapter = new SearchSuggestAdapter(mContext, mController);
        mSearchSuggestAdapter.setShowBottom(false);
        mRvSearchSuggest.setAdapter(mSearchSuggestAdapter);
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        // The result adapter receives the controller, just as the history and suggestion adapters
        // do.
        return new SearchResultAdapter(mContext, mController);
    }

    public void setIsShowHistory(boolean isShowHistory) {
        // Only toggles visibility; the history items stay in the adapter, so showing the list
        // again needs no reload.
        mRvSearchHistory.setVisibility(isShowHistory ? View.VISIBLE : View.GONE);
    }

    public void setIsShowSuggest(boolean isShowSuggest) {
        if (isShowSuggest) {
            mRlSearchSuggest.setVisibility(View.VISIBLE);
        } else {
            mRlSearchSuggest.setVisibility(View.GONE);
            // Hiding also empties the suggestion adapter, so old suggestions are gone when the
            // panel is next shown, until new data arrives.
            setSuggestData(null);
        }
    }

    public void setIsShowResult(boolean isShowResult) {
        if (isShowResult) {
            refreshView.setVisibility(View.VISIBLE);
        } else {
            refreshView.setVisibility(View.GONE);
            // Likewise, hiding the results resets the data source to null and redraws the list.
            setResultData(null);
        }
    }

    public void setResultData(BaseWrapList dataSource) {
        // Replaces the whole result set and redraws it; addResultData instead adds to what is
        // there through addDataSource.
        setDataSource(dataSource);
        getAdapter().notifyDataSetChanged();
    }

    public void addResultData(BaseWrapList dataSource) {
        addDataSource(dataSource);
    }

    public void setSuggestData(List<QuestionBean> data) {
        // Guards calls made before initSuggestView has created the adapter.
        if (ATCEmptyUtil.isEmpty(mSearchSuggestAdapter)) {
            return;
        }
        mSearchSuggestAdapter.setItems(data);
        mSearchSuggestAdapter.notifyDataSetChanged();
    }

    public void setHistoryData(List<BaseDelegateBean> data) {
        // Visibility is set before the adapter check, so an empty or null list hides the history
        // even when the adapter is missing.
        mRvSearchHistory.setVisibility(ATCEmptyUtil.isEmpty(data) ? View.GONE : View.VISIBLE);
        if (ATCEmptyUtil.isEmpty(mSearchHistoryAdapter)) {
            return;
        }
        mSearchHistoryAdapter.setItems(data);
        mSearchHistoryAdapter.notifyDataSetChanged();
    }


    /**
     * Adds this screen's callbacks to SearchInterface; one object implementing it serves the view
     * and all three adapters.
     */
    public interface HelpCenterSearchInterface extends SearchInterface {

        void onBack();

        void onSearchChanged(String keyWord);

        void onSearchEditClick();

        void onSearchBtnClick();

        String getCurTitle();

        void onSearchSuggestItemClick(QuestionBean bean);

        void onSearchResultItemClick(QuestionBean bean);
    }


    public boolean getSuggestIsShow() {
        // False when the panel view was never bound.
        return mRlSearchSuggest != null && mRlSearchSuggest.getVisibility() == View.VISIBLE;
    }

    public String getInputText() {
        if (mSearchBar == null) {
            // Returns "" instead of null when the search bar is not bound.
            return "";
        }
        return mSearchBar.getInputText();
    }

    public void setInputText(String inputText) {
        if (mSearchBar == null) {
            return;
        }
        mSearchBar.setInputText(inputText);
    }

    public void setIsShowCursor(boolean isShowCursor) {
        // Does nothing while the search bar or its edit text is missing.
        if (mSearchBar == null || mSearchBar.getInputEditText() == null) {
            return;
        }
        mSearchBar.getInputEditText().setCursorVisible(isShowCursor);
    }
}
