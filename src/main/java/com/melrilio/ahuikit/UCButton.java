/*
 * A styled button on top of UCDrawableTextView: it paints its background as a StateListDrawable of
 * rounded rectangles and its text as a ColorStateList, both chosen by a StyleType constant. The
 * constructors chain to the three-argument one, which reads radius, border width, border colour
 * and style type from XML and then runs setStyleType. Radius changes rebuild the background at
 * once, while border width and colour changes only take effect at the next rebuild.
 */
package com.melrilio.ahuikit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.IntDef;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;

import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.utils.UIUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UCButton extends UCDrawableTextView {

    private Context mContext;
    private int mStyleType;
    /**
     * The border colour defaults to the transparent colour resource when the XML does not set one.
     */
    private int lineColor;
    private int lineWidth;
    /**
     * The corner radius in pixels from ucBtnRadius, 0 by default.
     */
    private int ratius;

    public UCButton(Context context) {
        this(context, null);
    }

    public UCButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        getAttribute(attrs);
        initView();
    }

    private void initView() {
        setStyleType(mStyleType);
    }

    private void getAttribute(AttributeSet attrs) {
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.UCButton);
        // An XML integer must equal one of the StyleType constants to pick a case; when it is
        // absent, TYPE_MAIN is used.
        mStyleType = ta.getInteger(R.styleable.UCButton_ucBtnStyleType, StyleType.TYPE_MAIN);
        ratius = ta.getDimensionPixelSize(R.styleable.UCButton_ucBtnRadius, 0);
        lineWidth = ta.getDimensionPixelSize(R.styleable.UCButton_ucBtnLineWidth, 0);
        lineColor = ta.getColor(R.styleable.UCButton_ucBtnLineColor, mContext.getResources().getColor(R.color.aColorTransparent));
        ta.recycle();
    }

    public void setRatius(int ratius) {
        this.ratius = ratius;
        // Rebuilding through setStyleType is what applies the new radius to the background.
        setStyleType(mStyleType);  //刷新背景Drawable
    }

    public void setLineWidth(int lineWidth) {
        // Not applied until setStyleType or setRatius rebuilds the background.
        this.lineWidth = lineWidth;
    }

    public void setLineColor(int lineColor) {
        // Not applied until setStyleType or setRatius rebuilds the background.
        this.lineColor = lineColor;
    }

    public void setStyleType(@StyleType int styleType) {
        // Only the four StyleType values build a background; any other value leaves the current
        // background in place.
        mStyleType = styleType;
        // The stored pixel radius is converted with UIUtil.px2Dip before it goes to
        // getRectangleDrawable.
        float realRadius = UIUtil.px2Dip(ratius);

        int mColor = 0;
        StateListDrawable mDrawable = null;
        switch (styleType) {
            case StyleType.TYPE_MAIN:

                // mColor holds a colour resource id, resolved into the text colour after the
                // switch.
                mColor = R.color.UCColorWhite;

                // Only this style takes its background colours from theme attributes: ucui_color_1
                // normal, ucui_color_2 pressed and focused, and ucui_color_23 as the fourth state.
                int mainNormalColor = UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_1);
                Drawable mainNormalDrawable = UIUtil.getRectangleDrawable(realRadius, mainNormalColor, lineWidth, lineColor);
                int mainPressColor = UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_2);
                Drawable mainPressDrawable = UIUtil.getRectangleDrawable(realRadius, mainPressColor, lineWidth, lineColor);
                int mainFocusedDrawable = UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_2);
                Drawable mainFocusDrawable = UIUtil.getRectangleDrawable(realRadius, mainFocusedDrawable, lineWidth, lineColor);
                int mainEnableColor = UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_23);
                Drawable mainEnableDrawable = UIUtil.getRectangleDrawable(realRadius, mainEnableColor, lineWidth, lineColor);

                // Every case builds four drawables with the same radius and border and passes them
                // in the order normal, pressed, focused, fourth state.
                mDrawable = UIUtil.getStateListDrawable(mainNormalDrawable, mainPressDrawable, mainFocusDrawable, mainEnableDrawable);
                break;
            case StyleType.TYPE_SECOND://橙色

                mColor = R.color.UCColorOrange;

                // This style uses fixed colour resources rather than theme attributes: UCColor25
                // normal and fourth state, UCColor24 pressed and focused.
                int secondNormalColor = mContext.getResources().getColor(R.color.UCColor25);
                Drawable secondNormalDrawable = UIUtil.getRectangleDrawable(realRadius, secondNormalColor, lineWidth, lineColor);
                int secondPressColor = mContext.getResources().getColor(R.color.UCColor24);
                Drawable secondPressDrawable = UIUtil.getRectangleDrawable(realRadius, secondPressColor, lineWidth, lineColor);
                int secondFocusedDrawable = mContext.getResources().getColor(R.color.UCColor24);
                Drawable secondFocusDrawable = UIUtil.getRectangleDrawable(realRadius, secondFocusedDrawable, lineWidth, lineColor);
                int secondEnableColor = mContext.getResources().getColor(R.color.UCColor25);
                Drawable secondEnableDrawable = UIUtil.getRectangleDrawable(realRadius, secondEnableColor, lineWidth, lineColor);

                mDrawable = UIUtil.getStateListDrawable(secondNormalDrawable, secondPressDrawable, secondFocusDrawable, secondEnableDrawable);
                break;
            case StyleType.TYPE_GHOST://灰色

                mColor = R.color.UCColorGray2;

                // Ghost and warn build the same white and Background2 backgrounds and differ only
                // in text colour.
                int ghostNormalColor = mContext.getResources().getColor(R.color.UCColorWhite);
                Drawable ghostNormalDrawable = UIUtil.getRectangleDrawable(realRadius, ghostNormalColor, lineWidth, lineColor);
                int ghostPressColor = mContext.getResources().getColor(R.color.UCColorBackground2);
                Drawable ghostPressDrawable = UIUtil.getRectangleDrawable(realRadius, ghostPressColor, lineWidth, lineColor);
                int ghostFocusedDrawable = mContext.getResources().getColor(R.color.UCColorBackground2);
                Drawable ghostFocusDrawable = UIUtil.getRectangleDrawable(realRadius, ghostFocusedDrawable, lineWidth, lineColor);
                int ghostEnableColor = mContext.getResources().getColor(R.color.UCColorWhite);
                Drawable ghostEnableDrawable = UIUtil.getRectangleDrawable(realRadius, ghostEnableColor, lineWidth, lineColor);

                mDrawable = UIUtil.getStateListDrawable(ghostNormalDrawable, ghostPressDrawable, ghostFocusDrawable, ghostEnableDrawable);
                break;
            case StyleType.TYPE_WARN:

                mColor = R.color.UCColorRed;

                int warnNormalColor = mContext.getResources().getColor(R.color.UCColorWhite);
                Drawable warnNormalDrawable = UIUtil.getRectangleDrawable(realRadius, warnNormalColor, lineWidth, lineColor);
                int warnPressColor = mContext.getResources().getColor(R.color.UCColorBackground2);
                Drawable warnPressDrawable = UIUtil.getRectangleDrawable(realRadius, warnPressColor, lineWidth, lineColor);
                int warnFocusedDrawable = mContext.getResources().getColor(R.color.UCColorBackground2);
                Drawable warnFocusDrawable = UIUtil.getRectangleDrawable(realRadius, warnFocusedDrawable, lineWidth, lineColor);
                int warnEnableColor = mContext.getResources().getColor(R.color.UCColorWhite);
                Drawable warnEnableDrawable = UIUtil.getRectangleDrawable(realRadius, warnEnableColor, lineWidth, lineColor);

                mDrawable = UIUtil.getStateListDrawable(warnNormalDrawable, warnPressDrawable, warnFocusDrawable, warnEnableDrawable);
                break;
        }
        //设置drawable
        if (mDrawable != null) {
            // The null check keeps the old background when no case matched.
            setBackgroundDrawable(mDrawable);
        }
        //设置字体颜色
        int textColor = mContext.getResources().getColor(mColor);
        // The fourth slot of the colour list gets a variant made by getAlphaColor at 0.5f; the
        // other three use the plain text colour.
        int pressTextColor = UIUtil.getAlphaColor(0.5f, textColor);
        ColorStateList textColorStateList = UIUtil.createColorStateList(textColor, textColor, textColor, pressTextColor);
        setTextColor(textColorStateList);
    }

    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @IntDef({StyleType.TYPE_MAIN, StyleType.TYPE_SECOND, StyleType.TYPE_GHOST, StyleType.TYPE_WARN})
    public @interface StyleType {
        // The four values only need to be distinct and to match the ucBtnStyleType integers used
        // in XML.
        int TYPE_MAIN = 0;
        int TYPE_SECOND = 1;
        int TYPE_GHOST = 8193;
        int TYPE_WARN = 0x1001;
    }
}
