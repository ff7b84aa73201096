/*
 * A bottom action sheet for writing a car evaluation. The user picks one of three recommendation
 * options in a grid, which fills the text box with the matching preset sentence for editing.
 * Submit then passes the chosen index and the text to an IResultCallback. initView hides the base
 * sheet's close button and padding, inflates the content, then wires the buttons, grid and edit
 * box in that order. Because initItems selects option 0 straight away, the text and counter are
 * filled before showing, and show then focuses the box to raise the keyboard.
 */
package com.melrilio.autotradercloud.buycar.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.melrilio.ahuikit.AutoHeightGridView
import com.melrilio.atclibrary.utils.ATCEmptyUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.griditemfilter.FilterItemGridAdapter
import com.melrilio.autotradercloud.statistics.BaseAnalytics
import com.melrilio.autotradercloud.widget.actionsheet.ActionSheet
import com.melrilio.autotradercloud.widget.actionsheet.bean.SelectItemBean

/**
 * Used both as the LengthFilter cap and as the counter's denominator, for example "37/500".
 */
private const val INPUT_MAX_LENGTH = 500

class CarEvaluateDialog(context: Context) : ActionSheet(context) {
    /**
     * Set together with curSelectPos by selectItem. Submit reports only when this is non-null,
     * which holds once initItems has selected position 0.
     */
    private var curSelectItemBean: SelectItemBean? = null
    private var curSelectPos: Int = 0
    private var callback: IResultCallback? = null;

    /**
     * Indexed by grid position, so it must keep the same length and order as the three items added
     * in initItems.
     */
    private val DEFALULT_STRING = listOf<String>("该车车况较好，有利润空间，符合收车条件，建议收车",
            "该车车况良好，价格合理，符合收车条件，建议考虑",
            "该车车况一般，价格不合理，建议谨慎收车")

    override fun initView() {
        super.initView()
        mCloseTV.visibility = View.GONE
        mContentTopLL.setPadding(0, 0, 0, 0)
        // Inflated straight into the base sheet's content_LL, so the later findViewById calls find
        // these children.
        LayoutInflater.from(mContext).inflate(R.layout.view_action_sheet_car_evalute, findViewById<LinearLayout>(R.id.content_LL))
        initTopBtn()
        initItems()
        initEditText()
    }

    private fun initEditText() {
        findViewById<EditText>(R.id.et_content).filters = arrayOf(InputFilter.LengthFilter(INPUT_MAX_LENGTH))
        findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Every edit updates the counter. Emptying the box disables submit.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.tv_count).text = "${s.length}/${INPUT_MAX_LENGTH}"
                findViewById<TextView>(R.id.tv_submit).isEnabled = !ATCEmptyUtil.isEmpty(s)
            }
        })
        findViewById<EditText>(R.id.et_content).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus && window != null) {
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        }
        setOnCancelListener {
            if (window != null) {
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            }
        }
    }

    private fun initItems() {
        val adapter = FilterItemGridAdapter<SelectItemBean>()
        val lists = mutableListOf<SelectItemBean>()
        lists.add(SelectItemBean("建议收车", 0))
        lists.add(SelectItemBean("建议考虑", 1))
        lists.add(SelectItemBean("建议不收", 2))
        adapter.setList(lists)
        findViewById<AutoHeightGridView>(R.id.gridView).adapter = adapter.convert()

        findViewById<AutoHeightGridView>(R.id.gridView).onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            selectItem(adapter, position)
        }

        // The default selection at build time fills the preset text and also logs the click event
        // with position 0.
        selectItem(adapter,0)
    }

    private fun selectItem(adapter: FilterItemGridAdapter<SelectItemBean>, position: Int) {
        val itemData = adapter.getItem(position)
        curSelectPos = position
        curSelectItemBean = itemData
        itemData.checked()
        adapter.mBaseAdapter.notifyDataSetChanged()
        // Replaces anything the user typed with the new option's preset and puts the cursor at the
        // end.
        findViewById<EditText>(R.id.et_content).setText(DEFALULT_STRING.get(position))
        findViewById<EditText>(R.id.et_content).setSelection(findViewById<EditText>(R.id.et_content).text.length)
        // Set by hand because the first call, from initItems, runs before initEditText attaches
        // the text watcher.
        findViewById<TextView>(R.id.tv_count).text = "${findViewById<EditText>(R.id.et_content).text.length}/${INPUT_MAX_LENGTH}"
        findViewById<TextView>(R.id.tv_submit).isEnabled = !ATCEmptyUtil.isEmpty(findViewById<EditText>(R.id.et_content).text)
        BaseAnalytics.commonClickEvent(mContext, javaClass.simpleName, "c_app_czy_carreport_genreport_vehievalue", mutableMapOf("position" to "$position"))
    }

    private fun initTopBtn() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        // Submit does not dismiss the sheet, and nothing is reported if no callback was set.
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            if (null != curSelectItemBean) {
                callback?.onResult(curSelectPos,findViewById<EditText>(R.id.et_content).text.toString())
            }
        }
    }

    interface IResultCallback {
        fun onResult(position: Int, inputStr: String)
    }

    fun setResultCallback(callback: IResultCallback) {
        this.callback = callback
    }

    override fun show() {
        super.show()
        // Called after super.show so the focus listener can raise the keyboard once the window
        // exists.
        findViewById<EditText>(R.id.et_content).requestFocus()
    }
}
