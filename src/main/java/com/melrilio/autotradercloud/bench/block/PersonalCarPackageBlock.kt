/*
 * A static promotional image block on the bench page. Tapping the image records a click event
 * under the controller's page name and opens URL_INTRODUCTION in a web page. It has nothing to
 * load, so refreshBlockData does nothing.
 */
package com.melrilio.autotradercloud.bench.block

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.melrilio.atclibrary.utils.UIUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.bench.view.BenchNewView
import com.melrilio.autotradercloud.jump.JumpPageController
import com.melrilio.autotradercloud.statistics.BaseAnalytics
import com.melrilio.autotradercloud.util.H5UrlUtils

class PersonalCarPackageBlock(context: Context, val controller: BenchNewView.BenchNewInterface) : AbsBenchBlock(context) {

    /**
     * Built once per block from the base returned by H5UrlUtils plus a fixed page path.
     */
    private val URL_INTRODUCTION = H5UrlUtils.getH5Url(1967) + "features/personal-shouche.html"

    override fun initView(): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.bench_personal_car_block, null)
        view.findViewById<ImageView>(R.id.bench_personal_car_img).setOnClickListener {
            //自主埋点
            BaseAnalytics.commonClickEvent(mContext, controller.pageName, "c_app_czy_mainpage_personalcar_buynow")
            JumpPageController.goOrdinaryWebActivity(mContext, URL_INTRODUCTION, null)
        }
        // Overrides the layout's image height at build time with the value from
        // UIUtil.getScalingPx(670, 160).
        view.findViewById<ImageView>(R.id.bench_personal_car_img).layoutParams.height = (UIUtil.getScalingPx(670, 160))
        return view
    }

    /**
     * Left empty on purpose, because the block shows no fetched data.
     */
    override fun refreshBlockData(requestTag: String?) {
    }

}
