/*
 * A relative layout that builds, in code, an optional left icon with a title, a bold main value
 * under it, and a secondary value to the right of the main value. The texts, sizes, colours and
 * icon are read from ATCIconVText attributes before the child views exist. They are then applied
 * through the same setters callers use later. Children get fixed ids so RIGHT_OF, BELOW and
 * ALIGN_TOP rules can point at them, and the secondary value needs no id because nothing points at
 * it. Every setter checks its child view for null.
 */
package com.melrilio.autotradercloud.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;

public class ATCIconVText extends RelativeLayout {

    /**
     * Stored before the attributes are read, because initAttributeSet uses it.
     */
    private Context mContext;

    private String mTitle; // 标题
    private int mTitleSize; // 标题字体大小
    @ColorInt
    private int mTitleColor; // 标题字体颜色
    private String mValue; // 主要数值
    private int mValueSize; // 主要数值字体大小
    @ColorInt
    private int mValueColor; // 主要数值字体颜色
    private String mValue2; // 辅助信息
    private int mValue2Size; // 辅助信息字体大小
    @ColorInt
    private int mValue2Color; // 辅助信息字体颜色
    private boolean mShowIcon; // 是否显示左侧IOCN
    private Drawable mIconDrawable; //左侧图标

    /**
     * Created once in initView and positioned by the rules set there.
     */
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvValue;
    private TextView tvValue2;

    public ATCIconVText(Context context) {
        this(context, null);
    }

    public ATCIconVText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ATCIconVText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ATCIconVText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * The attributes are read first because every child below takes its text, size and colour from
     * those fields.
     */
    private void initView(final Context context, AttributeSet attrs) {
        mContext = context;

        // 获取自定义属性
        initAttributeSet(attrs);

        ivIcon = new ImageView(mContext);
        ivIcon.setId(R.id.ivtIcon);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT);
        // -1 equals RelativeLayout.TRUE, which turns on vertical centring for the icon.
        params.addRule(CENTER_VERTICAL, -1);
        params.addRule(CENTER_VERTICAL, -1);
        params.rightMargin = UIUtil.dip2px(14f);
        addView(ivIcon, params);
        // Stays hidden unless the icon attribute gives a drawable and ivt_showIcon is true.
        ivIcon.setVisibility(GONE);

        tvTitle = new TextView(mContext);
        tvTitle.setId(R.id.ivtTitle);
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The title has no vertical rule, so it sits at the top, to the right of the icon.
        params1.addRule(RIGHT_OF, R.id.ivtIcon);
        addView(tvTitle, params1);

        tvValue = new TextView(mContext);
        tvValue.setId(R.id.ivtValue);
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params2.addRule(RIGHT_OF, R.id.ivtIcon);
        // The main value sits under the title and to the right of the icon.
        params2.addRule(BELOW, R.id.ivtTitle);
        addView(tvValue, params2);


        tvValue2 = new TextView(mContext);
        LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params3.addRule(RIGHT_OF, R.id.ivtIcon);
        params3.addRule(BELOW, R.id.ivtTitle);
        // addRule replaces an earlier rule with the same verb, so this RIGHT_OF overrides the icon
        // one. The secondary value ends up beside the main value, 10dp to its right, top-aligned
        // with it and still below the title.
        params3.addRule(RIGHT_OF, R.id.ivtValue);
        params3.addRule(ALIGN_TOP, R.id.ivtValue);
        params3.leftMargin = UIUtil.dip2px(10f);
        addView(tvValue2, params3);

        // Strings missing from the attributes are null, and TextView shows null as empty text.
        tvTitle.setText(mTitle);
        tvValue.setText(mValue);
        tvValue2.setText(mValue2);
        // Sizes are in pixels, already converted from dp by initAttributeSet.
        setTitleSize(mTitleSize);
        setValueSize(mValueSize);
        setValue2Size(mValue2Size);
        setTitleTextColor(mTitleColor);
        setValueTextColor(mValueColor);
        setValue2TextColor(mValue2Color);
        if (mIconDrawable != null && mShowIcon) {
            ivIcon.setVisibility(VISIBLE);
            ivIcon.setImageDrawable(mIconDrawable);
        }
        // The main value is always bold, whatever attributes are given.
        tvValue.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The selector background gives press feedback to the secondary value when a listener is
        // set on it.
        tvValue2.setBackgroundResource(R.drawable.public_white_selector);
    }

    /**
     * Sizes default to 12dp converted to pixels. The colours default to ColorGray3, ColorGray1 and
     * ColorOrange, and ivt_showIcon defaults to true.
     */
    private void initAttributeSet(AttributeSet attrs) {
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.ATCIconVText);
        mTitle = ta.getString(R.styleable.ATCIconVText_ivt_title);
        mValue = ta.getString(R.styleable.ATCIconVText_ivt_value);
        mValue2 = ta.getString(R.styleable.ATCIconVText_ivt_value2);
        mTitleSize = ta.getDimensionPixelSize(R.styleable.ATCIconVText_ivt_titleSize, UIUtil
                .dip2px(mContext, 12));
        mValueSize = ta.getDimensionPixelSize(R.styleable.ATCIconVText_ivt_valueSize, UIUtil
                .dip2px(mContext, 12));
        mValue2Size = ta.getDimensionPixelSize(R.styleable.ATCIconVText_ivt_value2Size, UIUtil
                .dip2px(mContext, 12));
        mTitleColor = ta.getColor(R.styleable.ATCIconVText_ivt_titleColor, getResources().getColor
                (R.color.ColorGray3));
        mValueColor = ta.getColor(R.styleable.ATCIconVText_ivt_valueColor, getResources().getColor
                (R.color.ColorGray1));
        mValue2Color = ta.getColor(R.styleable.ATCIconVText_ivt_value2Color, getResources()
                .getColor(R.color.ColorOrange));
        mIconDrawable = ta.getDrawable(R.styleable.ATCIconVText_ivt_icon);
        mShowIcon = ta.getBoolean(R.styleable.ATCIconVText_ivt_showIcon, true);
        ta.recycle();
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        mTitle = title;
        if (tvTitle != null) {
            tvTitle.setText(mTitle);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(CharSequence title) {
        // Unlike the String overload, this does not update mTitle. The text lives only in the
        // TextView.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }


    /**
     * 设置内容
     */
    public void setValue(String string) {
        mValue = string;
        if (tvValue != null) {
            tvValue.setText(mValue);
        }
    }

    /**
     * 设置内容
     */
    public void setValue2(String string) {
        mValue2 = string;
        if (tvValue2 != null) {
            tvValue2.setText(mValue2);
        }
    }

    /**
     * The size is taken in pixels (COMPLEX_UNIT_PX), so a dp value must be converted first.
     */
    public void setTitleSize(int size) {
        if (tvTitle != null) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setValueSize(int size) {
        if (tvValue != null) {
            tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }


    public void setValue2Size(int size) {
        if (tvValue2 != null) {
            tvValue2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * Expects a resolved colour int, not a colour resource id.
     */
    public void setTitleTextColor(@ColorInt int color) {
        if (tvTitle != null) {
            tvTitle.setTextColor(color);
        }
    }

    public void setValueTextColor(@ColorInt int color) {
        if (tvValue != null) {
            tvValue.setTextColor(color);
        }
    }

    public void setValue2TextColor(@ColorInt int color) {
        if (tvValue2 != null) {
            tvValue2.setTextColor(color);
        }
    }

    /**
     * Only the secondary value becomes clickable, not the whole layout.
     */
    public void setValu2ClickListener(OnClickListener listener) {
        if (tvValue2 != null) {
            tvValue2.setOnClickListener(listener);
        }
    }

    /**
     * 显示或隐藏辅助信息
     */
    public void updateValue2Visible(boolean show) {
        if (tvValue2 != null) {
            // GONE frees the space to the right of the main value instead of leaving a blank gap.
            tvValue2.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
