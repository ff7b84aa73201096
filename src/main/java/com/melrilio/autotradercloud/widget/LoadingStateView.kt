/*
 * Provides a RelativeLayout that inflates view_loading_state and shows at most one of three
 * children: a loading image, a tappable failure panel, or a no-data panel. Each show method calls
 * reset to hide all three before revealing one, and dismiss only hides them. Taps on the failure
 * panel go to whatever listener setOnReloadListener last stored, because that listener is looked
 * up when the tap happens.
 */
package com.melrilio.autotradercloud.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.melrilio.autotradercloud.R

/**
 * 加载状态视图：加载中、加载失败、无数据
 */
class LoadingStateView : RelativeLayout {
    /**
     * Drawable resource id read from the lsv_loadingBg attribute, or 0 when the attribute is
     * absent.
     */
    var loadingBgm: Int = 0
    private var onReloadListener: OnClickListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_loading_state, this)
        // The panel is only tappable while shown by showFailed; with no reload listener set, a tap
        // does nothing.
        findViewById<LinearLayout>(R.id.failedLL).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                onReloadListener?.onClick(v)
            }
        })
        loadingBgm = context.obtainStyledAttributes(attrs, R.styleable.LoadingStateView).getResourceId(R.styleable.LoadingStateView_lsv_loadingBg, 0)
    }

    fun setOnReloadListener(listener: OnClickListener?) {
        onReloadListener = listener
    }

    fun showLoading() {
        reset()
        findViewById<ImageView>(R.id.loadingIV).visibility = View.VISIBLE
        // The background is applied on every call, so a changed loadingBgm takes effect the next
        // time loading is shown. A value of 0 clears the background.
        findViewById<ImageView>(R.id.loadingIV).setBackgroundResource(loadingBgm)
    }

    fun showFailed() {
        reset()
        findViewById<LinearLayout>(R.id.failedLL).visibility = View.VISIBLE
    }

    fun showNoData() {
        reset()
        findViewById<LinearLayout>(R.id.noDataLL).visibility = View.VISIBLE
    }

    fun dismiss() {
        reset()
    }

    /**
     * Hiding with GONE rather than INVISIBLE means hidden panels also take no layout space.
     */
    private fun reset() {
        findViewById<ImageView>(R.id.loadingIV).visibility = View.GONE
        findViewById<LinearLayout>(R.id.failedLL).visibility = View.GONE
        findViewById<LinearLayout>(R.id.noDataLL).visibility = View.GONE
    }
}
