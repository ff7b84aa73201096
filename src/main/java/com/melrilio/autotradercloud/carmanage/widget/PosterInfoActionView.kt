/*
 * Builds the poster-settings panel: a price or discount entry, plus switches for the adviser and
 * fuzzy price. The panel writes each edit straight into the shared PosterConfig. initStatus sets
 * which rows and input modes the PosterBean allows. updateData binds the config and fills the
 * widgets from it, and it has to run before any listener fires. The text watchers, unit radio
 * group and switches then change that config, and ICallBack is told on a switch change or when the
 * soft keyboard hides.
 */
package com.melrilio.autotradercloud.carmanage.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import com.melrilio.atclibrary.utils.ATCEmptyUtil
import com.melrilio.atclibrary.utils.LogUtil
import com.melrilio.atclibrary.utils.NumberUtils
import com.melrilio.atclibrary.utils.dp2Px
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.carmanage.PosterConfig
import com.melrilio.autotradercloud.carmanage.bean.PosterBean
import com.melrilio.autotradercloud.util.SoftKeyboardUtil

import kotlinx.android.synthetic.main.layout_poster_info.view.*

class PosterInfoActionView(context: Context) : FrameLayout(context) {

    // Every watcher and switch writes into this config, and updateData alone assigns it.
    private lateinit var mPosterConfig: PosterConfig
    private var mCallBack: ICallBack? = null

    // Decides how price text maps to offtypevalue: taken as it is in yuan mode, divided by 10
    // otherwise.
    private var isYuan = true

    // The four digit boxes, ordered from the rightmost box leftward.
    private val numTvList = ArrayList<TextView>()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_poster_info, this)
        initView()
    }

    private fun initView() {
        // This order makes index 0 the rightmost box, tv_num_4, which the right-aligned fill in
        // onTextChanged relies on.
        numTvList.add(findViewById(R.id.tv_num_4))
        numTvList.add(findViewById(R.id.tv_num_3))
        numTvList.add(findViewById(R.id.tv_num_2))
        numTvList.add(findViewById(R.id.tv_num_1))
        // 单位切换
        findViewById<RadioGroup>(R.id.rg_unit_switch).setOnCheckedChangeListener { radioGroup, checkedId ->
            switchUnitUI(checkedId)
        }
        et_price.isCursorVisible = false
        et_price.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                LogUtil.d("afterTextChanged:$s")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                LogUtil.d("beforeTextChanged:$s")
            }

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // Clearing the text runs this watcher again with empty text, which blanks
                    // every box and stores 0.0.
                    if (start == 0 && "0" == it.toString()) {
                        et_price.setText("")
                    } else {
                        // Show the digits right-aligned: the last character goes into the first box
                        for (i in numTvList.size - 1 downTo 0) {
                            // For "125", index 3 is blanked, tv_num_2 gets '1', tv_num_3 gets '2'
                            // and tv_num_4 gets '5'.
                            if (i < s.length) {
                                numTvList[i].text = it[s.length - i - 1].toString()
                            } else {
                                numTvList[i].text = ""
                            }
                        }
                    }
                }

                // In yuan mode "125" stores 125.0. In the other mode it stores 12.5, matching the
                // dot shown before the last box.
                mPosterConfig.offtypevalue = when  {
                    ATCEmptyUtil.isEmpty(s) -> 0.0
                    isYuan -> s.toString().toDouble()
                    else -> s.toString().toDouble() / 10
                }
            }

        })

        et_discount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                s?.let {
                    // Because let is inline, this return leaves onTextChanged and skips the store
                    // below.
                    if (start == 0 && ("0" == it.toString() || "." == it.toString())) {
                        et_discount.setText("")
                        return
                    }
                    // This allows only a one-digit integer part. "85" is cut back to "8" with the
                    // cursor after it, while "8." stays and "8.5" is then stored as 8.5.
                    if (it.length == 2 && !it.endsWith(".")) {
                        et_discount.setText(it.removeRange(it.length - 1, it.length))
                        et_discount.setSelection(1)
                        return
                    }
                    mPosterConfig.offtypevalue = if (ATCEmptyUtil.isEmpty(it)) 0.0 else s.toString().toDouble()
                }
            }
        })
        // Price and discount edits reach the callback only when the keyboard closes, and only if
        // the context is an Activity.
        if (context is Activity) {
            SoftKeyboardUtil.observeSoftKeyboard(context as Activity, object : SoftKeyboardUtil.OnSoftKeyboardChangeListener {
                override fun onSoftKeyBoardChange(softKeybardHeight: Int, visible: Boolean) {
                    if (!visible) {
                        mCallBack?.callBack()
                    }
                }
            })
        }

        // Unlike the text fields, the switches report to the callback at once.
        switch_adviser.setOnCheckedChangeListener { compoundButton, b ->
            mPosterConfig.showsaler = if (b) 1 else 0
            mCallBack?.callBack()
        }

        switch_price.setOnCheckedChangeListener { compoundButton, b ->
            mPosterConfig.fuzzyprice = if (b) 1 else 0
            mCallBack?.callBack()
        }

    }

    private fun switchUnitUI(checkedId: Int) {
        isYuan = checkedId == R.id.rb_yuan
        // The config stores the unit as 0 for yuan and 1 for the other unit.
        mPosterConfig.unit = if (isYuan) 0 else 1
        // Clearing the price runs the watcher, which resets offtypevalue to 0.0.
        et_price.setText("")

        if (isYuan) {
            tv_unit_1.text = "千"
            (ll_num_4.layoutParams as LinearLayout.LayoutParams).leftMargin = dp2Px(10)
            tv_unit_3.text = ""
            tv_dot.visibility = View.GONE
        } else {
            tv_unit_1.text = ""
            (ll_num_4.layoutParams as LinearLayout.LayoutParams).leftMargin = 0
            tv_unit_3.text = "万"
            // Showing the dot makes the last digit box read as a decimal place, which matches the
            // division by 10 in the watcher.
            tv_dot.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    fun initStatus(posterBean: PosterBean) {

        // The rates are divided by 10 for the hint, so 85 and 95 become a range like 8.5-9.5.
        et_discount.hint = "${NumberUtils.formatUnitNumber((posterBean.ratemin.toDouble() / 10).toString(), false, true, 1)}-${NumberUtils.formatUnitNumber((posterBean.ratemax.toDouble() / 10).toString(), false, true, 1)}"

        // offtype 0 hides all input, 1 shows the money entry and 2 shows the discount entry.
        when (posterBean.offtype) {
            0 -> {
                ll_input.visibility = View.GONE
                et_price.visibility = View.GONE
            }
            1 -> {
                ll_input.visibility = View.VISIBLE
                ll_input_money.visibility = View.VISIBLE
                ll_input_discount.visibility = View.GONE
            }
            2 -> {
                ll_input.visibility = View.VISIBLE
                ll_input_money.visibility = View.GONE
                ll_input_discount.visibility = View.VISIBLE
            }
        }


        ll_sale_phone.visibility = if (posterBean.editphone == 1) View.VISIBLE else View.GONE
        // When the price row is hidden but the phone row shows, line_2 is hidden too.
        ll_edit_price.visibility = if (posterBean.editprice == 1) View.VISIBLE else {
            if (ll_sale_phone.visibility == View.VISIBLE) {
                line_2.visibility = View.GONE
            }
            View.GONE
        }
    }

    fun updateData(posterConfig: PosterConfig) {
        mPosterConfig = posterConfig
        // Read before switchUnitUI, because that call clears et_price and so resets offtypevalue
        // to 0.0.
        val value = mPosterConfig.offtypevalue
        val unit = mPosterConfig.unit
        switchUnitUI(if (unit == 1) R.id.rb_wan_yuan else R.id.rb_yuan)

        when (posterConfig.offtype) {
            0 -> {
                ll_input.visibility = View.GONE
                et_price.visibility = View.GONE
            }
            1 -> {
                if (isYuan) {
                    // check can fire the radio listener, which clears the text again. The setText
                    // after it keeps the restored value.
                    findViewById<RadioGroup>(R.id.rg_unit_switch).check(R.id.rb_yuan)
                    et_price.setText(value.toInt().toString())
                } else {
                    findViewById<RadioGroup>(R.id.rg_unit_switch).check(R.id.rb_wan_yuan)
                    // This reverses the watcher's division, so 12.5 becomes "125".
                    et_price.setText((value * 10).toInt().toString())
                }
                ll_input.visibility = View.VISIBLE
                ll_input_money.visibility = View.VISIBLE
                ll_input_discount.visibility = View.GONE
            }
            2 -> {
                // The text runs through the discount watcher, which can trim it again.
                et_discount.setText(NumberUtils.formatUnitNumber(value.toString(), false, true, 1))
                ll_input.visibility = View.VISIBLE
                ll_input_money.visibility = View.GONE
                ll_input_discount.visibility = View.VISIBLE
            }
        }

        switch_adviser.isChecked = posterConfig.showsaler == 1
        switch_price.isChecked = posterConfig.fuzzyprice == 1
    }

    // Until this is set, changes are only stored in the config and no one is notified.
    fun setCallBack(callBack: ICallBack) {
        mCallBack = callBack
    }

    // Reports the current unit mode.
    fun isYuan() = isYuan
}
