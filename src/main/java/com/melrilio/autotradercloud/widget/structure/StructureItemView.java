/*
 * Builds one breadcrumb card: a name label followed by a right-arrow image in a horizontal row,
 * with padding and arrow margins taken from the constructor. setCurrent switches the card between
 * the current look (gray text, hidden arrow) and the step look (blue text, visible arrow), and
 * each new card starts as current.
 */
package com.melrilio.autotradercloud.widget.structure;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;

/**
 * 卡片
 */

public class StructureItemView extends LinearLayout {
    private final Context mContext;
    private int mPadding;
    private String mItemName;
    private int mMarginLeft;
    private TextView tvName;
    private ImageView ivArrow;

    public StructureItemView(Context context, int padding, String itemName, int marginLeft) {
        super(context);
        mContext = context;
        mPadding = padding;
        mItemName = itemName;
        mMarginLeft = marginLeft;
        initView();
    }

    /**
     * Leaves padding and margin at 0 and the name null, so the card shows no text.
     */
    public StructureItemView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        setPadding(mPadding, 0, mPadding, 0);
        setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams rootParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        rootParams.gravity = Gravity.CENTER_VERTICAL;

        tvName = new TextView(mContext);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvName.setText(mItemName);
        tvName.setTextColor(mContext.getResources().getColor(R.color.ColorBlue));
        addView(tvName, rootParams);

        ivArrow = new ImageView(mContext);
        ivArrow.setImageResource(R.drawable.arrow_right);
        rootParams.setMargins(mMarginLeft, 0, mMarginLeft, 0);
        addView(ivArrow, rootParams);

        setCurrent(true);
    }

    /**
     * This setter and the two below only store values. initView reads them during construction, so
     * calling them afterwards does not change the views already built.
     */
    public void setItemPadding(int mPadding) {
        this.mPadding = mPadding;
    }

    public void setItemName(String mItemName) {
        this.mItemName = mItemName;
    }

    public void setItemMarginLeftRight(int mMarginLeft) {
        this.mMarginLeft = mMarginLeft;

    }

    public void setCurrent(boolean current) {
        if (current) {
            // INVISIBLE rather than GONE keeps the arrow's space, so the card keeps its width when
            // it becomes current or stops being current.
            ivArrow.setVisibility(INVISIBLE);
            tvName.setTextColor(mContext.getResources().getColor(R.color.ColorGray1));
        } else {
            ivArrow.setVisibility(VISIBLE);
            tvName.setTextColor(mContext.getResources().getColor(R.color.ColorBlue));
        }
    }

}
