/*
 * Reuses the dealer-car card from SCBDealerCarCellView for recent-inquiry rows, relabelling its
 * buy button to a contact action that dials the row's linkmobile through PurchaseModel.callPhone.
 */
package com.melrilio.autotradercloud.purchase_manage.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import com.melrilio.ahuikit.UCButton
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.BaseActivity
import com.melrilio.autotradercloud.base.BaseWrapListView
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarInfoBean
import com.melrilio.autotradercloud.purchase_manage.model.PurchaseModel

class RecentAskCellView(context: Context)
    : SCBDealerCarCellView(context) {

    override fun setCardData(viewHolder: RecyclerView.ViewHolder?, controller: BaseWrapListView.WrapListInterface?, data: SCBCarInfoBean?) {
        super.setCardData(viewHolder, controller, data)

        rootView.apply {
            rootView.findViewById<UCButton>(R.id.ucb_buy).text = "去联系"

            rootView.findViewById<UCButton>(R.id.ucb_buy).setOnClickListener {
                // The listener holds this binding's data, so each setCardData call sets both label
                // and listener again; null data or a context that is not a BaseActivity makes the
                // tap do nothing.
                if (data != null && context is BaseActivity) {
                    PurchaseModel.callPhone(context as BaseActivity, data.linkmobile)
                }
            }
        }
    }
}
