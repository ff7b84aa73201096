/*
 * Runs a search screen that shows one of three stacked lists at a time (history, live suggestions
 * or results) and passes every user action to the host listener. The init block sets up the views,
 * top bar, search bar and three adapters. After that the host drives the screen through
 * setHistoryData, setRemindData or setSeearchResultData. Each of these sets mCurrentStatus, calls
 * updateSearchUI so that only the matching list is visible, and then reloads that list's adapter.
 * setSearchBarVisible shows either the search bar or the top bar, never both, and onDestroyView
 * stops the result adapter's countdown.
 */
package com.melrilio.autotradercloud.purchase_manage.view

import android.content.Context
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.melrilio.ahuikit.TopBar
import com.melrilio.atclibrary.base.AHBaseView
import com.melrilio.atclibrary.utils.ATCKeyBoardUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean
import com.melrilio.autotradercloud.purchase_manage.adapter.PurchaseSearchHistoryAdapter
import com.melrilio.autotradercloud.purchase_manage.adapter.RemindSearchAdapter
import com.melrilio.autotradercloud.purchase_manage.adapter.ResultSearchAdapter
import com.melrilio.autotradercloud.purchase_manage.bean.PurchaseSearchOtherBean
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarInfoBean
import com.melrilio.autotradercloud.purchase_manage.bean.SearchHistoryBean
import com.melrilio.autotradercloud.widget.ATCSearchBar
import com.melrilio.autotradercloud.widget.adpater.controller.SearchInterface

class PurchaseSearchView(context: Context, private val mListener: OnPurchaseSearchListener) : AHBaseView(context, R.layout.view_purchase_search) {
    /**
     * Starts as Search. Only the three set*Data methods change it, and updateSearchUI reads it to
     * pick the visible list.
     */
    private var mCurrentStatus = SearchState.Search
    private lateinit var mTopBar: TopBar
    private lateinit var mHistoryRecyclerView: RecyclerView
    private lateinit var mRemindRecyclerView: RecyclerView
    private lateinit var mResultRecyclerView: RecyclerView
    private lateinit var mHistoryAdapter: PurchaseSearchHistoryAdapter
    private lateinit var mRemindAdapter: RemindSearchAdapter
    private lateinit var mResultAdapter: ResultSearchAdapter

    /**
     * initView must run first because every later step uses the lateinit views it assigns;
     * initResultView also creates mResultAdapter, which onDestroyView and setSeearchResultData
     * rely on.
     */
    init {
        initView()
        initTopBar()
        initSearchBar()
        initHistoryView()
        initRemindView()
        initResultView()
    }

    /**
     * 停止结果列表的倒计时
     */
    fun onDestroyView(){
        // This depends on the init block having finished, because mResultAdapter is a lateinit
        // property.
        mResultAdapter.stopCountDown()
    }

    override fun initView() {
        mTopBar = rootView.findViewById(R.id.topBar)
        mHistoryRecyclerView = rootView.findViewById(R.id.rv_search_history)
        mRemindRecyclerView = rootView.findViewById(R.id.rv_search_remind)
        mResultRecyclerView = rootView.findViewById(R.id.rv_search_result)
    }

    fun initTopBar() {
        // The top-bar back button and the search bar's end button both call onBack, so the host
        // handles both the same way.
        mTopBar.setBackListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (mListener != null) {
                    mListener.onBack()
                }
            }
        })
    }

    fun initHistoryView() {
        // OnPurchaseSearchListener extends SearchInterface, so this branch runs for every
        // listener. That guarantees mHistoryAdapter is assigned before setHistoryData reads it.
        if (mListener is SearchInterface) {
            mHistoryRecyclerView.layoutManager = LinearLayoutManager(mContext)
            mHistoryAdapter = PurchaseSearchHistoryAdapter(mContext, mListener)
            // All three lists turn off the footer and the enter animation in the same way.
            mHistoryAdapter.setShowBottom(false)
            mHistoryAdapter.setEnterAnimationEnable(false)
            mHistoryRecyclerView.adapter = mHistoryAdapter
        }
    }

    fun initRemindView() {
        mRemindRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRemindAdapter = RemindSearchAdapter(mContext, mListener)
        mRemindAdapter.setShowBottom(false)
        mRemindAdapter.setEnterAnimationEnable(false)
        mRemindRecyclerView.adapter = mRemindAdapter
    }

    fun initResultView() {
        mResultRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mResultAdapter = ResultSearchAdapter(mContext, mListener)
        mResultAdapter.setShowBottom(false)
        mResultAdapter.setEnterAnimationEnable(false)
        mResultRecyclerView.adapter = mResultAdapter
    }

    fun initSearchBar() {
        rootView.findViewById<ATCSearchBar>(R.id.search_bar).setOnEndBtnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mListener != null) {
                    mListener.onBack()
                }
            }
        })
        rootView.findViewById<ATCSearchBar>(R.id.search_bar).getInputEditText().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mListener != null) {
                    mListener.onSearchEditClick()
                }
            }
        })
        // The host gets the full current text on every change, and a null sequence is reported as
        // an empty string.
        rootView.findViewById<ATCSearchBar>(R.id.search_bar).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (mListener != null)
                    mListener.onSearchChanged(s?.toString() ?: "")
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
        rootView.findViewById<ATCSearchBar>(R.id.search_bar).getInputEditText().setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action closes the keyboard and calls onSearchBtnClick. Because
                // the method returns true for any action id, all other editor actions are consumed
                // and do nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ATCKeyBoardUtil.closeKeybord(rootView.findViewById<ATCSearchBar>(R.id.search_bar).getInputEditText(), mContext)
                    if (mListener != null) {
                        mListener.onSearchBtnClick()
                    }
                }
                return true
            }
        })
        // The keyboard starts closed, and setHistoryData opens it when the history list is shown.
        ATCKeyBoardUtil.closeKeybord(rootView.findViewById<ATCSearchBar>(R.id.search_bar).getInputEditText(), mContext)

    }

    fun setHistoryData(histroyData: ArrayList<BaseDelegateBean<SearchHistoryBean>>) {
        // Switching to history reopens the keyboard after the items are bound, so the user can
        // type right away.
        mCurrentStatus = SearchState.Search
        updateSearchUI()
        mHistoryAdapter.setItems(histroyData)
        mHistoryAdapter.notifyDataSetChanged()
        ATCKeyBoardUtil.openKeybord(rootView.findViewById<ATCSearchBar>(R.id.search_bar).getInputEditText(), mContext)
    }

    fun setRemindData(lists : List<SearchHistoryBean>, keyword: String) {
        // The typed keyword is passed with the suggestion list so that the adapter receives both.
        mCurrentStatus = SearchState.Searching
        updateSearchUI()
        mRemindAdapter.setItems(lists, keyword)
        mRemindAdapter.notifyDataSetChanged()
    }

    fun setSeearchResultData(lists: List<BaseDelegateBean<*>>) {
        // Setting the same adapter again makes the RecyclerView discard its current item views
        // before the new list is bound.
        mResultRecyclerView.adapter = mResultAdapter
        mCurrentStatus = SearchState.Searched
        updateSearchUI()
        mResultAdapter.setItems(lists)
        mResultAdapter.notifyDataSetChanged()
        // The keyboard is closed 500 ms later. Handler() binds to the calling thread's looper, so
        // this method must be called on a thread that has one, such as the main thread.
        Handler().postDelayed({ ATCKeyBoardUtil.closeKeybord(rootView.findViewById<ATCSearchBar>(R.id.search_bar).getInputEditText(), mContext) }, 500)
    }

    fun getInputText(): String {
        // If the search bar is not found in the layout, this returns an empty string instead of
        // failing.
        return if (rootView.findViewById<ATCSearchBar>(R.id.search_bar) != null) {
            rootView.findViewById<ATCSearchBar>(R.id.search_bar).getInputText()
        } else ""

    }

    fun setInputText(keyword: String?) {
        if (rootView.findViewById<ATCSearchBar>(R.id.search_bar) != null) {
            rootView.findViewById<ATCSearchBar>(R.id.search_bar).setInputText(keyword)
        }
    }

    fun setCursor(isShow: Boolean) {
        if (rootView != null && rootView.findViewById<ATCSearchBar>(R.id.search_bar) != null && rootView.findViewById<ATCSearchBar>(R.id.search_bar).getInputEditText() != null) {
            rootView.findViewById<ATCSearchBar>(R.id.search_bar).getInputEditText().isCursorVisible = isShow
        }
    }

    /**
     * Each list matches exactly one enum value. For example, in Searching only the suggestion list
     * is visible, and the history and result lists are GONE and take no space.
     */
    fun updateSearchUI() {
        mHistoryRecyclerView.visibility = if (mCurrentStatus == SearchState.Search) View.VISIBLE else View.GONE
        mRemindRecyclerView.visibility = if (mCurrentStatus == SearchState.Searching) View.VISIBLE else View.GONE
        mResultRecyclerView.visibility = if (mCurrentStatus == SearchState.Searched) View.VISIBLE else View.GONE
    }

    fun setSearchBarVisible(source: PurchaseSearchView.SEARCH_RESULT_SOURCE) {
        // SEARCHE shows the search bar, hides the top bar and hides the cursor. BOUTIQUE and
        // SERIES both take the else branch, which shows the top bar instead; its title comes from
        // setSearchResultTopBarTitle.
        if (source == PurchaseSearchView.SEARCH_RESULT_SOURCE.SEARCHE) {//搜索跳转过来的
            rootView.findViewById<ATCSearchBar>(R.id.search_bar).visibility = View.VISIBLE
            mTopBar.visibility = View.GONE
            setCursor(false)
        } else {//非搜索
            rootView.findViewById<ATCSearchBar>(R.id.search_bar).visibility = View.GONE
            mTopBar.visibility = View.VISIBLE
        }

    }

    fun setSearchResultTopBarTitle(title: String) {
        mTopBar.setTitle(title)
    }

    /**
     * This is the host contract. The view itself calls only onBack, onSearchEditClick,
     * onSearchChanged and onSearchBtnClick. The same listener is also passed into the three
     * adapters, which can call the rest.
     */
    interface OnPurchaseSearchListener : SearchInterface {
        fun onBack()

        fun onRemindItemClick(bean: SearchHistoryBean)

        fun onAuctionItemClick(carBean: SCBCarInfoBean)

        fun onDealerItemClick(carBean: SCBCarInfoBean)

        fun onPersonItemClick(carBean: SCBCarInfoBean)

        fun onAllClick(ben: PurchaseSearchOtherBean)

        fun onHotSeriesItemClick(keyword: String)

        fun onReload(`object`: Any)

        fun getHotSeries(): List<SearchHistoryBean>

        fun onSearchBtnClick()

        fun onSearchChanged(keyword: String)

        fun onSearchEditClick()

    }

    /*
    * 搜索框界面来源
    * SEARCHE 搜索
    * BOUTIQUE 精品车源
    * */
    enum class SEARCH_RESULT_SOURCE {
        /**
         * Only SEARCHE is handled separately in setSearchBarVisible; the other two values behave
         * the same.
         */
        SEARCHE, BOUTIQUE, SERIES
    }

    /**
     * Search selects the history list, Searching the suggestion list and Searched the result list,
     * as mapped in updateSearchUI.
     */
    enum class SearchState {
        Search, Searching, Searched
    }
}
