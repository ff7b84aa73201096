/*
 * Renders a recommendation card for list items of type 16: a car count with its digits
 * highlighted, a rolling ticker of recently purchased car titles, and a button that opens the
 * purchase hall. onCreateViewHolder keeps the newest holder in mViewHolder. The first bind, or any
 * later refreshData() call, asks that holder to fetch bargain data through PurchaseModel. A
 * successful response updates the count and hands a new list to the ticker adapter. A fetch needs
 * an existing holder, so a refresh before one is created does nothing and leaves the first bind to
 * load the data.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter.delegate

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.melrilio.ahuikit.UCButton
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate
import com.melrilio.ahuikit.textviewswitcher.RollingTextAdapter
import com.melrilio.ahuikit.textviewswitcher.TextViewSwitcher
import com.melrilio.ahuikit.utils.UCUIViewUtils
import com.melrilio.atclibrary.utils.StringUtils
import com.melrilio.atclibrary.utils.UIUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean
import com.melrilio.autotradercloud.base.httpNew.ApiException
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback
import com.melrilio.autotradercloud.jump.JumpPageController
import com.melrilio.autotradercloud.purchase_manage.analytics.PurchaseManageAnalytics
import com.melrilio.autotradercloud.purchase_manage.bean.BargainMessageBean
import com.melrilio.autotradercloud.purchase_manage.model.PurchaseModel

class RCRecommendDelegate(context: Context, type: Int) :
    AbsAdapterDelegate<List<BaseDelegateBean<Any>>>(context, type) {

    /**
     * Only the most recently created holder is kept, so refreshes reach that holder alone.
     */
    var mViewHolder: ViewHolder? = null
    /**
     * Cleared only by refreshData() once a holder exists, so binds after the first never start a
     * request.
     */
    private var firstLoad = true

    /**
     * Type 16 is the only item type this delegate claims.
     */
    override fun isForViewType(items: List<BaseDelegateBean<Any>>, position: Int): Boolean {
        return items[position].type == 16
    }

    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rc_recommend, parent, false)).also {
            mViewHolder = it
        }
    }

    override fun onBindViewHolder(items: List<BaseDelegateBean<Any>>, position: Int, holder: RecyclerView.ViewHolder) {
        // Bargain data is requested only on the first bind; later loads go through refreshData()
        if (firstLoad) {
            refreshData()
        }
    }

    /**
     * If no holder exists yet, firstLoad stays true, and the next bind starts the fetch instead.
     */
    override fun refreshData() {
        super.refreshData()
        if (mViewHolder != null) {
            firstLoad = false
            mViewHolder?.getBragin()
        }
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var mAdapter: BargainMessageAdapter = BargainMessageAdapter(mContext)

        init {
            // The card shows a count of 0 until the bargain request returns.
            setCarCount(0)
            itemView.findViewById<TextViewSwitcher>(R.id.textViewSwitcher_V).setDataInterval(2)
            itemView.findViewById<UCButton>(R.id.goSeeBT).setOnClickListener {
                JumpPageController.goPurchaseHall(mContext)
                PurchaseManageAnalytics.C_APP_CZY_SCBHOME_GARAGEHALLSTORAGE_GOANDSEE(mContext)
            }

            // Gives the ticker a filled rectangle background with a 12dp corner radius.
            itemView.findViewById<TextViewSwitcher>(R.id.textViewSwitcher_V).setBackgroundDrawable(UIUtil.getRectangleDrawable(UIUtil.dip2px(12f).toFloat(), mContext.resources.getColor(R.color.UCColor25), 0, 0))
            itemView.findViewById<LinearLayout>(R.id.cardLL).setBackgroundDrawable(UIUtil.getRectangleDrawable(4f, mContext.resources.getColor(R.color.UCColorWhite), 0, 0))
            UCUIViewUtils.addShadow(itemView.findViewById(R.id.cardLL))

        }

        /**
         * The highlight starts at index 2, after the two-character prefix, and ends after the
         * digits. For example, count 128 highlights indices 2 to 5, which are the three digits.
         */
        fun setCarCount(count: Int) {

            val content = "还有${count}辆优质车源等你来"
            itemView.findViewById<TextView>(R.id.carCountTV).text = StringUtils.highLightText(content,
                    mContext.resources.getColor(com.melrilio.autotradercloud.R.color.UCColorOrange),
                    2, (2 + count.toString().length))
        }

        fun getBragin() {
            // Failures are ignored, so the card keeps its previous count and ticker contents.
            PurchaseModel.getBragin(this::class.java.simpleName, object : ResponseCallback<BargainMessageBean> {
                override fun success(t: BargainMessageBean?) {
                    t?.let {
                        setCarCount(t.car_count)
                        // The whole list is replaced and the adapter is set again, so the switcher
                        // picks up the new entries. A null list makes getCount return 0.
                        mAdapter.list = t.list as ArrayList<BargainMessageBean.CarInfo>?
                        itemView.findViewById<TextViewSwitcher>(R.id.textViewSwitcher_V).setAdapter(mAdapter)
                    }
                }

                override fun failed(returnCode: Int, exception: ApiException?) {
                }
            })
        }

        inner class BargainMessageAdapter(val context: Context) : RollingTextAdapter() {

            /**
             * Starts empty, so the ticker has no entries until the first successful response.
             */
            var list: ArrayList<BargainMessageBean.CarInfo>? = ArrayList()

            override fun getCount(): Int {
                return list?.size ?: 0
            }

            /**
             * Builds a new single-line TextView for each position. Middle ellipsizing keeps both
             * the start and the end of a long title visible.
             */
            override fun getView(context: Context?, contentView: View?, position: Int): View {
                var itemView = TextView(context)
                itemView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL)
                itemView.setPadding(UIUtil.dip2px(10f), 0, UIUtil.dip2px(10f), 0)
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                itemView.setTextColor(mContext.resources.getColor(R.color.UCColorOrange))
                itemView.setSingleLine(true)
                itemView.ellipsize = TextUtils.TruncateAt.MIDDLE
                val bean = if (list == null) null else list!![position]
                itemView.text = "${bean?.cartitle}刚被成功收购"
                return itemView

            }
        }

    }
}
