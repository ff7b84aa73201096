/*
 * Renders one auction car as a list card and keeps its countdown and buy button in step with the
 * auction end time. The constructor inflates the layout and caches the countdown text and buy
 * button. setCardData then fills every field from a SCBCarInfoBean, stores that bean and calls
 * setCountDown. setCountDown reads only the stored bean, so it can run again later to refresh the
 * countdown without rebinding. The fixed sellType picks the title style, which views are shown and
 * which analytics event the buy button sends, and taps on the card top go to the
 * OnItemAuctionClickListener.
 */
package com.melrilio.autotradercloud.purchase_manage.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatRatingBar
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.calbedor.ahkit.utils.ImageLoader
import com.melrilio.ahuikit.UCButton
import com.melrilio.atclibrary.utils.NumberUtils
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.BaseWrapListView
import com.melrilio.autotradercloud.bench.BenchNewFragment
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics
import com.melrilio.autotradercloud.jump.JumpPageController
import com.melrilio.autotradercloud.purchase_manage.analytics.PurchaseManageAnalytics
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarInfoBean
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarSellType
import com.melrilio.autotradercloud.util.DateFormatUtils
import com.melrilio.autotradercloud.util.TextViewUtil
import com.melrilio.autotradercloud.widget.adpater.AbsCardView

/**
 * 拍好车cell
 */

class SCBAuctionCarCellView(context: Context, private val sellType: SCBCarSellType, private var mListener: OnItemAuctionClickListener) : AbsCardView<SCBCarInfoBean>(context) {
    /**
     * Last bean passed to setCardData. It is null until the first bind, and setCountDown does
     * nothing while it is null.
     */
    private var mCarInfoBean: SCBCarInfoBean? = null
    private var mCountDownTextView: TextView? = null
    private var mBuyText: TextView? = null

    init {
        initView()
    }

    private fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.item_ph_auction, null, false)
        setBackgroundResource(R.drawable.public_white_selector)
        addView(view)

        // These two views are cached so that setCountDown can update them on each refresh without
        // looking them up again.
        mCountDownTextView = rootView.findViewById<TextView>(R.id.tv_car_count_down)

        mBuyText = rootView.findViewById<UCButton>(R.id.ucb_buy)
    }

    /**
     * A null bean returns early, so the card keeps whatever it showed before. The click listeners
     * are replaced on every bind, so they always act on the latest bean.
     */
    override fun setCardData(viewHolder: RecyclerView.ViewHolder?, controller: BaseWrapListView.WrapListInterface?, carInfoBean: SCBCarInfoBean?) {
        if (carInfoBean == null) {
            return
        }
        mCarInfoBean = carInfoBean

        ImageLoader.display(context, carInfoBean.imageurl, R.drawable.image_default, rootView.findViewById<ImageView>(R.id.iv_car_image))
        // sellType is fixed in the constructor, so a recycled card always takes the same branch.
        // Auction lists put a prefix of the form [cityname.licensenumber] before the car name and
        // add a red 竞拍车源 tag. For example, cityname "Hangzhou" and licensenumber "ABC" give
        // "[Hangzhou.ABC] " followed by carname.
        if (sellType == SCBCarSellType.TYPE_CELL_SCB || sellType == SCBCarSellType.TYPE_CELL_MAIN) {
            //拍好车列表
            val str = "[" + carInfoBean.cityname + "." + carInfoBean.licensenumber + "] "
            //标签添加
            val tagView = LayoutInflater.from(mContext).inflate(R.layout.item_scb_carinfo_tag, null)
                    .findViewById<TextView>(R.id.item_scb_carinfo_tag)
            tagView.setTextColor(ContextCompat.getColor(mContext, R.color.UCColorRed))
            tagView.setBackgroundResource(R.drawable.bg_item_scb_action)

            TextViewUtil.setContentAndTag(rootView.findViewById<TextView>(R.id.tv_car_name), str + carInfoBean.carname, tagView, "竞拍车源")

            rootView.findViewById<View>(R.id.v_line).setVisibility(View.VISIBLE)
        } else {
            //我要买车
            rootView.findViewById<TextView>(R.id.tv_car_name).setText(carInfoBean.carname)
            rootView.findViewById<View>(R.id.v_line).setVisibility(View.GONE)

            // The boutique label is only shown or hidden in this branch. The auction branch leaves
            // its visibility as the layout sets it.
            rootView.findViewById<TextView>(R.id.tv_around_car).setVisibility(if (carInfoBean.isBoutique) View.VISIBLE else View.GONE)
        }

        // Main-page cards hide the grade label and never show it again, because the type of this
        // card cannot change.
        if (sellType == SCBCarSellType.TYPE_CELL_MAIN) {
            rootView.findViewById<TextView>(R.id.tv_car_grade_flag).setVisibility(View.GONE)
        }

        // Builds three fields joined by " | ": the registration month or 未上牌, the mileage in 万公里
        // when it is above zero or else 暂无公里数, and the city or else 暂无所在地. A bean with no date,
        // mileage 0 and no city gives "未上牌 | 暂无公里数 | 暂无所在地".
        var carAttr = (if (TextUtils.isEmpty(carInfoBean.registedate)) "未上牌" else DateFormatUtils.actDataFormatMonth(carInfoBean.registedate)) +
                " | " +
                (if (carInfoBean.mileage > 0) NumberUtils.formatStripZeroPrice(carInfoBean.mileage) + "万公里" else "暂无公里数") +
                " | " +
                (if (TextUtils.isEmpty(carInfoBean.cityname)) "暂无所在地" else carInfoBean.cityname)
        // The pattern [^|]+ matches each run of non-pipe characters, which means the three fields
        // with their spaces. It is passed together with the gray color.
        rootView.findViewById<TextView>(R.id.tv_car_info).setText(TextViewUtil.matcherSearchText(ContextCompat.getColor(mContext, R.color.UCColorGray4), carAttr, "[^|]+"))

        //评级信息
        rootView.findViewById<TextView>(R.id.tv_car_grade_flag).setText(carInfoBean.star)
        // The same frameworkscore drives both the bar progress and the label. For example, 80
        // gives progress 80 and the text 80分.
        rootView.findViewById<AppCompatRatingBar>(R.id.ratingbar_car_grade).setProgress(carInfoBean.frameworkscore)
        rootView.findViewById<TextView>(R.id.tv_car_grade_score).setText(carInfoBean.frameworkscore.toString() + "分")
        //刷新倒计时
        setCountDown()

        // An empty or null key_point hides the reason row. Otherwise the row is shown again,
        // because a recycled card may have hidden it.
        if (TextUtils.isEmpty(carInfoBean.key_point)) {
            rootView.findViewById<TextView>(R.id.tv_recommend_reason).setVisibility(View.GONE)
        } else {
            rootView.findViewById<TextView>(R.id.tv_recommend_reason).setVisibility(View.VISIBLE)
            rootView.findViewById<TextView>(R.id.tv_recommend_reason).setText(carInfoBean.key_point)
        }

        rootView.findViewById<UCButton>(R.id.ucb_buy).setOnClickListener {
            // The remaining time is checked again when the button is tapped, because it can run
            // out after the last setCountDown. The analytics event below is sent either way.
            if (DateFormatUtils.formatDistanceTime(carInfoBean.systime, carInfoBean.endtime) > 0) JumpPageController.goTestReportDetail(mContext, carInfoBean.infoid.toString(), true)

            if (sellType == SCBCarSellType.TYPE_CELL_SCB) {
                PurchaseManageAnalytics.C_APP_CZY_SCBHOME_AUCTCARSOURCE_GRABIMMEDIA(context, 0)
            } else if (sellType == SCBCarSellType.TYPE_CELL_MAIN) {
                BenchAnalytics.C_APP_CZY_HOME_LOOKFORCARINFO_BUTTON(mContext, BenchNewFragment::getPageName.toString(), 0)
            }

        }

        // Taps on the top part of the card go to the listener with the bean bound in this call.
        rootView.findViewById<RelativeLayout>(R.id.cell_top_layout).setOnClickListener { mListener.goAuctionCarDetail(carInfoBean) }
    }

    /**
     * Uses the systime and endtime of the stored bean. A remaining time of zero or less counts as
     * ended: the card shows 已结束 and the buy button is disabled. Any other value shows 距结束 plus the
     * time as HH:mm:ss and enables the button.
     */
    fun setCountDown() {

        if (mCountDownTextView == null || mCarInfoBean == null) {
            return
        }

        val time = DateFormatUtils.formatDistanceTime(mCarInfoBean?.systime, mCarInfoBean?.endtime)

        val countStr = if (time <= 0) "已结束" else "距结束" + DateFormatUtils.formatTimeHHmmss(time)

        // Both the color and the enabled state are set in each branch, so a recycled card that was
        // showing an ended auction is fully restored.
        if (time <= 0) {
            if (mBuyText != null) {
                mBuyText!!.setTextColor(ContextCompat.getColor(mContext, R.color.UCColorOrangeR))
            }

            if (mBuyText != null) {
                mBuyText!!.setEnabled(false)
            }
        } else {
            if (mBuyText != null) {
                mBuyText!!.setTextColor(ContextCompat.getColor(mContext, R.color.UCColorOrange))
            }

            if (mBuyText != null) {
                mBuyText!!.setEnabled(true)
            }
        }

        if (mCountDownTextView != null) {
            mCountDownTextView!!.setText(countStr)
        }
    }

    /**
     * Implemented by the hosting list to open a car's detail page.
     */
    interface OnItemAuctionClickListener {
        fun goAuctionCarDetail(item: SCBCarInfoBean)
    }
}
