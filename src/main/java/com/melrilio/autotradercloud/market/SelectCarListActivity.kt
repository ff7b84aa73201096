/*
 * Lists the dealer's cars through MarketModel and keeps the picked ones in mSelectedCars, matched
 * by infoid. The intent sets single or multiple choice and the cars already picked, so the confirm
 * button and row checks reflect them from the first load. Each response's rows are checked against
 * mSelectedCars before the shared list callback shows them, so picks survive refresh, paging and
 * search. Confirm returns the whole selection and finishes.
 */
package com.melrilio.autotradercloud.market

import android.content.Intent
import android.os.Bundle
import com.melrilio.atclibrary.base.BaseJumpBean
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.BaseActivity
import com.melrilio.autotradercloud.base.bean.BaseWrapList
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback
import com.melrilio.autotradercloud.carmanage.model.params.CarListParams
import com.melrilio.autotradercloud.market.bean.JumpSelectCarListBean
import com.melrilio.autotradercloud.market.bean.SelectCarListBean
import com.melrilio.autotradercloud.market.model.MarketModel
import com.melrilio.autotradercloud.market.view.SelectCarListView

/**
 * 选择车源: the dealer's cars, searched by name, to pick one car or several (as the caller asks).
 * The picked cars go back under [KEY_SELECT_CARS].
 */
class SelectCarListActivity : BaseActivity(), SelectCarListView.SelectCarListViewListener {

    /**
     * REQUEST_CODE is for callers to start this screen with; KEY_SELECT_CARS names the result
     * extra.
     */
    companion object {
        val REQUEST_CODE = 4702
        val KEY_SELECT_CARS = "key_select_cars"
    }

    private lateinit var mView: SelectCarListView
    /**
     * One params object is shared by every request and by the list callback; a search changes only
     * its keyword.
     */
    private val mParams = CarListParams()
    private var mMultipleChoice = false
    private val mSelectedCars = ArrayList<SelectCarListBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val jumpBean: BaseJumpBean? = getIntentData()
        if (jumpBean is JumpSelectCarListBean) {
            mMultipleChoice = jumpBean.multipleChoice
            jumpBean.selectCarListBeans?.let { mSelectedCars.addAll(it) }
        }
        mView = SelectCarListView(this, this)
        mView.initView()
        setContentView(mView)
        // Runs before the first load, so a preset selection already shows in the confirm button's
        // count.
        updateConfirm()
        mView.setRefreshingEnable()
        onRefresh()
    }

    /**
     * Matches by infoid rather than identity, since a load returns new bean objects.
     */
    private fun isSelected(bean: SelectCarListBean): Boolean = mSelectedCars.any { it.infoid == bean.infoid }

    private fun updateConfirm() {
        mView.setConfirmBtnText(getString(R.string.priority_top_selected_cars_num, mSelectedCars.size))
        // Confirm is enabled only while at least one car is picked.
        mView.setConfirmStatus(mSelectedCars.isNotEmpty())
    }

    private fun requestList() {
        MarketModel.getSelectCarList(requestTag, mParams,
                object : ListResponseCallback<BaseWrapList<SelectCarListBean>>(this, mParams, mView) {
                    override fun success(data: BaseWrapList<SelectCarListBean>?) {
                        // Rows are marked before super.success hands the response on.
                        data?.data?.forEach { it.isChecked = isSelected(it) }
                        super.success(data)
                    }
                })
    }

    override fun onRefresh() {
        requestList()
    }

    override fun onLoadMore() {
        requestList()
    }

    override fun onSearchBtnClick(keyWord: String) {
        mParams.keyword = keyWord
        mView.setRefreshingEnable()
        onRefresh()
    }

    override fun onSearchChanged(keyWord: String) {
        // Only clearing the box after a keyword search reloads, and typing alone never searches.
        // For example, "abc" searched and then cleared reloads with "".
        if (keyWord.isEmpty() && !mParams.keyword.isNullOrEmpty()) {
            onSearchBtnClick(keyWord)
        }
    }

    override fun onBack() {
        finish()
    }

    override fun onItemClick(bean: SelectCarListBean) {
        if (bean.isDisableCheck) {
            return
        }
        // Taken before any clearing, so in single mode clicking the picked car unselects it and
        // clicking another car swaps to it.
        val checked = !isSelected(bean)
        if (!mMultipleChoice) {
            mSelectedCars.clear()
            // Single choice unchecks every shown row, since only one car may stay picked.
            mView.items.forEach { (it as? SelectCarListBean)?.isChecked = false }
        }
        // Removing first keeps one entry per infoid and replaces any older bean of the same car
        // with the clicked one.
        mSelectedCars.removeAll { it.infoid == bean.infoid }
        if (checked) {
            mSelectedCars.add(bean)
        }
        bean.isChecked = checked
        updateConfirm()
        mView.notifyDataSetChanged()
    }

    override fun onConfirmClick() {
        val intent = Intent()
        // Sends the full list, including cars picked on other pages or under other searches.
        intent.putExtra(KEY_SELECT_CARS, mSelectedCars)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onEmptyBtnClick() {
        onRefresh()
    }
}
