/*
 * Builds a title bar as a vertical LinearLayout: a main row that fills the height, plus an
 * optional 0.5dp bottom line. The main row holds a centred title container, left and right
 * horizontal containers for image or text actions, and a container stretched between the two
 * sides. Construction reads XML attributes into fields first, then initView builds the views from
 * them, so every field initView uses must be set before it runs. Back and title clicks forward to
 * listeners looked up at click time, so setBackListener and setTitleListener can be called after
 * construction. An optional caret next to the title rotates and recolours through
 * updateTitleArrowState.
 */
package com.melrilio.ahuikit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.utils.TypefaceManager;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;

/**
 * topbar控件，可使用默认左中右平均布局，也可以使用TopBar中左右+间隔布局
 */
public class TopBar extends LinearLayout {

    private static final int DEFAULT_TITLE_SIZE = 18;//标题默认大小
    public TextView titleTv;
    /**
     * mTitleColor is the unselected title colour that updateTitleArrowState(false) restores;
     * mTitleColorSelectColor is the colour used while the arrow points up.
     */
    private int mTitleSize, mTitleColor, mBottomLineColor, mLeftRightColor, mBgColor, mTitleColorSelectColor;
    /**
     * mNeedTitleArrow is only true while mTitleArrow exists, both in initView and in showArrow, so
     * code gated by it can use the arrow without a null check.
     */
    private boolean mNeedBack, mNeedBottomLine, mNeedTitleArrow;
    private RelativeLayout mBetween_rl;
    private LinearLayout mLeft_ll, mRight_ll;
    private String mTitle;
    private View.OnClickListener mBackListener, mTitleListener;
    private RelativeLayout mMiddle_rl;
    private TextView mBottomLine;
    private Context mContext;
    private TextView mTitleArrow;
    /**
     * Last direction asked of the arrow, so repeated calls in the same direction skip the
     * animation.
     */
    private boolean hasArrowUp;


    /**
     * Attributes must be read before initView, because initView builds every view from the fields
     * getAttribute fills.
     */
    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttribute(context, attrs);
        initView(context);

    }

    private void getAttribute(Context context, AttributeSet attrs) {
        // Each value left out of the XML falls back to a theme attribute read through UCUIResUtil.
        // The back button and bottom line default to on and the title arrow defaults to off.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        mTitle = ta.getString(R.styleable.TopBar_topBarTitle);
        mNeedBack = ta.getBoolean(R.styleable.TopBar_topBarNeedBack, true);
        mNeedBottomLine = ta.getBoolean(R.styleable.TopBar_topBarNeedLine, true);
        mNeedTitleArrow = ta.getBoolean(R.styleable.TopBar_topBarNeedTitleArrow, false);
        mTitleSize = ta.getDimensionPixelSize(R.styleable.TopBar_topBarTitleSize, UCUIResUtil.getAttrPixel(context, R.attr.ucui_topbar_title_size));
        mTitleColor = ta.getColor(R.styleable.TopBar_topBarTitleColor, UCUIResUtil.getAttrColor(context, R.attr.ucui_topbar_title_color));
        mBottomLineColor = ta.getColor(R.styleable.TopBar_topBarBottomLineColor, UCUIResUtil.getAttrColor(context, R.attr.ucui_topbar_bottom_line_color));
        mLeftRightColor = ta.getColor(R.styleable.TopBar_topBarLeftRightColor, UCUIResUtil.getAttrColor(context, R.attr.ucui_topbar_left_right_color));
        mBgColor = ta.getColor(R.styleable.TopBar_topBarBg, UCUIResUtil.getAttrColor(context, R.attr.ucui_topbar_bg_color));
        ta.recycle();
    }

    public TopBar(Context context) {
        super(context);
        // No attributes are read on this path, so sizes, flags and the other colours stay at their
        // field defaults: no title, no back button, no bottom line. Title and side text colours
        // come from the theme.
        mTitleColor = UCUIResUtil.getAttrColor(context, R.attr.ucui_topbar_title_color);
        mLeftRightColor = UCUIResUtil.getAttrColor(context, R.attr.ucui_topbar_left_right_color);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;

        //从上到下布局
        setOrientation(LinearLayout.VERTICAL);
        //顶部背景颜色
        setBackgroundColor(mBgColor);
        // Zero height with weight 1 lets the main row take all height left over after the fixed
        // 0.5dp bottom line.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);

        //标题选中态颜色
        mTitleColorSelectColor = 0xFF000000;

        RelativeLayout mainView = new RelativeLayout(mContext);
        mainView.setLayoutParams(params);
        addView(mainView);

        //创建标题
        mMiddle_rl = new RelativeLayout(mContext);
        // Centred in the whole row and not anchored to the side containers, so the title stays
        // centred whether or not a back button or right items are present.
        RelativeLayout.LayoutParams middleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        middleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mMiddle_rl.setLayoutParams(middleParams);
        mainView.addView(mMiddle_rl);

        titleTv = new TextView(context);
        // createTitleArrow places the caret with a RIGHT_OF rule that refers to this id.
        titleTv.setId(R.id.top_bar_title);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setMaxLines(1);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleParam);
        mMiddle_rl.addView(titleTv);

        //左
        mLeft_ll = new LinearLayout(mContext);
        // The id is the anchor for mBetween_rl's RIGHT_OF rule.
        mLeft_ll.setId(R.id.top_bar_left);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mLeft_ll.setLayoutParams(leftParams);
        mLeft_ll.setOrientation(LinearLayout.HORIZONTAL);
        mainView.addView(mLeft_ll);

        //右
        mRight_ll = new LinearLayout(mContext);
        // The id is the anchor for mBetween_rl's LEFT_OF rule.
        mRight_ll.setId(R.id.top_bar_right);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRight_ll.setLayoutParams(rightParams);
        mRight_ll.setOrientation(LinearLayout.HORIZONTAL);
        mainView.addView(mRight_ll);

        //中间
        mBetween_rl = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams betweenParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Bounded by the left and right containers, this holds the alternative middle content. It
        // is added after the title container, so it draws on top of it.
        betweenParams.addRule(RelativeLayout.RIGHT_OF, R.id.top_bar_left);
        betweenParams.addRule(RelativeLayout.LEFT_OF, R.id.top_bar_right);
        mBetween_rl.setLayoutParams(betweenParams);
        mainView.addView(mBetween_rl);

        //创建底部线
        if (mNeedBottomLine) {
            mBottomLine = new TextView(mContext);
            mBottomLine.setBackgroundColor(mBottomLineColor);
            // 0.5dp tall and added below the main row. It exists only when mNeedBottomLine is set,
            // so the line setters only store or do nothing without it.
            LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, UIUtil.dip2px(mContext, 0.5f));
            mBottomLine.setLayoutParams(lineParams);
            addView(mBottomLine);
        }

        //默认属性设定
        setTitle(mTitle);
        setTitleSize(mTitleSize);
        setTitleColor(mTitleColor);

        //创建返回键
        if (mNeedBack) {
            // Added before any caller items, so the back button is always the first child of the
            // left container. The listener reads mBackListener at click time.
            addLeftFunction(R.drawable.navbar_return_selector, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBackListener != null) {
                        mBackListener.onClick(v);
                    }
                }
            });
        }

        //创建头部箭头
        if (mNeedTitleArrow) {
            createTitleArrow();
        }

        //创建title事件
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTitleListener != null) {
                    mTitleListener.onClick(v);
                }
            }
        });
    }

    //控制底部线的显隐
    public void setBottomLineVisibility(int visibility) {
        if (mBottomLine != null) {
            mBottomLine.setVisibility(visibility);
        }
    }

    //更改头部箭头的角度动画
    public void updateTitleArrowState(boolean isUp) {
        // Requires mNeedTitleArrow, which guarantees mTitleArrow is non-null. The colours are
        // applied on every call, but the rotation only runs on a change of direction. For example,
        // calling up and then up again recolours twice and animates once.
        if (mNeedTitleArrow) {
            if (isUp) {//字和箭头颜色
                setTitleColor(mTitleColorSelectColor);
                mTitleArrow.setTextColor(mTitleColorSelectColor);
            } else {
                setTitleColor(mTitleColor);
                mTitleArrow.setTextColor(mTitleColor);
            }
            if (isUp) {//向上
                if (hasArrowUp) return;
                else hasArrowUp = true;
                // Rotates the caret to 180 degrees over 250ms with a decelerating curve. The end
                // callback pins the final rotation.
                mTitleArrow.animate().rotation(180).setInterpolator(new DecelerateInterpolator(2.0F)).setDuration(250)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                mTitleArrow.setRotation(180f);
                            }
                        }).start();
            } else {//向下
                // Going down when the arrow is already down returns after the recolour, without
                // animating.
                if (!hasArrowUp) return;
                else hasArrowUp = false;
                mTitleArrow.animate().rotation(0f).setInterpolator(new DecelerateInterpolator(2.0F)).setDuration(250)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                mTitleArrow.setRotation(0f);
                            }
                        }).start();
            }
        }
    }

    //设置标题
    public void setTitle(CharSequence title) {
        // A null or empty title is ignored, so this cannot clear the text; to clear it, use
        // getTitleTv().setText.
        if (!ATCEmptyUtil.isEmpty(title)) {
            titleTv.setText(title);
        }
    }

    public CharSequence getTitle() {
        return titleTv.getText();
    }

    //返回标题textView
    public TextView getTitleTv() {
        return titleTv;
    }

    //设置自定义标题View
    public void setTitleView(View view) {
        // removeAllViews also drops titleTv and any arrow from the bar. titleTv stays referenced,
        // so the title setters still act on it.
        if (mMiddle_rl != null && view != null) {
            mMiddle_rl.removeAllViews();
            mMiddle_rl.addView(view);
        }
    }

    //设置标题下部线的颜色
    public void setBottomLineColor(@ColorInt int color) {
        mBottomLineColor = color;
        if (mBottomLine != null) {
            mBottomLine.setBackgroundColor(mBottomLineColor);
        }
    }

    //将控件加入中间位置
    public void setBetweenLeftRightView(View view) {
        // Passing null empties the between container.
        if (mBetween_rl != null) {
            mBetween_rl.removeAllViews();
            if (view != null) {
                mBetween_rl.addView(view);
            }
        }
    }

    //设置选中态颜色
    public void setTitleSelectColor(int color) {
        // Only stored; it is applied at the next updateTitleArrowState(true).
        mTitleColorSelectColor = color;
    }

    //设置标题大小
    public void setTitleSize(float titleSize) {
        // The size is in pixels; zero or negative values are ignored.
        if (titleSize > 0) {
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
    }

    //设置标题颜色
    public void setTitleColor(int color) {
        // mTitleColor is not changed, so a later updateTitleArrowState(false) restores the stored
        // colour rather than this one.
        titleTv.setTextColor(color);
    }

    //增加标题头部事件
    public void setTitleFunction(String titleStr, OnClickListener onClickListener) {
        setTitle(titleStr);
        // Replaces the forwarding listener from initView on the text. From then on mTitleListener
        // only fires from the arrow.
        titleTv.setOnClickListener(onClickListener);
    }

    //设置标题是否可点击
    public void setTitleClickable(boolean isClickable) {
        if (mTitleArrow != null) {
            // Hiding the arrow uses GONE, so the title keeps its centred position without the
            // caret's space.
            mTitleArrow.setVisibility(isClickable ? View.VISIBLE : View.GONE);
        }
        if (titleTv != null) {
            titleTv.setClickable(isClickable);
        }
    }

    //增加View到左方
    public void addLeftFunction(View leftView, View.OnClickListener listener) {
        addLayoutFunction(leftView, Direction.LEFT, listener);
    }

    //增加View到右方
    public void addRightFunction(View rightView, View.OnClickListener listener) {
        addLayoutFunction(rightView, Direction.RIGHT, listener);
    }

    //增加图片到左方
    public ImageView addLeftFunction(int res, View.OnClickListener listener) {
        return addImageFunction(res, null, Direction.LEFT, listener);
    }


    //增加图片到左方
    public ImageView addLeftFunction(int res, LinearLayout.LayoutParams param, View.OnClickListener listener) {
        return addImageFunction(res, param, Direction.LEFT, listener);
    }

    //增加带指定背景的图片到左方
    public void addLeftFunction(int normalRes, int selectRes, View.OnClickListener listener) {
        addImageFunction(normalRes, selectRes, null, Direction.LEFT, listener);
    }

    //增加图片到右方
    public ImageView addRightFunction(int res, View.OnClickListener listener) {
        return addImageFunction(res, null, Direction.RIGHT, listener);
    }

    //增加文字到左方
    public TextView addLeftFunction(String text, View.OnClickListener listener) {
        return addTextFunction(text, null, Direction.LEFT, listener);
    }

    //增加文字到左方
    public TextView addLeftFunction(String text, LinearLayout.LayoutParams param, View.OnClickListener listener) {
        return addTextFunction(text, param, Direction.LEFT, listener);
    }

    //增加文字到右方
    public TextView addRightFunction(String text, View.OnClickListener listener) {
        return addTextFunction(text, null, Direction.RIGHT, listener);
    }

    //增加文字到右方
    public TextView addRightFunction(String text, LinearLayout.LayoutParams param, View.OnClickListener listener) {
        return addTextFunction(text, param, Direction.RIGHT, listener);
    }

    //增加左方图标文字
    public void addLeftIconFunction(String text, View.OnClickListener listener) {
        addTextIconFunction(text, null, Direction.LEFT, listener);
    }

    //增加右方图标文字
    public void addRightIconFunction(String text, View.OnClickListener listener) {
        addTextIconFunction(text, null, Direction.RIGHT, listener);
    }

    //头部上方图标
    private ImageView addImageFunction(int res, LinearLayout.LayoutParams param, Direction direction, View.OnClickListener listener) {
        // -1 means no background was given; the shared common_button_selector is used instead.
        return addImageFunction(res, -1, param, direction, listener);
    }

    private ImageView addImageFunction(int res, int selectedRes, LinearLayout.LayoutParams param, Direction direction, View.OnClickListener listener) {
        if (param == null) {
            // The default item is 45dp wide and full bar height, with the icon centred unscaled.
            param = new LinearLayout.LayoutParams(UIUtil.dip2px(mContext, 45), LayoutParams.MATCH_PARENT);
        }
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(res);
        int finalSelectedRes = selectedRes == -1 ? R.drawable.common_button_selector : selectedRes;
        imageView.setBackgroundResource(finalSelectedRes);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setLayoutParams(param);
        addLayoutFunction(imageView, direction, listener);
        return imageView;
    }

    private void addLayoutFunction(View view, Direction direction, View.OnClickListener listener) {
        // A null listener leaves the view with whatever click listener it already had.
        if (listener != null && view != null) {
            view.setOnClickListener(listener);
        }

        // The order of addition is the order on screen inside each side container, from left to
        // right.
        switch (direction) {
            case LEFT:
                mLeft_ll.addView(view);
                break;
            case RIGHT:
                mRight_ll.addView(view);
                break;
            default:
                mRight_ll.addView(view);
                break;
        }
    }

    //头部图标
    private void addTextIconFunction(String text, LinearLayout.LayoutParams param, Direction direction, View.OnClickListener listener) {
        // The useIcon flag is passed through, so the shown overload applies the icon typeface.
        addTextFunction(text, param, direction, true, listener);
    }

    //头部上方文字
    private TextView addTextFunction(String text, LinearLayout.LayoutParams param, Direction direction, View.OnClickListener listener) {
        return addTextFunction(text, param, direction, false, listener);
    }

    private TextView addTextFunction(String text, LinearLayout.LayoutParams param, Direction direction, boolean useIcon, View.OnClickListener listener) {
        if (param == null) {
            // Text items wrap their width and fill the bar height unless the caller passes params.
            param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setBackgroundResource(R.drawable.common_button_selector);
        // The side colour is read when the item is created, so setLeftRightColor only affects
        // items added later.
        textView.setTextColor(mLeftRightColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        if (useIcon) {
            // The icon typeface from TypefaceManager makes the text render as icon glyphs.
            TypefaceManager.applyTypeface(textView);
        }
        textView.setPadding(UIUtil.dip2px(mContext, 15f), 0, UIUtil.dip2px(mContext, 15f), 0);

        textView.setLayoutParams(param);
        addLayoutFunction(textView, direction, listener);

        return textView;
    }

    //设置左右两侧文字颜色
    public void setLeftRightColor(@ColorInt int color) {
        // Only stored; existing side text views keep their colour.
        mLeftRightColor = color;
    }

    //清除左侧内容
    public void clearLeftContent() {
        // This also removes the back button created in initView.
        mLeft_ll.removeAllViews();
    }

    //清除右侧内容
    public void clearRightContent() {
        mRight_ll.removeAllViews();
    }

    //返回右方容器
    public ViewGroup getRightContent() {
        return mRight_ll;
    }

    //返回左方容器
    public ViewGroup getLeftContent() {
        return mLeft_ll;
    }

    //设置返回键监听
    public void setBackListener(View.OnClickListener backListener) {
        mBackListener = backListener;
    }

    //设置标题监听
    public void setTitleListener(View.OnClickListener titleListener) {
        mTitleListener = titleListener;
    }

    //显示中间标题文字下箭头
    public void showArrow(boolean show) {
        // The arrow is created lazily on first show. Hiding keeps the view and resets
        // mNeedTitleArrow, so updateTitleArrowState stops acting until it is shown again.
        if (show) {//显示
            if (mTitleArrow == null) {
                createTitleArrow();
            }
            mNeedTitleArrow = true;
            mTitleArrow.setVisibility(VISIBLE);
        } else {
            if (mTitleArrow != null) {
                mNeedTitleArrow = false;
                mTitleArrow.setVisibility(GONE);
            }
        }
    }

    //创建中间文字下箭头
    private void createTitleArrow() {
        mTitleArrow = new TextView(mContext);
        // The caret is 25dp wide, vertically centred and placed right of the title with a 4dp left
        // margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(UIUtil.dip2px(25f), LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.top_bar_title);
        layoutParams.setMargins(UIUtil.dip2px(mContext, 4), 0, 0, 0);
        mTitleArrow.setLayoutParams(layoutParams);

        // The size is given in pixels from a dp conversion, so the caret is 12dp and does not
        // follow the user's font scale.
        mTitleArrow.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtil.dip2px(12));
        mTitleArrow.setText(R.string.icon_caret_down);
        mTitleArrow.setTextColor(mTitleColor);
        mTitleArrow.setGravity(Gravity.CENTER);
        //设置字体
        TypefaceManager.applyTypeface(mTitleArrow);
        mMiddle_rl.addView(mTitleArrow);

        // Clicking the caret forwards to mTitleListener, the same as the title text.
        mTitleArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTitleListener != null) {
                    mTitleListener.onClick(v);
                }
            }
        });
    }

    /**
     * Selects which side container addLayoutFunction appends to.
     */
    public enum Direction {
        LEFT, RIGHT
    }
}
