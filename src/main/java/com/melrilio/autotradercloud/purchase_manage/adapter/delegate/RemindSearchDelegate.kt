/*
 * Renders a single search suggestion row whose title comes from
 * PurchaseSearchModel.getRemindTitle. The part that matches the current keyword is shown in
 * orange. The keyword is held in mKeyWord and must be set through setKeyWord before binding for
 * the highlight to reflect the latest input. A tap on the title passes the row's SearchHistoryBean
 * to the listener.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter.delegate

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calbedor.ahkit.utils.EmptyUtil
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.purchase_manage.bean.SearchHistoryBean
import com.melrilio.autotradercloud.purchase_manage.model.PurchaseSearchModel
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseSearchView

class RemindSearchDelegate(private var context: Context, viewType: Int, private var mListener: PurchaseSearchView.OnPurchaseSearchListener)
    : AbsAdapterDelegate<MutableList<SearchHistoryBean>>(context, viewType) {

    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_search_remind, parent, false)
        return RemindSearchViewHolder(view)
    }

    /**
     * An empty string means no highlight is applied.
     */
    var mKeyWord: String = ""

    fun setKeyWord(keyWord: String) {
        this.mKeyWord = keyWord
    }

    override fun onBindViewHolder(items: MutableList<SearchHistoryBean>, position: Int, holder: RecyclerView.ViewHolder) {
        val bean = items[position]
        // Empty beans return early, so the holder keeps whatever text and listener it last showed.
        if (EmptyUtil.isEmpty(bean)) return
        if (holder is RemindSearchViewHolder) {
            val remindTitle: CharSequence = PurchaseSearchModel.getRemindTitle(bean)
            val builder = SpannableStringBuilder(remindTitle)
            // Tries the keyword as typed, then in upper case, then in lower case. Only the first
            // occurrence from the first matching form is coloured.
            if (!TextUtils.isEmpty(mKeyWord)) {
                if (remindTitle.indexOf(mKeyWord) != -1) {
                    val startIndex = remindTitle.indexOf(mKeyWord)
                    builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.UCColorOrange)), startIndex, startIndex + mKeyWord.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else if (remindTitle.indexOf(mKeyWord.toUpperCase()) != -1) {
                    val startIndex = remindTitle.indexOf(mKeyWord.toUpperCase())
                    builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.UCColorOrange)), startIndex, startIndex + mKeyWord.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else if (remindTitle.indexOf(mKeyWord.toLowerCase()) != -1) {
                    val startIndex = remindTitle.indexOf(mKeyWord.toLowerCase())
                    builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.UCColorOrange)), startIndex, startIndex + mKeyWord.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            holder.tvRemindTitle.text = builder
            holder.tvRemindTitle.setOnClickListener {
                mListener?.onRemindItemClick(bean)
            }
        }
    }

    override fun isForViewType(items: MutableList<SearchHistoryBean>, position: Int): Boolean {
        // Returns true for every position, so this delegate accepts any item it is asked about.
        return true
    }

    class RemindSearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once when the holder is created and reused on every bind.
         */
        var tvRemindTitle: TextView = itemView.findViewById(R.id.tv_remind_title)
    }
}
