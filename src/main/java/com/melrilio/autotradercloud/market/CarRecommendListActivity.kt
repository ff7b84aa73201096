/*
 * Activity that owns the recommend list's query parameters and serves as the list view's listener.
 * Every reload goes through onRefresh: first start, filter menu change, broadcast, return from the
 * filter page, and a successful cancel. onRefresh and onLoadMore send the identical request, so
 * any paging difference has to come from mParams and the ListResponseCallback, which receives both
 * the params and the view. The two MultiSection fields hold the filter menu items handed out by
 * getTopFilterData.
 */
package com.melrilio.autotradercloud.market

import android.content.Intent
import android.os.Bundle
import com.google.gson.JsonObject
import com.melrilio.atclibrary.base.BaseJumpBean
import com.melrilio.atclibrary.utils.ToastUtil
import com.melrilio.autotradercloud.base.BaseActivity
import com.melrilio.autotradercloud.base.bean.BaseWrapList
import com.melrilio.autotradercloud.base.httpNew.ApiException
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback
import com.melrilio.autotradercloud.carmanage.constant.CarConstants
import com.melrilio.autotradercloud.jump.JumpPageController
import com.melrilio.autotradercloud.market.bean.CarRecommendBean
import com.melrilio.autotradercloud.market.model.CarRecommendModel
import com.melrilio.autotradercloud.market.model.params.CarRecommendParams
import com.melrilio.autotradercloud.market.view.CarRecommendListView
import com.melrilio.autotradercloud.market.view.CarRecommendTab
import com.melrilio.autotradercloud.productsmall.bean.StatisticParamBean
import com.melrilio.autotradercloud.widget.dialog.DialogUtils
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback
import com.melrilio.autotradercloud.widget.multiselect.MultiItem
import com.melrilio.autotradercloud.widget.multiselect.MultiSection

/**
 * 车辆推荐: the dealer's recommended cars, by status and type and the more filters, optionally for
 * one car. A recommend can be cancelled, its refresh plan set, its report opened.
 */
class CarRecommendListActivity : BaseActivity(), CarRecommendListView.CarRecommendListInterface {

    private lateinit var mView: CarRecommendListView
    /**
     * One object is shared by every request, the list callback and the filter page jump, so a
     * change made here holds for every later load.
     */
    private val mParams = CarRecommendParams()
    private val mStatusSection = MultiSection().apply {
        // The first item also carries the section title and starts selected. Its value "0" means
        // no filter, which matches the fallback in onPopMenuClick.
        addItem(MultiItem("全部", "推荐状态", "0", true))
        addItem(MultiItem("推荐中", "1", false))
        addItem(MultiItem("已结束", "2", false))
    }
    private val mTypeSection = MultiSection().apply {
        addItem(MultiItem("全部", "推荐类型", "0", true))
        addItem(MultiItem("本地推荐", "1", false))
        addItem(MultiItem("异地推荐", "2", false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val jumpBean: BaseJumpBean? = getIntentData()
        (jumpBean?.getParam(0) as? Long)?.let { mParams.infoid = it }
        mView = CarRecommendListView(this, this)
        setContentView(mView)
        // The refresh indicator is switched on before each forced reload, so the request shows on
        // screen.
        mView.setRefreshingEnable()
        onRefresh()
    }

    private fun requestList() {
        CarRecommendModel.getCarRecommendList(requestTag, mParams,
                ListResponseCallback<BaseWrapList<Any>>(this, mParams, mView))
    }

    override fun onRefresh() {
        requestList()
    }

    override fun onLoadMore() {
        requestList()
    }

    override fun onPopMenuClick(filterType: Int, value: String) {
        when (filterType) {
            // A value that is not a number falls back to 0, the same as choosing the first item;
            // for example, "x" gives 0.
            CarRecommendTab.RECOMMEND_STATUS.value -> mParams.recstatus = value.toIntOrNull() ?: 0
            CarRecommendTab.RECOMMEND_TYPE.value -> mParams.rectype = value.toIntOrNull() ?: 0
        }
        mView.setRefreshingEnable()
        onRefresh()
    }

    override fun getTopFilterData(type: Int): MultiSection? = when (type) {
        CarRecommendTab.RECOMMEND_STATUS.value -> mStatusSection
        // Any other tab type gets no menu data.
        CarRecommendTab.RECOMMEND_TYPE.value -> mTypeSection
        else -> null
    }

    override fun onBack() {
        finish()
    }

    override fun onNewCarRecommend() {
        val paramBean = StatisticParamBean()
        paramBean.mSourceParam = 2
        JumpPageController.goRecommendNewCarActivity(this, paramBean)
    }

    override fun onSetRefresh(data: CarRecommendBean) {
        JumpPageController.goUpdateLocalWebActivity(this, data)
    }

    /**
     * The refresh plan page tells its change by this broadcast; the list reloads then.
     */
    override fun getRefreshAction(): String = CarConstants.UPDATE_LOCAL_WEB_ACTION

    /**
     * Reloads with the indicator on, the same way a filter change does.
     */
    override fun onBaseRefresh() {
        mView.setRefreshingEnable()
        onRefresh()
    }

    override fun onCancelRecommend(data: CarRecommendBean) {
        DialogUtils.showConfirm(this, "确定取消该车源的推荐吗？", "确定", "取消", object : IConfirmCallback {
            override fun sure() {
                // The cancel request is sent only after the user confirms. On success the list
                // reloads; on failure a toast shows and the list stays as it was.
                CarRecommendModel.cancelFirstRecommend(requestTag, data.infoid, data.betterrecommendtype, object : ResponseCallback<JsonObject> {
                    override fun success(result: JsonObject?) {
                        ToastUtil.show("已取消推荐")
                        onRefresh()
                    }

                    override fun failed(code: Int, e: ApiException?) {
                        ToastUtil.show(e?.toString() ?: "操作失败")
                    }
                })
            }

            // Declining the dialog does nothing.
            override fun cancel() {}
        })
    }

    override fun goFilterPage() {
        // Request code 0 matches the check in onActivityResult, which reloads only when the filter
        // page returns RESULT_OK.
        JumpPageController.goFilterForm(this, mParams, 0)
    }

    override fun onCarInfo(data: CarRecommendBean) {
        // The detail page takes the id as a String, so the numeric infoid is converted.
        JumpPageController.goCarDetail(this, data.infoid.toString(), 0)
    }

    override fun onRecommendReport(data: CarRecommendBean) {
        JumpPageController.goCarRecommendReport(this, data)
    }

    override fun onHistoryRecordList() {
    }

    /**
     * Falls back to 0, RecyclerView's idle scroll state, when the refresh view has no recycler
     * view.
     */
    override fun getCurrentScrollState(): Int = mView.getRefreshView().recyclerView?.scrollState ?: 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0 && resultCode == RESULT_OK) {
            mView.setRefreshingEnable()
            onRefresh()
        }
    }
}
