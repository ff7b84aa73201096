/*
 * Static request helpers for the loans pages, plus a search history for each type kept through
 * UserConfigUtil. Each request builds an HttpUtil builder with a tag, the address and its
 * parameters. doRequest then parses the answer into the type given by the TypeToken and calls
 * back. All history helpers build the same key, this prefix followed by the type number, so
 * different types never share records.
 */
package com.melrilio.autotradercloud.cardealer_loans.model;

import com.google.gson.reflect.TypeToken;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.cardealer_loans.bean.ApplyLoanUserResult;
import com.melrilio.autotradercloud.cardealer_loans.bean.CarMortgageInfoBean;
import com.melrilio.autotradercloud.cardealer_loans.bean.CarMortgageListBean;
import com.melrilio.autotradercloud.cardealer_loans.model.params.CarMortgageInfoParams;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.util.UserConfigUtil;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * 车商贷 requests and the search history of its search page (one history per search type).
 */
public class CarDealerLoansModel extends BaseModel {

    //用款申请列表
    private static final String GET_DEALER_LOAN_APPLY_LIST = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v1/dealerloan/GetDealerLoanApplyList.ashx";
    //抵押车辆列表
    private static final String GET_DEALER_LOAN_APPLY_CARS = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v1/dealerloan/GetDealerLoanApplyCars.ashx";
    //用款人列表
    private static final String GET_DEALER_LOAN_APPLY_LOAN_USERS = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v1/dealerloan/GetDealerLoanApplyLoanUsers.ashx";

    /**
     * Followed by the search type; type 2, for example, uses "car_dealer_loans_search_history_2".
     */
    private static final String SEARCH_HISTORY_KEY = "car_dealer_loans_search_history_";
    /**
     * The limit passed to UserConfigUtil each time the history is read.
     */
    private static final int SEARCH_HISTORY_MAX_COUNT = 10;

    public static void getGetDealerLoanApplyList(String tag, CarMortgageInfoParams params,
                                                 ResponseCallback<BaseWrapList<CarMortgageInfoBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // All paging and filter values come from params.toMap().
        builder.tag(tag).url(GET_DEALER_LOAN_APPLY_LIST).params(params.toMap());
        // The anonymous TypeToken subclass keeps the full generic type, which a plain class
        // literal would lose.
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<CarMortgageInfoBean>>>() {
        }.getType());
    }

    public static void getDealerSloanApplyCars(String tag, String applyId,
                                               ResponseCallback<BaseWrapList<CarMortgageListBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(GET_DEALER_LOAN_APPLY_CARS).param("applyid", applyId);
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<CarMortgageListBean>>>() {
        }.getType());
    }

    public static void getDealerLoanApplyLoanUsers(String tag, ResponseCallback<ApplyLoanUserResult> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // This request sends no parameters beyond the tag and the address.
        builder.tag(tag).url(GET_DEALER_LOAN_APPLY_LOAN_USERS);
        doRequest(builder, callback, new TypeToken<BaseResult<ApplyLoanUserResult>>() {
        }.getType());
    }

    public static LinkedBlockingDeque<String> getSearchHistory(int type) {
        // addSearchHistory depends on this deque being bounded, since LinkedBlockingDeque.offer
        // returns false only when a capacity is reached.
        return UserConfigUtil.getSearchHistory(SEARCH_HISTORY_KEY + type, SEARCH_HISTORY_MAX_COUNT);
    }

    /**
     * A repeated keyword moves to the tail (newest); when full the oldest is dropped.
     */
    public static void addSearchHistory(int type, String value) {
        // Keywords that ATCEmptyUtil counts as empty are neither stored nor saved.
        if (ATCEmptyUtil.isEmpty(value)) {
            return;
        }
        LinkedBlockingDeque<String> records = getSearchHistory(type);
        // Removing first turns a repeat into a move: with [a, b, c] and value a, the deque becomes
        // [b, c, a].
        records.remove(value);
        // offer adds at the tail. On a full deque it returns false, so the head (the oldest
        // record) is polled off and the offer is made again.
        if (!records.offer(value)) {
            records.poll();
            records.offer(value);
        }
        // The whole deque is saved back under the same key it was read from.
        UserConfigUtil.saveSearchRecord(SEARCH_HISTORY_KEY + type, records);
    }

    public static void clearSearchHistory(int type) {
        // Clears only this type's history.
        UserConfigUtil.clearSearchRecords(SEARCH_HISTORY_KEY + type);
    }
}
