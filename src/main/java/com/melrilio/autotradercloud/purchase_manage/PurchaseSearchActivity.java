/*
 * Runs the car search page. While the text box is empty it shows history and hot series, while
 * typing it shows suggestions, and after a search it shows the result list. Hot series arrive once
 * by request and then serve the hot block and the suggestion matching. Every search goes through
 * search(), which records mCurrentSearch, shows a loading row and swaps in the result rows, an
 * empty row or a failed row. The source from the jump decides whether searches enter history and
 * whether the boutique view shows only dealer cars.
 */
package com.melrilio.autotradercloud.purchase_manage;

import android.os.Bundle;
import android.text.TextUtils;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.approval.carselect.bean.SeriesBean;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.purchase_manage.bean.PurchaseSearchBean;
import com.melrilio.autotradercloud.purchase_manage.bean.PurchaseSearchOtherBean;
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarInfoBean;
import com.melrilio.autotradercloud.purchase_manage.bean.SearchBlockType;
import com.melrilio.autotradercloud.purchase_manage.bean.SearchHistoryBean;
import com.melrilio.autotradercloud.purchase_manage.model.PurchaseModel;
import com.melrilio.autotradercloud.purchase_manage.model.PurchaseSearchModel;
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseSearchView;
import com.melrilio.autotradercloud.widget.adpater.delegate.DelegateType;

import java.util.ArrayList;
import java.util.List;

/**
 * 收车宝-搜车: the search history and hot series, the suggestions of the typed text, and the cars
 * of the chosen series in the auction, dealer and personal lists. The jump carries a series to
 * search at once (param 0, may be null) and the source of the search (param 1).
 */
public class PurchaseSearchActivity extends BaseActivity implements PurchaseSearchView.OnPurchaseSearchListener {

    /** Rows of the history list. */
    private static final int TYPE_HISTORY_HEAD = 1;
    /**
     * The history list uses its own row types, so TYPE_HISTORY_HEAD sharing the value 1 with
     * TYPE_PERSON does not clash.
     */
    private static final int TYPE_HISTORY_FLOW = DelegateType.TYPE_HISTORY_ITEM_FLOW;
    /** Rows of the result list. */
    private static final int TYPE_PERSON = 1;
    /**
     * These three values are also the type stored in each section's PurchaseSearchOtherBean, and
     * onAllClick reads them back.
     */
    private static final int TYPE_AUCTION = 2;
    private static final int TYPE_DEALER = 3;
    /**
     * Status and frame rows of the result list are numbered from 1001, away from the car row types
     * 1 to 3.
     */
    private static final int TYPE_RESULT_HEADER = 1001;
    private static final int TYPE_RESULT_BOTTOM = 1002;
    private static final int TYPE_RESULT_EMPTY = 1003;
    private static final int TYPE_RESULT_FAILED = 1004;
    private static final int TYPE_RESULT_LOADING = 1005;

    private PurchaseSearchView mView;
    /**
     * Searches started from this page keep this default; the jump may replace it.
     */
    private PurchaseSearchView.SEARCH_RESULT_SOURCE mSource = PurchaseSearchView.SEARCH_RESULT_SOURCE.SEARCHE;
    /**
     * Filled only by the hot series request; until it returns, suggestions and keyword matching
     * work on an empty list.
     */
    private final List<SearchHistoryBean> mHotSeries = new ArrayList<>();
    /**
     * The last search started; reload and "see all" both use it and do nothing while it is null.
     */
    private SearchHistoryBean mCurrentSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new PurchaseSearchView(this, this);
        setContentView(mView.getRootView());
        SeriesBean series = null;
        BaseJumpBean jumpBean = getIntentData();
        if (jumpBean != null) {
            if (jumpBean.getParam(0) instanceof SeriesBean) {
                series = (SeriesBean) jumpBean.getParam(0);
            }
            // A missing or wrongly typed second param keeps the default source.
            if (jumpBean.getParam(1) instanceof PurchaseSearchView.SEARCH_RESULT_SOURCE) {
                mSource = (PurchaseSearchView.SEARCH_RESULT_SOURCE) jumpBean.getParam(1);
            }
        }
        mView.setSearchBarVisible(mSource);
        // A final copy, so the hot series callback below can read it.
        final SeriesBean startSeries = series;
        PurchaseModel.getHotSeries(getRequestTag(), new PurchaseModel.IHotSeriesCallback() {
            @Override
            public void success(List<SeriesBean> data) {
                mHotSeries.clear();
                if (data != null) {
                    for (SeriesBean bean : data) {
                        mHotSeries.add(PurchaseSearchModel.toSearchBean(bean));
                    }
                }
                // With a series from the jump, the results are already showing, so the history
                // list is not built over them.
                if (startSeries == null) {
                    loadHistoryRecord();
                }
            }
        });
        // The jump's search starts at once and does not wait for the hot series.
        if (startSeries != null) {
            SearchHistoryBean bean = PurchaseSearchModel.toSearchBean(startSeries);
            mView.setInputText(bean.getSeriesname());
            mView.setSearchResultTopBarTitle(bean.getSeriesname());
            search(bean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView.onDestroyView();
    }

    @Override
    public void loadHistoryRecord() {
        ArrayList<BaseDelegateBean<SearchHistoryBean>> rows = new ArrayList<>();
        // The history head and flow rows appear only as a pair, and only when stored history
        // exists; the same holds for the hot pair below. With both empty, the list gets no rows at
        // all.
        if (!PurchaseSearchModel.getSearchHistory().isEmpty()) {
            rows.add(new BaseDelegateBean<SearchHistoryBean>(TYPE_HISTORY_HEAD));
            rows.add(new BaseDelegateBean<SearchHistoryBean>(TYPE_HISTORY_FLOW));
        }
        if (!mHotSeries.isEmpty()) {
            rows.add(new BaseDelegateBean<SearchHistoryBean>(SearchBlockType.TYPE_HOT_HEAD));
            rows.add(new BaseDelegateBean<SearchHistoryBean>(SearchBlockType.TYPE_HOT_CELL));
        }
        mView.setHistoryData(rows);
    }

    @Override
    public void clearHistoryRecord() {
        PurchaseSearchModel.clearSearchHistory();
        loadHistoryRecord();
    }

    @Override
    public List<String> getHistoryList() {
        List<String> titles = new ArrayList<>();
        for (SearchHistoryBean bean : PurchaseSearchModel.getSearchHistory()) {
            // Each stored entry becomes the same title text that suggestions show.
            titles.add(PurchaseSearchModel.getRemindTitle(bean).toString());
        }
        return titles;
    }

    @Override
    public List<SearchHistoryBean> getHotSeries() {
        return mHotSeries;
    }

    @Override
    public void setInputText(String key) {
        mView.setInputText(key);
    }

    /**
     * A history row searches the text that the row has put in the search bar.
     */
    @Override
    public void onRefresh() {
        searchKeyword(mView.getInputText());
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void itemClick(BaseDelegateBean baseBean) {
        // Rows that hold no SearchHistoryBean are ignored.
        if (baseBean != null && baseBean.mObject instanceof SearchHistoryBean) {
            onRemindItemClick((SearchHistoryBean) baseBean.mObject);
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onRemindItemClick(SearchHistoryBean bean) {
        mView.setInputText(PurchaseSearchModel.getRemindTitle(bean).toString());
        search(bean);
    }

    @Override
    public void onHotSeriesItemClick(String keyword) {
        mView.setInputText(keyword);
        searchKeyword(keyword);
    }

    @Override
    public void onSearchBtnClick() {
        searchKeyword(mView.getInputText());
    }

    @Override
    public void onSearchChanged(String keyword) {
        // Text of only spaces counts as empty and brings back the history view.
        if (TextUtils.isEmpty(keyword.trim())) {
            loadHistoryRecord();
        } else {
            mView.setRemindData(PurchaseSearchModel.getRemindList(keyword, mHotSeries), keyword);
        }
    }

    @Override
    public void onSearchEditClick() {
        mView.setCursor(true);
    }

    @Override
    public void onReload(Object object) {
        // Repeats the last search after a failure; before any search it does nothing.
        if (mCurrentSearch != null) {
            search(mCurrentSearch);
        }
    }

    @Override
    public void onAuctionItemClick(SCBCarInfoBean carBean) {
        // Auction cars open the test report, while dealer and personal cars below both open the
        // car detail page.
        JumpPageController.goTestReportDetail(this, String.valueOf(carBean.getInfoid()));
    }

    @Override
    public void onDealerItemClick(SCBCarInfoBean carBean) {
        JumpPageController.goPHCarDetail(this, String.valueOf(carBean.getInfoid()));
    }

    @Override
    public void onPersonItemClick(SCBCarInfoBean carBean) {
        JumpPageController.goPHCarDetail(this, String.valueOf(carBean.getInfoid()));
    }

    /**
     * "See all" opens the full list of the row's kind, filtered by the searched brand and series.
     */
    @Override
    public void onAllClick(PurchaseSearchOtherBean bean) {
        if (mCurrentSearch == null) {
            return;
        }
        SearchHistoryBean s = mCurrentSearch;
        // Any type other than person or auction, dealer included, opens the dealer list.
        switch (bean.getType()) {
            case TYPE_PERSON:
                JumpPageController.goSCBPersonalCarList(this, s.getBrandid(), s.getBrandname(), s.getSeriesid(), s.getSeriesname(), 0);
                break;
            case TYPE_AUCTION:
                JumpPageController.goBiddingCarActivity(this, s.getBrandid(), s.getBrandname(), s.getSeriesid(), s.getSeriesname(), 0);
                break;
            default:
                JumpPageController.goSCBDealerCarList(this, s.getBrandid(), s.getBrandname(), s.getSeriesid(), s.getSeriesname(), 0);
                break;
        }
    }

    /**
     * Searches the entry whose title is the text, else the first suggestion of the text; text that
     * names no series shows the empty result.
     */
    private void searchKeyword(String text) {
        // Empty or blank text does nothing, and the current view stays as it is.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return;
        }
        // An exact title match wins, ignoring case and outer spaces. For example, text " audi a4 "
        // picks a suggestion titled "Audi A4" even when other suggestions come before it; when no
        // title matches, the first suggestion is used.
        List<SearchHistoryBean> reminds = PurchaseSearchModel.getRemindList(text, mHotSeries);
        SearchHistoryBean match = null;
        for (SearchHistoryBean bean : reminds) {
            if (PurchaseSearchModel.getRemindTitle(bean).toString().equalsIgnoreCase(text.trim())) {
                match = bean;
                break;
            }
        }
        if (match == null && !reminds.isEmpty()) {
            match = reminds.get(0);
        }
        // No suggestion means the text names no series, so the empty row is shown and nothing is
        // requested.
        if (match == null) {
            List<BaseDelegateBean<?>> rows = new ArrayList<>();
            rows.add(new BaseDelegateBean<Object>(TYPE_RESULT_EMPTY));
            mView.setSeearchResultData(rows);
            return;
        }
        search(match);
    }

    private void search(SearchHistoryBean bean) {
        // Set before the request, so the failed row and onReload use this search.
        mCurrentSearch = bean;
        // Only searches from the search source are added to history.
        if (mSource == PurchaseSearchView.SEARCH_RESULT_SOURCE.SEARCHE) {
            PurchaseSearchModel.saveSearchHistory(bean);
        }
        // The loading row replaces whatever the result list held before, including results of a
        // previous search.
        List<BaseDelegateBean<?>> loading = new ArrayList<>();
        loading.add(new BaseDelegateBean<Object>(TYPE_RESULT_LOADING));
        mView.setSeearchResultData(loading);
        PurchaseSearchModel.search(getRequestTag(), bean, mSource, new ResponseCallback<PurchaseSearchBean>() {
            @Override
            public void success(PurchaseSearchBean result) {
                mView.setSeearchResultData(buildResultRows(result));
            }

            @Override
            public void failed(int code, ApiException exception) {
                List<BaseDelegateBean<?>> rows = new ArrayList<>();
                // mCurrentSearch is read when the failure arrives, so after a newer search it
                // carries that newer entry.
                rows.add(new BaseDelegateBean<Object>(TYPE_RESULT_FAILED, mCurrentSearch));
                mView.setSeearchResultData(rows);
            }
        });
    }

    private List<BaseDelegateBean<?>> buildResultRows(PurchaseSearchBean result) {
        List<BaseDelegateBean<?>> rows = new ArrayList<>();
        // In the boutique source only the dealer section is built; otherwise the order is auction,
        // dealer, personal.
        if (mSource != PurchaseSearchView.SEARCH_RESULT_SOURCE.BOUTIQUE) {
            addSection(rows, TYPE_AUCTION, "竞拍车源", result.getTtpcarlist());
        }
        addSection(rows, TYPE_DEALER, "同行车源", result.getDealercarlist());
        if (mSource != PurchaseSearchView.SEARCH_RESULT_SOURCE.BOUTIQUE) {
            addSection(rows, TYPE_PERSON, "个人车源", result.getPersonlist());
        }
        // When all lists are empty or null, the result shows a single empty row instead of
        // nothing.
        if (rows.isEmpty()) {
            rows.add(new BaseDelegateBean<Object>(TYPE_RESULT_EMPTY));
        }
        return rows;
    }

    /**
     * A titled section of the first cars of one list, with a "see all" row when the list holds
     * more.
     */
    private <T> void addSection(List<BaseDelegateBean<?>> rows, int type, String title, BaseWrapList<T> list) {
        // An absent or empty list adds no header, so no section is shown.
        if (list == null || list.data == null || list.data.isEmpty()) {
            return;
        }
        // The header carries the section's type for onAllClick; the title is the section's display
        // text.
        rows.add(new BaseDelegateBean<>(TYPE_RESULT_HEADER, new PurchaseSearchOtherBean(title, type)));
        // Shows at most SEARCH_PAGE_SIZE cars. For example, 8 cars with a page size of 5 would
        // give 5 rows.
        int shown = Math.min(list.data.size(), PurchaseSearchModel.SEARCH_PAGE_SIZE);
        for (int i = 0; i < shown; i++) {
            rows.add(new BaseDelegateBean<>(type, list.data.get(i)));
        }
        // Compares the server's total with the rows shown. A totalcount of 12 with 5 shown adds
        // the "see all" row, while 5 of 5 adds none.
        if (list.totalcount > shown) {
            rows.add(new BaseDelegateBean<>(TYPE_RESULT_BOTTOM, new PurchaseSearchOtherBean("查看全部" + title, type)));
        }
    }
}
