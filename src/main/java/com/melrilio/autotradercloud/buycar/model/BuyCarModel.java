/*
 * Static request helpers for the buy-car API, plus one helper that composes a name. Each request
 * method fills an HttpUtil.Builder with a tag, a URL under HostHelp.HOST_SCBAPI and its
 * parameters. It then hands the builder to BaseModel.doRequest together with the Gson type the
 * response is parsed into, and the result reaches the given ResponseCallback. setBrandName works
 * only on the InputInfoBean passed in and sends no request.
 */
package com.melrilio.autotradercloud.buycar.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.buycar.bean.InputInfoBean;
import com.melrilio.autotradercloud.buycar.bean.MileageYearBean;
import com.melrilio.autotradercloud.util.HostHelp;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class BuyCarModel extends BaseModel {


    private static String RECOMMEND_SPECID = HostHelp.HOST_SCBAPI + "/public/recommendspecid";
    private static final String GET_ASSESS_MILEAGE_YEAR_URL = HostHelp.HOST_SCBAPI + "/public/assessmileageyear";
    private static String POST_VALUATION_RECORD = HostHelp.HOST_SCBAPI + "/private/postvaluationrecord";
    private static String POST_SAVE_SUGGEST = HostHelp.HOST_SCBAPI + "/private/scb/suggest/save";

    /**
     * No method is set on the builder, so its default applies. The anonymous TypeToken subclass
     * keeps the generic BaseResult<MileageYearBean> type, which erasure would otherwise lose.
     */
    public static void getMileageYear(String tag, String specId, ResponseCallback<MileageYearBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_ASSESS_MILEAGE_YEAR_URL);
        builder.param("specid", specId);
        doRequest(builder, callback, new TypeToken<BaseResult<MileageYearBean>>() {
        }.getType());
    }

    public static void recommendSpecId(String tag, String seriesId, String specId, ResponseCallback callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(RECOMMEND_SPECID)
                .param("seriesid", seriesId)
                .param("specid", specId);
        // Raw BaseResult, so the response data is not parsed into a specific type and the callback
        // is raw as well.
        doRequest(builder, callback, new TypeToken<BaseResult>() {
        }.getType());
    }

    /**
     * Sends the caller's map as POST parameters as given; this method adds no keys of its own.
     */
    public static void postValuationRecord(String tag, Map<String, String> params, ResponseCallback callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.method(HttpUtil.Method.POST)
                .tag(tag)
                .url(POST_VALUATION_RECORD)
                .params(params);
        doRequest(builder, callback, new TypeToken<BaseResult>() {
        }.getType());
    }

    public static void postSaveSuggest(String tag, Map<String, String> params, ResponseCallback<JsonObject> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.method(HttpUtil.Method.POST)
                .tag(tag)
                .url(POST_SAVE_SUGGEST)
                .params(params);
        doRequest(builder, callback, new TypeToken<BaseResult<JsonObject>>() {
        }.getType());
    }

    /**
     * Builds carname from the most specific names present, and requires brandname in every case.
     * Brand A, series B and spec C give "B C"; brand A and series B give "B"; brand A alone gives
     * "A". If brandname is empty, carname is left unchanged, and a null bean throws
     * NullPointerException.
     */
    public static void setBrandName(InputInfoBean inputInfoBean) {
        if (!ATCEmptyUtil.isEmpty(inputInfoBean.brandname) && !ATCEmptyUtil.isEmpty(inputInfoBean.seriesname) && !ATCEmptyUtil.isEmpty(inputInfoBean.specname)) {
            inputInfoBean.carname = inputInfoBean.seriesname + " " + inputInfoBean.specname;
        } else if (!ATCEmptyUtil.isEmpty(inputInfoBean.brandname) && !ATCEmptyUtil.isEmpty(inputInfoBean.seriesname)) {
            inputInfoBean.carname = inputInfoBean.seriesname;
        } else if (!ATCEmptyUtil.isEmpty(inputInfoBean.brandname)) {
            inputInfoBean.carname = inputInfoBean.brandname;
        }
    }
}
