/*
 * Runs the help-center search screen. HelpCenterSearchView reports typing, taps and list events
 * through HelpCenterSearchInterface, and this activity answers by switching the history,
 * suggestion and result panels and asking HelpCenterModel for data. Typing schedules a suggestion
 * request 500 ms later. The search button loads paged results instead, and later pages are
 * appended by load-more. mCurTitle is the query shared by the suggestion, result and paging calls.
 * mIsClickSearchBtn stops late suggestion replies from appearing once a search is committed. Every
 * request carries getRequestTag(), so a new keystroke can cancel the ones still pending.
 */
package com.melrilio.autotradercloud.help_center;

import android.os.Bundle;
import android.os.Handler;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.help_center.bean.JumpHelpSearchBean;
import com.melrilio.autotradercloud.help_center.bean.QuestionBean;
import com.melrilio.autotradercloud.help_center.model.HelpCenterModel;
import com.melrilio.autotradercloud.help_center.view.HelpCenterSearchView;
import com.melrilio.autotradercloud.jump.JumpPageController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 帮助中心--搜索页
 */
public class HelpCenterSearchActivity extends BaseActivity implements HelpCenterSearchView.HelpCenterSearchInterface {
    /**
     * Created in onCreate before initData, which matters because every delayed task and callback
     * uses it.
     */
    private HelpCenterSearchView mView;
    /**
     * The current query. It is "" after the box is cleared, and onSearchChanged requests
     * suggestions only when the new text differs from it.
     */
    private String mCurTitle;

    /**
     * Search kind sent with the analytics event: 1 when the search button was used, 0 when
     * setInputText filled the query.
     */
    private int mType;
    /**
     * Taken from a JumpHelpSearchBean in the intent; it stays 0 when the intent carries no such
     * bean.
     */
    private int mSource;
    /**
     * Copy of the stored history in reverse deque order (tail first), which the view reads through
     * getHistoryList.
     */
    private List<String> mSearchHistoryList = new ArrayList<>();
    /**
     * Result page counter starting at 1. onLoadMore raises it before requesting, and a failed
     * request lowers it again.
     */
    private int mSearchResultPageIndex = 1;

    /**
     * Built while the activity is constructed on the main thread, so delayed tasks run on that
     * thread.
     */
    private Handler mHandler = new Handler();

    private boolean mIsFirstShowResult = true;//是否第一次显示搜索结果
    private boolean mIsClickSearchBtn = false;//是否点击了搜索按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new HelpCenterSearchView(this, this);
        setContentView(mView.getRootView());

        initData();
    }

    private void initData() {
        if (getIntentData() != null && getIntentData() instanceof JumpHelpSearchBean) {
            JumpHelpSearchBean bean = (JumpHelpSearchBean) getIntentData();
            if (bean != null) {
                mSource = bean.getSource();
            }
        }

        // History is shown 500 ms after creation rather than at once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadHistoryRecord();
            }
        }, 500);
    }

    @Override
    public void onBack() {
        onBackPressedSupport();
    }

    @Override
    public void onBackPressedSupport() {
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    public void onSearchEditClick() {
        mView.setIsShowCursor(true);
        // Captured as final so that the delayed request uses the text present at tap time.
        final String keyWord = mView.getInputText();
        // A suggestion request is made only if the box has text and the suggestion list is not
        // already visible.
        if (!ATCEmptyUtil.isEmpty(keyWord) && !mView.getSuggestIsShow()) {
            // Cleared so that the suggestion reply is not discarded in getSearchSuggest.
            mIsClickSearchBtn = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getSearchSuggest(keyWord);
                }
            }, 500);
        }
    }

    @Override
    public void onSearchBtnClick() {
        mCurTitle = mView.getInputText();
        // Text made only of spaces, such as "  ", counts as empty.
        if(ATCEmptyUtil.isEmpty(mCurTitle) || ATCEmptyUtil.isEmpty(mCurTitle.trim())){
            mView.clearStatus();
            ToastUtil.show("请填写要搜索的信息");
        } else {
            mIsClickSearchBtn = true;
            mView.setIsShowHistory(false);
            mView.setIsShowSuggest(false);
            mView.setIsShowResult(false);

            // The query is saved to history before the request, so it is kept even if the search
            // fails.
            HelpCenterModel.addHelpCenterSearchHistory(mCurTitle);

            mType = 1;
            // Reset so this new search fires its analytics event once, on its first non-empty
            // page.
            mIsFirstShowResult = true;

            mView.showLoading();
            // onRefresh sets the page back to 1 before loading.
            onRefresh();
        }
    }

    @Override
    public void onSearchChanged(final String title) {
        // Any edit uncommits the search, so suggestions may show again.
        mIsClickSearchBtn = false;
        //搜索框为空
        if (ATCEmptyUtil.isEmpty(title)) {
            mCurTitle = "";
            mView.setIsShowResult(false);
            mView.setIsShowSuggest(false);
            loadHistoryRecord();
            mView.setIsShowHistory(true);
        } else if (!title.equals(mCurTitle)) {
            mCurTitle = title;

            // Requests still in flight under this tag are cancelled before the next suggestion is
            // scheduled.
            HttpUtil.cancel(getRequestTag());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getSearchSuggest(title);
                }
            }, 500);
        }
    }

    @Override
    public void onSearchSuggestItemClick(QuestionBean bean) {
        // Repeated taps in quick succession are ignored.
        if (ClickUtil.isMultiClick()) {
            return;
        }

        // Opening a suggestion also stores the typed query in history.
        HelpCenterModel.addHelpCenterSearchHistory(getCurTitle());
        JumpPageController.goHelpDetail(this, bean.articlecode, 105999);
    }

    @Override
    public void onSearchResultItemClick(QuestionBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goHelpDetail(this, bean.articlecode, 106000);
    }

    @Override
    public String getCurTitle() {
        return mCurTitle;
    }

    @Override
    public void onLoadMore() {
        // Example: while page 2 is shown, load-more asks for page 3. If that fails, the counter
        // returns to 2, so the next load-more asks for page 3 again.
        mSearchResultPageIndex++;
        getSearchResult(mCurTitle);
    }

    @Override
    public void onRefresh() {
        mView.setIsShowCursor(false);
        mSearchResultPageIndex = 1;
        getSearchResult(mCurTitle);
    }

    /*
     * -----------------------------------
     * 搜索历史相关
     * -----------------------------------
     */
    @Override
    public void clearHistoryRecord() {
        // Reloading after the clear hands the view an empty row list.
        HelpCenterModel.clearHelpCenterSearchHistory();
        loadHistoryRecord();
    }

    @Override
    public void setInputText(String title) {
        // 0 marks a query that was filled in rather than submitted with the button.
        mType = 0;
        mIsFirstShowResult = true;

        mCurTitle = title;
        mView.setInputText(title);
        mView.setIsShowSuggest(false);
        mView.setIsShowHistory(false);
        mView.showLoading();
    }

    @Override
    public void loadHistoryRecord() {
        LinkedBlockingDeque<String> historyList = HelpCenterModel.getHelpCenterSearchHistory();
        // The rows hold only markers: a type-1 header and a type-6 block. The view takes the
        // strings from mSearchHistoryList. With empty history the list stays empty, so neither row
        // shows.
        List<BaseDelegateBean> historyData = new ArrayList<>();
        if (!ATCEmptyUtil.isEmpty(historyList)) {
            historyData.add(new BaseDelegateBean(1));

            // Iterates from the tail of the deque to its head.
            Iterator<String> iterator = historyList.descendingIterator();
            mSearchHistoryList.clear();
            while (iterator.hasNext()) {
                String item = iterator.next();
                mSearchHistoryList.add(item);
            }

            historyData.add(new BaseDelegateBean(6));
        }
        mView.setHistoryData(historyData);
    }

    @Override
    public void itemClick(BaseDelegateBean baseDelegateBean) {

    }

    @Override
    public List<String> getHistoryList() {
        return mSearchHistoryList;
    }

    /*
     * -----------------------------------
     * 接口返回
     * -----------------------------------
     */

    /**
     * 获取搜索提示
     */
    private void getSearchSuggest(final String title) {
        // Suggestions come from page 1 of the same search endpoint that loads results.
        HelpCenterModel.getSearchResultList(getRequestTag(), title, 1, new ResponseCallback<BaseWrapList<QuestionBean>>() {
            @Override
            public void success(BaseWrapList<QuestionBean> data) {
                //输入框无内容 || 已经点击了搜索按钮
                if (ATCEmptyUtil.isEmpty(mView.getInputText()) || mIsClickSearchBtn) {/* 此时不显示提示 */} else {
                    mView.setIsShowSuggest(true);
                    if (data != null) {
                        mView.setSuggestData(data.data);
                    }
                }
            }

            @Override
            public void failed(int status, ApiException apiException) {

            }
        });
    }

    /**
     * 获取搜索内容
     */
    private void getSearchResult(final String title) {
        HelpCenterModel.getSearchResultList(getRequestTag(), title, mSearchResultPageIndex, new ResponseCallback<BaseWrapList<QuestionBean>>() {
            @Override
            public void success(BaseWrapList<QuestionBean> data) {
                // Removes the loading state before the results are shown.
                mView.clearStatus();
                mView.setIsShowResult(true);
                //刷新结果
                if (data != null && data.data != null) {
                    // Page 1 replaces the list; later pages are appended.
                    if (mSearchResultPageIndex == 1) {
                        mView.setResultData(data);

                        //搜索成功显示第一条内容时需要打点
                        if (mIsFirstShowResult && data.data.size() > 0) {
                            mIsFirstShowResult = false;
                            BenchAnalytics.PV_APP_CZY_HELPCENTER_PRODUCT_MANUAL_QUESTION_SEARCHREST_SOURCE_TYPE(HelpCenterSearchActivity.this, getPageName(), mSource, mType);
                        }
                    } else {
                        mView.addResultData(data);
                    }
                } else {
                    // With no data, paging stops and the result list is cleared.
                    mView.setHashMore(false);
                    mView.setResultData(null);
                }
            }

            @Override
            public void failed(int status, ApiException apiException) {
                mView.clearStatus();
                mView.setIsShowResult(true);
                ToastUtil.show(apiException.toString());
                // Only a load-more failure is passed to the footer. A failure on page 1 leaves the
                // counter at 0, and the next load-more asks for page 1.
                if (mSearchResultPageIndex > 1) {
                    mView.onLoadMoreFail();
                }
                mSearchResultPageIndex--;
            }
        });
    }
}
