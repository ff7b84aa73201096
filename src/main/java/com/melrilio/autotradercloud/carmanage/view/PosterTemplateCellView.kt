/*
 * Builds one cell of the two-column poster template grid. Each bound PosterBean sizes the
 * thumbnail to a column width at a fixed 750:1334 ratio, loads it asynchronously, scales the
 * bitmap so its width fills the cell, and sets the template name.
 */
package com.melrilio.autotradercloud.carmanage.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.calbedor.ahkit.utils.ImageLoader
import com.melrilio.atclibrary.utils.UIUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.BaseWrapListView
import com.melrilio.autotradercloud.carmanage.bean.PosterBean
import com.melrilio.autotradercloud.widget.adpater.AbsCardView
import kotlinx.android.synthetic.main.item_poster_template.view.*

/**
 * Description: 模板选择
 */
class PosterTemplateCellView(context:Context) : AbsCardView<PosterBean>(context){

    // Two columns share the screen minus three 10dp gaps (left, middle and right); e.g. a 1080px
    // screen where 10dp is 30px gives (1080 - 90) / 2 = 495px.
    val imageWidth get() = ((UIUtil.getScreenWidth(context) - UIUtil.dip2px(10f) * 3).toFloat()) / 2
    // Keeps the 750:1334 portrait ratio, so a 495px width gives 880.44px, cut to 880 when applied.
    val imageHeight get() = imageWidth * 1334 / 750

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.item_poster_template, this)
        setBackgroundDrawable(UIUtil.getRectangleDrawable(1F, context.resources.getColor(R.color.UCColorWhite), 0, 0))
    }

    override fun setCardData(vh: RecyclerView.ViewHolder?, controller: BaseWrapListView.WrapListInterface?, data: PosterBean?) {
        // Nothing is bound when either the holder or the bean is missing.
        if (vh == null || data == null) return

        //1.设置picture
        vh.itemView.findViewById<ImageView>(R.id.iv).layoutParams.width = imageWidth.toInt()
        vh.itemView.findViewById<ImageView>(R.id.iv).layoutParams.height = imageHeight.toInt()
        ImageLoader.display(context, data.posterthumb, vh.itemView.iv, object : ImageLoader.ImageLoadingListener<Bitmap> {
            override fun onLoadingComplete(response: Bitmap?) {
                if (response != null) {
                    // One factor on both axes keeps the bitmap's proportions; a null bitmap leaves
                    // the view unchanged.
                    val mScale = getScaleNum(response)
                    val mMatrix = Matrix()
                    mMatrix.setScale(mScale, mScale)
                    vh.itemView.iv.imageMatrix = mMatrix
                    vh.itemView.iv.setImageBitmap(response)
                }
            }

            override fun onLoadingFailed() {
            }
        })
        //2. 设置title
        vh.itemView.findViewById<TextView>(R.id.tv_template_name).text = data.postername
    }
    // e.g. a 990px-wide bitmap in a 495px cell gives 0.5.
    fun getScaleNum(response: Bitmap):Float {
        return imageWidth / response.width
    }

}
