/*
 * One tab: a RelativeLayout that centres a column with the icon above the label, and puts a small
 * red dot image and a count badge to the column's right. Every constructor goes through initView,
 * which sets the dot sizes, reads styled attributes and takes the given bean, or a blank one.
 * createView then builds the children and applies the bean's selection, red dot and count. Icon
 * and label come from the attribute values first and are replaced by bean resource ids above zero.
 * setSelectStatus keeps this view's flag, the bean's flag and the View selected state equal.
 */
package com.melrilio.ahuikit.bottomtab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.R;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;

public class BottomTabView extends RelativeLayout {
    private TextView mTvName;
    private Context mContext;
    private ImageView mIvIcon;
    /**
     * Returned by the overridden isSelected; changed only through setSelectStatus.
     */
    private boolean selected;

    private TextView mRedDotTv;
    private ImageView mRedDotIv;

    /**
     * Never null after initView: a blank bean with zero resource ids is used when none is given.
     */
    private BottomTabBean mTabBean;

    /**
     * Pixel sizes for the dot and badge, filled by initValue before createView reads them.
     */
    private int redDotSize;
    private int redDotTopMargin;
    private int redDotTextSize;
    private int redDotPadding;
    private int redDotMaxHeight;
    private int redDotMargin;
    private int redDotMarginLeft;

    // xml里的属性
    private int mTabTextColor;
    private int mTabTextSize;
    private Drawable mTabIcon;
    private CharSequence mTabText;

    public BottomTabView(Context context) {
        this(context, null);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, null, attrs);
    }

    @RequiresApi(api = 21)
    public BottomTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, null, attrs);
    }

    /**
     * Used by BottomTabLayout; the layout's setTextColorList and setTextSize calls then style the
     * label.
     */
    public BottomTabView(Context context, BottomTabBean bottomTabBean, AttributeSet attrs) {
        super(context);
        initView(context, bottomTabBean, null);
    }

    private void initView(Context context, BottomTabBean bottombean, AttributeSet attrs) {
        mContext = context;
        // Runs first because createView sizes the dot and badge from these values.
        initValue();

        getAttribute(attrs);

        mTabBean = bottombean == null ? new BottomTabBean(null, 0, 0) : bottombean;
        createView();
    }

    private void getAttribute(AttributeSet attrs) {
        // Defaults: label color from the theme attribute, size 0 (createView only applies sizes
        // above zero), icon and text null.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.BottomTabView);

        // 字体颜色
        mTabTextColor = typedArray.getColor(R.styleable.BottomTabView_btvTabTextColor, UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_14));

        // 字体大小
        mTabTextSize = typedArray.getDimensionPixelSize(R.styleable.BottomTabView_btvTabTextSize, UIUtil.dip2px(mContext, 0.0F));

        // 图标
        mTabIcon = typedArray.getDrawable(R.styleable.BottomTabView_btvTabIcon);

        // 显示文字
        mTabText = typedArray.getText(R.styleable.BottomTabView_btvTabText);

        typedArray.recycle();
    }

    private void initValue() {
        redDotMargin = UIUtil.dip2px(15.0F);
        redDotSize = UIUtil.dip2px(6.0F);
        redDotTopMargin = UIUtil.dip2px(5.0F);
        redDotTextSize = UIUtil.dip2px(10.0F);
        redDotPadding = UIUtil.dip2px(5.0F);
        // Badge height is the text size plus padding on both sides: 10dp + 2 × 5dp = 20dp, in
        // pixels.
        redDotMaxHeight = redDotTextSize + redDotPadding * 2;
        redDotMarginLeft = UIUtil.dip2px(3.0F);
    }

    private void createView() {

        if (mTabBean == null) {
            throw new RuntimeException("Bottom item entry is null!");
        }

        final LinearLayout linearLayout = new LinearLayout(mContext);
        // The id lets the red dot and badge be placed with RIGHT_OF and ALIGN_TOP against this
        // column.
        linearLayout.setId(R.id.bottom_tab_content);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mIvIcon = new ImageView(mContext);
        linearLayout.addView(mIvIcon, params);
        if (mTabIcon != null) {
            mIvIcon.setImageDrawable(mTabIcon);
        }
        // A bean icon id above zero replaces any attribute icon; zero keeps it.
        if (mTabBean.mTabIconResId > 0) {
            mIvIcon.setImageResource(mTabBean.mTabIconResId);
        }

        mTvName = new TextView(mContext);
        LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsText.setMargins(0, UIUtil.dip2px(6.0F), 0, 0);
        linearLayout.addView(mTvName, paramsText);
        if (mTabText != null) {
            mTvName.setText(mTabText);
        }
        if (mTabBean.mTabNameResId > 0) {
            mTvName.setText(mTabBean.mTabNameResId);
        }
        // A size of zero or less and a color of 0 leave the TextView defaults, so fully
        // transparent black cannot be chosen here.
        if (mTabTextSize > 0) {
            mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
        }
        if (mTabTextColor != 0) {
            mTvName.setTextColor(mTabTextColor);
        }

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The column is centred in the tab whatever width the layout gives it.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(linearLayout, layoutParams);

        mRedDotIv = new ImageView(mContext);
        mRedDotIv.setImageResource(R.drawable.red_dot);
        // A square dot of redDotSize (6dp) sits just right of the column, level with its top edge.
        LayoutParams redDotParams = new LayoutParams(redDotSize, redDotSize);
        redDotParams.addRule(RelativeLayout.RIGHT_OF, R.id.bottom_tab_content);
        redDotParams.addRule(RelativeLayout.ALIGN_TOP, R.id.bottom_tab_content);
        addView(mRedDotIv, redDotParams);

        mRedDotTv = new TextView(mContext);
        mRedDotTv.setTextColor(mContext.getResources().getColor(R.color.aColorWhite));
        mRedDotTv.setMaxLines(1);
        mRedDotTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, redDotTextSize);
        // Minimum width equals the height, so a one-character count is never narrower than it is
        // tall.
        mRedDotTv.setMinWidth(redDotMaxHeight);
        mRedDotTv.setGravity(Gravity.CENTER);
        mRedDotTv.setBackgroundResource(R.drawable.red_dot);

        LayoutParams redDotTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, redDotMaxHeight);
        redDotTvParams.addRule(RelativeLayout.RIGHT_OF, R.id.bottom_tab_content);
        // Unlike the dot, the badge is offset 5dp from the top of the tab instead of being aligned
        // with the column.
        redDotTvParams.setMargins(0, redDotTopMargin, 0, 0);
        addView(mRedDotTv, redDotTvParams);

        // Applied last because these calls touch mRedDotIv and mRedDotTv, which exist only from
        // here on.
        setSelectStatus(mTabBean.isSelected());
        showRedDot(mTabBean.isShowRedDot);
        showRedDotWithCount(mTabBean.msgCount);
    }

    /**
     * Any string that ATCEmptyUtil does not treat as empty is shown exactly as given, so callers
     * format the count themselves.
     */
    public void showRedDotWithCount(String messageCount) {
        if (ATCEmptyUtil.isEmpty(messageCount)) {
            mRedDotTv.setVisibility(GONE);
        } else {
            mRedDotTv.setVisibility(VISIBLE);
            mRedDotTv.setText(messageCount);
        }
    }

    /**
     * Null keeps the single color set in createView.
     */
    public void setTextColorList(ColorStateList colorList) {
        if (colorList != null) {
            mTvName.setTextColor(colorList);
        }
    }

    public void setTextSize(int size) {
        if (size > 0) {
            mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * The dot is separate from the count badge; both can show at once.
     */
    public void showRedDot(boolean show) {
        mRedDotIv.setVisibility(show ? VISIBLE : GONE);
    }

    public void setSelectStatus(boolean select) {
        selected = select;
        mTabBean.setSelected(select);
        // View.setSelected passes the selected state on to the children, so a selector color list
        // on the label changes color.
        setSelected(select);
    }

    public BottomTabBean getTabBean() {
        return mTabBean;
    }
}
