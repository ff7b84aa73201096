/*
 * Builds the request parameters for the market-online list: the list URL, the filter form to load,
 * three numeric fields added to every request, and the mileage filter value split into min and max
 * keys. Refreshing happens through a local broadcast, not a direct call.
 */
package com.melrilio.autotradercloud.purchase_manage.model.params

import android.content.Intent
import android.support.v4.content.LocalBroadcastManager

import com.calbedor.ahkit.utils.EmptyUtil
import com.melrilio.atclibrary.provider.ContextProvider
import com.melrilio.autotradercloud.filter.model.FilterParamsNewImpl
import com.melrilio.autotradercloud.provider.FilterFormProvider
import com.melrilio.autotradercloud.purchase_manage.model.PurchaseModel

import org.json.JSONArray

//市场在线列表参数
class SCBMarketOnlineListParams : FilterParamsNewImpl() {

    var specid = 0      //类型 int

    var categoryid = 1  //类型 int

    var ordertype = 4   //类型 int

    override fun getRequestListCountUrl(): String? = PurchaseModel.GET_MARKET_ONLINE_LIST

    override fun refreshList() {
        // Only receivers registered with LocalBroadcastManager for this exact action string react
        // to it.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(Intent("refresh_market_online_list_action"))
    }

    override fun getFilterJSONArray(): JSONArray? = FilterFormProvider.getFilterParams("marketOnline", "items")

    /**
     * 获取待加入params的额外参数
     */
    override fun addOtherParams(param: MutableMap<String, String>) {
        // All three go on every request as decimal strings, so with no changes they are categoryid
        // 1, ordertype 4 and specid 0.
        param["categoryid"] = categoryid.toString()
        param["ordertype"] = ordertype.toString()
        param["specid"] = specid.toString()
    }

    override fun changeParamKeyValue(param: MutableMap<String, String>, key: String, value: String): Boolean {
        when (key) {
            "mileage" -> {
                // Splits on the pipe and drops trailing empty pieces: "10|50" gives min 10 and max
                // 50, "10|" only min, "|50" only max. An empty value writes nothing, yet true is
                // still returned for mileage, and every other key returns false.
                val temps = value.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
                temps.takeIf { it.isNotEmpty() }?.let {
                    if (!EmptyUtil.isEmpty(it[0])) {
                        param["mileagemin"] = it[0]
                    }
                    if (it.size == 2 && !EmptyUtil.isEmpty(it[1])) {
                        param["mileagemax"] = it[1]
                    }
                }
                return true
            }
        }
        return false
    }
}
