/*
 * Stores recent searches of the purchase search page in preferences as a JSON deque, and runs the
 * search of one brand and series. search creates one shared counter and one shared result and
 * gives both to a callback per list. Each private search sends its request with SEARCH_PAGE_SIZE
 * and answers with a PurchaseSearchBean whose own list is filled and the other two are empty.
 * setSearchData compares the count with getSearchCount, so the caller hears once, after every list
 * of the source is in. Suggestions are matched against history and hot series by their
 * getRemindTitle text.
 */
package com.melrilio.autotradercloud.purchase_manage.model;

import android.text.TextUtils;

import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.approval.carselect.bean.SeriesBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.c2bcarbuy.model.CarBuyModel;
import com.melrilio.autotradercloud.c2bcarbuy.model.params.CarBuyListParams;
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueBean;
import com.melrilio.autotradercloud.clue_platform.model.C1Model;
import com.melrilio.autotradercloud.purchase_manage.bean.PurchaseSearchBean;
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarInfoBean;
import com.melrilio.autotradercloud.purchase_manage.bean.SearchHistoryBean;
import com.melrilio.autotradercloud.purchase_manage.model.params.PHDealerCarListParams;
import com.melrilio.autotradercloud.purchase_manage.model.params.PersonalCarListParams;
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseSearchView;
import com.melrilio.autotradercloud.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

import kotlin.jvm.internal.Ref;

/**
 * 收车宝搜车: the search history of the purchase search page, and the search of one car series in
 * the personal, auction and dealer car lists, whose parts arrive through the Search*Callback
 * classes and are handed on once all of them are in.
 */
public class PurchaseSearchModel {

    /**
     * The single preference key that the get, save and clear methods all use for the history JSON.
     */
    private static final String KEY_SEARCH_HISTORY = "purchase_search_history";
    /**
     * The history limit. Saving an eleventh distinct entry drops the oldest one.
     */
    private static final int MAX_HISTORY_COUNT = 10;
    /**
     * The cars of each list that the result page shows before its "see all" row.
     */
    public static final int SEARCH_PAGE_SIZE = 3;

    /**
     * Static members only, so instances are never created.
     */
    private PurchaseSearchModel() {
    }

    /**
     * The title of a suggestion or history entry: the brand, followed by the series when there is
     * one.
     */
    public static CharSequence getRemindTitle(SearchHistoryBean bean) {
        if (bean == null) {
            return "";
        }
        StringBuilder title = new StringBuilder();
        // Example: brand "A" and series "B" give "A B". Series "B" alone gives "B" with no leading
        // space. Neither gives "".
        if (!TextUtils.isEmpty(bean.getBrandname())) {
            title.append(bean.getBrandname());
        }
        if (!TextUtils.isEmpty(bean.getSeriesname())) {
            if (title.length() > 0) {
                title.append(' ');
            }
            title.append(bean.getSeriesname());
        }
        return title.toString();
    }

    /**
     * How many lists a search of the source asks: the boutique search asks the dealer list alone,
     * the others the personal, auction and dealer lists.
     */
    public static int getSearchCount(PurchaseSearchView.SEARCH_RESULT_SOURCE source) {
        // This number must match the requests that search starts: one for the boutique source,
        // three otherwise. Adding a list means changing both places.
        return source == PurchaseSearchView.SEARCH_RESULT_SOURCE.BOUTIQUE ? 1 : 3;
    }

    /**
     * Called by each search callback with the number of lists in so far; the merged result goes to
     * the caller once every list of the source has arrived.
     */
    public static void setSearchData(PurchaseSearchView.SEARCH_RESULT_SOURCE source, int count, PurchaseSearchBean result,
                                     ResponseCallback<PurchaseSearchBean> callback) {
        // Example, non-boutique source: counts 1 and 2 do nothing and count 3 delivers. A boutique
        // source delivers at count 1. With a null callback the result is never delivered.
        if (count >= getSearchCount(source) && callback != null) {
            callback.success(result);
        }
    }

    /**
     * Searches the lists of the source for the brand and series of the entry.
     */
    public static void search(String tag, SearchHistoryBean keyword, final PurchaseSearchView.SEARCH_RESULT_SOURCE source,
                              final ResponseCallback<PurchaseSearchBean> callback) {
        // The counter starts at 0. One instance is shared by all the callbacks of this search, so
        // their arrivals add up in one place.
        final Ref.IntRef count = new Ref.IntRef();
        // All three lists start empty. A list that the source does not ask for still comes back as
        // an empty list, not null.
        final PurchaseSearchBean result = new PurchaseSearchBean(new BaseWrapList<C1ClueBean>(),
                new BaseWrapList<SCBCarInfoBean>(), new BaseWrapList<SCBCarInfoBean>());
        // The boutique source skips the personal and auction requests entirely.
        if (source != PurchaseSearchView.SEARCH_RESULT_SOURCE.BOUTIQUE) {
            searchPerson(tag, keyword, new SearchPersonCallback(count, result, source, callback));
            searchAuction(tag, keyword, new SearchTtpCallback(count, result, source, callback));
        }
        searchDealer(tag, keyword, source == PurchaseSearchView.SEARCH_RESULT_SOURCE.BOUTIQUE,
                new SearchDealerCallback(count, result, source, callback));
    }

    private static void searchPerson(String tag, SearchHistoryBean keyword, final ResponseCallback<PurchaseSearchBean> callback) {
        PersonalCarListParams params = new PersonalCarListParams();
        // Each list asks only SEARCH_PAGE_SIZE cars, the number the result page shows before its
        // "see all" row.
        params.pagesize = SEARCH_PAGE_SIZE;
        params.setBrandid(keyword.getBrandid());
        params.setSeriesid(keyword.getSeriesid());
        C1Model.getDealerClueList(tag, params, new ResponseCallback<BaseWrapList<C1ClueBean>>() {
            @Override
            public void success(BaseWrapList<C1ClueBean> list) {
                // A null answer becomes an empty list. The clue list always goes into the first
                // slot of the partial bean.
                callback.success(new PurchaseSearchBean(list != null ? list : new BaseWrapList<C1ClueBean>(),
                        new BaseWrapList<SCBCarInfoBean>(), new BaseWrapList<SCBCarInfoBean>()));
            }

            @Override
            public void failed(int code, ApiException exception) {
                // Failures of every list are passed on unchanged, with their code and exception.
                callback.failed(code, exception);
            }
        });
    }

    private static void searchAuction(String tag, SearchHistoryBean keyword, final ResponseCallback<PurchaseSearchBean> callback) {
        CarBuyListParams params = new CarBuyListParams();
        params.pagesize = SEARCH_PAGE_SIZE;
        // The auction list is queried by brand and series names, while the personal and dealer
        // lists use the ids.
        params.brandname = keyword.getBrandname();
        params.seriesname = keyword.getSeriesname();
        CarBuyModel.getCarBuyList(tag, params, new ResponseCallback<BaseWrapList<SCBCarInfoBean>>() {
            @Override
            public void success(BaseWrapList<SCBCarInfoBean> list) {
                callback.success(new PurchaseSearchBean(new BaseWrapList<C1ClueBean>(),
                        list != null ? list : new BaseWrapList<SCBCarInfoBean>(), new BaseWrapList<SCBCarInfoBean>()));
            }

            @Override
            public void failed(int code, ApiException exception) {
                callback.failed(code, exception);
            }
        });
    }

    private static void searchDealer(String tag, SearchHistoryBean keyword, boolean boutique,
                                     final ResponseCallback<PurchaseSearchBean> callback) {
        PHDealerCarListParams params = new PHDealerCarListParams();
        params.pagesize = SEARCH_PAGE_SIZE;
        params.setBrandid(keyword.getBrandid());
        params.setSeriesid(keyword.getSeriesid());
        // isboutique is 1 only for the boutique source and 0 for all others. The dealer answer
        // fills the third slot.
        params.setIsboutique(boutique ? 1 : 0);
        PurchaseModel.getDealerCarList(tag, params, new ResponseCallback<BaseWrapList<SCBCarInfoBean>>() {
            @Override
            public void success(BaseWrapList<SCBCarInfoBean> list) {
                callback.success(new PurchaseSearchBean(new BaseWrapList<C1ClueBean>(),
                        new BaseWrapList<SCBCarInfoBean>(), list != null ? list : new BaseWrapList<SCBCarInfoBean>()));
            }

            @Override
            public void failed(int code, ApiException exception) {
                callback.failed(code, exception);
            }
        });
    }

    /**
     * The saved searches, newest first.
     */
    public static LinkedBlockingDeque<SearchHistoryBean> getSearchHistory() {
        // When nothing is stored, the empty default is read and no parsing is done.
        String json = SPUtils.getSpUtil().getString(KEY_SEARCH_HISTORY, "");
        LinkedBlockingDeque<SearchHistoryBean> history = null;
        if (!TextUtils.isEmpty(json)) {
            // The text is parsed only when it is non-empty. The element type comes from
            // SearchHistoryTypeToken.
            history = GsonUtil.fromJson(json, new SearchHistoryTypeToken().getType());
        }
        // Entries are copied into a new deque, skipping nulls. The method never returns null: it
        // gives an empty deque when nothing is stored or parsing yields null.
        LinkedBlockingDeque<SearchHistoryBean> result = new LinkedBlockingDeque<>();
        if (history != null) {
            for (SearchHistoryBean bean : history) {
                if (bean != null) {
                    result.add(bean);
                }
            }
        }
        return result;
    }

    /**
     * Puts the search first in the history; an equal earlier entry is dropped and the oldest
     * beyond the limit fall out.
     */
    public static void saveSearchHistory(SearchHistoryBean bean) {
        if (bean == null) {
            return;
        }
        LinkedBlockingDeque<SearchHistoryBean> history = getSearchHistory();
        // remove matches by SearchHistoryBean.equals. Repeating a search moves it to the front
        // instead of adding a second copy.
        history.remove(bean);
        history.addFirst(bean);
        // Example: 10 stored plus a new entry makes 11, and the last one is removed to leave 10.
        // Repeating a stored entry removes and re-adds it, so the size stays the same.
        while (history.size() > MAX_HISTORY_COUNT) {
            history.removeLast();
        }
        // The whole deque is written back on every save.
        SPUtils.getSpUtil().saveString(KEY_SEARCH_HISTORY, GsonUtil.toJson(history));
    }

    public static void clearSearchHistory() {
        // An empty string is stored, which getSearchHistory reads as no history.
        SPUtils.getSpUtil().saveString(KEY_SEARCH_HISTORY, "");
    }

    /**
     * The entries among the history and the hot series whose title holds the keyword, ignoring
     * case, each once.
     */
    public static List<SearchHistoryBean> getRemindList(String keyword, List<SearchHistoryBean> hotSeries) {
        List<SearchHistoryBean> reminds = new ArrayList<>();
        // A null or empty keyword gives an empty list, with no history read.
        if (TextUtils.isEmpty(keyword)) {
            return reminds;
        }
        // Both the key and the titles are lower-cased, so "ab" matches a title "xAbc". A keyword
        // of spaces only passes the empty check but trims to an empty key, which every title
        // contains.
        String key = keyword.trim().toLowerCase();
        // History comes first and hot series after, so history matches lead the list.
        List<SearchHistoryBean> all = new ArrayList<>(getSearchHistory());
        if (hotSeries != null) {
            all.addAll(hotSeries);
        }
        for (SearchHistoryBean bean : all) {
            // contains relies on SearchHistoryBean.equals. An entry found in both history and hot
            // series is listed once, at its history position.
            if (getRemindTitle(bean).toString().toLowerCase().contains(key) && !reminds.contains(bean)) {
                reminds.add(bean);
            }
        }
        return reminds;
    }

    /**
     * A hot series as a search entry of its series.
     */
    public static SearchHistoryBean toSearchBean(SeriesBean series) {
        // series must not be null because its fields are read directly. A null series name becomes
        // "".
        return new SearchHistoryBean(0, "", series.seriesid, series.seriesname == null ? "" : series.seriesname, series.cid);
    }
}
