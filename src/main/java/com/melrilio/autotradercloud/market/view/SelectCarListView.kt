/*
 * Builds the car-selection list screen on top of BaseWrapListView: it places a search bar in the
 * top bar, sets up the confirm button and the empty-state image, and wires row taps. Every user
 * action (typing, the keyboard's search key, back, row tap, confirm, the empty-state button) goes
 * to the SelectCarListViewListener passed in, so the owner keeps the data and decisions while this
 * class renders and relays. initView must run before the public setters, because they look up
 * views from rootView and use mSearchBar. A global layout listener on the window decor shows the
 * search cursor only while the keyboard appears open.
 */
package com.melrilio.autotradercloud.market.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout

import com.melrilio.ahuikit.TopBar
import com.melrilio.ahuikit.UCButton
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter
import com.melrilio.atclibrary.utils.ATCEmptyUtil
import com.melrilio.atclibrary.utils.ATCKeyBoardUtil
import com.melrilio.atclibrary.utils.UIUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.BaseWrapListView
import com.melrilio.autotradercloud.market.bean.SelectCarListBean
import com.melrilio.autotradercloud.market.bean.SelectCarListCell
import com.melrilio.autotradercloud.widget.ATCSearchBar

import java.lang.ref.WeakReference

class SelectCarListView(
        context: Context,
        val mListener: SelectCarListViewListener
) : BaseWrapListView<SelectCarListCell, SelectCarListItemCellView>(context, R.layout.activity_select_car_list_new, mListener) {


    /**
     * Created in initSearchBar and null before that, so setSearchBarDefText would throw if called
     * earlier.
     */
    private var mSearchBar: ATCSearchBar? = null


    /**
     * onSearchChanged fires on every text change, while onSearchBtnClick fires only on the
     * keyboard's search action.
     */
    interface SelectCarListViewListener : BaseWrapListView.WrapListInterface {
        fun onSearchBtnClick(keyWord:String)
        fun onBack()
        fun onItemClick(bean: SelectCarListBean)
        fun onConfirmClick()
        fun onSearchChanged(keyWord:String)
        fun onEmptyBtnClick()
    }

    override fun initView() {
        super.initView()
        initSearchBar()
        rootView.findViewById<UCButton>(R.id.btn_confirm).setOnClickListener { mListener.onConfirmClick() }
        // The label starts with a count of 0 formatted into the string resource, and
        // setConfirmBtnText can replace it later.
        rootView.findViewById<UCButton>(R.id.btn_confirm).text = mContext.getString(R.string.priority_top_selected_cars_num, 0)
        setListEmptyImage(R.drawable.icon_no_data)
    }

    private fun initSearchBar() {
        mSearchBar = ATCSearchBar(mContext)
        mSearchBar!!.setShowRightButton(true)
        mSearchBar!!.setHintText("搜索车源名称")
        mSearchBar!!.setContentPadding(UIUtil.dip2px(15f), 0, 0, 0)
        // 45dp tall, centered between the top bar's left and right views.
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(mContext, 45f))
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        mSearchBar!!.layoutParams = params
        rootView.findViewById<TopBar>(R.id.topBar).setBetweenLeftRightView(mSearchBar)
        mSearchBar!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, after: Int) {
                // Empty input is reported as "", so the listener always receives a non-null
                // string.
                val inputText = if (ATCEmptyUtil.isEmpty(s)) "" else s.toString()
                mListener.onSearchChanged(inputText)
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })

        // The lambda returns true for every action id, so each editor action counts as handled
        // here.
        mSearchBar!!.inputEditText.setOnEditorActionListener{ v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 关闭虚拟键盘
                ATCKeyBoardUtil.closeKeybord(mSearchBar!!.inputEditText, mContext)

                // The keyboard is closed before the text is read and passed on.
                val inputText = mSearchBar!!.inputText
                mListener.onSearchBtnClick(inputText)
            }
            true

        }
        // The search bar's end button acts as back.
        mSearchBar!!.setOnEndBtnClickListener(View.OnClickListener { mListener.onBack() })

        //监听键盘事件,控制输入框光标的显示
        // 获取Activity的根View
        val window = (mContext as Activity).window
        val decorView = window.decorView

        // 注册键盘可见性变化监听器
        decorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 获取根View的可视区域
                val r = Rect()
                decorView.getWindowVisibleDisplayFrame(r)

                // 计算键盘高度,超过根View高度的四分之一时视为键盘弹出
                val keypadHeight = decorView.rootView.height - r.bottom
                setIsShowCursor(keypadHeight > decorView.rootView.height / 4)
            }
        })
    }

    override fun iniRefreshView(adapter: AbsWrapListAdapter<*>) {
        super.iniRefreshView(adapter)
        refreshView.addItemSpace(mContext, 0)
        refreshView.setOnItemClickListener(ItemClickListener(this))
    }

    /**
     * Holds the screen through a WeakReference so that the refresh layout's listener does not keep
     * it alive. Once the screen is collected, taps are ignored.
     */
    private class ItemClickListener(view: SelectCarListView) : AHRefreshLayout.OnItemClickListener {
        private val mWeakViewRef:WeakReference<SelectCarListView> = WeakReference(view)
        override fun onItemClick(adapter: AbsWrapListAdapter<*>?, view: View, position: Int) {
            if (mWeakViewRef.get() == null) {
                return
            }

            // A missing adapter, or an item that is not a SelectCarListCell, ends the tap quietly.
            val data=(adapter?.items as? List<*>)?.get(position)
            if (data !is SelectCarListCell) {
                return
            }
            // Only the row root and its checkbox select a car. data.item is assumed non-null here.
            when (view.id) {
                R.id.ll_vehicle_root,
                R.id.cb_vehicle -> {
                    mWeakViewRef.get()!!.mListener.onItemClick(data.item!!)
                }
            }

        }
    }

    fun setIsShowCursor(isShow: Boolean) {
        // The null checks make calls before initSearchBar do nothing.
        if (mSearchBar != null && mSearchBar!!.inputEditText != null) mSearchBar!!.inputEditText.isCursorVisible = isShow
    }

    //是否显示确认按钮
    fun setConfirmBtnIsShow(isShow: Boolean) {
        rootView.findViewById<UCButton>(R.id.btn_confirm).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setConfirmStatus(isSelected: Boolean) {
        rootView.findViewById<UCButton>(R.id.btn_confirm).isEnabled = isSelected
    }

    fun setSearchBarDefText(text: String?) {
        // A null text keeps the current hint.
        if (text != null) mSearchBar!!.setHintText(text)
    }

    fun setEmptyText(text: String?) {
        if (text != null) setListEmptyText(text)
    }

    fun setEmptyText(text: String?, btnText: String) {
        // Shows the empty-state message with a button whose click goes to onEmptyBtnClick. A null
        // text leaves the current empty state in place.
        if (text != null) refreshView.setEmptyText(text, btnText) {
                mListener.onEmptyBtnClick()
        }
    }

    fun setConfirmBtnText(txt: String) {
        // Empty text is ignored, so the previous label stays.
        if (!ATCEmptyUtil.isEmpty(txt)) rootView.findViewById<UCButton>(R.id.btn_confirm).text = txt
    }

}
