/*
 * Lays out children left to right and wraps to a new row when the next child would pass the
 * available width; it also builds tag TextViews from FlowItem objects. onMeasure walks the visible
 * children to total the needed width and height, stops early at maxLines when that is positive,
 * and records realLines. onLayout walks them again to place each one and fills lineNumList with
 * the count for each row. Tag padding and spacing start as dp defaults and can be overridden by
 * styled attributes; the padding values only reach tags created afterwards. Clicks on any tag go
 * through this view's onClick to the OnTagClickListener with that tag's FlowItem.
 */
package com.melrilio.autotradercloud.widget.flowlayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局 标签
 */
public class FlowLayout extends ViewGroup implements View.OnClickListener {
    private static final String TAG = "FlowLayout";
    /**
     * A value of 0 or less means no limit. Only onMeasure reads it.
     */
    private int maxLines;//最大行数
    /**
     * This and paddingRL are the inner padding of each TextView made by createItemView, not the
     * padding of this layout.
     */
    private int paddingTB;//上下仅竖直方向生效
    private int paddingRL;//左右仅横向方向生效
    private int itemCellSpacing;//相邻2个标签的水平间距
    private int itemRowSpacing;//相邻2个标签的竖直间距
    private Context mContext;
    private OnTagClickListener mListener;//标签点击事件
    /**
     * onLayout clears this and refills it each pass, ending with the count for the last row, so it
     * holds at least one entry after layout even when there are no children.
     */
    List<Integer> lineNumList = new ArrayList<>();//每行的标签个数
    /**
     * Set only when onMeasure reaches the last visible child, so it keeps its old value when there
     * are no visible children or when measuring stops early at maxLines.
     */
    private int realLines;//实际占用的行数

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(21)
    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Dp defaults are converted to pixels first so they act as fallbacks for absent attributes;
     * maxLines stays 0, meaning unlimited, when attrs is null.
     */
    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        paddingTB = UIUtil.dip2px(context, 1f);
        paddingRL = UIUtil.dip2px(context, 5f);
        itemCellSpacing = UIUtil.dip2px(context, 5f);
        itemRowSpacing = UIUtil.dip2px(context, 5f);
        if (attrs != null) {
            // Entries are read by position in the FlowLayout styleable: 4 and 3 for tag padding, 0
            // and 1 for the spacings, 2 for the line limit.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
            paddingTB = ta.getDimensionPixelSize(4, paddingTB);
            paddingRL = ta.getDimensionPixelSize(3, paddingRL);
            itemCellSpacing = ta.getDimensionPixelSize(0, itemCellSpacing);
            itemRowSpacing = ta.getDimensionPixelSize(1, itemRowSpacing);
            maxLines = ta.getInteger(2, 0);
            ta.recycle();
        }
    }

    //流式布局 标签 点击事件接口
    public interface OnTagClickListener {
        void onTagClick(FlowItem flowItem);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    /**
     * Wraps the given params in MarginLayoutParams with zero margins, the type onMeasure casts
     * every visible child's params to.
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new ViewGroup.MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets a provisional size that setMeasuredDimension below replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int lines = 1;//行数
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int mWidth = sizeWidth - paddingLeft - paddingRight;
        final int count = getChildCount();  // 子View个数
        int lineWidth = 0;              // 每一行实际宽度
        int lineHeight = 0;             // 每一行实际高度
        int usedMaxWidth = 0;           // 得到控件所需的实际尺寸
        int usedMaxHeight = 0;          // 得到控件需占用的实际高度

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;
            // measureChild ignores margins, so they are added separately below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);// 通知子View进行计算
            // Every visible child must carry MarginLayoutParams, because other types fail this
            // cast.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            //子View占据的宽度
            int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            //子View占据的高度
            int childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            // 一行已经不能容纳下
            if (lineWidth + childWidth > mWidth) {
                //长度超出父容器设定的长度 , 换行
                lines++;
                // With maxLines 2, starting a third row closes the row just filled with the outer
                // padding and stops measuring. Later children then add nothing to the size, and
                // realLines is not updated.
                if (maxLines > 0 && lines > maxLines) {
                    //行数超过要求的最大行数
                    //最大程度的宽度
                    usedMaxWidth = Math.max(usedMaxWidth, lineWidth);
                    //所有行加在一起的高度(不要忘了顶部和底部最外侧的padding)
                    usedMaxHeight += lineHeight + paddingTop + paddingBottom;
                    break;
                } else {
                    //最大程度的宽度
                    usedMaxWidth = Math.max(usedMaxWidth, Math.max(lineWidth, childWidth));
                    //所有行加在一起的高度(不要忘了一行与其下一行之间的itemRowSpacing)
                    usedMaxHeight += lineHeight + itemRowSpacing;
                    //已经到了新的一行 , 就从0开始计算
                    lineWidth = 0;
                    // The child that caused the wrap is added to the fresh row by the lines below.
                    lineHeight = 0;
                }
            }
            //横向上没有换行 , 继续累加(主要针对的是每一行的第一个元素)
            lineWidth += childWidth + itemCellSpacing;
            // 使用当前所在行的最大高度
            lineHeight = Math.max(lineHeight, childHeight);

            // 如果已经是最后一个,则将当前记录的最大宽度和当前lineWidth做比较
            if (isLastVisibleChild(i, count)) {
                // The last visible child closes its row and adds the outer vertical padding. With
                // no visible children this never runs, so the content height stays 0.
                usedMaxWidth = Math.max(usedMaxWidth, lineWidth);
                //所有行加在一起的高度(不要忘了顶部和底部最外侧的padding)
                usedMaxHeight += lineHeight + paddingTop + paddingBottom;
                //实际总行数
                realLines = lines;
            }
        }
        // An EXACTLY spec wins. Otherwise the content width gets the horizontal padding added,
        // while the height already includes the vertical padding.
        usedMaxWidth = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : usedMaxWidth + paddingLeft + paddingRight;
        usedMaxHeight = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : usedMaxHeight;
        setMeasuredDimension(usedMaxWidth, usedMaxHeight);
    }

    /**
     * Looks ahead so that trailing GONE children do not keep the final row from being counted.
     */
    private boolean isLastVisibleChild(int index, int count) {
        for (int j = index + 1; j < count; j++) {
            if (getChildAt(j).getVisibility() != View.GONE) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        lineNumList.clear();
        int usePaddingLeft = getPaddingLeft();
        int usePaddingRight = getPaddingRight();
        int usePaddingHeightTotal = getPaddingTop();
        int mWidth = r - l;
        int lineButtonIndex = usePaddingLeft + usePaddingRight;
        int lineLeft = usePaddingLeft;
        int lineMaxHeight = 0;
        lineNumList.clear();
        int lineBtCount = 0;
        for (int index = 0; index < getChildCount(); index++) {
            final View childView = getChildAt(index);
            if (childView.getVisibility() == View.GONE) {
                continue;
            }
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();

            // These stay 0 without MarginLayoutParams, so margins then drop out of both the
            // position and the advance.
            int childSizeWidth = 0;
            int childSizeHeight = 0;
            int childLeft = 0;
            int childTop = 0;
            int childRight = 0;
            int childBottom = 0;
            ViewGroup.LayoutParams lp = childView.getLayoutParams();
            boolean hasMarginLayoutParams = lp instanceof ViewGroup.MarginLayoutParams;
            if (hasMarginLayoutParams) {
                //上左下右
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lp;
                childSizeWidth = params.leftMargin + params.rightMargin;
                childSizeHeight = params.topMargin + params.bottomMargin;
                childLeft = lineLeft + params.leftMargin;
                childTop = usePaddingHeightTotal + params.topMargin;
                childRight = lineLeft + params.leftMargin + childWidth;
                childBottom = usePaddingHeightTotal + params.topMargin + childHeight;
            } else {
                childLeft = lineLeft;
                childTop = usePaddingHeightTotal;
                childRight = lineLeft + childWidth;
                childBottom = usePaddingHeightTotal + childHeight;
            }

            // The wrap test uses the width without margins. Example: width 200, paddings 10 each,
            // spacing 5, children 80 wide: lineButtonIndex goes 20, 105, 190, and a third child
            // (190 + 80 = 270 > 200) starts a new row.
            if (lineButtonIndex + childWidth > mWidth) {
                // Records the finished row's count. A first child wider than the row still
                // triggers this and records a row of 0.
                lineNumList.add(lineBtCount);
                //另起新行
                usePaddingHeightTotal += lineMaxHeight + itemRowSpacing;
                childTop = usePaddingHeightTotal;
                if (hasMarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lp;
                    childLeft = usePaddingLeft + params.leftMargin;
                    childTop = childTop + params.topMargin;
                    childRight = usePaddingLeft + params.leftMargin + childWidth;
                    childBottom = usePaddingHeightTotal + params.topMargin + childHeight;
                    lineButtonIndex = usePaddingLeft + usePaddingRight;
                    lineLeft = usePaddingLeft;
                } else {
                    childLeft = usePaddingLeft;
                    childRight = usePaddingLeft + childWidth;
                    childBottom = childTop + childHeight;
                    lineButtonIndex = usePaddingLeft + usePaddingRight;
                    lineLeft = usePaddingLeft;
                }
                lineMaxHeight = 0;
                lineBtCount=0;
            }
            lineBtCount++;
            // Row height counts the vertical margins; the horizontal advance below counts the
            // margins plus itemCellSpacing.
            lineMaxHeight = (childSizeHeight + childHeight) > lineMaxHeight ? (childSizeHeight + childHeight) : lineMaxHeight;
            lineButtonIndex += childWidth + itemCellSpacing + childSizeWidth;
            lineLeft += childWidth + itemCellSpacing + childSizeWidth;//加一行需要向右移动
            childView.layout(childLeft, childTop, childRight, childBottom);
        }
        // The row in progress is never closed inside the loop, so its count is added here.
        lineNumList.add(lineBtCount);
    }

    /**
     * 设置Item最多占用的行数
     *
     * @param maxLines 最大行数
     */
    public void setLimitLines(int maxLines, boolean requestLayout) {
        // Pass requestLayout true to re-measure now; otherwise the limit applies at the next
        // measure pass.
        this.maxLines = maxLines;
        if (requestLayout) {
            requestLayout();
        }
    }

    public int getMaxLines() {
        return maxLines;
    }

    public int getTotalLines() {
        // Reports the latest onMeasure result that reached the last visible child, and 0 before
        // any measure.
        return realLines;
    }

    /**
     * Wraps plain text in a FlowItem with default styling; the created TextView is not returned.
     */
    public void addFlowTag(String tag) {
        FlowItem flowItem = new FlowItem();
        flowItem.setText(tag);
        addFlowTag(flowItem);
    }

    /**
     * 添加TextView标签
     *
     * @param flowItem 标签
     * @return TextView
     */
    public TextView addFlowTag(FlowItem flowItem) {
        // A null item adds nothing and returns null.
        if (flowItem != null) {
            // Wrap-content size with zero margins satisfies the MarginLayoutParams cast in
            // onMeasure.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tv = createItemView(flowItem);
            addView(tv, params);
            return tv;
        }
        return null;
    }

    /**
     * 创建Textview
     *
     * @param flowItem text文本，背景、颜色
     * @return view
     */
    private TextView createItemView(FlowItem flowItem) {
        TextView tv = new TextView(mContext);
        tv.setText(flowItem.getText());
        tv.setOnClickListener(this);
        // A non-null color state list overrides the plain text color.
        if (flowItem.getColorStateList() != null)
            tv.setTextColor(flowItem.getColorStateList());
        else
            tv.setTextColor(flowItem.getTextColor());
        // The item's size is taken as dp.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, flowItem.getTextSize());
        tv.setBackgroundResource(flowItem.getBackgroundResource());
        tv.setPadding(paddingRL, paddingTB, paddingRL, paddingTB);
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(this);
        // -1 is the FlowItem default for no fixed height.
        if (flowItem.getHeight() != -1) {
            tv.setHeight(flowItem.getHeight());
        }
        // onClick reads the FlowItem back from this tag.
        tv.setTag(flowItem);
        return tv;
    }

    /**
     * 标签点击事件
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // The cast assumes the TextView's tag is a FlowItem, which holds for views made by
        // createItemView.
        if (mListener != null && v instanceof TextView) {
            mListener.onTagClick((FlowItem) ((TextView) v).getTag());
        }
    }

    /**
     * This overload is separate from View.setPadding with four arguments: it changes the tag inner
     * padding for tags created later, not this layout's own padding.
     */
    public void setPadding(int padding) {
        paddingTB = padding;
        paddingRL = padding;
        invalidate();
    }

    public void setPaddingTB(int paddingTB) {
        this.paddingTB = paddingTB;
        invalidate();
    }

    public void setPaddingRL(int paddingRL) {
        this.paddingRL = paddingRL;
        invalidate();
    }

    /**
     * 修改item的上下间距
     *
     * @param itemRowSpacing
     */
    public void setItemRowSpacing(int itemRowSpacing) {
        // Read in onMeasure and onLayout; invalidate only redraws, so the change shows at the next
        // layout pass.
        this.itemRowSpacing = itemRowSpacing;
        invalidate();
    }

    /**
     * 修改item的左右间距
     *
     * @param itemCellSpacing
     */
    public void setItemCellSpacing(int itemCellSpacing) {
        // Like the row spacing, this takes effect at the next measure and layout pass, not from
        // invalidate.
        this.itemCellSpacing = itemCellSpacing;
        invalidate();
    }
}
