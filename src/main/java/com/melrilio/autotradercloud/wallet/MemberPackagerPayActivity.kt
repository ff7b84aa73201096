/*
 * Hosts a web page for buying a member package and turns its pay links into native Alipay or
 * WeChat payments. initData loads the page and stores the order number, and initConfig catches
 * links whose scheme starts with PAY_SCHEME and hands them to handlePay. handlePay fetches payment
 * parameters from the link's jumpurl and passes them to toPay. A success reported by either
 * payment SDK leads to getPayResult, which polls the order status on a timer until the server
 * gives a final state or time runs out. Every outcome ends in exitPay, which returns a boolean
 * under KET_STATE to the caller and closes the screen.
 */
package com.melrilio.autotradercloud.wallet

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.CountDownTimer
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.WebView
import com.melrilio.ahnetwork.http.HttpUtil
import com.melrilio.ahpaykit.PayManager
import com.melrilio.atclibrary.base.BaseJumpBean
import com.melrilio.ahpaykit.PayResult
import com.melrilio.ahpaykit.PayResultCallback
import com.melrilio.ahuikit.webview.ATCWebView
import com.melrilio.atclibrary.utils.ATCEmptyUtil
import com.melrilio.atclibrary.utils.LogUtil
import com.melrilio.atclibrary.utils.ToastUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.httpNew.ApiException
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback
import com.melrilio.autotradercloud.wallet.bean.WalletPayResult
import com.melrilio.autotradercloud.wallet.model.WalletModel
import com.melrilio.autotradercloud.web.BaseWebActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONException
import org.json.JSONObject

class MemberPackagerPayActivity : BaseWebActivity(), IWXAPIEventHandler {
    /**
     * 定时查询订单周期
     */
    private val INTERVAL = 5000

    /**
     * 订单结果查询时长16秒
     */
    private val DURATION = 16000

    /**
     * 唤起支付key
     */
    private val PAY_SCHEME = "autohome"

    /**
     * 聚合支付获得的payType
     */
    private val KEY_ALIPAY = "alipay"
    private val KEY_WXPAY = "wxpay"

    /**
     * Created only once an SDK reports success, and cancelled on a final status or in onDestroy so
     * no query runs after the screen is gone.
     */
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * Required by getPayResult, which skips polling and only logs when this is empty.
     */
    private var mOrderNo: String? = null
    private val msgApi: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
    }

    companion object {
        /**
         * Readable from other classes but settable only here, so callers can share the request
         * code and read the result extra by the same key.
         */
        var REQUEST_CODE = 21456
            private set
        var KET_STATE = "state"
            private set
    }

    override fun initData() {
        super.initData()
        // Param 0 is the page URL and param 1 the order number; each is applied only when present.
        getIntentData<BaseJumpBean>()?.let {
            it.getParam(0)?.let { url -> mAHWebView.loadUrl(url as String) }
            it.getParam(1)?.let { orderNo -> mOrderNo = orderNo as String }
        }
    }

    override fun initConfig() {
        super.initConfig()
        mAHWebView.setWebClientListener(object : ATCWebView.OnAHWebClientListener {
            override fun onPageFinished(p0: WebView?, p1: String?) {

            }

            override fun onReceivedError(p0: WebView?, p1: Int, p2: String?, p3: String?) {

            }

            // Returning true keeps the WebView from loading a pay link itself; all other URLs load
            // normally.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val uri = Uri.parse(url)
                val path = url?.let {
                    val startIndex = it.indexOf("//") + 2
                    // 无查询参数时截取到末尾
                    val endIndex = it.indexOf("?").let { index -> if (index < 0) it.length else index }
                    url?.substring(startIndex, endIndex)
                }
                // startsWith accepts the bare scheme and any longer scheme that begins with it.
                if (uri?.scheme!!.startsWith(PAY_SCHEME)) {
                    handlePay(uri, path)
                    return true
                }
                return false
            }

            override fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?) {

            }
        })
    }

    /**
     * 处理支付跳转
     */
    private fun handlePay(uri: Uri?, path: String?) {
        var jumpUrl = ""
        // If paramsjson cannot be parsed, the error is only printed and the order request below
        // still goes out with an empty jumpUrl.
        try {
            val paramsJson = JSONObject(uri?.getQueryParameter("paramsjson"))
            jumpUrl = paramsJson.optString("jumpurl")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        mBaseWebView.showLoading(getString(R.string.create_order_ing))
        // The WebView's cookies for the jumpurl host are sent along with the request.
        WalletModel.requestJumpUrl(requestTag, jumpUrl, getCookies(jumpUrl), object :
            ResponseCallback<String> {
            override fun success(result: String?) {
                mBaseWebView.dismissLoading()
                var response: JSONObject? = null
                try {
                    response = JSONObject(result)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // A body that is not JSON is dropped silently after the loading view closes.
                response?.let { json ->
                    path?.let {
                        // WeChat gets the whole response body, while Alipay gets only its
                        // finalParams field and nothing happens when that field is empty.
                        if (path == KEY_WXPAY) {
                            toPay(path, result!!)
                        } else if (path == KEY_ALIPAY) {
                            val finalParams = json.optString("finalParams")
                            if (!ATCEmptyUtil.isEmpty(finalParams)) {
                                toPay(path, finalParams)
                            }
                        }
                    }
                }
            }

            override fun failed(returnCode: Int, exception: ApiException?) {
                mBaseWebView.dismissLoading()
                LogUtil.e(exception.toString())
                ToastUtil.show(exception.toString())
            }
        })
    }

    /**
     * 获取当前db中cookie
     */
    fun getCookies(jumpUrl: String?): String? {
        jumpUrl?.let {
            // Cookies are looked up by host alone, so any path or query in jumpUrl makes no
            // difference.
            return CookieManager.getInstance().getCookie(Uri.parse(it).host)
        }
        return null
    }

    /**
     * 唤起支付
     */
    private fun toPay(path: String, finalParams: String) {
        if (path == KEY_ALIPAY) {
            PayManager.alipay(this, finalParams, object : PayResultCallback {
                override fun success(result: PayResult?) {
                    result?.let {
                        LogUtil.d(it.toString())
                        // Only 9000 is checked against the server. Codes 4000, 6001 and 6002
                        // reload the page so the user can pay again, and all others close the
                        // screen reporting failure.
                        when (it.resultStatus) {
                            "9000" -> {//支付宝支付结果反查
                                getPayResult()
                            }
                            "8000" -> {// 处理中，结果未知，退回详情页自己查看结果。
                                exitPay(false)
                            }
                            //商户订单号重复
                            "5000" -> {
                                exitPay(false)
                            }
                            "4000" -> {//重新支付
                                mAHWebView.reload()
                            }
                            //用户中途取消
                            "6001" -> {
                                //重新支付
                                mAHWebView.reload()
                            }
                            //网络异常
                            "6002" -> {
                                //重新支付
                                mAHWebView.reload()
                            }
                            "6004" -> {//结果未知，退出支付流程
                                exitPay(false)
                            }
                            else -> {
                                exitPay(false)
                            }
                        }
                    }
                }

                // An SDK failure is only logged and the page stays open.
                override fun failed(result: PayResult?) {
                    LogUtil.e(result.toString())
                }

            })
        } else if (path == KEY_WXPAY) {
            //唤起微信支付
            WXPay(finalParams)
        }
    }

    /**
     * 获取支付结果
     */
    private fun getPayResult() {

        if (ATCEmptyUtil.isEmpty(mOrderNo)) {
            LogUtil.e("order number is null")
            return
        }

        mCountDownTimer = object : CountDownTimer(DURATION.toLong(), INTERVAL.toLong()) {
            override fun onFinish() {
                mBaseWebView.dismissLoading()
                exitPay(false)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Cancelling the previous query under requestTag first keeps at most one status
                // request in flight per tick.
                HttpUtil.cancel(requestTag)
                mBaseWebView.showLoading(getString(R.string.get_pay_result_ing))
                WalletModel.getOrderStatus(requestTag, mOrderNo, object : ResponseCallback<WalletPayResult> {
                    override fun success(result: WalletPayResult?) {
                        result?.let {
                            // 状态1时继续轮询
                            if (it.status == 1) {
                                // Leaves the timer and loading view running, so the next tick
                                // queries again or onFinish ends with failure.
                                return@let
                            }
                            mBaseWebView.dismissLoading()
                            mCountDownTimer?.cancel()
                            // 状态5为支付成功
                            if (it.status == 5) {
                                exitPay(true)
                            } else {
                                exitPay(false)
                            }
                        }
                    }

                    // A failed query is only logged, and the next tick retries it.
                    override fun failed(returnCode: Int, exception: ApiException) {
                        LogUtil.e(exception.toString())
                    }

                })
            }
        }
        mCountDownTimer?.start()
    }

    /**
     * 退出会员支付流程
     *
     * @param payResultStatus 支付结果
     */
    private fun exitPay(payResultStatus: Boolean) {
        val intent = Intent()
        intent.putExtra(KET_STATE, payResultStatus)
        // The result code is always RESULT_OK, so callers must read the KET_STATE boolean to tell
        // success from failure.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        mCountDownTimer?.let {
            it.cancel()
        }
    }


    private fun WXPay(finalParams: String?) {
        if (!TextUtils.isEmpty(finalParams)) {
            // The JSON keys are copied one to one into PayReq fields, and any missing key becomes
            // an empty string through optString.
            val json = JSONObject(finalParams)
            val req = PayReq()
            req.appId = json.optString("appid")
            req.partnerId = json.optString("partnerid")
            req.prepayId = json.optString("prepayid")
            req.packageValue = json.optString("package")
            req.nonceStr = json.optString("noncestr")
            req.timeStamp = json.optString("timestamp")
            req.sign = json.optString("sign")
            msgApi.sendReq(req)
            ToastUtil.show("唤起微信")
        }
    }

    override fun onReq(p0: BaseReq?) {

    }

    override fun onResp(resp: BaseResp?) {
        // Only errCode 0 counts as a success and leads to server polling, while a null response or
        // any other code closes the screen reporting failure.
        if (resp != null && resp.errCode == 0) {
            getPayResult()
        } else {
            exitPay(false)
        }
    }
}
