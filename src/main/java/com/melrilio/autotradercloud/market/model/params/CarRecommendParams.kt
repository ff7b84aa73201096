/*
 * Holds the car recommendation list query on top of FilterParamsNewImpl. Its four own fields are
 * written into the request map, and the filter form comes from FilterFormProvider. The form's
 * sales-person entry gets items from MarketModel, and a combined brand value is split into
 * separate ids. Requests use the same path that CarRecommendModel uses for the list.
 */
package com.melrilio.autotradercloud.market.model.params

import com.melrilio.atclibrary.utils.ATCEmptyUtil
import com.melrilio.autotradercloud.filter.model.FilterParamsNewImpl
import com.melrilio.autotradercloud.market.model.CarRecommendModel
import com.melrilio.autotradercloud.market.model.MarketModel
import com.melrilio.autotradercloud.provider.FilterFormProvider

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CarRecommendParams() : FilterParamsNewImpl() {
    //车源ID
    var infoid: Long = 0
    // 车源车型名称
    var carname: String = ""

    //推荐状态
    var recstatus: Int = 0

    //推荐类型
    var rectype: Int = 0

    override fun getRequestListCountUrl(): String {
        return CarRecommendModel.GET_CAR_RECOMMEND_LIST_URL
    }

    /**
     * When param is null nothing is added; numeric fields go out as decimal strings, so untouched
     * defaults are sent as "0".
     */
    override fun addOtherParams(param: MutableMap<String, String>?) {
        param?.apply {
            put("infoid", infoid.toString())
            put("carname", carname)
            put("recstatus", recstatus.toString())
            put("rectype", rectype.toString())
        }

    }

    override fun getFilterJSONArray(): JSONArray {
        return FilterFormProvider.getFilterParams("carRecommendList", "carrecommendlist")

    }

    /**
     * Only the first entry whose key is linkmanid gets its items replaced with current sales
     * people. The array is changed in place and returned, and later entries are not examined.
     */
    override fun filterItems(filterParam: JSONArray): JSONArray {
        val length = filterParam.length()
        for (i in 0 until length) {
            try {
                val jsonObject = filterParam.getJSONObject(i)
                jsonObject?.apply {
                    if ("linkmanid" == optString("key")) {
                        val marketSalesPerson = MarketModel.getMarketSalesPerson()
                        if (ATCEmptyUtil.isEmpty(marketSalesPerson)) return filterParam
                        if (ATCEmptyUtil.isEmpty(marketSalesPerson.getAll())) return filterParam
                        val arr = JSONArray()
                        // The empty array is attached first and filled afterwards; it is the same
                        // object, so the added entries appear in the form.
                        put("items", arr)
                        //将对象加入到取出的数组中
                        for (salesPerson in marketSalesPerson.getAll()) {
                            var obj = JSONObject()
                            val title =
                                    if ("\u5168\u90e8\u9500\u552e" == salesPerson.title) "\u5168\u90e8" else salesPerson.title
                            obj.put("title", title)
                            obj.put("value", salesPerson.value)
                            arr.put(obj)
                        }
                        return filterParam
                    }
                }
            } catch (e: JSONException) {
                // A non-object entry makes getJSONObject throw; the error is printed and the loop
                // moves on to the next index.
                e.printStackTrace()
            }

        }
        return filterParam
    }

    override fun refreshList() {

    }

    override fun changeParamKeyValue(param: MutableMap<String, String>, key: String, value: String): Boolean {
        when (key) {
            "carbrandthridshowall" -> {
                //多级搜索，一级根据|拆分
                val splits = value.split("[|]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (splits.isNotEmpty() && !ATCEmptyUtil.isEmpty(splits[0])) {
                    param["brandid"] = Integer.valueOf(splits[0]).toString()
                    if (splits.size > 1 && !ATCEmptyUtil.isEmpty(splits[1])) {
                        param["seriesid"] = Integer.valueOf(splits[1]).toString()
                    }
                    if (splits.size > 2 && !ATCEmptyUtil.isEmpty(splits[2])) {
                        param["specid"] = Integer.valueOf(splits[2]).toString()
                    }

                }
                return true
            }
        }
        return false
    }
}
