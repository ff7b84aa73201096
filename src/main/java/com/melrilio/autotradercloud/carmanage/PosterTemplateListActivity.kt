/*
 * Loads the template list on start and again on each refresh. The single answer fills the view and
 * paging is turned off. A template tap opens the share page with the car and the template. The car
 * is read from param 0 before any view exists, and the page closes when it is missing, which
 * leaves mView unset.
 */
package com.melrilio.autotradercloud.carmanage

import android.os.Bundle

import com.melrilio.atclibrary.base.BaseJumpBean
import com.melrilio.atclibrary.utils.ClickUtil
import com.melrilio.atclibrary.utils.ToastUtil
import com.melrilio.autotradercloud.base.BaseActivity
import com.melrilio.autotradercloud.base.bean.BaseWrapList
import com.melrilio.autotradercloud.base.httpNew.ApiException
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean
import com.melrilio.autotradercloud.carmanage.bean.PosterBean
import com.melrilio.autotradercloud.carmanage.model.PosterModel
import com.melrilio.autotradercloud.carmanage.view.PosterTemplateListView
import com.melrilio.autotradercloud.jump.JumpPageController

/**
 * 车源海报: the poster templates to choose from for the car handed over as param 0; a template
 * opens the poster share page for that car.
 */
class PosterTemplateListActivity : BaseActivity(), PosterTemplateListView.PosterTemplateListInterface {

    /**
     * Set only after the car check in onCreate passes; reading it earlier throws.
     */
    private lateinit var mView: PosterTemplateListView

    /**
     * When it stays null, the activity finishes without ever building a view.
     */
    private var mCarInfoBean: CarInfoBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call and as? give null for a missing bean, a missing param or a param of
        // another type, and each of these closes the page.
        mCarInfoBean = getIntentData<BaseJumpBean>()?.getParam(0) as? CarInfoBean
        if (mCarInfoBean == null) {
            finish()
            return
        }
        mView = PosterTemplateListView(this, this)
        setContentView(mView.rootView)
        // The first load goes through onRefresh, so start-up and refresh share one request path.
        onRefresh()
    }

    override fun onRefresh() {
        PosterModel.getPosterTemplateList(requestTag, object : ResponseCallback<BaseWrapList<PosterBean>> {
            override fun success(result: BaseWrapList<PosterBean>?) {
                // Status is cleared on both success and failure, so the loading state ends either
                // way.
                mView.clearStatus()
                // result may be null and is passed to setDataSource as is.
                mView.setDataSource(result)
                // The whole list comes in one answer.
                mView.setHashMore(false)
            }

            override fun failed(errorCode: Int, e: ApiException) {
                mView.clearStatus()
                // The failure shows as the exception's toString text, and the list stays as it
                // was.
                ToastUtil.show(e.toString())
            }
        })
    }

    /**
     * Load more sends no request; it only ends the loading state and keeps paging off.
     */
    override fun onLoadMore() {
        mView.clearStatus()
        mView.setHashMore(false)
    }

    override fun itemClick(item: PosterBean) {
        // ClickUtil drops quick repeated taps before any jump is made.
        if (ClickUtil.isMultiClick()) return
        // let runs only when a car is present, which onCreate has already made sure of.
        mCarInfoBean?.let { JumpPageController.goPosterSharePage(this, it, item) }
    }

    override fun onBack() {
        finish()
    }
}
