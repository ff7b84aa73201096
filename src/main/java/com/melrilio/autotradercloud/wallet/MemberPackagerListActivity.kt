/*
 * Web page that lists member packages. After the base class sets up the web view, initData loads
 * the list address and initConfig adds one bridge method. The page calls that method with a
 * package as JSON, which is parsed and handed to the order page.
 */
package com.melrilio.autotradercloud.wallet

import com.melrilio.ahuikit.webview.JavascriptBridge
import com.melrilio.atclibrary.utils.GsonUtil
import com.melrilio.autotradercloud.jump.JumpPageController
import com.melrilio.autotradercloud.wallet.bean.MemberPackagerBean
import com.melrilio.autotradercloud.wallet.model.VipModel

/**
 * 升级/续费套餐的列表页: the web list of member packages; the package the page picks opens its
 * order page.
 */
class MemberPackagerListActivity : com.melrilio.autotradercloud.web.BaseWebActivity() {

    override fun initData() {
        super.initData()
        loadUrl(VipModel.MEMBER_PACKAGER_LIST)
    }

    override fun initConfig() {
        super.initConfig()
        mJsb.bindMethod("openMemberPackagerOrder", object : JavascriptBridge.Method {
            override fun execute(data: Any?, callback: JavascriptBridge.Callback?) {
                // The data may be any bridge value; its string form is parsed, and a null result
                // opens nothing.
                val bean = GsonUtil.fromJson<MemberPackagerBean>(data?.toString(), MemberPackagerBean::class.java)
                if (bean != null) {
                    JumpPageController.goMemberPackagerOrderActivity(this@MemberPackagerListActivity, bean)
                }
            }
        })
    }
}
