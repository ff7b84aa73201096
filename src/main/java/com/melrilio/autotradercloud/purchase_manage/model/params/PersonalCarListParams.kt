/*
 * Sets up the query for a personal car list: the count URL, the filter form, the extra request
 * values and the follow-up status options. addOtherParams copies the public fields into each
 * request. filterItems puts traceStatusArray in place of the options of the tracestatus filter
 * when that array holds entries.
 */
package com.melrilio.autotradercloud.purchase_manage.model.params

import android.content.Intent
import android.support.v4.content.LocalBroadcastManager

import com.calbedor.ahkit.utils.EmptyUtil
import com.melrilio.atclibrary.provider.ContextProvider
import com.melrilio.autotradercloud.clue_platform.model.C1Model
import com.melrilio.autotradercloud.filter.model.FilterParamsNewImpl
import com.melrilio.autotradercloud.provider.FilterFormProvider

import org.json.JSONArray
import org.json.JSONObject

/**
 * 个人寄卖车源参数
 */
class PersonalCarListParams : FilterParamsNewImpl() {
    var brandid = 0
    var seriesid = 0
    var specid = 0
    var cid: Long = 0
    var bussinesstype = 600
    var pid: Long = 0
    var dclsid = 0
    var timetype //沟通时间筛选
            = 0
    var traceStatusArray //跟进记录状态筛选
            : JSONArray? = null

    override fun getRequestListCountUrl(): String {
        return C1Model.GET_DEALER_CLUE_LIST
    }

    override fun refreshList() {
        LocalBroadcastManager.getInstance(ContextProvider.getContext())
            .sendBroadcast(Intent("refresh_personal_car_list_action"))
    }

    override fun getFilterJSONArray(): JSONArray? {
        return FilterFormProvider.getFilterParams("type_scb_personal_car_list", "items")
    }


    override fun addOtherParams(param: MutableMap<String, String>) {
        param["brandid"] = brandid.toString()
        param["seriesid"] = seriesid.toString()
        param["specid"] = specid.toString()
        param["cid"] = cid.toString()
        param["pid"] = pid.toString()
        param["timetype"] = timetype.toString()
        param["bussinesstype"] = bussinesstype.toString()

        // dclsid is sent only when nonzero. Every other field, including the default bussinesstype
        // of 600, goes out on each call.
        if (dclsid != 0) {
            param["dclsid"] = dclsid.toString()
        }

    }

    /**
     * Returns a new array made of the same JSONObjects held in filterParam, so the edits below
     * also show up in the caller's array. A null filterParam gives an empty array.
     */
    override fun filterItems(filterParam: JSONArray?): JSONArray {
        val items = ArrayList<JSONObject>()
        try {
            if (filterParam != null) {
                val len = filterParam.length()
                for (i in 0 until len) {
                    items.add(filterParam.optJSONObject(i))
                }
            }
            for (item in items) {
                if ("tracestatus" == item.optString("key")) {
                    // If traceStatusArray is null or empty, the tracestatus item stays as the form
                    // gave it.
                    traceStatusArray?.let {
                        if (it.length() <= 0) {
                            null
                        } else {
                            it
                        }
                    }?.let {
                        //替换跟进记录的items为自定义s，不需要不能选择的选项
                        item.put("items", it)
                        //未设置value时，默认选中第一个跟进记录状态
                        if (it.length() > 0 && EmptyUtil.isEmpty(item.optString("value"))) {
                            // For example, if value is empty and the first option's value is "1",
                            // the item's value becomes "1".
                            item.put("value", it.getJSONObject(0).getString("value"))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // On a JSON error, such as a first option without a value key, every item is still
            // returned, and any edits already made are kept.
            e.printStackTrace()
        }
        return JSONArray(items)
    }
}
