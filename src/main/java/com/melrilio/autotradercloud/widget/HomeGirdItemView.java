/*
 * Compound view that shows a title with an optional left icon, a number, a unit and an arrow,
 * inflated from a layout into itself. The constructor inflates first. When XML attributes are
 * given, setAttrs reads them and passes each through the same setters that code can call later. An
 * icon, colour or size attribute of zero means the layout's value is kept, while the number and
 * unit colours fall back to theme attributes and bold and arrow default to true.
 */
package com.melrilio.autotradercloud.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.autotradercloud.R;

/**
 * 主页面 带数据的item
 */

public class HomeGirdItemView extends FrameLayout {

    private TextView mTitleTv;
    private TextView mNumTv;
    private TextView mUnitTv;
    private ImageView mArrow;

    public HomeGirdItemView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * initView must run before setAttrs, because every setter does nothing while the child views
     * are still null.
     */
    public HomeGirdItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        if (attrs != null) {
            setAttrs(attrs);
        }
    }

    private void setAttrs(AttributeSet attrs) {

        TypedArray a=getContext().obtainStyledAttributes(attrs, R.styleable.HomeGirdItemView);
        String title = a.getString(R.styleable.HomeGirdItemView_hgi_title);
        int titleIcon = a.getResourceId(R.styleable.HomeGirdItemView_hgi_titleIcon,0);
        int titleColor = a.getColor(R.styleable.HomeGirdItemView_hgi_titleColor,0);
        int titleSize = a.getDimensionPixelSize(R.styleable.HomeGirdItemView_hgi_titleSize,0);
        boolean titleBold = a.getBoolean(R.styleable.HomeGirdItemView_hgi_titleBold,true);
        String num= a.getString(R.styleable.HomeGirdItemView_hgi_num);
        // The default comes from a theme attribute, so the number and unit are always recoloured,
        // unlike the title, which is only recoloured when a colour is given.
        int numColor= a.getColor(R.styleable.HomeGirdItemView_hgi_numColor, UCUIResUtil.getAttrColor(getContext(),R.attr.ucui_color_13));
        int numSize= a.getDimensionPixelSize(R.styleable.HomeGirdItemView_hgi_numSize,0);
        String unit= a.getString(R.styleable.HomeGirdItemView_hgi_unit);
        int unitColor= a.getColor(R.styleable.HomeGirdItemView_hgi_unitColor, UCUIResUtil.getAttrColor(getContext(),R.attr.ucui_color_15));
        int unitSize= a.getDimensionPixelSize(R.styleable.HomeGirdItemView_hgi_unitSize,0);
        boolean showArrow = a.getBoolean(R.styleable.HomeGirdItemView_hgi_showArrow,true);
        a.recycle();

        setTitle(title);
        setTitleBold(titleBold);
        // A value of 0 means no icon was given; a title colour of 0 likewise keeps the layout's
        // colour, so fully transparent black cannot be set through XML.
        if(titleIcon>0){
            setTitleIcon(titleIcon);
        }
        if(titleColor != 0){
            setTitleColor(titleColor);
        }
        if(titleSize>0){
            setTitleSize(titleSize);
        }

        // A missing num attribute arrives as null and is shown as "0".
        setNumber(num);
        setNumberColor(numColor);
        if(numSize>0){
            setNumberSize(numSize);
        }
        setUnit(unit);
        setUnitColor(unitColor);
        if(unitSize>0){
            setUnitSize(unitSize);
        }
        setShowArrow(showArrow);
    }

    private void setTitleBold(boolean bold){
        if(mTitleTv != null){
            mTitleTv.setTypeface(bold?Typeface.defaultFromStyle(Typeface.BOLD):Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    public void setShowArrow(boolean show){
        if(mArrow != null){
            // INVISIBLE, not GONE, so hiding the arrow keeps its space in the layout.
            mArrow.setVisibility(show?VISIBLE: INVISIBLE);
        }
    }


    private void setUnitSize(int unitSize) {
        if(mUnitTv != null){
            // Sizes arrive already converted to pixels by getDimensionPixelSize, hence
            // COMPLEX_UNIT_PX; with SP they would be scaled twice, so 14sp at scale 2 gives 28px,
            // which read as sp would become 56px.
            mUnitTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,unitSize);
        }
    }

    private void setNumberSize(int numberSize) {
        if(mNumTv !=null ){
            mNumTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,numberSize);
        }
    }

    private void setTitleSize(int titleSize) {
        if(mTitleTv!=null){
            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleSize);
        }
    }

    private void setTitleColor(int titleColor) {
        if(mTitleTv!=null){
            mTitleTv.setTextColor(titleColor);
        }
    }

    public void setTitle(String content) {
        if (mTitleTv != null) {
            mTitleTv.setText(content == null ? "" : content);
        }
    }

    public void setTitleIcon(int imgResId) {
        if (mTitleTv != null) {
            Drawable icon = getContext().getResources().getDrawable(imgResId);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first; with the default empty bounds the icon would not show.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            mTitleTv.setCompoundDrawables(icon, null, null, null);
        }
    }

    public void setNumber(CharSequence number) {
        if (mNumTv != null) {
            // null is shown as "0" instead of clearing the number.
            mNumTv.setText(number == null ? "0" : number);
        }
    }

    public void setNumber(int number) {
        if (mNumTv != null) {
            mNumTv.setText(String.valueOf(number));
        }
    }

    public void setNumberColor(int color){
        if(mNumTv != null){
            mNumTv.setTextColor(color);
        }
    }

    public void setUnit(String content) {
        if (mUnitTv != null) {
            mUnitTv.setText(content == null ? "" : content);
        }
    }

    public void setUnitColor(int color){
        if(mUnitTv != null){
            mUnitTv.setTextColor(color);
        }
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_little_video_home_item, this);
        mTitleTv = (TextView) rootView.findViewById(R.id.tv_title);
        mNumTv = (TextView) rootView.findViewById(R.id.tv_num);
        mUnitTv = (TextView) rootView.findViewById(R.id.tv_unit);
        mArrow = (ImageView)rootView.findViewById(R.id.iv_arrow);
    }
}
