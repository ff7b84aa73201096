/*
 * Static request builders for the maintenance query service. Each method puts the caller's tag and
 * one endpoint URL on a new HttpUtil.Builder and adds its parameters as strings. It then hands the
 * builder to the inherited doRequest with the Gson type of the expected BaseResult payload. The
 * results reach the caller only through the given ResponseCallback, typed to match that payload.
 */
package com.melrilio.autotradercloud.maintenance.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.maintenance.bean.MaintenanceQueryBean;
import com.melrilio.autotradercloud.util.HostHelp;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

/**
 * Requests of the maintenance record query: the remaining query count, a query by VIN code, the
 * list of past queries and the URL of one report.
 */
public class MaintenanceModel extends BaseModel {

    /**
     * All four URLs are built once, when the class loads, from the same HostHelp host prefix.
     */
    private static final String GET_QUERY_COUNT_URL = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v190/Maintenance/GetUsableQueryCount.ashx";
    private static final String QUERY_RECORD_URL = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v190/Maintenance/QueryMaintenanceRecord.ashx";
    private static final String GET_RECORD_LIST_URL = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v190/Maintenance/GetQueryRecordList.ashx";
    private static final String GET_DETAILS_URL = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v190/Maintenance/GetReportUrl.ashx";

    /**
     * The answer holds "usablecount".
     */
    public static void getMaintenanceQueryCount(String tag, ResponseCallback<JsonObject> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(GET_QUERY_COUNT_URL);
        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson can parse
        // the body as BaseResult<JsonObject>; a plain class literal would lose the type argument.
        doRequest(builder, callback, new TypeToken<BaseResult<JsonObject>>() {
        }.getType());
    }

    /**
     * @param queryType 0 a first query, 1 a query again (uses one more query)
     *                  The answer holds "status" and "qrsid".
     */
    public static void getMaintenanceQueryRecord(String tag, String vinCode, int queryType, ResponseCallback<JsonObject> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(QUERY_RECORD_URL);
        builder.param("vincode", vinCode);
        // Sent as text, so a queryType of 1 goes out as "1".
        builder.param("querytype", String.valueOf(queryType));
        doRequest(builder, callback, new TypeToken<BaseResult<JsonObject>>() {
        }.getType());
    }

    public static void getMaintenanceRecordList(String tag, int pageIndex, ResponseCallback<BaseWrapList<MaintenanceQueryBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(GET_RECORD_LIST_URL);
        builder.param("pageindex", String.valueOf(pageIndex));
        // The page size is fixed at 20 rows, so the caller moves through the list only by changing
        // pageIndex.
        builder.param("pagesize", "20");
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<MaintenanceQueryBean>>>() {
        }.getType());
    }

    public static void getMaintenanceDetailsUrl(String tag, int qrsid, ResponseCallback<String> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(GET_DETAILS_URL);
        builder.param("qrsid", String.valueOf(qrsid));
        // The payload is parsed as a bare String, the report's URL, rather than as a JSON object.
        doRequest(builder, callback, new TypeToken<BaseResult<String>>() {
        }.getType());
    }
}
