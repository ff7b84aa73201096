/*
 * Overlay frame that builds its own empty, loading and retry panels in code and shows at most one
 * of them at a time through setStatus. The constructor reads the loading drawable attribute first.
 * initView then creates the three panels, hides everything with NORMAL and applies the default
 * empty text and style. The empty panel stacks an optional icon, main text, sub text and an
 * optional button. The setters only change those views, and setStatus alone decides what is
 * visible.
 */
package com.melrilio.ahuikit.pull2refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.R;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;

public class StatusLayout extends FrameLayout {

    private LinearLayout mEmptyLayout;//空页面布局
    private LinearLayout mRetryLayout;//重试页面布局
    private LinearLayout mLoadingLayout;//加载布局

    private TextView mEmptyTv;//空页面文本提示
    private TextView mEmptySubTv;//空页面副文本提示
    private TextView mBtn;//空页面按钮
    private ImageView mImageView;//空页面图标
    private ImageView mLoadingImg;
    private Drawable mLoadingDrawableBg;
    /**
     * Static, so it is shared by every instance and rewritten with the same value by each
     * constructor.
     */
    private static int mSpaceHeight;// 控件之间的垂直间距
    private int mBtnSpaceHeight;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpaceHeight = UIUtil.dip2px(10);
        mBtnSpaceHeight = UIUtil.dip2px(20);
        // Must run before initView, which reads mLoadingDrawableBg when it builds the loading
        // image.
        getAttr(attrs);
        initView(context);
    }

    private void getAttr(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.StatusLayout);
        mLoadingDrawableBg = ta.getDrawable(R.styleable.StatusLayout_statusLayoutLoadingBg);
        ta.recycle();
    }

    private void initView(Context context) {
        // One params object is reused for all three panels and the loading image, so each fills
        // the frame.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // 空页面布局
        mEmptyLayout = new LinearLayout(context);
        mEmptyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mEmptyLayout.setOrientation(LinearLayout.VERTICAL);
        mEmptyLayout.setPadding(0, UIUtil.dip2px(60), 0, UIUtil.dip2px(60));
        mImageView = new ImageView(context);
        mEmptyLayout.addView(mImageView);


        //空页面文本提示
        LinearLayout.LayoutParams textImageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mEmptyTv = new TextView(context);
        mEmptyTv.setGravity(Gravity.CENTER);
        mEmptyTv.setLineSpacing(UIUtil.dip2px(10), 1);
        // The same textImageParams object is later handed to the sub text too, so both text views
        // share one instance and the second setMargins writes the same values again.
        textImageParams.setMargins(0, mSpaceHeight, 0, 0);
        mEmptyLayout.addView(mEmptyTv, textImageParams);


        //空页面副文本提示
        mEmptySubTv = new TextView(context);
        mEmptySubTv.setGravity(Gravity.CENTER);
        mEmptySubTv.setLineSpacing(UIUtil.dip2px(10), 1);
        textImageParams.setMargins(0, mSpaceHeight, 0, 0);
        mEmptyLayout.addView(mEmptySubTv, textImageParams);


        // 空页面按钮
        mBtn = new TextView(context);
        mBtn.setGravity(Gravity.CENTER);
        // Size is given in pixels from dip2px, so the button text scales with density but ignores
        // the user's font scale.
        mBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtil.dip2px(14));
        mBtn.setTextColor(Color.WHITE);
        mBtn.setBackgroundDrawable(UIUtil.getRectangleDrawable(UIUtil.dip2px(1),
                UCUIResUtil.getAttrColor(getContext(), R.attr.ucui_color_1),
                UIUtil.dip2px(0.5f),
                UCUIResUtil.getAttrColor(getContext(), R.attr.ucui_color_1)));
        mBtn.setMinWidth(UIUtil.dip2px(100));
        mBtn.setPadding(UIUtil.dip2px(11), UIUtil.dip2px(11), UIUtil.dip2px(11), UIUtil.dip2px(11));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(0, mBtnSpaceHeight, 0, 0);
        mEmptyLayout.addView(mBtn, textParams);
        addView(mEmptyLayout, lp);


        // 加载中页面布局
        mLoadingLayout = new LinearLayout(context);
        mLoadingLayout.setOrientation(LinearLayout.VERTICAL);
        // 加载中页面图片
        mLoadingImg = new ImageView(context);
        mLoadingImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Without the attribute the loading image stays blank.
        if (mLoadingDrawableBg != null) {
            mLoadingImg.setImageDrawable(mLoadingDrawableBg);
        }
        // The image fills the panel, and CENTER_INSIDE keeps the drawable centred and only scales
        // it down if it is larger than the panel.
        mLoadingLayout.addView(mLoadingImg, lp);
        addView(mLoadingLayout, lp);


        // 重试页面布局
        mRetryLayout = new LinearLayout(context);
        mRetryLayout.setGravity(Gravity.CENTER);
        mRetryLayout.setOrientation(LinearLayout.VERTICAL);
        TextView titleTv = new TextView(context);//标题
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setText(R.string.load_failed);
        // The one-argument setTextSize treats the value as sp, unlike the pixel sizes used for the
        // button and the empty text.
        titleTv.setTextSize(UCUIResUtil.getAttrDp(context, R.attr.ucui_font_3));
        titleTv.setTextColor(UCUIResUtil.getAttrColor(context, R.attr.ucui_color_13));
        titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftLayoutParams.topMargin = UIUtil.dip2px(30);
        mRetryLayout.addView(titleTv, leftLayoutParams);

        TextView contentTv = new TextView(context);//点击重试
        contentTv.setText(R.string.click_retry);
        contentTv.setTextSize(UCUIResUtil.getAttrDp(context, R.attr.ucui_font_8));
        contentTv.setTextColor(UCUIResUtil.getAttrColor(context, R.attr.ucui_color_1));
        Drawable drawable = getResources().getDrawable(R.drawable.nav_refresh_selected);
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // minimum size first or the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        contentTv.setCompoundDrawables(drawable, null, null, null);
        LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLayoutParams.topMargin = UIUtil.dip2px(10);
        mRetryLayout.addView(contentTv, rightLayoutParams);
        addView(mRetryLayout, lp);

        // Starts hidden: NORMAL makes the whole overlay GONE.
        setStatus(Status.NORMAL);

        // 默认样式
        setEmptyText(context.getString(R.string.list_empty));
        setEmptyTextSize(UIUtil.dip2px(12));
        setEmptyTextColor(context.getResources().getColor(R.color.aColorGray4));
        setEmptyImage(0);
    }

    public void setEmptyImage(int imageRes) {
        // 0 or any negative id hides the icon, and GONE also drops its space from the column.
        if (imageRes > 0) {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageResource(imageRes);
        } else {
            mImageView.setVisibility(View.GONE);
        }
    }


    public void setEmptyText(CharSequence strText) {
        setEmptyText(strText,null,null);
    }

    public void setEmptyText(CharSequence strText,String btnString,OnClickListener listener) {
        // SPANNABLE makes the stored text a Spannable, so spans can be added afterwards through
        // getEmptyTv.
        mEmptyTv.setText(strText, TextView.BufferType.SPANNABLE);
        // The button is shown only when the label is non-empty by ATCEmptyUtil and a listener is
        // given; otherwise it is hidden and keeps whatever listener it had.
        if (!ATCEmptyUtil.isEmpty(btnString) && listener != null){
            mBtn.setVisibility(VISIBLE);
            mBtn.setText(btnString);
            mBtn.setOnClickListener(listener);
        }else {
            mBtn.setVisibility(GONE);
        }
    }

    public void setEmptySubText(CharSequence strText) {
        mEmptySubTv.setText(strText);
    }

    /**
     * 仅设置空页面按钮
     */
    public void setEmptyBtn(CharSequence stringRes,OnClickListener listener){
        // Same visibility rule as setEmptyText, but the main text is left untouched.
        if (!ATCEmptyUtil.isEmpty(stringRes) && listener != null){
            mBtn.setVisibility(VISIBLE);
            mBtn.setText(stringRes);
            mBtn.setOnClickListener(listener);
        }else {
            mBtn.setVisibility(GONE);
        }
    }

    /**
     * 获取当前空页面副文本提示布局
     */
    public TextView getEmptySubTv() {
        return mEmptySubTv;
    }

    /**
     * 获取当前空页面文本提示布局
     */
    public TextView getEmptyTv() {
        return mEmptyTv;
    }

    public void setEmptyTextSize(int pixel) {
        // Both overloads take pixels, not sp.
        setEmptyTextSize((float) pixel);
    }

    public void setEmptyTextSize(float pixel) {
        mEmptyTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixel);
    }

    public void setEmptyTextColor(int color) {
        mEmptyTv.setTextColor(color);
    }

    public void setRetryListener(OnClickListener listener) {
        // The listener sits on the whole retry panel, so a tap anywhere in it fires.
        mRetryLayout.setOnClickListener(listener);
    }


    public enum Status {
        NORMAL,EMPTY,RETRY,LOADING
    }

    public void setStatus(Status s) {
        // Hiding all three panels first leaves at most one visible after each call.
        mEmptyLayout.setVisibility(View.GONE);
        mRetryLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
        switch (s){
            case NORMAL:
                setVisibility(View.GONE);
                break;
            case LOADING:
                setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case EMPTY:
                setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.VISIBLE);
                break;
            case RETRY:
                setVisibility(View.VISIBLE);
                mRetryLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
