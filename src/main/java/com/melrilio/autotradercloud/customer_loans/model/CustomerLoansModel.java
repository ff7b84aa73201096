/*
 * Static data access for the loan screens. It fetches the paged loan order list over HTTP and
 * keeps two separate recent-search histories, ID card and keywords, in user config. It also
 * supplies the status and source filter options. Each history change reads the stored deque,
 * modifies it and writes the whole deque back.
 */
package com.melrilio.autotradercloud.customer_loans.model;

import android.support.annotation.NonNull;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.customer_loans.bean.GetLoanRecordParams;
import com.melrilio.autotradercloud.customer_loans.bean.LoanApplyStatus;
import com.melrilio.autotradercloud.customer_loans.bean.LoanRecordBean;
import com.melrilio.autotradercloud.customer_loans.constant.LoanConstants;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.multiselect.MultiModel;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

public class CustomerLoansModel extends BaseModel {

    private static final String GET_FINANCIAL_ORDER_LIST = "/tradercloud/v150/financialclues/getfinancialorderlist.ashx";

    public static final int TYPE_SEARCH_ID_CARD     = 1; //搜索身份证
    public static final int TYPE_SEARCH_ORDERNO_NAME= 2; //搜索订单号、客户姓名

    /**
     * 获取贷款订单
     *
     * @param tag
     * @param params
     * @param callback
     */
    public static void getLoanRecords(String tag, @NonNull GetLoanRecordParams params, ResponseCallback<BaseWrapList<LoanRecordBean>> callback) {
        // Every field of params goes into the request, even when unset. The body is parsed with
        // the TypeToken as a BaseResult wrapping a BaseWrapList of records, and doRequest delivers
        // the result to callback.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .params(params.toMap())
                .url(GET_FINANCIAL_ORDER_LIST);
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<LoanRecordBean>>>() {
        }.getType());
    }

    private static final String SEARCH_KEY_HISTORY_CARID = "search_key_history_car_id";
    private static final String SEARCH_KEY_HISTORY_WORDS = "search_key_history_words";
    /**
     * This is passed to UserConfigUtil as the history size. addSearchHistory evicts the head entry
     * only when offer reports the deque full, which depends on the capacity UserConfigUtil gives
     * it.
     */
    private static final int    SEARCH_KEY_MAX_COUNT     = 10;


    /**
     * 获取身份证搜索历史
     *
     * @return
     */
    public static LinkedBlockingDeque<String> getCarIDHistory() {
        return getSearchHistory(SEARCH_KEY_HISTORY_CARID);
    }

    /**
     * 获取文字搜索历史
     *
     * @return
     */
    public static LinkedBlockingDeque<String> getKeyWordsHistory() {
        return getSearchHistory(SEARCH_KEY_HISTORY_WORDS);
    }

    /**
     * Writes under the same key that getCarIDHistory reads.
     */
    public static void addCardIDHistory(String id) {
        addSearchHistory(SEARCH_KEY_HISTORY_CARID, id);
    }

    public static void addKeyWordsHistory(String keyWords) {
        addSearchHistory(SEARCH_KEY_HISTORY_WORDS, keyWords);
    }

    public static void clearCardIDHistory() {
        clearSearchHistory(SEARCH_KEY_HISTORY_CARID);
    }

    public static void clearKeyWordsHistory() {
        clearSearchHistory(SEARCH_KEY_HISTORY_WORDS);
    }

    private static LinkedBlockingDeque<String> getSearchHistory(String type) {
        return UserConfigUtil.getSearchHistory(type, SEARCH_KEY_MAX_COUNT);
    }

    /**
     * Empty values are ignored. A repeated value is removed first and re-added at the tail, so it
     * moves to the newest position instead of appearing twice. For example, with a full deque of
     * 10, a new value makes offer fail. poll then drops the head (the oldest entry) and the value
     * goes to the tail, keeping 10 entries. The resulting deque is then saved back.
     */
    private static void addSearchHistory(String type, String value) {
        if (ATCEmptyUtil.isEmpty(value)) {
            return;
        }
        LinkedBlockingDeque<String> records = getSearchHistory(type);
        records.remove(value);
        if (!records.offer(value)) {
            records.poll();
            records.offer(value);
        }
        UserConfigUtil.saveSearchRecord(type, records);
    }

    private static void clearSearchHistory(String type) {
        UserConfigUtil.clearSearchRecords(type);
    }


    /**
     * 获取申请状态
     *
     * @return
     */
    public static List<LoanApplyStatus> getApplyStatus() {
        // Builds a new list on each call, holding all nine statuses in declaration order with ALL
        // first.
        List list = new ArrayList<LoanApplyStatus>();
        list.add(LoanApplyStatus.ALL);
        list.add(LoanApplyStatus.APPROVAL_PENDING);
        list.add(LoanApplyStatus.APPROVAL_NOT_PASS);
        list.add(LoanApplyStatus.APPROVAL_PASSED_WAITING);
        list.add(LoanApplyStatus.SIGN_PENDING);
        list.add(LoanApplyStatus.SIGN_VETO);
        list.add(LoanApplyStatus.SIGNED);
        list.add(LoanApplyStatus.LOAN_MAKE);
        list.add(LoanApplyStatus.CANCELLATION);
        return list;
    }

    /**
     * 获取申请来源
     *
     * @return
     */
    public static MultiSection getApplyFrom() {
        // Converts LoanConstants.LOAN_APPLY_FROM through MultiModel; the map yields its entries in
        // insertion order 0, 1, 10.
        return MultiModel.getSectionFromMap(LoanConstants.LOAN_APPLY_FROM);
    }

    /**
     * Looks up the decimal string of key, so 10 becomes "10". An unknown key such as 5 returns
     * null.
     */
    public static String getApplyFromName(int key) {
        return LoanConstants.LOAN_APPLY_FROM.get(String.valueOf(key));
    }
}
