/*
 * Builds a navigation bar on top of AHBaseNavigationBar with three areas: a left group of up to
 * two icons, a centered single-line title, and a right side that shows either two icons or two
 * text buttons. init creates every child view once and sizes it from resource and dp values. After
 * that, most setters store their value in a field, update the matching view and call show. show
 * reads those fields, hides empty slots, applies text colors and sizes, and assigns the chosen
 * views to the base class's left, middle and right navigation fields before calling super.show.
 * Right-side text passes through a character-count filter that cuts it short and appends an
 * ellipsis.
 */
package com.melrilio.atcvideokit.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.melrilio.atcvideokit.R;

import java.util.Random;

/**
 * <per>包含标题的导航栏</per>
 */
public class AHCommonNavigationBar extends AHBaseNavigationBar {
    /*
     * 右边导航栏支持两种模式，图片模式和文字模式。
     * */
    private static final int DEFAULT_MAX_CHARS = 4;//右侧文本默认最大字符数
    /**
     * setRightMode compares only against RIGHT_MODE_TEXT, so RIGHT_MODE_ICON or any other value
     * selects icon mode.
     */
    public static final int RIGHT_MODE_TEXT = 1;//模式为文字
    public static final int RIGHT_MODE_ICON = 2;//模式为图片

    /**
     * These fields hold the last values passed to the setters, and show decides each slot's
     * visibility from them, not from what the views currently display.
     */
    private String title;                           //标题
    private Drawable leftIcon;                      //左侧向导icon
    private Drawable leftIcon2;                     //左侧向导icon
    private String rightText1;                      //右侧1文本
    private String rightText2;                      //右侧2文本
    private Drawable rightIcon2;                    //右侧向导icon
    private Drawable rightIcon1;                    //右侧向导icon

    /**
     * Sizes are in pixels and are applied only when greater than 0. A color value of 0 is skipped,
     * and a non-null state list takes precedence over the plain color.
     */
    private float titleTextSize;                    //标题字体大小
    private int titleTextColor;                     //标题字体颜色
    private ColorStateList titleTextColorStateList; //标题字体选择器
    private float rightTextSize;                    //右侧文本字体大小
    private int rightTextColor;                     //右侧文本颜色
    private ColorStateList rightTextColorStateList; //右侧文本字体选择器
    /**
     * Starts true, so the first call to setRightIcon1, setRightIcon2, setRightText or
     * setRightText1 picks the right-side mode, and later calls leave it unchanged.
     */
    private boolean firstSetRight = true;

    /**
     * Stored so the getters can return them. The right icon 1 and right text listeners are also
     * attached in init using whatever these fields hold at that moment.
     */
    private OnClickListener leftOnClickListener;
    private OnClickListener leftOnClickListener2;
    private OnClickListener rightOnClickListener1;
    private OnClickListener rightOnClickListener2;
    private OnClickListener rightTextOnClickListener1;
    private OnClickListener rightTextOnClickListener2;

    /**
     * Pixel values computed in init. An icon view is the displayed icon size plus iconPadding on
     * both sides.
     */
    private int drawableViewSize;//左右ImageView的宽高
    private int drawableShowSize;//左右Icon展示大小
    private int iconPadding;//图标占位的间距
    //右侧元素之间的间距
    private int rightItemMargin;
    /**
     * Character limits for the two right text views, each enforced through a LengthFilter
     * installed by its setter.
     */
    private int rightTextMaxLength1 = DEFAULT_MAX_CHARS;
    private int rightTextMaxLength2 = DEFAULT_MAX_CHARS;

    private int leftItemMargin;

    /**
     * Built in init and never replaced. show picks among them when filling the base class's
     * navigation fields.
     */
    private LinearLayout leftWrapper;
    private LinearLayout rightWrapper;
    private LinearLayout rightTextWrapper;
    private TextView titleTextView;
    private ImageView leftIconView1;
    private ImageView leftIconView2;
    private TextView rightTextView1;
    private TextView rightTextView2;
    private ImageView rightIconView1;
    private ImageView rightIconView2;

    public AHCommonNavigationBar(Context context) {
        super(context);
    }

    public AHCommonNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AHCommonNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();

        // getDimensionPixelSize already returns pixels, which is why show later applies these
        // sizes with COMPLEX_UNIT_PX instead of scaling them again.
        rightTextSize = getResources().getDimensionPixelSize(R.dimen.ahlib_common_textsize04);
        rightTextColor = getResources().getColor(R.color.ahlib_common_color01);

        titleTextSize = getResources().getDimensionPixelSize(R.dimen.ahlib_common_textsize01);
        titleTextColor = getResources().getColor(R.color.ahlib_common_color02);

        // For example, the icon box is 18dp + 2 × 5dp = 28dp square, and the 18dp drawable sits
        // inside the 5dp horizontal padding.
        drawableShowSize = ScreenUtils.dpToPxInt(getContext(), 18);
        iconPadding = ScreenUtils.dpToPxInt(getContext(), 5);
        drawableViewSize = drawableShowSize + iconPadding * 2;
        rightItemMargin = ScreenUtils.dpToPxInt(getContext(), 25);
        leftItemMargin = ScreenUtils.dpToPxInt(getContext(), 25);

        //初始化左侧布局
        leftWrapper = new LinearLayout(getContext());
        leftWrapper.setOrientation(LinearLayout.HORIZONTAL);
        leftWrapper.setGravity(Gravity.CENTER_VERTICAL);
        // MATCH_PARENT height together with CENTER_VERTICAL gravity keeps the 28dp icons
        // vertically centered in the bar.
        LinearLayout.LayoutParams leftWrapperLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        leftWrapper.setLayoutParams(leftWrapperLp);

        //向导
        leftIconView1 = new ImageView(getContext());
        // CENTER_INSIDE scales an oversized drawable down to fit the padded box and leaves smaller
        // ones at their own size.
        leftIconView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftIconView1.setPadding(iconPadding, 0, iconPadding, 0);
        LinearLayout.LayoutParams iconLp1 = new LinearLayout.LayoutParams(drawableViewSize,
                drawableViewSize);
        leftIconView1.setLayoutParams(iconLp1);
        leftWrapper.addView(leftIconView1);

        leftIconView2 = new ImageView(getContext());
        leftIconView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftIconView2.setPadding(iconPadding, 0, iconPadding, 0);
        LinearLayout.LayoutParams iconLp2 = new LinearLayout.LayoutParams(drawableViewSize,
                drawableViewSize);
        // 25dp − 2 × 5dp = 15dp margin, plus the 5dp right padding of the first icon and the 5dp
        // left padding of the second, gives a 25dp gap between the visible icons.
        iconLp2.leftMargin = leftItemMargin - iconPadding * 2;//减去imageview内部自带的两个paddingLeft
        leftIconView2.setLayoutParams(iconLp2);
        leftWrapper.addView(leftIconView2);

        //初始化右侧布局1(图标模式)
        rightWrapper = new LinearLayout(getContext());
        rightWrapper.setOrientation(LinearLayout.HORIZONTAL);
        rightWrapper.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams rightWrapperLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        rightWrapper.setLayoutParams(rightWrapperLp);

        //向导
        rightIconView1 = new ImageView(getContext());
        rightIconView1.setId(new Random().nextInt());
        rightIconView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightIconView1.setPadding(iconPadding, 0, iconPadding, 0);
        LinearLayout.LayoutParams iconvs1Lp = new LinearLayout.LayoutParams(drawableViewSize,
                drawableViewSize);
        iconvs1Lp.gravity = Gravity.CENTER_VERTICAL;
        // Attaches the field's value as it is during init; setRightOnClickListener1 replaces it
        // later.
        rightIconView1.setOnClickListener(rightOnClickListener1);
        rightWrapper.addView(rightIconView1, iconvs1Lp);

        rightIconView2 = new ImageView(getContext());
        rightIconView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightIconView2.setPadding(iconPadding, 0, iconPadding, 0);
        LinearLayout.LayoutParams iconvs2Lp = new LinearLayout.LayoutParams(drawableViewSize,
                drawableViewSize);
        iconvs2Lp.gravity = Gravity.CENTER_VERTICAL;
        // Same arithmetic as the left pair: 15dp margin plus two 5dp paddings gives 25dp between
        // the two right icons.
        iconvs2Lp.leftMargin = rightItemMargin - iconPadding * 2;//减去imageview内部自带的两个paddingLeft
        rightWrapper.addView(rightIconView2, iconvs2Lp);

        //初始化右侧布局2（文字模式）
        rightTextWrapper = new LinearLayout(getContext());
        // Unlike the other two wrappers, no layout params or gravity are set on this one here.
        rightTextWrapper.setOrientation(LinearLayout.HORIZONTAL);
        //右侧TextView（文字模式）
        rightTextView1 = new TextView(getContext());
        rightTextView1.setGravity(Gravity.CENTER);
        rightTextView1.setSingleLine(true);
        rightTextView1.setEllipsize(TextUtils.TruncateAt.END);
        // Must come after rightTextView1 is created, because the setter installs the filter
        // directly on that view.
        setRightTextMaxLength1(DEFAULT_MAX_CHARS);
        LinearLayout.LayoutParams rightTextLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rightTextLp.gravity = Gravity.CENTER_VERTICAL;
        rightTextView1.setOnClickListener(rightTextOnClickListener1);
        rightTextWrapper.addView(rightTextView1, rightTextLp);

        //右侧TextView（文字模式）
        rightTextView2 = new TextView(getContext());
        rightTextView2.setGravity(Gravity.CENTER);
        rightTextView2.setSingleLine(true);
        rightTextView2.setEllipsize(TextUtils.TruncateAt.END);
        setRightTextMaxLength2(DEFAULT_MAX_CHARS);
        LinearLayout.LayoutParams rightTextLp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rightTextLp2.gravity = Gravity.CENTER_VERTICAL;
        // Text views get no iconPadding, so the full item margin is used here without subtracting
        // anything.
        rightTextLp2.leftMargin = rightItemMargin;
        rightTextView2.setOnClickListener(rightTextOnClickListener2);
        rightTextWrapper.addView(rightTextView2, rightTextLp2);

        //标题
        titleTextView = new TextView(getContext());
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        //刷新样式
        show();

    }

    /**
     * 获取左侧icon
     */
    public Drawable getLeftIcon() {
        return leftIcon;
    }

    /**
     * 设置左侧icon 如果为null则不显示左侧icon
     */
    public void setLeftIcon(Drawable drawable) {
        this.leftIcon = drawable;
        // A null drawable clears the image, and show then marks the view GONE because leftIcon is
        // null.
        leftIconView1.setImageDrawable(drawable);
        show();
    }

    /**
     * 设置左侧icon2 如果为null则不显示左侧icon
     */
    public void setLeftIcon2(Drawable drawable) {
        this.leftIcon2 = drawable;
        leftIconView2.setImageDrawable(drawable);
        show();
    }

    /**
     * 获取右侧两个按钮间距
     */
    public int getRightItemMargin() {
        return rightItemMargin;
    }

    /**
     * 设置右侧两个按钮间距
     */
    public void setRightItemMargin(int padding) {
        this.rightItemMargin = padding;

        // Updates both layout params so the new gap holds in icon mode and in text mode. In icon
        // mode 2 × iconPadding is still subtracted, so a value below that gives a negative margin.
        LinearLayout.LayoutParams iconvs2Lp = (LinearLayout.LayoutParams) rightIconView2.getLayoutParams();
        iconvs2Lp.leftMargin = rightItemMargin - iconPadding * 2;//减去imageview内部自带的两个paddingLeft
        rightIconView2.setLayoutParams(iconvs2Lp);

        LinearLayout.LayoutParams rightTextLp2 = (LinearLayout.LayoutParams) rightTextView2.getLayoutParams();
        rightTextLp2.leftMargin = rightItemMargin;
        rightTextView2.setLayoutParams(rightTextLp2);

    }

    /**
     * 获取左侧icon点击事件
     */
    public OnClickListener getLeftOnClickListener() {
        return leftOnClickListener;
    }

    /**
     * 设置左侧icon点击事件
     */
    public void setLeftOnClickListener(OnClickListener leftOnClickListener) {
        this.leftOnClickListener = leftOnClickListener;
        // Only the view's listener is changed; show is not called, since clicks do not affect
        // layout.
        leftIconView1.setOnClickListener(leftOnClickListener);
    }

    /**
     * 设置左侧icon点击事件
     */
    public void setLeftOnClickListener2(OnClickListener leftOnClickListener2) {
        this.leftOnClickListener2 = leftOnClickListener2;
        leftIconView2.setOnClickListener(leftOnClickListener2);
    }

    /**
     * 设置默认右侧1按钮（多个的话，则为最右侧按钮）icon 如果为null则不显示右侧icon
     */
    public void setRightIcon1(Drawable resId) {
        this.rightIcon1 = resId;
        rightIconView1.setImageDrawable(resId);
        // Only the first right-side content call switches the mode, so a text set after an icon
        // does not switch back to text mode; setRightMode must be called for that.
        if (firstSetRight) {
            setRightMode(RIGHT_MODE_ICON);//第一次设置时将右侧设为图标类型
            firstSetRight = false;
        }
        show();
    }

    /**
     * 获取右侧1按钮 icon
     */
    public Drawable getRightIcon1() {
        return this.rightIcon1;
    }

    /**
     * 设置右侧2按钮 icon 如果为null则不显示该icon
     */
    public void setRightIcon2(Drawable resId) {
        this.rightIcon2 = resId;
        rightIconView2.setImageDrawable(resId);
        if (firstSetRight) {
            setRightMode(RIGHT_MODE_ICON);//第一次设置时将右侧设为图标类型
            firstSetRight = false;
        }
        show();
    }

    /**
     * 获取右侧2按钮 icon
     */
    public Drawable getRightIcon2() {
        return this.rightIcon2;
    }

    /**
     * 设置默认右侧1按钮（多个的话，则为最右侧按钮）text 如果为null则不显示右侧text
     */
    public void setRightText(String text) {
        this.rightText1 = text;
        rightTextView1.setText(text);
        if (firstSetRight) {
            // Both setRightText and setRightText1 write rightText1 and share the same
            // firstSetRight flag.
            setRightMode(RIGHT_MODE_TEXT);//第一次设置时将右侧设为文字类型
            firstSetRight = false;
        }
        show();
    }

    /**
     * 设置默认右侧1按钮（多个的话，则为最右侧按钮）text 如果为null则不显示右侧text
     */
    public void setRightText1(String text) {
        this.rightText1 = text;
        rightTextView1.setText(text);
        if (firstSetRight) {
            setRightMode(RIGHT_MODE_TEXT);//第一次设置时将右侧设为文字类型
            firstSetRight = false;
        }
        show();
    }

    /**
     * 设置默认右侧2按钮（多个的话，则为次右侧按钮）text 如果为null则不显示右侧text
     */
    public void setRightText2(String text) {
        // Does not touch firstSetRight or the mode, so if the bar is in icon mode this text stays
        // hidden until setRightMode(RIGHT_MODE_TEXT) is called.
        this.rightText2 = text;
        rightTextView2.setText(text);
        show();
    }

    /**
     * 获取右侧文本1
     */
    public String getRightText() {
        return rightText1;
    }

    /**
     * 获取右侧文本1
     */
    public String getRightText1() {
        return rightText1;
    }

    /**
     * 获取右侧文本2
     */
    public String getRightText2() {
        return rightText2;
    }

    /**
     * 设置右侧item字体大小
     */
    public void setRightTextSize(float textSize) {
        this.rightTextSize = textSize;
        show();
    }

    /**
     * 获取右侧item字体大小
     */
    public float getRightTextSize() {
        return this.rightTextSize;
    }

    /**
     * 设置右侧item字体颜色
     */
    public void setRightTextColor(int textColor) {
        this.rightTextColor = textColor;
        show();
    }

    /**
     * 获取右侧item字体颜色
     */
    public int getRightTextColor() {
        return this.rightTextColor;
    }

    /**
     * 设置右侧item字体颜色
     */
    public void setRightTextColorStateList(ColorStateList textColorStateList) {
        this.rightTextColorStateList = textColorStateList;
        show();
    }

    /**
     * 获取右侧item字体颜色
     */
    public ColorStateList getRightTextColorStateList() {
        return this.rightTextColorStateList;
    }

    /**
     * 获取左侧icon的ImageView
     */
    public ImageView getLeftIconView() {
        return leftIconView1;
    }

    /**
     * 获取左侧icon的ImageView
     */
    public ImageView getLeftIconView2() {
        return leftIconView2;
    }

    /**
     * 获取标题的TextView
     */
    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * 获取右侧文字按钮的TextView
     */
    public TextView getRightTextView() {
        return rightTextView1;
    }

    /**
     * 获取右侧文字按钮的TextView
     */
    public TextView getRightTextView1() {
        return rightTextView1;
    }

    /**
     * 获取右侧文字按钮的TextView
     */
    public TextView getRightTextView2() {
        return rightTextView2;
    }

    /**
     * 获取右侧图标按钮的ImageView
     */
    public ImageView getRightIconView1() {
        return rightIconView1;
    }

    /**
     * 获取右侧图标按钮的ImageView
     */
    public ImageView getRightIconView2() {
        return rightIconView2;
    }

    /**
     * 获取右侧icon点击事件
     */
    public OnClickListener getRightOnClickListener1() {
        return rightOnClickListener1;
    }

    /**
     * 设置右侧icon点击事件
     */
    public void setRightOnClickListener1(OnClickListener rightOnClickListener1) {
        this.rightOnClickListener1 = rightOnClickListener1;
        rightIconView1.setOnClickListener(rightOnClickListener1);
    }

    /**
     * 获取右侧点击事件
     */
    public OnClickListener getRightOnClickListener2() {
        return rightOnClickListener2;
    }

    /**
     * 设置右侧icon点击事件
     */
    public void setRightOnClickListener2(OnClickListener rightOnClickListener2) {
        this.rightOnClickListener2 = rightOnClickListener2;
        rightIconView2.setOnClickListener(rightOnClickListener2);
    }

    /**
     * 设置右侧文本1点击事件
     */
    public void setRightTextOnClickListener(OnClickListener rightTextOnClick1) {
        this.rightTextOnClickListener1 = rightTextOnClick1;
        rightTextView1.setOnClickListener(rightTextOnClick1);
    }

    /**
     * 获取右侧文本1点击事件
     */
    public OnClickListener getRightTextOnClickListener() {
        return this.rightTextOnClickListener1;
    }

    /**
     * 获取右侧文本1点击事件
     */
    public OnClickListener getRightTextOnClickListener1() {
        return this.rightTextOnClickListener1;
    }

    /**
     * 设置右侧文本1点击事件
     */
    public void setRightTextOnClickListener1(OnClickListener rightTextOnClick1) {
        this.rightTextOnClickListener1 = rightTextOnClick1;
        rightTextView1.setOnClickListener(this.rightTextOnClickListener1);
    }

    /**
     * 获取右侧文本2点击事件
     */
    public OnClickListener getRightTextOnClickListener2() {
        return this.rightTextOnClickListener2;
    }

    /**
     * 设置右侧文本2点击事件
     */
    public void setRightTextOnClickListener2(OnClickListener rightTextOnClick2) {
        this.rightTextOnClickListener2 = rightTextOnClick2;
        rightTextView2.setOnClickListener(this.rightTextOnClickListener2);
    }

    /**
     * 设置中间标题
     */
    public void setTitleText(String title) {
        this.title = title;
        titleTextView.setText(this.title);
        show();
    }

    /**
     * 获取标题
     */
    public String getTitleText() {
        return title;
    }

    /**
     * 设置中间标题 字体大小(px)
     */
    public void setTitleTextSize(float textSize) {
        this.titleTextSize = textSize;
        show();
    }

    /**
     * 获取 标题 字体大小
     */
    public float getTitleTextSize() {
        return this.titleTextSize;
    }

    /**
     * 设置 标题 字体颜色
     */
    public void setTitleTextColor(int textColor) {
        this.titleTextColor = textColor;
        show();
    }

    /**
     * 获取 标题 字体颜色
     */
    public int getTitleTextColor() {
        return this.titleTextColor;
    }

    /**
     * 设置 标题 字体颜色，适合颜色选择器
     */
    public void setTitleTextColorStateList(ColorStateList colorStateList) {
        this.titleTextColorStateList = colorStateList;
        show();
    }

    /**
     * 获取 标题 字体颜色
     */
    public ColorStateList getTitleTextColorStateList() {
        return titleTextColorStateList;
    }

    /**
     * 设置右侧模式
     *
     * @param mode {@link #RIGHT_MODE_TEXT} or {@link #RIGHT_MODE_ICON}
     */
    public void setRightMode(int mode) {
        // Exactly one wrapper is left VISIBLE, and the branch order in show relies on this to
        // decide which one becomes the right navigation view.
        if (mode == RIGHT_MODE_TEXT) {
            rightTextWrapper.setVisibility(View.VISIBLE);
            rightWrapper.setVisibility(View.GONE);
        } else {
            rightWrapper.setVisibility(View.VISIBLE);
            rightTextWrapper.setVisibility(View.GONE);
        }
        show();
    }

    @Override
    public AHBaseNavigationBar setRightNavigationView(View rightNavigationView) {
        // Hiding both wrappers means neither right branch in show runs, so show leaves
        // rightNavigationView and rightMargin as they are.
        rightWrapper.setVisibility(View.GONE);
        rightTextWrapper.setVisibility(View.GONE);
        return super.setRightNavigationView(rightNavigationView);
    }

    @Override
    public void show() {
        //左侧
        leftNavigationView = leftWrapper;
        //向导
        if (this.leftIcon != null) {
            //减去imageview自带的padding
            leftMargin = HORIZONTAL_MARGIN - iconPadding;
            leftIconView1.setVisibility(View.VISIBLE);
        } else {
            leftIconView1.setVisibility(View.GONE);
        }

        if ((this.leftIcon2 != null)) {
            leftIconView2.setVisibility(View.VISIBLE);
        } else {
            leftIconView2.setVisibility(View.GONE);
        }

        //右侧
        if (rightTextWrapper.getVisibility() == View.VISIBLE) {
            //右侧字体
            if (rightTextColorStateList != null) {
                rightTextView1.setTextColor(rightTextColorStateList);
                rightTextView2.setTextColor(rightTextColorStateList);
            } else if (rightTextColor != 0) {
                rightTextView1.setTextColor(rightTextColor);
                rightTextView2.setTextColor(rightTextColor);
            }
            // Style is reapplied on every show call, so a size or color setter affects both right
            // text views together.
            if (rightTextSize > 0) {
                rightTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
                rightTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
            }
            // An empty or null text hides its view, so the margin before the second text takes no
            // space when only the second text is set.
            if (TextUtils.isEmpty(this.rightText1)) {
                rightTextView1.setVisibility(View.GONE);
            } else {
                rightTextView1.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(this.rightText2)) {
                rightTextView2.setVisibility(View.GONE);
            } else {
                rightTextView2.setVisibility(View.VISIBLE);
            }
            rightNavigationView = rightTextWrapper;
        } else if (rightWrapper.getVisibility() == View.VISIBLE) {
            //减去imageview自带的padding
            rightMargin = HORIZONTAL_MARGIN - iconPadding;
            if (this.rightIcon1 == null) {
                rightIconView1.setVisibility(View.GONE);
            } else {
                rightIconView1.setVisibility(View.VISIBLE);
            }
            if (this.rightIcon2 == null) {
                rightIconView2.setVisibility(View.GONE);
            } else {
                rightIconView2.setVisibility(View.VISIBLE);
            }
            rightNavigationView = rightWrapper;
        }

        //标题
        if (!TextUtils.isEmpty(this.title)) {
            if (titleTextColorStateList != null) {
                titleTextView.setTextColor(titleTextColorStateList);
            } else if (titleTextColor != 0) {
                titleTextView.setTextColor(titleTextColor);
            }
            if (titleTextSize > 0)
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            middleNavigationView = titleTextView;
        }
        // Must run last, because the base class lays out using the navigation views and margins
        // assigned above.
        super.show();
    }

    /**
     * 限制最大字符数，超出时截断并追加省略号
     */
    private static class LengthFilter implements InputFilter {
        private final int mMax;

        public LengthFilter(int max) {
            mMax = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // keep is how many source characters fit beside the dest text that is not being
            // replaced. With an empty dest, as when text is set directly, keep equals mMax.
            int keep = mMax - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                keep += start;
                // Steps back so a surrogate pair is never split. If that leaves nothing before the
                // cut, the result is empty.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                // For example, with max 4 and a 6-character source, keep is 4, the first 3
                // characters are kept and "..." is appended. With max 2 and "abc", the result is
                // "a...".
                return source.subSequence(start, keep > start ? keep - 1 : keep) + (keep > start + 1 ? "..." : "");
            }
        }

        public int getMax() {
            return mMax;
        }
    }

    public int getRightTextMaxLength1() {
        return rightTextMaxLength1;
    }

    /**
     * Replaces the whole filter array with a single LengthFilter. The filter runs when text is
     * set, so set the limit before setting the text.
     */
    public void setRightTextMaxLength1(int rightTextMaxLength1) {
        this.rightTextMaxLength1 = rightTextMaxLength1;
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new LengthFilter(rightTextMaxLength1);
        rightTextView1.setFilters(filters);
    }

    public int getRightTextMaxLength2() {
        return rightTextMaxLength2;
    }

    /**
     * Same as setRightTextMaxLength1, but for the second right text view.
     */
    public void setRightTextMaxLength2(int rightTextMaxLength2) {
        this.rightTextMaxLength2 = rightTextMaxLength2;
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new LengthFilter(rightTextMaxLength2);
        rightTextView2.setFilters(filters);
    }


}
