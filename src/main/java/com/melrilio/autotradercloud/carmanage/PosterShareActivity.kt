/*
 * Hosts an H5 poster page in a web view and joins it to native share, download and poster-settings
 * controls through the JavaScript bridge mJsb. initConfig reads the car and poster beans from the
 * intent, builds a PosterConfig and binds the bridge methods. initData then loads the poster URL.
 * When the page calls getActivityPosterData, it receives the template, the car info with dealer
 * and user fields, and the default config. Only then is the bottom bar shown and the settings
 * panel opened. Edits in the panel go back to the page through configActivityPoster. Download and
 * share each ask the page to validate first, then range-check the price or discount, then capture
 * the web view as a bitmap.
 */
package com.melrilio.autotradercloud.carmanage

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.melrilio.ahuikit.viewdrag.ViewDragLayout
import com.melrilio.ahuikit.webview.JavascriptBridge
import com.melrilio.atclibrary.base.BaseJumpBean
import com.melrilio.atclibrary.utils.BitmapUtil
import com.melrilio.atclibrary.utils.GsonUtil
import com.melrilio.atclibrary.utils.NumberUtils
import com.melrilio.atclibrary.utils.ToastUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean
import com.melrilio.autotradercloud.carmanage.bean.PosterBean
import com.melrilio.autotradercloud.carmanage.widget.CarShareActionSheet
import com.melrilio.autotradercloud.carmanage.widget.ICallBack
import com.melrilio.autotradercloud.carmanage.widget.PosterInfoActionView
import com.melrilio.autotradercloud.carmanage.widget.ShareTextCopyDialog
import com.melrilio.autotradercloud.jump.JumpPageController
import com.melrilio.autotradercloud.publishcar.imgdownload.ImgDownloadBean
import com.melrilio.autotradercloud.statistics.BaseAnalytics
import com.melrilio.autotradercloud.user.model.UserModel
import com.melrilio.autotradercloud.web.BaseWebActivity
import com.melrilio.autotradercloud.widget.share.IShareListener
import com.melrilio.autotradercloud.widget.share.bean.ImageShareBean

import com.google.gson.reflect.TypeToken

import java.math.BigDecimal

import org.json.JSONArray
import org.json.JSONObject

class PosterShareActivity : BaseWebActivity() {

    /**
     * Created on first access, which is in switchSettingView or shareFun. It starts GONE and is
     * added to the ViewDragLayout pinned to the bottom, so it floats over the web content instead
     * of sitting in the bottom bar.
     */
    private val mPosterInfoView: PosterInfoActionView by lazy {
        PosterInfoActionView(this).apply {
            visibility = View.GONE
        }.also {
            val rLayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
            findViewById<ViewDragLayout>(R.id.viewDragLayout).addView(it, rLayoutParams)
        }
    }

    private lateinit var mCarInfoBean: CarInfoBean

    private lateinit var mPosterBean: PosterBean

    private lateinit var mPosterConfig: PosterConfig

    override fun initView() {
        super.initView()
        // The share bar is inflated into the base activity's bottom container. Its bottom_opt row
        // stays hidden until the page has asked for its data in getActivityPosterData.
        LayoutInflater.from(this).inflate(R.layout.share_bottom_layout, findViewById<LinearLayout>(R.id.activity_base_web_bottomLayout))
        findViewById<LinearLayout>(R.id.bottom_opt).visibility = View.GONE
        findViewById<ImageButton>(R.id.tv_setup).setOnClickListener {
            switchSettingView()
        }
        findViewById<ImageButton>(R.id.ib_download).setOnClickListener {
            checkInputValue(object : ICheckResult {
                override fun callBack(result: Boolean, message: String) {
                    // The validation result arrives through the bridge callback, so it is moved to
                    // the UI thread before a toast is shown or the screenshot is taken.
                    runOnUiThread({
                        if (result) {
                            downloadFun()
                        } else {
                            ToastUtil.show(message)
                        }
                    })

                }
            })
        }

        findViewById<TextView>(R.id.tv_share).setOnClickListener {
            checkInputValue(object : ICheckResult {
                override fun callBack(result: Boolean, message: String) {
                    runOnUiThread({
                        if (result) {
                            shareFun()
                        } else {
                            ToastUtil.show(message)
                        }
                    })

                }
            })
        }
    }

    private fun shareFun() {

        // Builds the analytics label from the value and unit of the offer. For example, offtype 1
        // with offtypevalue 5 and isYuan false gives "5万元", and offtype 2 with value 8 gives "8折".
        val offTypeString = when (mPosterBean.offtype) {
            1 -> {
                if (mPosterInfoView.isYuan()) mPosterConfig.offtypevalue.toString() + "元" else mPosterConfig.offtypevalue.toString() + "万元"
            }
            2 -> {
                mPosterConfig.offtypevalue.toString() + "折"
            }
            else -> ""
        }

        // Reports 0 when the template does not allow editing; otherwise it reports the flag plus
        // one. So showsaler 0 is reported as "1" and showsaler 1 as "2".
        val displaySaler = if (mPosterBean.editphone == 0) "0" else (mPosterConfig.showsaler + 1).toString()
        val displayPrice = if (mPosterBean.editprice == 0) "0" else (mPosterConfig.fuzzyprice + 1).toString()

        BaseAnalytics.commonClickEvent(this@PosterShareActivity, getPageName(), "c_czy_app_carshare_templatereview",
            mutableMapOf(
                "infoid" to mCarInfoBean.infoid.toString(),
                "name" to mPosterBean.postername,
                "postercode" to mPosterBean.postercode,
                "result" to offTypeString,
                "phone" to displaySaler,
                "price" to displayPrice,
                "offtype" to mPosterBean.offtype.toString()
            )
        )

        val showSaler = mPosterConfig.showsaler == 1
        val showFuzzyPrice = mPosterConfig.fuzzyprice == 1
        val mShareTextCopyDialog = ShareTextCopyDialog(this, mCarInfoBean, 3, showSaler, showFuzzyPrice)
        mShareTextCopyDialog.setOnTexCopyListener(object : ShareTextCopyDialog.OnTextCopyListener {
            override fun onTextCopy(content: String) {
                // The screenshot is taken only after the user has handled the copy-text dialog.
                // The same bitmap is recycled in onFinish once the share sheet reports completion.
                val bitmap = shotWebView()
                //1.3将截屏后的图片，以及描述语，封装到shareBean中，
                val shareBean = ImageShareBean().apply {
                    this.content = content
                    this.bitmap = bitmap
                }
                val actionSheet = CarShareActionSheet(this@PosterShareActivity, mCarInfoBean, shareBean, 2)
                //1.3 发起分享
                actionSheet.show()
                actionSheet.setShareListener(object : IShareListener() {

                    override fun onStart() {
                    }

                    override fun onFinish(isSuccess: Boolean) {
                        //3 分享完成之后，将bitmap回收
                        if (!bitmap.isRecycled) {
                            bitmap.recycle()
                        }
                    }
                })
            }
        })
        mShareTextCopyDialog.show()
    }

    private fun downloadFun() {
        // A fresh capture of the web view is saved straight to the gallery. Validation in
        // checkInputValue has already passed before this runs.
        BitmapUtil.saveBitmapToGalley(shotWebView(), true)
        ToastUtil.show("图片已为您下载到手机相册")
    }


    /**
     * First asks the page to validate its own inputs. A non-zero code, or no code at all, fails
     * with the page's message. A code of 0 moves on to the native range check for the current
     * offer type. Every other offer type passes.
     */
    private fun checkInputValue(callBack: ICheckResult) {
        mJsb.invoke("checkPosterInfo", null, object : JavascriptBridge.Callback {
            override fun execute(obj: Any?) {
                if (obj is JSONObject) {
                    if (obj.optInt("code", 1) == 0) {
                        when (mPosterConfig.offtype) {
                            1 -> { //底价
                                // The upper bound is the car price times pricemaxrate times 100.
                                // For example, a price of 20 with pricemaxrate 0.5 gives 1000.
                                // When unit is 1 the entered value is scaled by 10000, so 5
                                // becomes 50000 before it is compared against pricemin and that
                                // bound.
                                val price = BigDecimal(mCarInfoBean.price)
                                val afterPrice = price.multiply(BigDecimal.valueOf((mPosterBean.pricemaxrate * 100.0)))
                                var textPrice = if (mPosterConfig.unit == 1) mPosterConfig.offtypevalue * 10000 else mPosterConfig.offtypevalue.toDouble()
                                if (textPrice < mPosterBean.pricemin || textPrice > afterPrice.toInt()) {
                                    callBack.callBack(false, getString(R.string.price_limit_tip, mPosterBean.pricemin.toString(), afterPrice.toInt().toString()))
                                } else {
                                    callBack.callBack(true, "")
                                }

                            }
                            2 -> { //折扣
                                // ratemin and ratemax are divided by ten before the comparison.
                                // With ratemin 80 and ratemax 95, the allowed range is 8.0 to 9.5,
                                // so an entered 7 is rejected, and the tip shows both bounds
                                // formatted with NumberUtils.
                                if (mPosterConfig.offtypevalue < mPosterBean.ratemin / 10.0 || mPosterConfig.offtypevalue > mPosterBean.ratemax / 10.0) {
                                    callBack.callBack(false, getString(R.string.discount_limit_tip, NumberUtils.formatUnitNumber((mPosterBean.ratemin / 10.0).toString(),false,true,1), NumberUtils.formatUnitNumber((mPosterBean.ratemax / 10.0).toString(),false,true,1)))
                                } else {
                                    callBack.callBack(true, "")
                                }

                            }
                            else -> {
                                callBack.callBack(true, "")
                            }
                        }
                    } else {
                        callBack.callBack(false, obj.optString("message"))
                    }
                }
            }
        })
    }

    override fun initConfig() {
        super.initConfig()

        // Param 0 must be a CarInfoBean and param 1 a PosterBean, or the casts throw.
        // mPosterConfig starts with only the offer type copied from the template.
        getIntentData<BaseJumpBean>().let {
            mCarInfoBean = it.getParam(0) as CarInfoBean
            mPosterBean = it.getParam(1) as PosterBean
            mPosterConfig = PosterConfig().apply {
                offtype = mPosterBean.offtype
            }
            // The settings button is hidden only when there is no offer type (0) and neither price
            // nor phone is editable, because then the panel would have nothing to change.
            // INVISIBLE keeps the button's space in the layout.
            when (mPosterBean.offtype) {
                0 -> {
                    if (mPosterBean.editprice == 0) {
                        if (mPosterBean.editphone == 0) {
                            findViewById<ImageButton>(R.id.tv_setup).visibility = View.INVISIBLE
                        } else {
                            findViewById<ImageButton>(R.id.tv_setup).visibility = View.VISIBLE
                        }
                    } else {
                        findViewById<ImageButton>(R.id.tv_setup).visibility = View.VISIBLE
                    }
                }
                else -> {
                    findViewById<ImageButton>(R.id.tv_setup).visibility = View.VISIBLE
                }
            }
        }

        bindJS()
    }

    override fun initData() {
        super.initData()
        // mPosterBean is a lateinit set in initConfig, so this relies on initConfig having run
        // first.
        loadUrl(mPosterBean.posterurl)
    }

    private fun bindJS() {
        mJsb.bindMethod("getActivityPosterData", object : JavascriptBridge.Method {
            override fun execute(jsonObj: Any?, jsbCallBack: JavascriptBridge.Callback?) {
                // Replies with an object holding templateinfo (the serialized PosterBean), carinfo
                // (the serialized CarInfoBean plus company name, address, nickname and mobile),
                // and defaultconfig with the two display flags. The callback is force-unwrapped,
                // so a call from the page without a callback throws here.
                JSONObject().putOpt("templateinfo", JSONObject(GsonUtil.toJson(mPosterBean))).apply {
                    JSONObject(GsonUtil.toJson(mCarInfoBean)).let {
                        //调用H5的车源详情，车商信息同步到返回数据中
                        val mDealerInfo = UserModel.getDealerInfo()
                        val mUserInfo = UserModel.getUserInfo()

                        it.putOpt("companysimple", mDealerInfo.companysimple)
                        it.putOpt("address", mDealerInfo.address)
                        it.putOpt("loginnickname", mUserInfo.nickname)
                        it.putOpt("loginmobile", mUserInfo.mobile)

                        putOpt("carinfo", it)
                    }
                    putOpt("defaultconfig", JSONObject().apply {
                        putOpt("showsaler", mPosterConfig.showsaler)
                        putOpt("fuzzyprice", mPosterConfig.fuzzyprice)
                    })
                }.let {
                    jsbCallBack!!.execute(it)
                }

                // The panel is still GONE at this point, so switchSettingView opens it. If the
                // page calls this method again, the same call closes the panel.
                runOnUiThread({
                    findViewById<LinearLayout>(R.id.bottom_opt).visibility = View.VISIBLE
                    setHardwareEnable(true)
                    switchSettingView()
                })
            }
        })
        mJsb.bindMethod("selectActivityPosterCarPics", object : JavascriptBridge.Method {
            override fun execute(params: Any?, callback: JavascriptBridge.Callback?) {
                if (params is JSONObject) {
                    // maxcount defaults to 1 when the page omits it. The chosen images come back
                    // in onActivityResult.
                    val maxcount = params.optInt("maxcount", 1)
                    JumpPageController.goShareAllImageActivity(this@PosterShareActivity, mCarInfoBean, maxcount)
                }
            }
        })

    }

    private fun configActivityPoster() {
        // Sends the whole current config serialized by Gson. No reply callback is registered.
        mJsb.invoke("configActivityPoster", JSONObject(GsonUtil.toJson(mPosterConfig)), null)
    }


    private fun switchSettingView() {

        // The callback and initStatus are set again on every toggle, so the panel always reflects
        // the current template before it is shown or hidden.
        mPosterInfoView.setCallBack(object : ICallBack {
            override fun callBack() {
                configActivityPoster()
            }
        })
        mPosterInfoView.initStatus(mPosterBean)

        if (mPosterInfoView.visibility == View.VISIBLE) {
            findViewById<ImageButton>(R.id.tv_setup).setImageResource(R.drawable.icon_share_setting_nor)
            mPosterInfoView.visibility = View.GONE
        } else {
            findViewById<ImageButton>(R.id.tv_setup).setImageResource(R.drawable.icon_share_setting_selected)
            // When opening, the panel is filled from mPosterConfig so that earlier edits are shown
            // again.
            mPosterInfoView.updateData(mPosterConfig)
            mPosterInfoView.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result with data is treated as an image selection, whatever the request code.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The "data" extra holds a JSON list of ImgDownloadBean. Only the image URLs are
            // forwarded to the page, as {"arrcarpics":[...]}.
            val selectedList: MutableList<ImgDownloadBean> = GsonUtil.fromJson(data.getStringExtra("data"), object : TypeToken<List<ImgDownloadBean>>() {}.type)

            JSONObject().apply {
                JSONArray().run {
                    selectedList.forEach {
                        put(it.imgUrl)
                    }
                    putOpt("arrcarpics", this)
                }
            }.let {
                mJsb.invoke("selectActivityPosterCarPicsCallBack", it, null)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Any loading indicator still shown by the view is dismissed when the activity stops.
        mView.dismissLoading()
    }

}
