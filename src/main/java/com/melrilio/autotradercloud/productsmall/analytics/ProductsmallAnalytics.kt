/*
 * Builds string-keyed parameter maps from a StatisticParamBean and passes them to BaseAnalytics'
 * page-view or click reporting under a fixed event id. Each reporting function starts from
 * getParams, which always adds "source" and adds "infoid" only when it is nonzero, then adds the
 * keys specific to that event. The promotion-buy events also serialize recomprds to JSON with
 * GsonUtil when the list is non-null. The caller must fill the bean before calling, and nothing is
 * kept between calls.
 */
package com.melrilio.autotradercloud.productsmall.analytics

import android.content.Context
import com.melrilio.atclibrary.utils.GsonUtil
import com.melrilio.autotradercloud.productsmall.bean.StatisticParamBean
import com.melrilio.autotradercloud.statistics.BaseAnalytics

class ProductsmallAnalytics : BaseAnalytics() {
    companion object {
        /**
         * 帐号购买车源上架券唤起页
         */
        fun PV_APP_CSY_PROMOTIONBUY(context: Context, pageName: String, paramsBean: StatisticParamBean) {
            // getParams builds a new map on every call, so the keys added here never carry over
            // into another event.
            val params: HashMap<String, String> = getParams(paramsBean)
            // A null list leaves the key out entirely instead of sending a JSON null.
            if (paramsBean.recomprds != null) {
                params["recomprds"] = GsonUtil.toJson(paramsBean.recomprds)
            }
            commonPVEvent(context, pageName, "pv_app_csy_promotionbuy", params)
        }

        /**
         * 帐号购买车源上架券唤起页点击
         */
        fun C_APP_CSY_PROMOTIONBUY(context: Context, pageName: String, paramsBean: StatisticParamBean) {
            val params: HashMap<String, String> = getParams(paramsBean)
            // The Int is sent as its decimal string, so a flag that was never set goes out as "0".
            params["isdraft"] = paramsBean.mIsDraftParam.toString()
            if (paramsBean.recomprds != null) {
                params["recomprds"] = GsonUtil.toJson(paramsBean.recomprds)
            }
            commonClickEvent(context, pageName, "c_app_csy_promotionbuy", params)
        }

        /**
         * 帐号购买车源上架券唤起页充值结果
         */
        fun C_APP_CSY_PROMOTIONBUY_RESULT(context: Context, pageName: String, paramsBean: StatisticParamBean) {
            val params: HashMap<String, String> = getParams(paramsBean)
            // The result code is reported under the generic key "type", the same key the
            // merchant-coin result event uses.
            params["type"] = paramsBean.mResultType.toString()
            if (paramsBean.recomprds != null) {
                params["recomprds"] = GsonUtil.toJson(paramsBean.recomprds)
            }
            commonClickEvent(context, pageName, "c_app_csy_promotionbuy_result", params)
        }

        /**
         * 帐号购买商户币页面
         */
        fun PV_APP_CZY_VMBEANS_BUY(context: Context, pageName: String, paramsBean: StatisticParamBean) {
            // The recharge-page events carry only the common source and infoid parameters.
            commonPVEvent(context, pageName, "pv_app_czy_vmbeans_buy", getParams(paramsBean))
        }

        /**
         * 阅读帐号购买商户币页面充值协议
         */
        fun PV_APP_CZY_VMBEANS_BUY_CONFIRM(context: Context, pageName: String, paramsBean: StatisticParamBean) {
            commonPVEvent(context, pageName, "pv_app_czy_vmbeans_buy_confirm", getParams(paramsBean))
        }

        /**
         * 阅读帐号购买商户币页面充值协议点击
         */
        fun C_APP_CZY_VMBEANS_BUY_CONFIRM(context: Context, pageName: String, paramsBean: StatisticParamBean) {
            commonClickEvent(context, pageName, "c_app_czy_vmbeans_buy_confirm", getParams(paramsBean))
        }

        /**
         * 帐号购买商户币页面充值结果
         */
        fun C_APP_CZY_VMBEANS_BUY_CONFIRM_RESULT(context: Context, pageName: String, paramsBean: StatisticParamBean) {
            val params: HashMap<String, String> = getParams(paramsBean)
            params["type"] = paramsBean.mResultType.toString()
            commonClickEvent(context, pageName, "c_app_czy_vmbeans_buy_confirm_result", params)
        }

        /**
         * Common params for analytics
         */
        fun getParams(paramsBean: StatisticParamBean): HashMap<String, String> {
            return HashMap<String, String>().apply {
                put("source", paramsBean.mSourceParam.toString())
                // Zero counts as no info id: mInfoidParam = 0 gives only {"source"}, while 42
                // gives {"source", "infoid": "42"}.
                if (paramsBean.mInfoidParam != 0) {
                    put("infoid", paramsBean.mInfoidParam.toString())
                }
            }
        }
    }
}
