/*
 * Shows a filterable list of clue items, filtered by time range, brand/series/spec, city and
 * follow-up status. Every filter is stored in the shared mParams object. Each selector handler
 * writes its choice there, updates the matching tab label on mView, then calls onRefresh.
 * requestListData is the override that posts mParams.toMap() and hands the parsed page to mView
 * through ListResponseCallback. Brand picks come back as EventBus events, city picks through
 * onActivityResult, and external refreshes through broadcast actions. A jump bean must be supplied
 * through setIntentData before the view is created, because initData reads it only once.
 */
package com.melrilio.autotradercloud.purchase_manage.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.calbedor.ahkit.utils.EmptyUtil
import com.calbedor.ucbrand.bean.BrandBean
import com.calbedor.ucbrand.bean.MBrands
import com.calbedor.ucbrand.bean.MSeries
import com.melrilio.ahnetwork.http.HttpUtil
import com.melrilio.atclibrary.base.BaseJumpBean
import com.melrilio.atclibrary.utils.ClickUtil
import com.melrilio.autotradercloud.jump.JumpPageController
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.BaseWrapListView
import com.melrilio.autotradercloud.base.bean.BaseWrapList
import com.melrilio.autotradercloud.base.httpNew.ApiException
import com.melrilio.autotradercloud.base.httpNew.BaseModel
import com.melrilio.autotradercloud.base.httpNew.BaseResult
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueBean
import com.melrilio.autotradercloud.clue_platform.bean.ClueFollowStatusBean
import com.melrilio.autotradercloud.clue_platform.model.C1Model
import com.melrilio.autotradercloud.filter.model.FilterParamsNewImpl
import com.melrilio.autotradercloud.filter.model.ParameterizedTypeImpl
import com.melrilio.autotradercloud.market.widget.brand.CarBrandSelectActivity
import com.melrilio.autotradercloud.purchase_manage.analytics.PurchaseManageAnalytics
import com.melrilio.autotradercloud.purchase_manage.bean.JumSCBPersonalCarListBean
import com.melrilio.autotradercloud.purchase_manage.model.params.PersonalCarListParams
import com.melrilio.autotradercloud.purchase_manage.view.PersonalCarListTab
import com.melrilio.autotradercloud.purchase_manage.view.PersonalCarListView
import com.melrilio.autotradercloud.widget.multiselect.MultiItem
import com.melrilio.autotradercloud.widget.multiselect.MultiSection
import com.melrilio.autotradercloud.widget.slidepage.BaseSlideTabFragment
import com.melrilio.selectcity.SelectCityActivity
import com.melrilio.selectcity.SelectCityFragment
import com.melrilio.selectcity.bean.SelectCityBean
import com.melrilio.selectcity.module.CityModel

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

class PersonalCarListFragment : BaseSlideTabFragment(), PersonalCarListView.PersonalCarListInterface {

    companion object {
        const val REFRESH_LIST_ACTION = "refresh_personal_car_list_action"
        /**
         * Request code that onActivityResult matches to recognise the city selector's result.
         */
        const val CITY_REQUEST_CODE = 900
    }

    /**
     * Read only in initData, so a bean set after onViewCreated is never applied.
     */
    private var mIntentData: BaseJumpBean? = null
    val mParams by lazy { PersonalCarListParams() }
    /**
     * Lazy, so requireContext runs on first access in onCreateView, once the fragment is attached.
     */
    val mView by lazy { PersonalCarListView(requireContext(), this) }
    /**
     * One builder is reused for every city pick, so options set on earlier calls carry over before
     * it is serialized into the intent again.
     */
    private val mCityBuilder: SelectCityFragment.Builder by lazy { SelectCityFragment.Builder() }
    /**
     * Last brand selection; it is handed to the brand selector as "filter" and compared by
     * reference in onEventSelectBrand.
     */
    private var mSelectedBrandBean: BrandBean? = null
    /**
     * Popup options for the time tab only. Their value strings "0" to "4" are parsed with toInt
     * into timetype by onPopMenuClick, and only the first entry is built with true.
     */
    private val mFilterTime by lazy {
        MultiSection().apply {
            addItem(MultiItem("\u5168\u90e8\u8f66\u6e90", "0", true))
            addItem(MultiItem("\u4eca\u65e5\u8f66\u6e90", "1"))
            addItem(MultiItem("\u672c\u5468\u8f66\u6e90", "2"))
            addItem(MultiItem("\u672c\u6708\u8f66\u6e90", "3"))
            addItem(MultiItem("\u4e0a\u6708\u8f66\u6e90", "4"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registers only when not yet registered, because EventBus throws if the same subscriber
        // registers twice, for example when the view is recreated.
        EventBus.getDefault().run {
            if (!isRegistered(this@PersonalCarListFragment)) this else null
        }?.register(this@PersonalCarListFragment)
        return mView.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the registration in onCreateView, so brand events stop reaching this
        // fragment once its view is gone.
        EventBus.getDefault().run {
            if (isRegistered(this@PersonalCarListFragment)) this else null
        }?.unregister(this@PersonalCarListFragment)
    }

    override fun getAcceptBroadcastActions(): MutableList<String> {
        return mutableListOf(REFRESH_LIST_ACTION, "update_follow_personal_action")
    }

    override fun onAcceptAction(vararg actions: String?) {
        // Each matching action triggers its own refresh, so two matching actions in one call
        // refresh twice.
        actions.forEach { action ->
            when (action) {
                REFRESH_LIST_ACTION, "update_follow_personal_action" -> onRefresh()
            }
        }
    }

    override fun getListParams(): FilterParamsNewImpl {
        return mParams
    }

    override fun getWrapListView(): BaseWrapListView<*, *> {
        return mView
    }

    /**
     * The nested ParameterizedTypeImpl describes BaseResult<BaseWrapList<C1ClueBean>>, so the
     * generic request can parse the response. The request is tagged with requestTag and sends the
     * current params as its query.
     */
    override fun requestListData() {
        val params = getListParams()
        val callback = ListResponseCallback<BaseWrapList<C1ClueBean>>(params, getWrapListView())
        val builder = HttpUtil.Builder()
        builder.tag(requestTag).url(params.requestListCountUrl).params(params.toMap())
        BaseModel.doRequest(builder, callback,
                ParameterizedTypeImpl(BaseResult::class.java,
                        ParameterizedTypeImpl(BaseWrapList::class.java, C1ClueBean::class.java)))
    }

    fun setIntentData(jumpBean: BaseJumpBean) {
        mIntentData = jumpBean
    }

    private fun initData() {
        // The status request is asynchronous, and the first list refresh below does not wait for
        // it.
        requestFilterTraceStatus()
        (mIntentData as? JumSCBPersonalCarListBean)?.let {
            mParams.apply {
                brandid = it.brandId
                seriesid = it.seriesId
                // Brand state is restored only when either id is positive; the series name takes
                // priority over the brand name for the tab label. Example: brandId 5, seriesId 12
                // and both names set shows the series name.
                if (brandid > 0 || seriesid > 0) {
                    if (!EmptyUtil.isEmpty(it.seriesName)) {
                        it.seriesName?.let { brand ->
                            mView.setTabTextByType(PersonalCarListTab.TAB_CAR_BRAND.value, brand)
                        }
                    } else if (!EmptyUtil.isEmpty(it.brandName)) {
                        it.brandName?.let { brand ->
                            mView.setTabTextByType(PersonalCarListTab.TAB_CAR_BRAND.value, brand)
                        }
                    }
                    // Rebuilt from the jump data so the brand selector later opens with that brand
                    // and series preselected.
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
                // cid is copied even when 0, but the city label is looked up asynchronously only
                // for a positive id.
                cid = it.cid
                if (it.cid > 0) {
                    CityModel.getCityNameById(it.cid, context).subscribe { cityName ->
                        mView.setTabTextByType(PersonalCarListTab.TAB_CITY.value, cityName)
                    }
                }
            }
        }
        onRefresh()
    }

    override fun getTopFilterData(tabType: Int): MultiSection? {
        // Only the time tab has popup options; the view gets null for every other tab.
        return if (tabType == PersonalCarListTab.TAB_CAR_TIME.value) {
            mFilterTime
        } else {
            null
        }
    }

    override fun onPopMenuClick(currentTab: Int, value: String) {
        if (currentTab == PersonalCarListTab.TAB_CAR_TIME.value) {
            // The value is the chosen MultiItem's value string, e.g. "2" sets timetype 2; the
            // refresh below runs for any tab.
            mParams.timetype = value.toInt()
        }
        onRefresh()
    }

    override fun onBack() {
        // isMultiClick drops rapid repeat taps so the page is not finished twice.
        if (ClickUtil.isMultiClick()) return
        activity?.finish()
    }

    override fun goFilterPage() {
        if (ClickUtil.isMultiClick()) return
        // the filter form refreshes the list through the params' refreshList broadcast
        JumpPageController.goFilterForm(this, mParams, 0)
    }

    override fun showCitySelector() {
        if (!ClickUtil.isMultiClick()) {
            PurchaseManageAnalytics.C_APP_CZY_AGGLISTPAGE_PERCARSOURCE_FILTER(context, this.pageName, 1)
            val selectCityBean = SelectCityBean()
            // The current province and city are passed in so the selector opens on the active
            // choice.
            selectCityBean.setPI(mParams.pid)
            selectCityBean.setCI(mParams.cid)
            mCityBuilder.apply {
                setSelectCity(selectCityBean)
                setAreaLevel(2311528)
                setShowSearchBar(false)
                setShowRecords(false)
            }
            val intent = Intent(context, SelectCityActivity::class.java)
            // The builder travels as the "builder" extra, and the selected city comes back under
            // "selectCity".
            intent.putExtra("builder", mCityBuilder as Serializable)
            startActivityForResult(intent, CITY_REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results, results without data and other request codes are ignored, leaving the
        // filters unchanged.
        if (requestCode == CITY_REQUEST_CODE && resultCode == Activity.RESULT_OK && null != data) {
            val selectedCityBean = data.getSerializableExtra("selectCity") as SelectCityBean
            selectedCityBean?.let {
                mParams.run {
                    cid = it.getCI()
                    pid = it.getPI()
                }
                // Both ids at or below 0 mean no city is selected, so the tab goes back to its
                // fixed label instead of the bean's title.
                if (it.getCI() <= 0 && it.getPI() <= 0) {
                    mView.setTabTextByType(PersonalCarListTab.TAB_CITY.value, "\u57ce\u5e02")
                } else {
                    mView.setTabTextByType(PersonalCarListTab.TAB_CITY.value, it.title)
                }
                onRefresh()
            }
        }
    }

    override fun showCarBrandSelector() {
        if (!ClickUtil.isMultiClick()) {
            PurchaseManageAnalytics.C_APP_CZY_AGGLISTPAGE_PERCARSOURCE_FILTER(context, this.pageName, 0)
            val intent = Intent(requireContext(), CarBrandSelectActivity::class.java)
            val bundle = Bundle()
            bundle.putBoolean("multiple", false) // 单选
            bundle.putBoolean("isShowAll", true)
            // Before any selection nothing is preselected. The choice comes back as a BrandBean
            // EventBus event, not as an activity result.
            if (mSelectedBrandBean != null) {
                bundle.putSerializable("filter", mSelectedBrandBean)
            }
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * Delivered on the main thread because the handler updates tab text on mView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSelectBrand(brandBean: BrandBean?) {
        brandBean?.let {
            // Reposting the very instance already selected is ignored, with no refresh; only a
            // different object is applied.
            val newBrandBean = if (mSelectedBrandBean === it) null else it

            newBrandBean?.let {
                mSelectedBrandBean = brandBean
                // All three ids are cleared first, so a level missing from the new selection does
                // not keep its old value.
                mParams.brandid = 0
                mParams.seriesid = 0
                mParams.specid = 0

                var values = StringBuilder()

                // -1000 marks the "show all" entry of the brand selector
                it.mBrands?.let { brand ->
                    when (brand.brandId) {
                        -1000 -> {
                            values.append(getString(R.string.brand_spec))
                            mParams.brandid = 0
                        }
                        else -> {
                            values.append(brand.brandName)
                            mParams.brandid = brand.brandId
                        }
                    }
                }

                it.mSeries?.let { series ->
                    if (series.seriesId != -1000) {
                        // A real series replaces the brand text rather than appending to it.
                        // Example: brand "A", series "B", spec "C" gives the label "B C" and sets
                        // brandid, seriesid and specid.
                        values = StringBuilder()
                        values.append(series.seriesName)
                        mParams.seriesid = series.seriesId
                    }
                }

                // Only the first spec in the list is applied.
                it.mSpecList?.get(0)?.let { spec ->
                    if (spec.specId != -1000) {
                        values.append(" ")
                        values.append(spec.specName)
                        mParams.specid = spec.specId
                    }
                }

                mView.setTabTextByType(PersonalCarListTab.TAB_CAR_BRAND.value, values.toString())

                onRefresh()
            }
        }
    }

    /**
     * 获取跟进状态
     */
    private fun requestFilterTraceStatus() {

        // On success a new traceStatusArray replaces the old one. Each status becomes {"title":
        // name, "value": statusid as text}, and null or empty data leaves the array empty.
        val callback = object : ResponseCallback<BaseWrapList<ClueFollowStatusBean>> {
            override fun success(baseWrapList: BaseWrapList<ClueFollowStatusBean>) {
                val jsonArray = JSONArray()
                mParams.traceStatusArray = jsonArray
                baseWrapList.data?.let {
                    if (!EmptyUtil.isEmpty(it)) {
                        it.forEach { clueFollow ->
                            val json = JSONObject()
                            json.put("title", clueFollow.name)
                            json.put("value", clueFollow.statusid.toString())

                            jsonArray.put(json)
                        }
                    }
                }
            }

            override fun failed(returnCode: Int, exception: ApiException) {
            }
        }

        // Tagged with the same requestTag as the list request.
        C1Model.getPersonClueTraceStatus(this.requestTag, callback)
    }
}
