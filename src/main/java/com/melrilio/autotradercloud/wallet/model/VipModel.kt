/*
 * Wraps the dealer package HTTP endpoints and package-entry tracking in a companion object, so
 * callers use them without an instance. Each request method builds an HttpUtil.Builder with the
 * caller's tag, URL and parameters. It then hands the builder to doRequest with a Gson type for a
 * BaseResult wrapper, so the response is parsed into the callback's type. Entrance state is
 * shared: setMemberEntranceParam records an entrance code and a timestamp, and
 * addMemberEntranceParams later copies them into a caller's request map. It adds nothing until the
 * setter has run. Assigning cacheDealerMemberBean also writes the parsed package into the saved
 * dealer info.
 */
package com.melrilio.autotradercloud.wallet.model

import com.melrilio.ahnetwork.http.HttpUtil
import com.melrilio.atclibrary.provider.ContextProvider
import com.melrilio.atclibrary.utils.GsonUtil
import com.melrilio.atclibrary.utils.SystemUtil
import com.melrilio.autotradercloud.base.httpNew.BaseModel
import com.melrilio.autotradercloud.base.httpNew.BaseResult
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback
import com.melrilio.autotradercloud.user.model.UserModel
import com.melrilio.autotradercloud.util.HostHelp
import com.melrilio.autotradercloud.wallet.bean.DealerMemberBean
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

/**
 * 套餐model
 */
class VipModel : BaseModel() {

    companion object {
        /**
         * Each URL is built once, when the companion is initialised, by joining a HostHelp host
         * constant with a fixed path.
         */
        private val GET_DEALER_MEMBER = HostHelp.HOST_APIDEALER + "/private/productgroup/dealermember"

        private val CREATER_DEALER_PACKAGER_ORDER = HostHelp.HOST_DEALERCLOUD_API + "/dealerpackage/v1/createdealerpackageorder.ashx"

        val MEMBER_PACKCGER_AGREEMENT = HostHelp.HOST_APP_WEB + "/csy/web/v1957/spa/info/a6v7tc5fqt"

        /**
         * 查询后台是否需要弹窗接口
         */
        val NEED_POP_WIDOW = HostHelp.HOST_DEALERCLOUD_API + "/dealerpackage/v1/NeedPopWindow.ashx"
        val MEMBER_PACKAGER_PROTOCOL_THINK = HostHelp.HOST_APIDEALER + "/private/productgroup/cpm/think"
        val MEMBER_PACKAGER_PROTOCOL_CONFIRM = HostHelp.HOST_APIDEALER + "/private/productgroup/cpm/confirm"
        val MEMBER_PACKAGER_LIST = HostHelp.HOST_APP_WEB + "/csy/web/v1961/spa/membership/membership-package"

        /**
         * This flag is public and starts true; no code here reads it or resets it.
         */
        var isShowMemberPackagerPopWindow = true

        /**
         * 套餐入口参数
         */
        private var memberEntrance: String? = null
            private set
        /**
         * Other code can read this, but it is written only together with memberEntrance, as
         * milliseconds since the epoch in string form.
         */
        var memberEntranceTime: String? = null
            private set

        //缓存的dealermember，同时写入商家信息
        var cacheDealerMemberBean: String? = null
            set(value) {
                // The raw JSON is stored first. Then every assignment, even a repeat of the same
                // value, re-reads the dealer info, replaces its dealerpackage with the parsed bean
                // and saves it back.
                field = value
                var dealerInfo = UserModel.getDealerInfo()
                dealerInfo.dealerpackage = GsonUtil.fromJson(value, object : TypeToken<DealerMemberBean>() {}.type)
                UserModel.saveDealerInfo(dealerInfo)
            }

        /**
         * Gives read-only access to the private entrance code.
         */
        val memberEntralce: String?
            get() = memberEntrance

        //查询商家套餐信息
        fun getDealerMember(tag: String, callback: ResponseCallback<DealerMemberBean>) {
            val httpBuilder = HttpUtil.Builder()
            httpBuilder.tag(tag).url(GET_DEALER_MEMBER)
            // No HTTP method is set here, so the builder's default applies.
            doRequest(httpBuilder, callback, object : TypeToken<BaseResult<DealerMemberBean>>() {}.type)
        }

        fun createrDealerPackagerOrder(tag: String, vstype: Int, useyue: Int, callback: ResponseCallback<JsonObject>) {
            // The mobile number and coordinates are read from the saved dealer info on every call.
            // The coordinates are joined as "lat,lng", so 31.2 and 121.5 are sent as "31.2,121.5",
            // while returnurl is always sent empty.
            var builder = HttpUtil.Builder()
                    .tag(tag)
                    .method(HttpUtil.Method.POST)
                    .url(CREATER_DEALER_PACKAGER_ORDER)
                    .param("vstype", vstype.toString())
                    .param("returnurl", "")
                    .param("useyue", useyue.toString())
                    .param("mobile", UserModel.getDealerInfo().linkphone)
                    .param("systemversion", SystemUtil.getOSVersion(ContextProvider.getContext()))
                    .param("source", ContextProvider.getContext().packageName)
                    .param("coordinates", "${UserModel.getDealerInfo().gmaplat},${UserModel.getDealerInfo().gmaplng}")

            doRequest(builder, callback, object : TypeToken<BaseResult<JsonObject>>() {}.type)
        }

        //查询后台是否需要弹窗接口
        fun getNeedPopWindow(tag: String, callBack: ResponseCallback<JsonObject>) {
            doRequest(HttpUtil.Builder().tag(tag).url(NEED_POP_WIDOW), callBack, object : TypeToken<BaseResult<JsonObject>>() {}.type)
        }

        //查询协议接口
        fun postMemberPackagerProtocolThink(tag: String, callBack: ResponseCallback<JsonObject>?) {
            // The callback may be null and is passed on unchanged.
            doRequest(HttpUtil.Builder().tag(tag).method(HttpUtil.Method.POST).url(MEMBER_PACKAGER_PROTOCOL_THINK), callBack, object : TypeToken<BaseResult<JsonObject>>() {}.type)

        }

        //提交升级协议确认接口
        fun postMemberPackagerProtocolConfirm(tag: String, rolename: String, mendgold: Float, remain: Float, vstype: Int, groupid: Int, groupname: String, callBack: ResponseCallback<JsonObject>) {
            // Numbers are sent through toString, so a mendgold of 100f is sent as "100.0" and
            // 12.5f as "12.5".
            doRequest(HttpUtil.Builder().tag(tag)
                    .method(HttpUtil.Method.POST)
                    .url(MEMBER_PACKAGER_PROTOCOL_CONFIRM)
                    .param("rolename", rolename)
                    .param("mendgold", mendgold.toString())
                    .param("remain", remain.toString())
                    .param("vstype", vstype.toString())
                    .param("groupid", groupid.toString())
                    .param("groupname", groupname),
                    callBack, object : TypeToken<BaseResult<JsonObject>>() {}.type)
        }


        //套餐入口参数
        fun setMemberEntranceParam(entrance: Int) {
            // Entrance 3 is stored as "3", and the session value is the current time in
            // milliseconds.
            memberEntrance = entrance.toString()
            memberEntranceTime = System.currentTimeMillis().toString()
        }

        fun addMemberEntranceParams(params: MutableMap<String, String>) {
            // The properties are copied into locals so the null checks can smart-cast, since a
            // mutable property can't be smart-cast. Each key is written only when its value is
            // set, and it overwrites any existing memberentrance or membersession entry.
            var entrance = memberEntrance
            if (entrance != null) {
                params["memberentrance"] = entrance
            }
            var entranceTime = memberEntranceTime
            if (entranceTime != null) {
                params["membersession"] = entranceTime
            }
        }

    }
}
