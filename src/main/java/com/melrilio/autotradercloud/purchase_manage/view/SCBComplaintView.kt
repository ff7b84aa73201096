/*
 * Builds a complaint screen for one lead. It shows a car card, a grid of reasons where only one
 * can be selected, a remark box with a live counter against a 200-character limit, and a submit
 * button. After construction the host must call setData and setComplaintResonData: setData fills
 * the card, works out mComplaintStatus and chooses between the form and the result panel. On
 * submit the view first asks the listener for a fresh status and shows a dialog for 110 or 999;
 * otherwise it hands the chosen reason and a truncated remark to addAppeal.
 */
package com.melrilio.autotradercloud.purchase_manage.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.melrilio.ahuikit.TopBar
import com.melrilio.ahuikit.UCButton
import com.melrilio.atclibrary.base.AHBaseView
import com.melrilio.atclibrary.utils.StringUtils
import com.melrilio.atclibrary.utils.ToastUtil
import com.melrilio.atclibrary.utils.UIUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueBean
import com.melrilio.autotradercloud.purchase_manage.bean.ComplaintReasonBean
import com.melrilio.autotradercloud.widget.NoScrollGridview
import com.melrilio.autotradercloud.widget.dialog.DialogUtils
import com.melrilio.autotradercloud.widget.multilineedittext.ATCMultilineEditText

import java.util.ArrayList

class SCBComplaintView(
    context: Context,
    mListener: OnComplaintListener
) : AHBaseView(context, R.layout.view_scb_complaint) {
    /**
     * Nullable, and every callback goes through ?., so a null listener makes taps do nothing.
     */
    private var mListener: OnComplaintListener? = mListener
    private lateinit var mReasonGridAdapter: ReasonGridAdapter
    /**
     * This one limit drives the counter text, the overflow colouring and the truncation on submit.
     */
    private val mLimitCount = 200
    /**
     * Lazy, so there is a single card instance; setData detaches it and re-adds it instead of
     * creating another.
     */
    private val mPersonalCarView: PersonalCarCellView by lazy { PersonalCarCellView(mContext) }
    /**
     * Set only by setData; onSubmit reads its dclsid, so submitting before setData throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mC1ClueBean: C1ClueBean
    private var mReasonBean: ComplaintReasonBean? = null
    /**
     * Stays 0 until setComplaintStatus runs; no branch of updateComplaintView matches 0, so both
     * panels keep their layout visibility.
     */
    private var mComplaintStatus = 0

    init {
        // initView creates mReasonGridAdapter, which setComplaintResonData needs.
        initView()
    }

    fun setData(c1ClueBean: C1ClueBean) {
        mC1ClueBean = c1ClueBean
        // The container is cleared first because the lazy card can have only one parent, and
        // re-adding it while attached would throw.
        rootView.findViewById<RelativeLayout>(R.id.layout_carinfo).removeAllViews()
        rootView.findViewById<RelativeLayout>(R.id.layout_carinfo).addView(mPersonalCarView)
        mPersonalCarView.setCardData(null, null, c1ClueBean)
        // Hides the card's bottom area, which this screen does not use.
        mPersonalCarView.rootView.findViewById<RelativeLayout>(R.id.rl_bottom_container).visibility = View.GONE
        // The status must be derived before updateComplaintView reads it.
        setComplaintStatus(c1ClueBean)
        updateComplaintView()
    }

    fun setComplaintResonData(reasonList: ArrayList<ComplaintReasonBean>) {
        // The list is swapped in before the adapter is attached, so the grid's first draw uses the
        // new reasons.
        mReasonGridAdapter.reasonList = reasonList
        rootView.findViewById<NoScrollGridview>(R.id.gridview_complaint_reason).adapter =
            mReasonGridAdapter
        rootView.findViewById<NoScrollGridview>(R.id.gridview_complaint_reason)
            .onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                for ((index, mBean) in mReasonGridAdapter.reasonList.withIndex()) {
                    // Keeps a single selection; tapping position 2 of four reasons leaves the
                    // flags as false, false, true, false.
                    mBean.isChecked = index == position
                }
                mReasonBean = mReasonGridAdapter.getItem(position)
                // Redraws the grid so getView restyles both the old and the new selection.
                mReasonGridAdapter.notifyDataSetChanged()
            }
    }

    override fun initView() {
        rootView.findViewById<TopBar>(R.id.topBar)
            .addRightFunction("申诉规则") { v -> mListener?.complaintRules() }
        rootView.findViewById<TopBar>(R.id.topBar).setBackListener { v -> mListener?.onBack() }

        val text: CharSequence = mContext.resources.getText(R.string.scb_complaint_reason)
        val spannableString = SpannableStringBuilder(text)
        val what = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.ColorRed))
        // Only the first character of the label (range 0 to 1) is coloured red.
        spannableString.setSpan(what, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        (rootView.findViewById<TextView>(R.id.tv_complaint_reason)).text =
            spannableString

        (rootView.findViewById<ATCMultilineEditText>(R.id.edit_complaint_reason)).editText.addTextChangedListener(
            object : TextWatcher {
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    if (null != s)
                        // Refreshes the counter on every edit.
                        updateCountColor(s)
                }

                override fun afterTextChanged(s: Editable?) {

                    s?.let {
                        // Acts only past the limit; with 205 characters, the range 200 to 205 is
                        // examined.
                        if (it.length > mLimitCount && mLimitCount > 0) {
                            val mSpans = s.getSpans(
                                    mLimitCount,
                                    s.length,
                                    ForegroundColorSpan::class.java
                            )
                            if (mSpans.isNotEmpty()) {
                                for (span in mSpans) {
                                    // Removes default-colour spans in the overflow range so they
                                    // cannot hide the full-count colour set below.
                                    if (span.foregroundColor == rootView.findViewById<ATCMultilineEditText>(R.id.edit_complaint_reason).getDefaultCountColor()) {
                                        s.removeSpan(span)
                                    }
                                }
                            }
                            // Colours the characters past the limit; the text itself is not cut
                            // here, only on submit.
                            s.setSpan(
                                    ForegroundColorSpan(
                                            rootView.findViewById<ATCMultilineEditText>(R.id.edit_complaint_reason)
                                                    .getFullCountColor()
                                    ),
                                    mLimitCount,
                                    s.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

            })

        rootView.findViewById<UCButton>(R.id.ub_submit).setOnClickListener { v -> onSubmit() }
        // Created last in initView, and required before any reason list arrives.
        mReasonGridAdapter = ReasonGridAdapter(mContext)

    }

    private fun onSubmit() {
        // A reason must be tapped first, because only the grid's click listener sets mReasonBean.
        if (mReasonBean == null) {
            ToastUtil.show("请选择申诉理由")
            return
        }

        mListener?.let {
            // Fetches a fresh status by the lead id before submitting; the later appeal uses the
            // id from the returned bean.
            it.requestComplaintStatus(mC1ClueBean.dclsid, object : OnRequestComplaintStatus {
                override fun onSuccess(bean: C1ClueBean) {
                    // Overwrites mComplaintStatus but does not call updateComplaintView, so the
                    // visible panel does not change here.
                    setComplaintStatus(bean)
                    // When a dialog was shown, the appeal is not sent and the dialog's confirm
                    // calls onBack.
                    if (showComplaintDialog(mComplaintStatus)) {
                        return
                    }
                    var mRemark =
                        (rootView.findViewById<ATCMultilineEditText>(R.id.edit_complaint_reason))
                            .editText.text.toString()
                    // Truncates an over-limit remark; 230 characters become the first 200.
                    if (!TextUtils.isEmpty(mRemark) && mRemark.length > mLimitCount) {
                        mRemark = mRemark.substring(0, mLimitCount)
                    }
                    // mReasonBean was checked for null at the top of onSubmit, and nothing in this
                    // view clears it afterwards.
                    mListener?.addAppeal(
                        bean.dclsid,
                        mReasonBean!!.reasontype,
                        mReasonBean!!.reason,
                        mRemark
                    )
                }
            })
        }

    }

    /**
     * 显示申诉弹窗
     */
    fun showComplaintDialog(status: Int): Boolean {
        // Returns true only when a dialog was shown (status 110 or 999); any other status returns
        // false and lets submission continue.
        if (status == 110) {
            DialogUtils.showConfirm(
                    mContext,
                    "您的申诉已提交，受理结果会以短信和系统消息的形式进行通知",
                    "知道了"
            ) { mListener?.onBack() }
            return true
        } else if (status == 999) {
            DialogUtils.showConfirm(mContext, "该车源已超过申诉时间,申诉有效期为72小时", "知道了") { mListener?.onBack() }
            return true
        }
        return false
    }

    private fun updateComplaintView() {
        // Only 100 shows the editable form; each other listed code hides it and fills the result
        // panel's title and subtitle, and unlisted codes change nothing.
        if (mComplaintStatus == 100) {
            rootView.findViewById<ScrollView>(R.id.layout_complaint_content).visibility =
                View.VISIBLE
            rootView.findViewById<LinearLayout>(R.id.layout_complaint_result).visibility =
                View.GONE
        } else if (mComplaintStatus == 110) {    //申诉中
            rootView.findViewById<ScrollView>(R.id.layout_complaint_content).visibility =
                View.GONE
            rootView.findViewById<LinearLayout>(R.id.layout_complaint_result).visibility =
                View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_complaint_result_title).text = "您的申诉已提交"
            rootView.findViewById<TextView>(R.id.tv_complaint_result_subtitle).text =
                "受理结果会以短信和系统消息的形式进行通知"
        } else if (mComplaintStatus == 120) { //申诉失败
            rootView.findViewById<ScrollView>(R.id.layout_complaint_content).visibility =
                View.GONE
            rootView.findViewById<LinearLayout>(R.id.layout_complaint_result).visibility =
                View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_complaint_result_title).text = "申诉失败"
            rootView.findViewById<TextView>(R.id.tv_complaint_result_subtitle).text = ""
        } else if (mComplaintStatus == 130) { //申诉成功
            rootView.findViewById<ScrollView>(R.id.layout_complaint_content).visibility =
                View.GONE
            rootView.findViewById<LinearLayout>(R.id.layout_complaint_result).visibility =
                View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_complaint_result_title).text = "申诉成功"
            rootView.findViewById<TextView>(R.id.tv_complaint_result_subtitle).text = "已开通免单服务"
        } else if (mComplaintStatus == 999) {  //超过申诉时间
            rootView.findViewById<ScrollView>(R.id.layout_complaint_content).visibility =
                View.GONE
            rootView.findViewById<LinearLayout>(R.id.layout_complaint_result).visibility =
                View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_complaint_result_title).text = "该车源已超过申诉时间"
            rootView.findViewById<TextView>(R.id.tv_complaint_result_subtitle).text = "申诉有效期为72小时"
        } else if (mComplaintStatus == 888) {  //不支持申诉
            rootView.findViewById<ScrollView>(R.id.layout_complaint_content).visibility =
                View.GONE
            rootView.findViewById<LinearLayout>(R.id.layout_complaint_result).visibility =
                View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_complaint_result_title).text = "不支持申诉"
            rootView.findViewById<TextView>(R.id.tv_complaint_result_subtitle).text =
                "该套餐包线索不支持申诉"
        }
    }

    fun setComplaintStatus(c1ClueBean: C1ClueBean) {
        // Checks in order. Package type 210 always maps to 888. An order status other than 100 is
        // kept as it is. Status 100 with overtime 1 becomes 999. For example, status 130 with
        // overtime 1 stays 130, while status 100 with overtime 1 gives 999.
        mComplaintStatus = if (c1ClueBean.packagetype == 210) {
            888
        } else if (c1ClueBean.orderstatus != 100) {
            c1ClueBean.orderstatus
        } else if (c1ClueBean.overtime == 1) {
            999
        } else {
            c1ClueBean.orderstatus
        }
    }

    private fun updateCountColor(text: CharSequence?) {
        val reasonText = text ?: ""
        // Counter text is "length/limit", and the highlight runs from 0 to the digit count plus
        // one; for 15 characters, "15/200" highlights "15/".
        val length = reasonText.length.toString()
        val textCount = "$length/$mLimitCount"
        // The default colour is used up to and including the limit, and the full-count colour once
        // it is exceeded.
        val spanText = if (reasonText.length <= mLimitCount) {
            StringUtils.highLightText(
                textCount,
                rootView.findViewById<ATCMultilineEditText>(R.id.edit_complaint_reason).getDefaultCountColor(),
                0,
                length.length + 1
            )

        } else {
            StringUtils.highLightText(
                textCount,
                rootView.findViewById<ATCMultilineEditText>(R.id.edit_complaint_reason).getFullCountColor(),
                0,
                length.length + 1
            )
        }
        (rootView.findViewById<TextView>(R.id.tv_complaint_issue_number)).text = spanText

    }

    /**
     * Lets the host answer every action; the view itself makes no network calls.
     */
    interface OnComplaintListener {

        /**
         * 请求申诉状态
         */
        fun requestComplaintStatus(dclsid: Int, callback: OnRequestComplaintStatus)

        /**
         * 申诉规则
         */
        fun complaintRules()

        /**
         * 返回
         */
        fun onBack()

        /**
         * 提交申诉
         */
        fun addAppeal(dclsid: Int, reasontype: Int, reason: String, remark: String)

    }

    /**
     * Has only a success callback, so the view has no failure path and a failed status request
     * leaves the screen as it was.
     */
    interface OnRequestComplaintStatus {

        fun onSuccess(bean: C1ClueBean)

    }

    /**
     * Backs the reason grid; each item's isChecked flag decides its look.
     */
    class ReasonGridAdapter(val context: Context) : BaseAdapter() {
        var reasonList = ArrayList<ComplaintReasonBean>()
        override fun getItem(position: Int): ComplaintReasonBean {
            return reasonList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return reasonList.size
        }

        /**
         * convertView is ignored, so every call builds a new 35dp-high button.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val mBean = getItem(position)
            val button = UCButton(context)
            button.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                UIUtil.dip2px(35f)
            )
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            button.gravity = Gravity.CENTER
            button.setRatius(2)
            button.text = mBean.reason
            // Checked items get style 1; unchecked items get another style, and their background
            // is then replaced below.
            button.setStyleType(if (mBean.isChecked) 1 else 8193)
            if (mBean.isChecked) {
                button.setStyleType(1)
            } else {
                // Unchecked reasons get a flat rectangle in the background colour, overriding the
                // style's background.
                button.setBackgroundDrawable(UIUtil.getRectangleDrawable(
                    2f,
                    context.resources.getColor(R.color.ColorBackground),
                    0,
                    0
                ))
            }
            return button
        }


    }
}
