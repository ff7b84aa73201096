/*
 * Sets up the query for a dealer's car list: the count URL, the filter form, the extra request
 * values and the rewriting of range keys. addOtherParams copies the public fields into the request
 * map, and refreshList asks for a reload by local broadcast.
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

/**
 * 描述：选购搜索 - 经销商店铺在售车源 参数
 */
class PHDealerCarListParams : FilterParamsNewImpl() {

    var brandid = 0
    var seriesid = 0
    var specid = 0
    var ordertype = ""
    var minprice = ""
    var maxprice = ""
    var isboutique = 0

    override fun getRequestListCountUrl(): String? = PurchaseModel.GET_DEALER_CAR_LIST

    override fun refreshList() {
        // Only receivers registered with LocalBroadcastManager for this action in this process get
        // the broadcast.
        LocalBroadcastManager.getInstance(ContextProvider.getContext())
            .sendBroadcast(Intent("refresh_ph_dealer_car_list_action"))
    }

    override fun getFilterJSONArray(): JSONArray? =
        FilterFormProvider.getFilterParams("dealerCarList", "items")

    override fun addOtherParams(param: MutableMap<String, String>) {
        // All seven fields are written on every call, so zero and empty values are sent as well.
        param["brandid"] = brandid.toString()
        param["seriesid"] = seriesid.toString()
        param["specid"] = specid.toString()
        param["ordertype"] = ordertype
        param["minprice"] = minprice
        param["maxprice"] = maxprice
        param["isboutique"] = isboutique.toString()
    }


    /**
     * 修改参数
     */
    override fun changeParamKeyValue(param: MutableMap<String, String>, key: String, value: String): Boolean {
        when (key) {
            "ages" -> {
                // Splits a pipe range and drops trailing empty parts. "3|5" sets mincarage 3 and
                // maxcarage 5, and "3|" sets only mincarage. "|5" writes an empty mincarage,
                // because this branch does not check for empty parts.
                val ages = value.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (ages.isNotEmpty()) {
                    param["mincarage"] = ages[0]
                    if (ages.size == 2) {
                        param["maxcarage"] = ages[1]
                    }
                }
                return true
            }
            "mileage" -> {
                val mileage = value.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (mileage.isNotEmpty()) {
                    // Unlike ages, empty halves are skipped here. "|5" sets only maxmileage 5, and
                    // "3|5|7" sets only minmileage 3.
                    if (!EmptyUtil.isEmpty(mileage[0])) {
                        param["minmileage"] = mileage[0]
                    }
                    if (mileage.size == 2 && !EmptyUtil.isEmpty(mileage[1])) {
                        param["maxmileage"] = mileage[1]
                    }
                }
                return true
            }
            else -> return false
        }
    }
}
