/*
 * Requests the poster template list by giving the base model a tagged list request and the
 * expected response type.
 */
package com.melrilio.autotradercloud.carmanage.model

import com.melrilio.ahnetwork.http.HttpUtil
import com.melrilio.autotradercloud.base.bean.BaseWrapList
import com.melrilio.autotradercloud.base.httpNew.BaseResult
import com.melrilio.autotradercloud.base.httpNew.BaseModel
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback
import com.melrilio.autotradercloud.carmanage.bean.PosterBean
import com.melrilio.autotradercloud.util.HostHelp
import com.google.gson.reflect.TypeToken

/**
 * Top-level, so the host is read once, when this file's class loads.
 */
val POST_LIST_URL = HostHelp.HOST_APIDEALER + "/private/car/shareposters/list"

object PosterModel : BaseModel() {

    fun getPosterTemplateList(tag: String, callback: ResponseCallback<BaseWrapList<PosterBean>>) {
        // The anonymous TypeToken subclass keeps the full generic type, which a class literal
        // would erase.
        doRequest(HttpUtil.Builder().tag(tag).url(POST_LIST_URL),
                callback,
                object : TypeToken<BaseResult<BaseWrapList<PosterBean>>>() {}.type
        )
    }

}
