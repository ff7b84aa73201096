/*
 * Shows a dealer's car listing that the user can narrow by brand, series, spec, city, sort order
 * and price band, with refresh and load-more. Every filter lives in one shared
 * PHDealerCarListParams object, which is passed both to the request and to its
 * ListResponseCallback. Intent data set before the view exists seeds brand, series and city. The
 * brand picker is a separate activity whose choice comes back as a BrandBean posted on EventBus.
 * Taps on the sort and price tabs come back through onPopMenuClick, and each filter change ends in
 * onRefresh.
 */
package com.melrilio.autotradercloud.purchase_manage.fragment

import io.reactivex.functions.Consumer
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.calbedor.ahkit.utils.EmptyUtil
import com.calbedor.ucbrand.bean.BrandBean
import com.calbedor.ucbrand.bean.MBrands
import com.calbedor.ucbrand.bean.MSeries
import com.melrilio.ahuikit.TopBar
import com.melrilio.atclibrary.base.BaseJumpBean
import com.melrilio.atclibrary.utils.ClickUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback
import com.melrilio.autotradercloud.jump.JumpPageController
import com.melrilio.autotradercloud.market.widget.brand.CarBrandSelectActivity
import com.melrilio.autotradercloud.purchase_manage.bean.JumPHDealerCarListBean
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarInfoBean
import com.melrilio.autotradercloud.purchase_manage.model.PurchaseModel
import com.melrilio.autotradercloud.purchase_manage.model.params.PHDealerCarListParams
import com.melrilio.autotradercloud.purchase_manage.view.SCBDealerCarListView
import com.melrilio.autotradercloud.widget.multiselect.MultiItem
import com.melrilio.autotradercloud.widget.multiselect.MultiSection
import com.melrilio.autotradercloud.widget.slidepage.BaseSlideTabFragment
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar
import com.melrilio.selectcity.module.CityModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 车商车源列表Fragment
 */
class SCBDealerCarListFragment : BaseSlideTabFragment(), SCBDealerCarListView.SCBDealerCarListInterface {

    private val carDetailCode = 1001

    private var mIntentData: BaseJumpBean? = null
    /**
     * It is read only once, in onViewCreated, so it must be set before the view is created;
     * changing it later does not re-show the bars.
     */
    var isRecentAdvice = false //为true时隐藏标题栏和筛选栏

    /**
     * Keyed by filter tab index; only tabs 0 (sort) and 2 (price) are filled, so getTopFilterData
     * returns null for any other tab.
     */
    private val mTopFilterData: SparseArray<MultiSection> by lazy { SparseArray<MultiSection>() }

    private val mView: SCBDealerCarListView by lazy {
        SCBDealerCarListView(
            requireContext(),
            this
        )
    }
    private val mParams: PHDealerCarListParams by lazy { PHDealerCarListParams() }

    override fun getRefreshAction(): String {
        return REFRESH_LIST_ACTION
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The check avoids registering twice when the view is recreated, because EventBus throws
        // on a second registration of the same subscriber.
        EventBus.getDefault().takeIf { !it.isRegistered(this) }?.register(this)
        return mView.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView.rootView?.run {
            findViewById<TopBar>(R.id.topBar)?.visibility = if (isRecentAdvice) View.GONE else View.VISIBLE
            findViewById<ATCTabFilterBar>(R.id.tfv_tab_filter)?.visibility = if (isRecentAdvice) View.GONE else View.VISIBLE
        }
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().takeIf { it.isRegistered(this) }?.unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only code 1001 is handled, and only when its result is RESULT_OK; it reloads the list
        // from the first page's flow.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            carDetailCode -> onRefresh()
        }

    }

    /**
     * Must be called before onViewCreated, because initData reads this bean only once.
     */
    fun setIntentData(jumpBean: BaseJumpBean) {
        this.mIntentData = jumpBean
    }

    private fun initData() {
        mIntentData?.let {
            if (it is JumPHDealerCarListBean) {
                mParams.brandid = it.brandId
                mParams.seriesid = it.seriesId
                // A positive brand or series id shows the series name on the brand tab, or the
                // brand name when the series name is empty.
                if (mParams.brandid > 0 || mParams.seriesid > 0) {//品牌或车系
                    if (!EmptyUtil.isEmpty(it.seriesName)) {
                        it.seriesName?.let { name -> mView.setTabCarBrandText(name) }
                    } else if (!EmptyUtil.isEmpty(it.brandName)) {
                        it.brandName?.let { name -> mView.setTabCarBrandText(name) }
                    }
                    // This rebuilds the selection so the brand picker opens with the preset brand
                    // and series passed as its "filter" extra.
                    mSelectedBrandBean = BrandBean().apply {
                        mBrands = MBrands().apply {
                            brandId = it.brandId
                            brandName = it.brandName
                        }
                        mSeries = MSeries().apply {
                            seriesId = it.seriesId
                            seriesName = it.seriesName
                        }
                    }
                }
                if (it.cid > 0) {
                    mParams.setParamValue("cids", it.cid.toString())
                    // The city id is applied to the params right away, but its display name
                    // arrives asynchronously and only then becomes the hint.
                    CityModel.getCityNameById(it.cid, getContext())
                        .subscribe(Consumer<String> { cityName ->
                            mParams.setParamHint("cids", cityName)
                        })
                }
            }
        }
        //初始化筛选排序项
        MultiSection().run {
            addItem(MultiItem("默认排序", "", true))
            addItem(MultiItem("价格最低", "1"))
            addItem(MultiItem("价格最高", "2"))
            addItem(MultiItem("车龄最短", "3"))
            addItem(MultiItem("里程最少", "4"))
            mTopFilterData.put(0, this)
        }
        MultiSection().run {
            // Its value is empty, so in onPopMenuClick both prices stay cleared.
            addItem(MultiItem("不限", "价格", "", true))
            addItem(MultiItem("0-3万", "0|3"))
            addItem(MultiItem("3-5万", "3|5"))
            addItem(MultiItem("5-10万", "5|10"))
            addItem(MultiItem("10-15万", "10|15"))
            addItem(MultiItem("15-20万", "15|20"))
            addItem(MultiItem("20-30万", "20|30"))
            addItem(MultiItem("30-50万", "30|50"))
            addItem(MultiItem("50万以上", "50|"))
            mTopFilterData.put(2, this)
        }
        // The first request runs only after all intent filters are copied into mParams.
        onRefresh()
    }

    override fun onBaseRefresh() {
        onRefresh()
    }

    override fun onBack() {
        // Returns early when ClickUtil.isMultiClick() reports a repeated tap.
        if (ClickUtil.isMultiClick()) return
        activity?.finish()
    }

    override fun goFilter() {
        if (ClickUtil.isMultiClick()) return
        JumpPageController.goFilterForm(this, mParams, 0)
    }

    override fun goCarDetail(item: SCBCarInfoBean) {
        if (ClickUtil.isMultiClick()) return
        JumpPageController.goPHCarDetail(requireContext(), item.infoid.toString())
    }

    override fun getTopFilterData(tabType: Int): MultiSection? {
        return mTopFilterData[tabType]
    }

    /**
     * Filter values apply only for tabs 0 and 2, and a null value skips them. The list reloads in
     * every case.
     */
    override fun onPopMenuClick(currentTab: Int, value: String?) {
        if (value != null) {
            when (currentTab) {
                0 -> {//排序
                    mParams.ordertype = value
                }
                2 -> {//价格
                    // Both bounds are cleared first so a band never keeps a bound from the
                    // previous choice.
                    mParams.minprice = ""
                    mParams.maxprice = ""
                    // "5|10" gives min 5 and max 10. "50|" splits to ["50",""], and trailing
                    // blanks are dropped to ["50"], so only min is set. "" becomes an empty array,
                    // so both stay empty.
                    val priceArr = value.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (!priceArr.isNullOrEmpty() && !EmptyUtil.isEmpty(priceArr[0])) {
                        if (!EmptyUtil.isEmpty(priceArr[0])) {
                            mParams.minprice = priceArr[0]
                        }
                        if (priceArr.size == 2 && !EmptyUtil.isEmpty(priceArr[1])) {
                            mParams.maxprice = priceArr[1]
                        }
                    }
                }
            }
        }
        onRefresh()
    }

    override fun onLoadMore() {
        // The same params are sent again; paging is left to ListResponseCallback, which holds both
        // mParams and mView.
        requestListData()
    }

    override fun onRefresh() {
        // The filter flag is recomputed from mParams before each reload so the view reflects the
        // current filters.
        mView.setHasFilterParams(mParams.hasFilterParams())
        //设置可刷新
        mView.setRefreshingEnable()
        requestListData()
    }

    private fun requestListData() {
        PurchaseModel.getDealerCarList(requestTag, mParams,
            ListResponseCallback(requireContext(), mParams, mView))
    }

    /**
     * 顶部车品牌选择
     */
    override fun showCarBrandSelector() {
        if (ClickUtil.isMultiClick()) return
        val intent = Intent(requireContext(), CarBrandSelectActivity::class.java).apply {
            putExtras(Bundle().apply {
                putBoolean("multiple", false)
                putBoolean("isShowAll", true)
                mSelectedBrandBean?.let {
                    putSerializable("filter", it)
                }
            })
        }
        // Started without a result code; the chosen BrandBean comes back through
        // onEventSelectBrand.
        startActivity(intent)
    }

    /**
     * 已选择的品牌车系
     */
    private var mSelectedBrandBean: BrandBean? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSelectBrand(brandBean: BrandBean?) {
        var brandInfo: BrandBean? = brandBean ?: return
        // The comparison is by reference, so only the very instance already held is ignored. An
        // equal but new bean is still applied.
        if (mSelectedBrandBean === brandInfo) {
            brandInfo = null
        } //选择的是同一个品牌车系不处理
        brandInfo?.let {
            mSelectedBrandBean = it
            // The brand, series and spec ids all end up 0 here, so no id from the previous
            // selection survives when the new choice lacks that level.
            mParams.brandid = if (mParams.brandid != 0) 0 else mParams.brandid
            mParams.seriesid = if (mParams.seriesid != 0) 0 else mParams.seriesid
            mParams.specid = if (mParams.specid != 0) 0 else mParams.specid
            var brandInfo = StringBuilder()
            it.mBrands?.let {
                // A brand id of -1000 shows the R.string.brand_spec text and keeps brandid at 0.
                if (it.brandId == -1000) {
                    brandInfo.append(getString(R.string.brand_spec))
                    mParams.brandid = 0
                } else {
                    brandInfo.append(it.brandName)
                    mParams.brandid = it.brandId
                }
            }
            it.mSeries?.let {
                val series = if (it.seriesId == -1000) null else it
                series?.let {
                    // 选中车系时标题只显示车系名
                    brandInfo = StringBuilder()
                    brandInfo.append(it.seriesName)
                    mParams.seriesid = it.seriesId
                }
            }
            it.mSpecList?.let {
                // Only the first spec in the list is used, and an id of -1000 leaves specid at 0.
                it[0]?.let {
                    val spec = if (it.specId == -1000) null else it
                    spec?.let {
                        brandInfo.append(" ").append(it.specName)
                        mParams.specid = it.specId
                    }
                }
            }
            mView.setTabCarBrandText(brandInfo.toString())
            onRefresh()
        }
    }

    companion object {
        const val REFRESH_LIST_ACTION = "refresh_ph_dealer_car_list_action"
    }

}
