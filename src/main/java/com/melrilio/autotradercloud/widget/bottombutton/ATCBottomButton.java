/*
 * Draws a 1-pixel divider above a horizontal row of text buttons inside a vertical LinearLayout.
 * Buttons arrive through initView(List<BottomBean>), the style-driven addItem,
 * initView(BottomType, BtnFunction...), or addMoreBtn. Every route builds a TextView through
 * createItem and setTextStyle, then passes it to addTextView, which puts it in the row and in
 * mBtnList. mBtnList is the shared state that addItem restyles and the getters read, and clear()
 * empties it together with the row. setStyleType and setShowDivider only affect buttons added
 * after they are called.
 */
package com.melrilio.autotradercloud.widget.bottombutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ATCBottomButton extends LinearLayout {
    /**
     * Row that holds the buttons and any divider views; it fills the height left below the top
     * line.
     */
    private LinearLayout mContentLl;
    /**
     * Set only by initView(BottomType, ...) and read by getBtnByType; other add routes leave them
     * untouched.
     */
    private TextView mBtnTvOne, mBtnTvSecond, mBtnTvThird;
    /**
     * Text size in pixels, applied with COMPLEX_UNIT_PX in setTextStyle.
     */
    private int mBottomTextSize;
    private Context mContext;
    /**
     * Buttons in the order they were added. Divider views are not included, so an index here
     * counts buttons only.
     */
    private List<TextView> mBtnList = new ArrayList<>();
    /**
     * Read in addTextView each time a button is added, so changing it later does not affect
     * buttons already in the row.
     */
    private boolean isShowDivider = false; //是否添加分割线
    private int mStyleType = StyleType.STYLE_1;

    public ATCBottomButton(Context context) {
        this(context, null);

    }

    public ATCBottomButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The text size is read before any button exists, so every button created later uses it.
        getAttributeSetValue(context, attrs);
        initLayout(context);
    }


    private void getAttributeSetValue(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ATCBottomButton);
        // Falls back to UIUtil.dip2px(16) when abb_textSize is not set.
        mBottomTextSize = typedArray.getDimensionPixelSize(R.styleable.ATCBottomButton_abb_textSize, UIUtil.dip2px(16));
        typedArray.recycle();
    }


    private void initLayout(Context context) {
        setOrientation(VERTICAL);
        this.mContext = context;
        LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        TextView lineTv = new TextView(context);
        lineTv.setBackgroundColor(context.getResources().getColor(R.color.ColorLine));
        addView(lineTv, lineParam);

        // Height 0 with weight 1 lets the row take all remaining height below the line.
        LinearLayout.LayoutParams mainPamse = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        mContentLl = new LinearLayout(context);
        addView(mContentLl, mainPamse);
    }

    /**
     * 按照自定义BottomBean添加按钮
     *
     * @param list
     */
    public void initView(List<BottomBean> list) {
        // Appends to whatever buttons are already present, because this overload does not call
        // clear(). Each button gets width 0 and weight 1, so all weighted buttons share the row
        // equally.
        if (ATCEmptyUtil.isEmpty(list))
            return;
        LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        for (BottomBean bean : list) {
            // bgColor is passed as a background resource id, and textColor is resolved with
            // getColor, so it must be a color resource id.
            TextView tv = createItem(bean.bgColor, bean.text, bean.textColor);
            tv.setOnClickListener(bean.mListener);
            addTextView(tv, btnParam);

        }
    }

    public void setStyleType(@StyleType int type) {
        mStyleType = type;

    }

    /**
     * 按照StyleType的顺序添加对应背景的按钮
     *
     * @param text
     * @param mListener
     */
    public TextView addItem(String text, OnClickListener mListener) {

        // The first matching branch decides the new button's look and may restyle earlier buttons.
        // If no branch yields a TextView, nothing is added and null is returned.
        TextView tv = null;
        switch (mStyleType) {
            case StyleType.STYLE_1:
                // STYLE_1 is driven by the current count. With 0 buttons the new one is blue. With
                // 1, the first is turned white with gray text and the new one is blue. With 2, the
                // new one is orange. A fourth call hits no case, so tv stays null.
                switch (mBtnList.size()) {
                    case 0:
                        tv = createItem(R.drawable.atc_bottom_blue_selector, text, R.color.white, mListener);
                        break;
                    case 1:
                        setTextStyle(mBtnList.get(0), R.drawable.atc_bottom_white_selector, R.color.ColorGray1);
                        tv = createItem(R.drawable.atc_bottom_blue_selector, text, R.color.white, mListener);
                        break;
                    case 2:
                        tv = createItem(R.drawable.atc_bottom_orange_selector, text, R.color.white, mListener);
                        break;
                }
                break;
            case StyleType.STYLE_2:
                // STYLE_2 turns every existing button white with blue text, then adds the new one
                // in blue, so only the newest is filled.
                if (!EmptyUtil.isEmpty(mBtnList)) {
                    for (TextView btn : mBtnList) {
                        setTextStyle(btn, R.drawable.atc_bottom_white_selector, R.color.ColorBlue);
                    }

                }
                tv = createItem(R.drawable.atc_bottom_blue_selector, text, R.color.white, mListener);
                break;
            case StyleType.STYLE_3:
                // STYLE_3 turns every existing button white with gray text, then adds the new one
                // in orange.
                if (!EmptyUtil.isEmpty(mBtnList)) {
                    for (TextView btn : mBtnList) {
                        setTextStyle(btn, R.drawable.atc_bottom_white_selector, R.color.ColorGray1);
                    }

                }
                tv = createItem(R.drawable.atc_bottom_orange_selector, text, R.color.white, mListener);
                break;
            default:
                break;

        }
        if (null != tv) {//首先判断是否为空，否则addTextView()方法会有空指针异常
            LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            addTextView(tv, btnParam);
            return tv;
        }

        return null;

    }


    /**
     * 添加更多按钮
     *
     * @param text
     * @param mListener
     */
    public void addMoreBtn(String text, OnClickListener mListener) {
        // Uses white with gray text whatever the style type. The button fills the row when it is
        // the first one; otherwise it gets the fixed width UIUtil.dip2px(69) and no weight, while
        // the weighted buttons share the remaining space.
        TextView tv = createItem(R.drawable.atc_bottom_white_selector, text, R.color.ColorGray3, mListener);
        LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(ATCEmptyUtil.isEmpty(mBtnList) ? LayoutParams.MATCH_PARENT :
                UIUtil.dip2px(69), LayoutParams.MATCH_PARENT);
        addTextView(tv, btnParam);

    }

    /**
     * 清除所有的按钮及缓存
     */
    public void clear() {
        // Also removes divider views, since they live in mContentLl too.
        mContentLl.removeAllViews();
        // mBtnTvOne/Second/Third are reset here, so getBtnByType returns null until buttons are
        // created again.
        mBtnTvOne = null;
        mBtnTvSecond = null;
        mBtnTvThird = null;
        mBtnList.clear();
    }


    public void initView(BottomType type, BtnFunction... functions) {
        // clear() runs before validation, so a call with too few functions leaves the row empty.
        clear(); //在初始化按钮时要首先清除所有子View和List中的项目
        LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

        switch (type) {
            case ONE:
                // ONE needs at least one function; any extra functions are ignored, and the same
                // holds for TWO and THREE.
                if (functions == null || functions.length < 1) {
                    LogUtil.e("ATCBottomButton init error!");
                    return;
                }
                mBtnTvOne = createItem(R.drawable.atc_bottom_blue_selector, functions[0].getBtnText(), R.color.white,
                        functions[0].getClickListener());
                break;
            case TWO:
                if (functions == null || functions.length < 2) {
                    LogUtil.e("ATCBottomButton init error!");
                    return;
                }
                // TWO: the left button is white with gray text and the right one is blue.
                mBtnTvOne = createItem(R.drawable.atc_bottom_white_selector, functions[0].getBtnText(), R.color.ColorGray1,
                        functions[0].getClickListener());
                mBtnTvSecond = createItem(R.drawable.atc_bottom_blue_selector, functions[1].getBtnText(), R.color.white,
                        functions[1].getClickListener());
                break;
            case THREE:
                if (functions == null || functions.length < 3) {
                    LogUtil.e("ATCBottomButton init error!");
                    return;
                }
                // THREE: white with gray text, then blue, then orange, left to right.
                mBtnTvOne = createItem(R.drawable.atc_bottom_white_selector, functions[0].getBtnText(), R.color.ColorGray1,
                        functions[0].getClickListener());
                mBtnTvSecond = createItem(R.drawable.atc_bottom_blue_selector, functions[1].getBtnText(), R.color.white,
                        functions[1].getClickListener());
                mBtnTvThird = createItem(R.drawable.atc_bottom_orange_selector, functions[2].getBtnText(), R.color.white,
                        functions[2].getClickListener());

                break;
        }

        // Only the fields created in this call are set, since clear() reset the earlier ones.
        if (mBtnTvOne != null) {
            // Buttons are added left to right in the order One, Second, Third.
            addTextView(mBtnTvOne, btnParam);
        }
        if (mBtnTvSecond != null) {
            addTextView(mBtnTvSecond, btnParam);
        }
        if (mBtnTvThird != null) {
            addTextView(mBtnTvThird, btnParam);
        }
    }

    /**
     * This overload sets no click listener; initView(List) assigns the listener itself.
     */
    private TextView createItem(int bgResId, String text, int textColor) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        setTextStyle(tv, bgResId, textColor);
        return tv;
    }

    /**
     * Sets every visual property each time, so addItem can use it to restyle buttons that are
     * already shown. textColor is a color resource id resolved here.
     */
    private void setTextStyle(TextView tv, int bgResId, int textColor) {
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(bgResId);
        tv.setTextColor(getResources().getColor(textColor));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBottomTextSize);
    }

    private TextView createItem(int bgResId, String text, int textColor, OnClickListener mListener) {
        TextView tv = createItem(bgResId, text, textColor);
        tv.setOnClickListener(mListener);
        return tv;
    }

    /**
     * Counts buttons only, not dividers or the top line.
     */
    public int getButtonSize() {
        return mBtnList.size();
    }

    /**
     * Returns null for buttons added by other routes, or after clear().
     */
    public TextView getBtnByType(BottomType type) {
        switch (type) {
            case ONE:
                return mBtnTvOne;
            case TWO:
                return mBtnTvSecond;
            case THREE:
                return mBtnTvThird;
        }
        return null;
    }

    public TextView getBtnByIndex(int index) {
        // Out-of-range indexes, including negative ones, give null instead of throwing.
        if (index < 0 || mBtnList.size() <= index)
            return null;
        return mBtnList.get(index);
    }

    /**
     * 获取默认的背景色
     *
     * @param index
     * @return 背景色
     */

    @ColorInt
    public int getDefaultColorByIndex(int index) {
        // Returns 0 when the list is empty, when index is negative, or when index is greater than
        // the size.
        if (ATCEmptyUtil.isEmpty(mBtnList) || index < 0 || index > mBtnList.size())
            return 0;
        // The colors follow the TWO/THREE layout: index 0 is white when more than one button
        // exists and blue when it stands alone, index 1 is blue, and index 2 is orange. For
        // example, with two buttons, index 0 gives white and index 1 gives blue. Index 3 or higher
        // falls through and returns 0.
        switch (index) {
            case 0:
                if (mBtnList.size() > 1) {
                    return mContext.getResources().getColor(R.color.white);
                } else {
                    return mContext.getResources().getColor(R.color.ColorBlue);
                }

            case 1:
                return mContext.getResources().getColor(R.color.ColorBlue);
            case 2:
                return mContext.getResources().getColor(R.color.ColorOrange);
        }
        return 0;
    }

    public void setShowDivider(boolean isShowDivider) {
        this.isShowDivider = isShowDivider;
    }

    /**
     * Source-retained IntDef, so lint can check values passed to setStyleType while nothing is
     * kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({StyleType.STYLE_1, StyleType.STYLE_2, StyleType.STYLE_3})
    public @interface StyleType {
        int STYLE_1 = 1;
        int STYLE_2 = 2;
        int STYLE_3 = 3;
    }


    /**
     * Chooses how many buttons initView creates and which field getBtnByType returns.
     */
    public enum BottomType {
        ONE, TWO, THREE
    }

    /**
     * With isShowDivider on, a 1-pixel vertical line follows every button, including the last.
     * Divider views go into the row but not into mBtnList.
     */
    public void addTextView(TextView tv, LinearLayout.LayoutParams btnParam) {
        mContentLl.addView(tv, btnParam);
        mBtnList.add(tv);
        if (isShowDivider) {
            LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
            TextView lineTv = new TextView(mContext);
            lineTv.setBackgroundColor(mContentLl.getResources().getColor(R.color.ColorLine));
            mContentLl.addView(lineTv, lineParam);
        }
    }

}
