/*
 * Shows a list of recent asks inside a slide-tab page, using a RecentAskListView that calls back
 * into this fragment through RecentAskListInterface. Each list request goes through
 * PurchaseModel.getRecentAskList with one shared params object and a ListResponseCallback tied to
 * the view. A pull-to-refresh, a base refresh, or an OK result for carDetailCode all lead to
 * onRefresh. Load-more sends the same request without the refreshing step.
 */
package com.melrilio.autotradercloud.purchase_manage.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melrilio.atclibrary.base.BaseJumpBean
import com.melrilio.atclibrary.utils.ClickUtil
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback
import com.melrilio.autotradercloud.jump.JumpPageController
import com.melrilio.autotradercloud.purchase_manage.bean.JumPHDealerCarListBean
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarInfoBean
import com.melrilio.autotradercloud.purchase_manage.model.PurchaseModel
import com.melrilio.autotradercloud.purchase_manage.model.params.PHDealerCarListParams
import com.melrilio.autotradercloud.purchase_manage.view.RecentAskListView
import com.melrilio.autotradercloud.widget.multiselect.MultiSection
import com.melrilio.autotradercloud.widget.slidepage.BaseSlideTabFragment

class RecentAskListFragment : BaseSlideTabFragment(), RecentAskListView.RecentAskListInterface {

    companion object {
        /**
         * Action string handed out by getRefreshAction to identify refreshes of this list.
         */
        const val REFRESH_LIST_ACTION = "refresh_ph_dealer_car_list_action"
    }

    private var mIntentData: BaseJumpBean? = null
    /**
     * Request code checked in onActivityResult; only a RESULT_OK result for it reloads the list.
     */
    private val carDetailCode = 1001

    /**
     * Lazy because requireContext() throws before the fragment is attached; it is first read in
     * onCreateView.
     */
    private val mView by lazy { RecentAskListView(requireContext(), this) }

    /**
     * A single params instance is reused for every request and passed to each callback.
     */
    private val mParams by lazy { PHDealerCarListParams() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return mView.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled results and unknown request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                carDetailCode -> onRefresh()
            }
        }
    }


    fun setIntentData(jumpBean: BaseJumpBean) {
        this.mIntentData = jumpBean
    }

    private fun initData() {
        (mIntentData as? JumPHDealerCarListBean)?.apply {

        }
        onRefresh()
    }

    override fun onBaseRefresh() {
        onRefresh()
    }

    override fun onBack() {
        // Returns early when isMultiClick reports a repeated tap.
        if (ClickUtil.isMultiClick()) return
        onBackPressedSupport()
    }

    override fun goCarDetail(item: SCBCarInfoBean) {
        if (ClickUtil.isMultiClick()) return
        JumpPageController.goPHCarDetail(requireContext(), item.infoid.toString())
    }

    override fun onLoadMore() {
        requestListData()
    }

    override fun onRefresh() {
        // Unlike onLoadMore, a refresh first calls setRefreshingEnable on the view.
        mView.setRefreshingEnable()
        requestListData()
    }

    private fun requestListData() {
        PurchaseModel.getRecentAskList(requestTag, mParams, ListResponseCallback(requireContext(), mParams, mView))
    }

    override fun getRefreshAction() = REFRESH_LIST_ACTION

    /**
     * Returns no filter section for any tab type.
     */
    override fun getTopFilterData(tabType: Int): MultiSection? {
        return null
    }

    override fun onPopMenuClick(currentTab: Int, value: String?) {

    }
}
