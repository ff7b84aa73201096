/*
 * Groups the network calls for car recommendations with a once-per-day guide check. Each request
 * method builds an HttpUtil request tagged with the caller's tag. It then hands
 * BaseModel.doRequest a Gson TypeToken naming the BaseResult envelope that the response is parsed
 * into. The list call uses a relative path, while both POST calls prefix hosts from HostHelp.
 */
package com.melrilio.autotradercloud.market.model

import com.melrilio.ahnetwork.http.HttpUtil
import com.melrilio.atclibrary.utils.ATCEmptyUtil
import com.melrilio.autotradercloud.base.bean.BaseWrapList
import com.melrilio.autotradercloud.base.httpNew.BaseModel
import com.melrilio.autotradercloud.base.httpNew.BaseResult
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback
import com.melrilio.autotradercloud.market.bean.CarRecommendBean
import com.melrilio.autotradercloud.market.model.params.CarRecommendParams
import com.melrilio.autotradercloud.util.DateFormatUtils
import com.melrilio.autotradercloud.util.HostHelp
import com.melrilio.autotradercloud.util.UserConfigUtil
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

object CarRecommendModel : BaseModel() {
    const val GET_CAR_RECOMMEND_LIST_URL = "/tradercloud/v1958/getreclist.ashx"

    /**
     *返回首要推荐地址
     ***/
    val POST_CANCEL_FIRST_RECOMMEND_URL = HostHelp.HOST_APICPL + "/private/sycpyh/yxtj/cancel"

    /**
     * Declared var, unlike the other endpoints, so it can be reassigned at runtime.
     */
    var POST_CANCEL_DEREFRESH_PLAN = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v101/carrefresh/UpdateRefreshPlanState.ashx"

    /**
     * description: 车源推荐列表
     **/
    fun getCarRecommendList(tag: String, params: CarRecommendParams, callBack: ResponseCallback<BaseWrapList<Any>>) {
        // The TypeToken names CarRecommendBean as the element type, but the callback is typed
        // BaseWrapList<Any>, so consumers must cast items to CarRecommendBean.
        BaseModel.doRequest(HttpUtil.Builder()
                .url(GET_CAR_RECOMMEND_LIST_URL)
                .tag(tag)
                .params(params.toMap()),
                callBack,
                object : TypeToken<BaseResult<BaseWrapList<CarRecommendBean>>>() {

                }.type
        )
    }

    /**
     * description: 取消首要推荐
     **/
    fun cancelFirstRecommend(tag: String, infoid: Int, typeid: Int, callBack: ResponseCallback<JsonObject>) {
        // Both ids go out as string form parameters on a POST, and the response body is left as a
        // raw JsonObject.
        BaseModel.doRequest(HttpUtil.Builder()
                .url(POST_CANCEL_FIRST_RECOMMEND_URL)
                .method(HttpUtil.Method.POST)
                .tag(tag)
                .param("infoid", infoid.toString())
                .param("typeid", typeid.toString()),
                callBack,
                object : TypeToken<BaseResult<JsonObject>>() {

                }.type
        )
    }

    /**
     * 取消一键更新计划
     *
     * @param tag
     * @param rfcpid 计划id
     * @param state
     * @param callBack
     */
    fun cancelDereshPlan(tag: String, rfcpid: Int, state: Int, callBack: ResponseCallback<Boolean>) {
        BaseModel.doRequest(HttpUtil.Builder()
                .method(HttpUtil.Method.POST)
                .url(POST_CANCEL_DEREFRESH_PLAN)
                .tag(tag)
                .param("rfcpid", rfcpid.toString())
                .param("state", state.toString()),
                callBack,
                object : TypeToken<BaseResult<Boolean>>() {
                }.type)
    }

    const val KEY_SHOW_DATE = "key_show_date"
    const val KEY_NEED_SHOW = "key_need_show"

    /**
     * Returns false as soon as KEY_NEED_SHOW holds any non-empty value. Otherwise it returns true
     * unless KEY_SHOW_DATE equals the current date from DateFormatUtils. For example, a stored
     * date equal to getCurDate() yields false, and any other stored value yields true.
     */
    fun needShowCarRecommendGuide(): Boolean {
        if (!ATCEmptyUtil.isEmpty(UserConfigUtil.getString(KEY_NEED_SHOW))) return false
        return DateFormatUtils.getCurDate() != UserConfigUtil.getString(KEY_SHOW_DATE)
    }
}
