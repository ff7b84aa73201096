/*
 * Custom settings row that inflates R.layout.setting_item into itself and shows a title with an
 * optional leading icon, a value on the right, a description line, an optional right icon, a right
 * arrow, a right slot for a caller's view, and top and bottom divider lines. Each constructor goes
 * through init, which first copies the XML attributes into fields (getAttribute) and then builds
 * the children from those fields (initView). After construction, the public setters update a
 * cached field and its child view together. The getters return those cached fields, not the text
 * that is currently on screen.
 */
package com.melrilio.autotradercloud.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;

/**
 * @name SettingItem
 * @describe 设置模块的单元项
 */

public class SettingItem extends RelativeLayout {
    private Context mContext;
    /**
     * 主容器
     */
    private RelativeLayout mContentRL;
    /**
     * 左标题
     */
    private TextView mKeyTv;
    /**
     * 右值
     */
    private TextView mValueTv;
    /**
     * 底线（默认不显示）
     */
    private View mBottomLine;
    /**
     * 顶线（默认不显示）
     */
    private View mTopLine;
    /**
     * 底部文字描述
     */
    private TextView mContentTv;
    /**
     * 特殊的样式View
     */
    private ImageView mRightIconIv;
    /**
     * Holds at most one caller-supplied view, placed through addRightView; its visibility is only
     * changed by showRightView and hideRightView.
     */
    private FrameLayout mFlRightContainer;
    /**
     * 标题左侧布局及标题前的icon
     */
    private LinearLayout mLeftLayout;
    private ImageView mKeyIcon;
    /**
     * 右侧箭头
     */
    private ImageView mArrow;
    /**
     * Attribute values read in getAttribute; initView applies each one only when it differs from
     * its default (0, null or empty), so unset attributes keep whatever setting_item.xml declares.
     */
    private Drawable mKeyIconDrawable;
    private String mKey;
    private String mValue;
    private String mContent;
    private Drawable mRightIconDrawable;

    /**
     * 标题前图标资源
     */
    private int mKeyIconString;
    /**
     * 标题icon大小
     */
    private int mKeyIconStringSize;
    /**
     * Sizes are already in pixels (getDimensionPixelSize), which is why they are applied with
     * COMPLEX_UNIT_PX and not as sp.
     */
    private float mTextKeySize;
    private float mTextContentSize;
    private float mTextValueSize;
    /**
     * A color of 0 means "not set", so a fully transparent black given in XML is ignored by
     * initView.
     */
    private int mTextKeyColor;
    private int mTextContentColor;
    private int mTextValueColor;
    /**
     * 线显示类型
     */
    private int mShowLineType = 0;
    /**
     * Only read by initView; setShowArrow does not update it.
     */
    private boolean isShowArrow;

    /**
     * 分割线左边距
     */
    private int mLineLeftMargin;

    /**
     * Read with getDimensionPixelOffset, which truncates, while the left margin uses
     * getDimensionPixelSize, which rounds and gives at least 1 px for a non-zero size.
     */
    private int mLineRightMargin;

    /**
     * When 0 (unset), rl_content keeps its layout height from XML.
     */
    private int mContentHeight;
    /**
     * 左侧布局的最小宽度
     */
    private int mLeftLayoutMinWidth;

    public SettingItem(Context context) {
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both constructors that take a style call init directly instead of chaining, so init runs
        // exactly once per instance.
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SettingItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * 初始化
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Must run before initView, because initView only reads the fields that getAttribute
        // fills.
        getAttribute(attrs);
        initView();
    }

    /**
     * 初始化方法
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.setting_item, this);
        mContentRL = (RelativeLayout) findViewById(R.id.rl_content);
        mKeyTv = findView(R.id.tv_title);
        mValueTv = findView(R.id.tv_value);
        mTopLine = findView(R.id.line_top);
        mBottomLine = findView(R.id.line_bottom);
        mContentTv = findView(R.id.tv_content);
        mRightIconIv = findView(R.id.iv_right_icon);
        mFlRightContainer = findView(R.id.si_layout_right);
        mLeftLayout = findView(R.id.layout_left);
        mKeyIcon = findView(R.id.ic_key_icon);
        mArrow = findView(R.id.iv_arrow);
        if (mContentHeight > 0) {
            // Replaces rl_content's params entirely: full width, the given height, weight 1 and a
            // 15dp left margin, so any margins from XML are discarded.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mContentHeight);
            layoutParams.weight = 1;
            layoutParams.setMargins(UIUtil.dip2px(mContext, 15), 0, 0, 0);
            mContentRL.setLayoutParams(layoutParams);
        }
        if (mLeftLayoutMinWidth > 0) {
            mLeftLayout.setMinimumWidth(mLeftLayoutMinWidth);
        }
        if (!TextUtils.isEmpty(mKey)) {
            mKeyTv.setText(mKey);
        }
        if (!TextUtils.isEmpty(mValue)) {
            mValueTv.setText(mValue);
        }
        // Only positive sizes are applied; a size given as 0 leaves the layout's text size.
        if (mTextKeySize > 0) {
            mKeyTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextKeySize);
        }
        if (mTextContentSize > 0) {
            mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextContentSize);
        }
        if (mTextValueSize > 0) {
            mValueTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextValueSize);
        }
        if (mTextKeyColor != 0) {
            mKeyTv.setTextColor(mTextKeyColor);
        }
        if (mTextContentColor != 0) {
            mContentTv.setTextColor(mTextContentColor);
        }
        if (mTextValueColor != 0) {
            mValueTv.setTextColor(mTextValueColor);
        }
        if (!TextUtils.isEmpty(mContent)) {
            mContentTv.setText(mContent);
        }
        if (mRightIconDrawable != null) {
            mRightIconIv.setImageDrawable(mRightIconDrawable);
            mRightIconIv.setVisibility(VISIBLE);
        } else {
            mRightIconIv.setVisibility(GONE);
        }
        // With no attributes, mShowLineType is 0, so both lines start hidden.
        setShowLineType(mShowLineType);
        mArrow.setVisibility(isShowArrow ? VISIBLE : GONE);
        // Without the arrow, the value and right icon are re-anchored to the parent's right edge
        // by createLayoutParams instead of keeping their XML placement.
        if (!isShowArrow) {
            mValueTv.setLayoutParams(createLayoutParams(mValueTv));
            mRightIconIv.setLayoutParams(createLayoutParams(mRightIconIv));
        }
        if (mKeyIconDrawable != null) {
            mKeyIcon.setVisibility(VISIBLE);
            mKeyIcon.setImageDrawable(mKeyIconDrawable);
        } else {
            mKeyIcon.setVisibility(GONE);
        }
        ((LinearLayout.LayoutParams) mTopLine.getLayoutParams()).setMargins(mLineLeftMargin, 0, mLineRightMargin, 0);
        ((LinearLayout.LayoutParams) mBottomLine.getLayoutParams()).setMargins(mLineLeftMargin, 0, mLineRightMargin, 0);
    }

    /**
     * 创建布局参数
     * @param view
     * @return
     */
    private RelativeLayout.LayoutParams createLayoutParams(View view) {
        // Keeps the view's current width and height, but drops every other rule and margin it had
        // in XML.
        int width = view.getLayoutParams().width;
        int height = view.getLayoutParams().height;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The horizontal padding dimension is used as both the left and the right margin.
        layoutParams.setMargins(
                mContext.getResources().getDimensionPixelSize(R.dimen.setting_item_h_padding),
                0,
                mContext.getResources().getDimensionPixelSize(R.dimen.setting_item_h_padding),
                0);
        // RIGHT_OF the title together with ALIGN_PARENT_RIGHT lets a wrap_content view sit at the
        // right edge without overlapping the title.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_title);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        return layoutParams;
    }

    /**
     * 获取布局的可配置属性
     * @param attrs
     */
    private void getAttribute(AttributeSet attrs) {
        if (attrs == null) {
            // With null attrs (the one-argument constructor), every field keeps its Java default:
            // no arrow, both lines hidden, no icons, and the layout's own texts and sizes.
            return;
        }
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        mKey = typedArray.getString(R.styleable.SettingItem_si_b_key);//标题
        mValue = typedArray.getString(R.styleable.SettingItem_si_s_value);//值
        mShowLineType = typedArray.getInt(R.styleable.SettingItem_si_k_showLine, 0);//显示线的类型
        isShowArrow = typedArray.getBoolean(R.styleable.SettingItem_si_j_showArrow, false);//是否显示箭头
        mKeyIconDrawable = typedArray.getDrawable(R.styleable.SettingItem_si_c_keyIcon);//标题图标
        mKeyIconString = typedArray.getResourceId(R.styleable.SettingItem_si_d_keyIconBg, 0);//标题背景
        mKeyIconStringSize = typedArray.getDimensionPixelSize(R.styleable.SettingItem_si_e_keyIconSize, 0);//标题icon的大小

        mTextKeySize = typedArray.getDimensionPixelSize(R.styleable.SettingItem_si_p_keySize, 0);//标题字体大小
        mTextContentSize = typedArray.getDimensionPixelSize(R.styleable.SettingItem_si_n_contentSize, 0);//内容字体大小
        mTextValueSize = typedArray.getDimensionPixelSize(R.styleable.SettingItem_si_r_valueSize, 0);//框内模块值字体大小

        mTextKeyColor = typedArray.getColor(R.styleable.SettingItem_si_o_keyColor, 0);//标题字体颜色
        mTextContentColor = typedArray.getColor(R.styleable.SettingItem_si_m_contentColor, 0);//内容字体颜色
        mTextValueColor = typedArray.getColor(R.styleable.SettingItem_si_q_valueColor, 0);//框内模块值的字体颜色

        mContentHeight = typedArray.getDimensionPixelSize(R.styleable.SettingItem_si_a_contentHeight, 0);//内容区高度

        mLineLeftMargin = typedArray.getDimensionPixelSize(R.styleable.SettingItem_si_g_lineLeftMargin, 0);//线段的左边距
        mLineRightMargin = typedArray.getDimensionPixelOffset(R.styleable.SettingItem_si_h_lineRightMargin, 0);//线段的右边距
        mLeftLayoutMinWidth = typedArray.getDimensionPixelSize(R.styleable.SettingItem_si_f_leftMinWidth, 0);//左侧布局最小宽度
        mContent = typedArray.getString(R.styleable.SettingItem_si_l_content);
        mRightIconDrawable = typedArray.getDrawable(R.styleable.SettingItem_si_i_rightIcon);
        // The TypedArray must be recycled after its last read; the drawables read above stay valid
        // after that.
        typedArray.recycle();
    }

    /**
     * 设置标题值
     * @param strKey
     */
    public void setKey(String strKey) {
        // Empty input is normalized to "", so getKey returns "" and not null after this call.
        if (ATCEmptyUtil.isEmpty(strKey)) {
            strKey = "";
        }
        mKey = strKey;
        mKeyTv.setText(strKey);
    }

    /**
     * 获取标题
     * @return
     */
    public String getKey() {
        return mKey;
    }

    public void setKeyColor(@ColorInt int color) {
        mTextKeyColor = color;
        mKeyTv.setTextColor(color);
    }

    /**
     * 设置框内值
     * @param strValue
     */
    public void setValue(String strValue) {
        // Unlike setKey, null is stored as is; the TextView shows it as empty text.
        mValue = strValue;
        mValueTv.setText(mValue);
    }

    public void setValue(SpannableString SpValue) {
        // Null or empty spans are ignored entirely, so this overload can't clear the value; mValue
        // keeps only the plain text, without the spans.
        if (!TextUtils.isEmpty(SpValue)) {
            mValue = SpValue.toString();
            mValueTv.setText(SpValue);
        }
    }

    public void setmTextValueColor(int textValueColor) {
        this.mTextValueColor = textValueColor;
        mValueTv.setTextColor(mTextValueColor);
    }

    public float getmTextKeySize() {
        return mTextKeySize;
    }

    public void setmTextKeySize(float textKeySize) {
        this.mTextKeySize = textKeySize;
        mKeyTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textKeySize);
    }

    public float getmTextValueSize() {
        return mTextValueSize;
    }

    public void setmTextValueSize(float textValueSize) {
        this.mTextValueSize = textValueSize;
        mValueTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textValueSize);
    }

    /**
     * 获取框内值
     * @return
     */
    public String getValue() {
        return mValue;
    }


    /***
     * 获取描述内容
     * @return
     */
    public String getContent() {
        return mContent;
    }

    /***
     * 设置描述内容
     * @param strContent
     */
    public void setContent(String strContent) {
        mContent = strContent;
        if (mContentTv != null) {
            mContentTv.setText(mContent);
        }
    }

    public void setContentColor(@ColorInt int color) {
        mTextContentColor = color;
        mContentTv.setTextColor(color);
    }

    /**
     * Constants for setShowLineType; they are bit flags, so TOP | BOTTOM (3) shows both lines.
     */
    public class ShowLineType {
        public static final int TOP = 1;
        public static final int BOTTOM = 2;
    }

    /**
     * 获取RightIconDrawable
     * @return
     */
    public Drawable getmRightIconDrawable() {
        return mRightIconDrawable;
    }

    /**
     * 设置RightIconDrawable
     * @param mRightIconDrawable
     */
    public void setmRightIconDrawable(Drawable mRightIconDrawable) {
        // Null is ignored, and the icon's visibility is not touched, so an item created without
        // si_i_rightIcon keeps the icon GONE after this call.
        if (mRightIconDrawable != null) {
            this.mRightIconDrawable = mRightIconDrawable;
            if (mRightIconIv != null) {
                mRightIconIv.setImageDrawable(this.mRightIconDrawable);
            }
        }
    }

    /**
     * 设置分割线显示类型
     * @param type
     */
    public void setShowLineType(int type) {
        // Each bit is tested on its own and other bits are ignored: type 2 hides the top line and
        // shows the bottom one, and type 5 behaves like 1.
        if ((type & ShowLineType.TOP) == 0) {
            mTopLine.setVisibility(View.GONE);
        } else {
            mTopLine.setVisibility(View.VISIBLE);
        }
        if ((type & ShowLineType.BOTTOM) == 0) {
            mBottomLine.setVisibility(View.GONE);
        } else {
            mBottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unchecked cast inferred from the assignment target; a view of the wrong type fails with a
     * ClassCastException at the caller.
     */
    private <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void addRightView(View view) {
        if (mFlRightContainer != null) {
            // Replaces any earlier view instead of adding another one; it does not change the
            // container's visibility.
            mFlRightContainer.removeAllViews();
            mFlRightContainer.addView(view);
        }
    }

    public void showRightView() {
        if (mFlRightContainer != null) {
            mFlRightContainer.setVisibility(VISIBLE);
        }
    }

    public void hideRightView() {
        if (mFlRightContainer != null) {
            mFlRightContainer.setVisibility(GONE);
        }
    }

    /**
     * 设置右侧箭头是否显示
     * @param isShowArrow
     */
    public void setShowArrow(boolean isShowArrow) {
        // Hiding the arrow re-anchors the value and icon as in initView; showing it again only
        // changes the arrow's visibility and leaves their params as they are.
        mArrow.setVisibility(isShowArrow ? VISIBLE : GONE);
        if (!isShowArrow) {
            mValueTv.setLayoutParams(createLayoutParams(mValueTv));
            mRightIconIv.setLayoutParams(createLayoutParams(mRightIconIv));
        }
    }

    public void setmValueOnClickListener(View.OnClickListener listener) {
        if (mValueTv != null) {
            mValueTv.setOnClickListener(listener);
        }
    }
}
