/*
 * Makes the two network calls for the CPM registration protocol, each through the shared BaseModel
 * request helpers. getJudgeCpmInfo fetches the judgement result and parses it as a JudgeCpmBean.
 * agreementCpm POSTs the user's agreement with a mark type and hands the string result to
 * doRequestExt, whose extended callback receives it.
 */
package com.melrilio.autotradercloud.bench.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.httpNew.ResponseExtCallback;
import com.melrilio.autotradercloud.bench.bean.JudgeCpmBean;
import com.melrilio.autotradercloud.util.HostHelp;
import com.google.gson.reflect.TypeToken;

public class RegisterProtocolModel extends BaseModel {

    //cpm判断
    private static final String URL_JUDGE_CPM = HostHelp.HOST_APIDEALER + "/private/agreement/judgecpm";
    //同意协议
    private static final String URL_AGREEMENT = HostHelp.HOST_APIDEALER + "/private/agreement/judgecpm";


    public static void getJudgeCpmInfo(String tag, ResponseCallback<JudgeCpmBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(URL_JUDGE_CPM);
        doRequest(builder, callback, new TypeToken<BaseResult<JudgeCpmBean>>() {
        }.getType());

    }

    /**
     * markType is sent as its decimal string in the "marktype" form parameter.
     */
    public static void agreementCpm(String tag, int markType, ResponseExtCallback<String> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.method(HttpUtil.Method.POST)
                .param("marktype", String.valueOf(markType))
                .tag(tag).url(URL_AGREEMENT);
        doRequestExt(builder, callback, new TypeToken<BaseResult<String>>() {
        }.getType());
    }
}
