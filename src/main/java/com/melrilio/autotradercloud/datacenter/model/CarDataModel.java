/*
 * Sends the data center's HTTP requests, one static method for each report. Each method creates an
 * HttpUtil.Builder, sets the caller's tag and a fixed endpoint URL, and adds any query parameters.
 * It then passes the builder to BaseModel.doRequest along with a Gson TypeToken that names the
 * BaseResult payload type the callback will receive. The methods share no state; the URLs are
 * built once, when the class loads, from HostHelp hosts.
 */
package com.melrilio.autotradercloud.datacenter.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.datacenter.bean.CarProfitBean;
import com.melrilio.autotradercloud.datacenter.bean.CarRankBean;
import com.melrilio.autotradercloud.datacenter.bean.CluesFeeDeductionBean;
import com.melrilio.autotradercloud.datacenter.bean.LongStockCarsBean;
import com.melrilio.autotradercloud.datacenter.bean.RankType;
import com.melrilio.autotradercloud.datacenter.bean.SalesPerformanceBean;
import com.melrilio.autotradercloud.datacenter.bean.TodayReportResult;
import com.melrilio.autotradercloud.datacenter.bean.TransactionIncomeBean;
import com.melrilio.autotradercloud.util.HostHelp;
import com.google.gson.reflect.TypeToken;

public class CarDataModel extends BaseModel {

    private static final String GET_PROFIT_LIST = HostHelp.HOST_SHUJUBAO_API + "/private/fin/profit";//成交车辆收益排行
    private static final String GET_SALE_RANK = HostHelp.HOST_SHUJUBAO_API + "/private/sale/rank";//达人榜单
    private static final String GET_TODAY_REPORT = HostHelp.HOST_SHUJUBAO_API + "/private/datahoney/todaywarnews";//今日速报
    /**
     * This is the only endpoint here on HOST_APIDEALER; every other URL in this class uses
     * HOST_SHUJUBAO_API.
     */
    private static final String GET_CLUES_FEE_DEDUCTION = HostHelp.HOST_APIDEALER + "/private/v199/crm/statistics/data";//线索费扣数据
    private static final String GET_SALES_PERFORMANCE = HostHelp.HOST_SHUJUBAO_API + "/private/datahoney/customersale";//销售业绩
    private static final String GET_LONG_STOCK_CARS = HostHelp.HOST_SHUJUBAO_API + "/private/datahoney/managelongcarage";//长库存车
    private static final String GET_TRANSACTION_INCOME = HostHelp.HOST_SHUJUBAO_API + "/private/datahoney/selledcar";//成交收益

    /**
     * 成交车辆
     */
    public static void getProfitList(String tag, ResponseCallback<BaseWrapList<CarProfitBean>> callback) {
        // Sends no parameters beyond the tag and URL, so the server decides which rows come back.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(GET_PROFIT_LIST);
        // The anonymous TypeToken subclass keeps the full generic type
        // BaseResult<BaseWrapList<CarProfitBean>>, which erasure would strip from a plain class
        // literal. This lets the parser build CarProfitBean items, and every request below uses
        // the same pattern.
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<CarProfitBean>>>() {
        }.getType());
    }

    /**
     * 达人榜单
     */
    public static void getSaleRankList(String tag, @RankType int rankType, ResponseCallback<BaseWrapList<CarRankBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(GET_SALE_RANK);
        // Only one order parameter is sent, and its value is always 2. PVORDER adds pvorder=2, and
        // any other int, including LEADORDER, adds leadorder=2.
        if (rankType == RankType.PVORDER)
            builder.param("pvorder", "2");
        else
            builder.param("leadorder", "2");
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<CarRankBean>>>() {
        }.getType());
    }

    /**
     * 今日速报
     */
    public static void getTodayReportInfo(String tag, ResponseCallback<TodayReportResult> callback) {
        // No parameters are sent, and the payload is a single TodayReportResult object rather than
        // a list.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(GET_TODAY_REPORT);
        doRequest(builder, callback, new TypeToken<BaseResult<TodayReportResult>>() {
        }.getType());
    }

    /**
     * 获取 线索费扣数据
     */
    public static void getCluesFeeDeduction(String tag, ResponseCallback<CluesFeeDeductionBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Asks for the first page with at most 99 rows. Any rows past 99 are not fetched, because
        // this call does no further paging.
        builder.tag(tag)
                .url(GET_CLUES_FEE_DEDUCTION)
                .param("pagesize", String.valueOf(99))
                .param("pageindex", String.valueOf(1))
        ;
        // The payload is parsed as CluesFeeDeductionBean itself, a list wrapper that also carries
        // startdate and enddate, not as a plain BaseWrapList.
        doRequest(builder, callback, new TypeToken<BaseResult<CluesFeeDeductionBean>>() {
        }.getType());
    }

    /**
     * 获取销售业绩
     */
    public static void getSalesPerformance(String tag, int date, ResponseCallback<BaseWrapList<SalesPerformanceBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // dt is the decimal string of date. pagesize is set to Integer.MAX_VALUE, which is
        // 2147483647, so every row is requested in one page.
        builder.tag(tag)
                .url(GET_SALES_PERFORMANCE)
                .param("dt", String.valueOf(date))
                .param("pageindex", "1")
                .param("pagesize", String.valueOf(Integer.MAX_VALUE))//拉全部数据
        ;
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<SalesPerformanceBean>>>() {
        }.getType());
    }

    /**
     * 获取长库存车型
     */
    public static void getLongStockCars(String tag, String enddate, ResponseCallback<BaseWrapList<LongStockCarsBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // enddate is sent exactly as given, and because pagesize is Integer.MAX_VALUE the whole
        // list is expected on page 1.
        builder.tag(tag)
                .url(GET_LONG_STOCK_CARS)
                .param("enddate", enddate)
                .param("pageindex", "1")
                .param("pagesize", String.valueOf(Integer.MAX_VALUE))//拉全部数据
        ;
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<LongStockCarsBean>>>() {
        }.getType());
    }

    /**
     * 获取成交收益
     */
    public static void getTransactionIncome(String tag, String startdate, String enddate, ResponseCallback<BaseWrapList<TransactionIncomeBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // startdate and enddate are sent exactly as given, with no check that the start comes
        // before the end. The paging is the same as in the other full-list requests.
        builder.tag(tag)
                .url(GET_TRANSACTION_INCOME)
                .param("startdate", startdate)
                .param("enddate", enddate)
                .param("pageindex", "1")
                .param("pagesize", String.valueOf(Integer.MAX_VALUE))//拉全部数据
        ;
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<TransactionIncomeBean>>>() {
        }.getType());
    }
}
