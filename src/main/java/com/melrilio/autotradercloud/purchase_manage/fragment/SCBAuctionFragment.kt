/*
 * Shows a paged list of auction cars whose query lives in one shared CarBuyListParams that the
 * launch arguments, the sort menu and the brand selector all write into before reloading.
 * onRefresh resets the page to 1 and requestAuctionData fetches, while onLoadMore advances the
 * page. The success callback replaces the list on page 1 and appends on later pages. A local
 * broadcast reloads immediately when the fragment is resumed, or marks needRefresh so onResume
 * reloads later. The EventBus subscription and the broadcast receiver are registered on view
 * creation and released in onDestroyView.
 */
package com.melrilio.autotradercloud.purchase_manage.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.calbedor.ahkit.utils.EmptyUtil
import com.calbedor.ucbrand.bean.BrandBean
import com.calbedor.ucbrand.bean.MBrands
import com.calbedor.ucbrand.bean.MSeries
import com.melrilio.atclibrary.provider.ContextProvider
import com.melrilio.atclibrary.utils.ATCEmptyUtil
import com.melrilio.atclibrary.utils.ClickUtil
import com.melrilio.atclibrary.utils.ToastUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean
import com.melrilio.autotradercloud.base.bean.BaseWrapList
import com.melrilio.autotradercloud.base.httpNew.ApiException
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback
import com.melrilio.autotradercloud.c2bcarbuy.bean.FilterBean
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpBidingCarBean
import com.melrilio.autotradercloud.c2bcarbuy.model.CarBuyModel
import com.melrilio.autotradercloud.c2bcarbuy.model.params.CarBuyListParams
import com.melrilio.autotradercloud.jump.JumpPageController
import com.melrilio.autotradercloud.market.widget.brand.CarBrandSelectActivity
import com.melrilio.autotradercloud.purchase_manage.analytics.PurchaseManageAnalytics
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarInfoBean
import com.melrilio.autotradercloud.purchase_manage.view.SCBAuctionListView
import com.melrilio.autotradercloud.widget.multiselect.MultiItem
import com.melrilio.autotradercloud.widget.multiselect.MultiSection
import com.melrilio.autotradercloud.widget.slidepage.BaseSlideTabFragment
import com.melrilio.selectcity.module.CityModel

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the list view's callback interface, so the view drives filtering, sorting, paging and
 * item clicks through the overrides below.
 */
class SCBAuctionFragment : BaseSlideTabFragment(), SCBAuctionListView.PHAuctionListInterface {

    /**
     * Assigned in onCreateView; initData runs in onViewCreated afterwards, so it can use the view
     * safely.
     */
    private lateinit var mView: SCBAuctionListView

    /**
     * 该页面是否需要重新刷新
     */
    private var needRefresh = false

    /**
     * Request code handed to the filter form screen by both branches of getFilterList.
     */
    private val AUCTION_CODE = 1002

    /**
     * Cached filter definitions: empty until the first successful fetch, then reused so later taps
     * open the form without a request.
     */
    private var mFilterBeans: List<FilterBean> = arrayListOf()

    /**
     * Keyed by tab index; initData fills only key 0, so getTopFilterData returns null for any
     * other tab.
     */
    private val mTopFilterData: SparseArray<MultiSection> by lazy { SparseArray() }

    /**
     * One instance for the fragment's lifetime, so brand, order, city and page values persist
     * across refreshes until overwritten.
     */
    private val mParams by lazy { CarBuyListParams() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The isRegistered check prevents a second registration, which EventBus would reject, when
        // the view is recreated.
        EventBus.getDefault().takeIf { !it.isRegistered(this) }?.register(this)
        mView = SCBAuctionListView(requireContext(), this)
        return mView.getRootView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before refreshing, so several broadcasts received while paused cause
        // only one reload.
        if (needRefresh) {
            needRefresh = false
            onRefresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mView.onDestroyView()
        // Mirrors the registrations made in onCreateView and initData, so a destroyed view stops
        // receiving brand events and refresh broadcasts.
        EventBus.getDefault().takeIf { it.isRegistered(this) }?.unregister(this)
        LocalBroadcastManager.getInstance(ContextProvider.getContext())
                .unregisterReceiver(mRefreshItemBR)
    }


    private fun initData() {
        // The receiver compares against this same action string before acting.
        val intentFilter = IntentFilter("refresh_car_buy_list_action")
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR,
                intentFilter)
        arguments?.also {
            // When arguments exist, they must hold a JumpBidingCarBean under KEY_FILTER, because
            // the cast does not accept null.
            val bidingCarBean = it.getSerializable(KEY_FILTER) as JumpBidingCarBean
            bidingCarBean.brandName?.also { brandName ->
                mParams.brandname = brandName
            }
            bidingCarBean.seriesName?.also { seriesName ->
                mParams.seriesname = seriesName
            }
            // The tab label prefers the series over the brand: brand "A" with series "B" shows
            // "B", and brand "A" alone shows "A".
            if (!EmptyUtil.isEmpty(bidingCarBean.seriesName)) {
                bidingCarBean.seriesName?.also { seriesName ->
                    mView.setTabCarBrandText(seriesName)
                }
            } else if (!EmptyUtil.isEmpty(bidingCarBean.brandName)) {
                bidingCarBean.brandName?.also { brandName ->
                    mView.setTabCarBrandText(brandName)
                }
            }
            // Seeds mSelectedBrandBean so the brand selector opens with the preset brand and
            // series already chosen.
            if (!EmptyUtil.isEmpty(bidingCarBean.seriesName) || !EmptyUtil.isEmpty(bidingCarBean.brandName)) {
                //品牌
                val mBrandBean = BrandBean()
                val brandBean = MBrands()
                brandBean.setBrandId(bidingCarBean.brandId)
                brandBean.setBrandName(bidingCarBean.brandName)
                mBrandBean.mBrands = brandBean
                val seriesBean = MSeries()
                seriesBean.setSeriesId(bidingCarBean.seriesId)
                seriesBean.setSeriesName(bidingCarBean.seriesName)
                mBrandBean.mSeries = seriesBean
                mSelectedBrandBean = mBrandBean
            }

            // A cityId of 0 skips the city filter. The value is set right away, and the display
            // hint is filled in later when the name lookup emits.
            if (bidingCarBean.cityId != 0) {
                mParams.setParamValue("cids", bidingCarBean.cityId.toString())
                CityModel.getCityNameById(bidingCarBean.cityId.toLong(), context)
                        .subscribe(Consumer<String> {
                            mParams.setParamHint("cids", it)
                        })
            }
        }
        // Sort menu for tab 0; the second argument of each item is what onPopMenuClick later
        // stores as ordertype.
        val topFilter = MultiSection()
        topFilter.addItem(MultiItem("最新上拍", "0", true))
        topFilter.addItem(MultiItem("里程最短", "4"))
        topFilter.addItem(MultiItem("车龄最短", "3"))
        topFilter.addItem(MultiItem("骨架最好", "1"))
        mTopFilterData.put(0, topFilter)
        // The first load runs after the arguments have been applied to mParams.
        onRefresh()
    }



    override fun goFilter() {
        // Ignores rapid repeated taps so that only one filter request or screen launch happens.
        if (ClickUtil.isMultiClick()) {
            return
        }
        // The last argument tells the three controls apart: 0 for the order menu, 1 for the brand
        // selector and 2 for filters.
        PurchaseManageAnalytics.C_APP_CZY_AGGLISTPAGE_AUCSOURCE_FILTER(context,
                pageName, 2)
        getFilterList()
    }

    private fun getFilterList() {
        // Fetches only while the cache is empty. An empty response leaves it empty and opens
        // nothing, so the next tap tries again.
        if (EmptyUtil.isEmpty(mFilterBeans) || mFilterBeans.size == 0) {
            mView.showLoading("在正获取筛选项...")
            CarBuyModel.getCarBuyFilters(requestTag, "",
                    object : ResponseCallback<BaseWrapList<FilterBean>> {

                        override fun success(result: BaseWrapList<FilterBean>) {
                            mView.dismissLoading()
                            if (EmptyUtil.isEmpty(result) || EmptyUtil.isEmpty(result.data) || result.data.size == 0) {
                                return
                            }
                            mFilterBeans = result.data
                            mParams.setFilterValue(mFilterBeans)
                            JumpPageController.goFilterForm(requireActivity(), mParams, AUCTION_CODE)
                        }

                        override fun failed(returnCode: Int, exception: ApiException) {
                            mView.dismissLoading()
                            ToastUtil.show(exception.toString())
                        }
                    })
        } else {
            mParams.setFilterValue(mFilterBeans)
            JumpPageController.goFilterForm(requireActivity(), mParams, AUCTION_CODE)
        }
    }


    override fun showCarBrandSelector() {
        if (ClickUtil.isMultiClick()) {
            return
        }
        PurchaseManageAnalytics.C_APP_CZY_AGGLISTPAGE_AUCSOURCE_FILTER(context,
                pageName, 1)
        val intent = Intent(requireActivity(), CarBrandSelectActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean("multiple", false)
        bundle.putBoolean("isShowAll", true)
        // Passes the current selection so the selector can show it; with no selection the "filter"
        // extra is omitted.
        if (mSelectedBrandBean != null) {
            bundle.putSerializable("filter", mSelectedBrandBean)
        }
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Set from the launch arguments or from the latest brand event; onEventSelectBrand compares
     * incoming events against it by identity.
     */
    private var mSelectedBrandBean: BrandBean? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEventSelectBrand(brandBean: BrandBean?) {
        // The identity check ignores a re-posted instance of the same object, but a new object
        // with equal contents still triggers a reload.
        if (brandBean == null || brandBean === mSelectedBrandBean) {
            return
        }
        mSelectedBrandBean = brandBean
        // Series and spec are cleared first, so choosing only a brand drops any earlier series or
        // spec filter.
        mParams.seriesname = ""
        mParams.specname = ""
        val info = StringBuilder()
        if (brandBean.mBrands != null) {
            // An id of -1000 clears the brand parameter and shows the brand_spec string as the
            // label instead of a name.
            if (brandBean.mBrands.brandId == -1000) {
                info.append(getString(R.string.brand_spec))
                mParams.brandname = ""
            } else {
                info.append(brandBean.mBrands.brandName)
                mParams.brandname = brandBean.mBrands.brandName
            }
        }
        // A series replaces the label: brand "A" plus series "B" gives "B", and adding spec "C"
        // gives "B C".
        if (brandBean.mSeries != null && brandBean.mSeries.seriesId != -1000) {
            info.setLength(0)
            info.append(brandBean.mSeries.seriesName)
            mParams.seriesname = brandBean.mSeries.seriesName
        }
        if (!EmptyUtil.isEmpty(brandBean.mSpecList)) {
            // Only the first spec in the list is applied; its -1000 id leaves specname empty and
            // the label unchanged.
            val mSpec = brandBean.mSpecList[0]
            if (mSpec != null) {
                if (mSpec.specId != -1000) {
                    info.append(" ")
                    info.append(mSpec.specName)
                    mParams.specname = mSpec.specName
                }
            }
        }
        val builder = info.toString()
        mView.setTabCarBrandText(builder)
        onRefresh()
    }

    override fun goAuctionCarDetail(item: SCBCarInfoBean) {
        if (ClickUtil.isMultiClick()) {
            return
        }
        JumpPageController.goTestReportDetail(context, item.infoid.toString())
    }

    override fun onOrderFilter() {
        PurchaseManageAnalytics.C_APP_CZY_AGGLISTPAGE_AUCSOURCE_FILTER(context,
                pageName, 0)
    }

    /**
     * Any tab other than 0 gets null, because only that key was filled.
     */
    override fun getTopFilterData(tabType: Int): MultiSection? {
        return mTopFilterData.get(tabType)
    }

    override fun onPopMenuClick(currentTab: Int, value: String?) {
        if (value == null) {
            return
        }
        // Only tab 0 maps to a parameter; a click on any other tab still reloads with unchanged
        // params.
        when (currentTab) {
            0 -> {
                mParams.ordertype = value.toString()
            }
        }
        onRefresh()
    }

    override fun onLoadMore() {
        // The page is advanced before the request; the failure callback steps it back, so a retry
        // asks for the same page again.
        mParams.pageindex++
        requestAuctionData()
    }

    override fun onRefresh() {
        // Page 1 makes the success callback replace the list rather than append to it.
        mParams.pageindex = 1
        mView.setHasFilterParams(mParams.hasFilterParams())
        mView.setRefreshingEnable()
        requestAuctionData()
    }


    private val mRefreshItemBR = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null || intent.action == null) {
                return
            }
            if (intent.action == "refresh_car_buy_list_action") {
                // Refreshes right away only when visible; otherwise the reload waits for onResume.
                if (isResumed) {
                    onRefresh()
                } else needRefresh = true
            }
        }
    }


    fun requestAuctionData() {
        CarBuyModel.getCarBuyList(requestTag, mParams,
                object : ResponseCallback<BaseWrapList<SCBCarInfoBean>?> {
                    override fun success(wrapList: BaseWrapList<SCBCarInfoBean>?) {
                        mView.clearStatus()
                        // A null wrapper or null data stops paging and leaves the shown list
                        // untouched.
                        if (wrapList == null || wrapList.data == null) {
                            mView.setHashMore(false)
                            return
                        }
                        mView.setHashMore(false)
                        // Copies the paging counters and wraps each car as a delegate bean of type
                        // 2 for the list adapter.
                        val data = BaseWrapList<BaseDelegateBean<SCBCarInfoBean>>()
                        data.pagecount = wrapList.pagecount
                        data.pageindex = wrapList.pageindex
                        data.totalcount = wrapList.totalcount
                        val list: MutableList<BaseDelegateBean<SCBCarInfoBean>> = ArrayList()
                        if (!ATCEmptyUtil.isEmpty(wrapList.data)) {
                            for (item in wrapList.data) {
                                list.add(BaseDelegateBean(2, item))
                            }
                        }
                        data.data = list
                        // The page value is read when the response arrives, which decides whether
                        // the list is replaced or appended.
                        if (mParams.pageindex == 1) {
                            mView.setDataSource(data)
                        } else {
                            mView.addDataSource(data)
                        }
                    }

                    override fun failed(returnCode: Int, exception: ApiException) {
                        mView.clearStatus()
                        ToastUtil.show(exception.toString())
                        // Only a load-more failure notifies the view. After the decrement a failed
                        // page 3 leaves pageindex at 2, so the next onLoadMore asks for 3 again,
                        // and a failed page 1 leaves 0, so it asks for 1.
                        if (mParams.pageindex > 1) {
                            mView.onLoadMoreFail()
                        }
                        mParams.pageindex--
                    }
                })
    }

    companion object {
        /**
         * The argument key that initData reads the JumpBidingCarBean from.
         */
        val KEY_FILTER = "key_filter"
    }

}
