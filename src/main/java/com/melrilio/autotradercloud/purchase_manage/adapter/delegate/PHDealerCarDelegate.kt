/*
 * Shows up to three of a dealer's cars inside one list row, loaded on demand through the
 * controller. When the row is bound, refreshData puts a loading image in the row's content
 * container, asks the controller for the dealer car list, and then replaces the image with either
 * an empty-state layout or one cell per car. Tapping a car or the row's "look all" text sends an
 * analytics event and then hands navigation to the controller. All of this work goes through the
 * single holder kept in myViewHolder.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter.delegate

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate
import com.melrilio.atclibrary.utils.ClickUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean
import com.melrilio.autotradercloud.base.bean.BaseWrapList
import com.melrilio.autotradercloud.base.httpNew.ApiException
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarInfoBean
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseHallView
import com.melrilio.autotradercloud.purchase_manage.view.SCBDealerCarCellView
import com.melrilio.autotradercloud.statistics.BaseAnalytics

/**
 * @Description:     车商车源Delegate
 */
class PHDealerCarDelegate(mViewType: Int, context: Context, val controller: PurchaseHallView.PurchaseHallInterface) : AbsAdapterDelegate<List<BaseDelegateBean<*>>>(context, mViewType) {

    /**
     * Holds the most recently created holder; refreshData works on this holder, not on the one
     * passed to onBindViewHolder, and does nothing while it is still null.
     */
    private var myViewHolder: MyViewHolder? = null

    /**
     * Claims only rows whose bean type equals 512.
     */
    override fun isForViewType(items: List<BaseDelegateBean<*>>, position: Int): Boolean {
        return items[position].type == 512
    }

    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_purchase_hall_dealer_car, parent, false)
        myViewHolder = MyViewHolder(itemView)
        // The property is a var, so it cannot be smart-cast after the assignment; the elvis only
        // satisfies the non-null return type.
        return myViewHolder ?: throw IllegalArgumentException("")
    }

    override fun onBindViewHolder(items: List<BaseDelegateBean<*>>, position: Int, holder: RecyclerView.ViewHolder) {
        // Every bind starts a fresh request, so scrolling the row back into view fetches the list
        // again.
        refreshData()
    }

    override fun refreshData() {
        val myViewHolder = myViewHolder ?: return
        // Clearing first keeps repeated refreshes from stacking loading images or old cells.
        myViewHolder.itemView.findViewById<LinearLayout>(R.id.ll_content_list).removeAllViews()
        myViewHolder.itemView.findViewById<LinearLayout>(R.id.ll_content_list).addView(getLoadingView())
        controller.getHomeDealerCarList(object : ResponseCallback<BaseWrapList<SCBCarInfoBean>> {

            override fun success(t: BaseWrapList<SCBCarInfoBean>?) {

                // Removes the loading image before either the empty layout or the car cells are
                // added.
                myViewHolder?.itemView?.findViewById<LinearLayout>(R.id.ll_content_list)?.removeAllViews()

                val dealerCarList = t?.data
                // A null response, null data or an empty list all lead to the same empty-state
                // layout, which is attached straight to the container.
                if (dealerCarList == null || dealerCarList.size == 0) {
                    LayoutInflater.from(mContext).inflate(R.layout.purchase_hall_dealer_car_empty, myViewHolder.itemView.findViewById(R.id.ll_content_list), true)
                    return
                }
                val viewList = java.util.ArrayList<View>()
                // Only the first three cars are shown; with five cars, three cells are built, and
                // their indices 0 to 2 become the analytics "position".
                dealerCarList.take(3).forEachIndexed { i, item ->

                    // item 点击事件
                    val itemView = getItemView(item)
                    itemView.findViewById<RelativeLayout>(R.id.rl_top_container).setOnClickListener {
                        if (!ClickUtil.isMultiClick()) {
                            // The position is the car's index within the first three, sent as a
                            // string.
                            BaseAnalytics.commonClickEvent(mContext, controller.pageName, "c_app_czy_carcollection_dealercar_carlist", mapOf("position" to i.toString()))
                            controller.goCarDetail(item)
                        }
                    }
                    viewList.add(itemView)
                }
                // Cells are attached only after all of them are built, so the container goes
                // straight from empty to filled.
                viewList.forEach { view ->
                    myViewHolder?.itemView?.findViewById<LinearLayout>(R.id.ll_content_list)?.addView(view)
                }

            }

            // Failure leaves the loading image in place.
            override fun failed(returnCode: Int, exception: ApiException?) {
            }
        })

    }

    /**
     * Placeholder shown while the request is in flight; adjustViewBounds keeps the drawable's
     * aspect ratio.
     */
    private fun getLoadingView(): ImageView {
        val imageView = ImageView(mContext)
        imageView.setImageResource(R.drawable.purchase_hall_dealer_car_loading)
        imageView.adjustViewBounds = true
        return imageView
    }

    /**
     * Builds a full-width cell whose bottom container is hidden, showing the around-car mark only
     * when is_arround is 1.
     */
    fun getItemView(item: SCBCarInfoBean): SCBDealerCarCellView {
        val cellView = SCBDealerCarCellView(mContext)
        cellView.setCardData(null, null, item)
        cellView.setAroundCarVisible(item.is_arround == 1)
        cellView.findViewById<RelativeLayout>(R.id.rl_bottom_container).visibility = View.GONE
        cellView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        return cellView
    }

    /**
     * Wires the "look all" link once per created holder rather than on each bind.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<TextView>(R.id.lookAll_TV).setOnClickListener {
                if (!ClickUtil.isMultiClick()) {
                    BaseAnalytics.commonClickEvent(mContext, controller.pageName, "c_app_czy_carcollection_dealercar_all")
                    controller.goDealerCarList()
                }
            }
        }


    }

}
