/*
 * Vertical container that draws a one-pixel divider above a horizontal row of equal-width
 * BottomTabView tabs built from BottomTabBean objects. The constructor reads the XML styling
 * first, so initLayout can create the divider and row and then apply those colors. initTabList
 * builds the tabs and gives each one a click listener. setCurShowTab selects a tab with
 * performClick, so it takes the same path as a touch. The click listener records the chosen tab in
 * mCurBottomTabView and clears its count badge, then notifyStatusSetChange deselects every tab,
 * selects that one and tells the ITabViewChangeListener.
 */
package com.melrilio.ahuikit.bottomtab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.R;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class BottomTabLayout extends LinearLayout {

    private static final int DEFAULT_BG_COLOR = 0xFFFFFFFF;
    private static final int DEFAULT_LINE_COLOR = 0xFF888888;
    private final Context mContext;
    /**
     * Same order as the beans given to initTabList; the index arguments of the public methods
     * count in this order, hidden tabs included.
     */
    private List<BottomTabView> mBottomTabViewList = new ArrayList<>();
    private TextView mTvLine;
    private LinearLayout mLlContent;
    private BottomTabView mCurBottomTabView;
    private ITabViewChangeListener mTabChangeListener;

    private int mLineColor;
    private int mTabTextSize;
    private int mBgColor;
    private ColorStateList mTabTextColor;

    public BottomTabLayout(Context context) {
        this(context, null);
    }

    public BottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Must run before initLayout, because initAttributeValue at its end applies the values
        // stored here.
        getAttribute(attrs);
        initLayout();
    }

    private void initLayout() {

        setOrientation(LinearLayout.VERTICAL);

        // Zero height with weight 1 gives the tab row all the height left after the 1-pixel
        // divider.
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);

        mTvLine = new TextView(mContext);

        mLlContent = new LinearLayout(mContext);
        mLlContent.setOrientation(LinearLayout.HORIZONTAL);

        addView(mTvLine, lineParams);
        addView(mLlContent, contentParams);

        initAttributeValue();
    }

    private void getAttribute(AttributeSet attrs) {
        // Unset attributes fall back to a white background, a grey line and 8dp text; the text
        // color has no default and stays null, which setTextColorList ignores.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.BottomTabLayout);

        // 背景颜色
        mBgColor = typedArray.getColor(R.styleable.BottomTabLayout_btlBgColor, DEFAULT_BG_COLOR);

        // 文字颜色
        mTabTextColor = typedArray.getColorStateList(R.styleable.BottomTabLayout_btlTabTextColor);

        // 文字大小
        mTabTextSize = typedArray.getDimensionPixelSize(R.styleable.BottomTabLayout_btlTabTextSize, UIUtil.dip2px(mContext, 8.0F));

        // 线的颜色
        mLineColor = typedArray.getColor(R.styleable.BottomTabLayout_btlTabLineColor, DEFAULT_LINE_COLOR);

        typedArray.recycle();
    }

    private void initAttributeValue() {
        setBackgroundColor(mBgColor);
        setLineColor(mLineColor);
    }

    public void setLineColor(int color) {
        if (mTvLine != null) {
            mTvLine.setBackgroundColor(color);
        }
    }

    public void initTabList(List<BottomTabBean> bottomTabBeans) {
        mBottomTabViewList.clear();
        if (ATCEmptyUtil.isEmpty(bottomTabBeans)) {
            return;
        }
        // One params object is shared by every tab; zero width with weight 1 splits the row
        // evenly, e.g. four visible tabs get a quarter each, and with one of them GONE the other
        // three get a third each.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;

        BottomTabView bottomTabView;
        for (BottomTabBean bottomTabBean : bottomTabBeans) {
            bottomTabView = new BottomTabView(mContext, bottomTabBean, null);
            // The layout's color and size override the tab's own defaults; a null color or a size
            // of zero or less leaves them unchanged.
            bottomTabView.setTextColorList(mTabTextColor);
            bottomTabView.setTextSize(mTabTextSize);
            mBottomTabViewList.add(bottomTabView);
            bottomTabView.setOnClickListener(new OnTabClickListener());
            mLlContent.addView(bottomTabView, layoutParams);

            // A hidden tab stays in mBottomTabViewList, so later indexes still count it.
            if (!bottomTabBean.isShow()) {
                bottomTabView.setVisibility(GONE);
            }
        }
    }

    /**
     * Clicking an already selected tab is ignored by the listener, so calling this with the
     * current index fires no callback.
     */
    public void setCurShowTab(int index) {
        if (ATCEmptyUtil.isEmpty(mBottomTabViewList) || index >= mBottomTabViewList.size()) {
            return;
        }
        mBottomTabViewList.get(index).performClick();
    }

    public void showRedDot(int index) {
        if (ATCEmptyUtil.isEmpty(mBottomTabViewList) || index >= mBottomTabViewList.size()) {
            return;
        }
        mBottomTabViewList.get(index).showRedDot(true);
    }

    public void hideRedDot(int index) {
        if (ATCEmptyUtil.isEmpty(mBottomTabViewList) || index >= mBottomTabViewList.size()) {
            return;
        }
        mBottomTabViewList.get(index).showRedDot(false);
    }

    /**
     * A count that ATCEmptyUtil treats as empty hides the badge instead of showing it.
     */
    public void showRedDot(int index, String count) {
        if (index < mBottomTabViewList.size()) {
            mBottomTabViewList.get(index).showRedDotWithCount(count);
        }
    }

    public BottomTabView getTabView(int index) {
        if (!EmptyUtil.isEmpty(mBottomTabViewList)) {
            return mBottomTabViewList.get(index);
        }
        return null;
    }

    /**
     * Clearing every tab before selecting the current one leaves exactly one tab selected, and the
     * listener is called only after all states are updated.
     */
    private void notifyStatusSetChange() {
        for (BottomTabView bottomTabView : mBottomTabViewList) {
            bottomTabView.setSelectStatus(false);
        }
        mCurBottomTabView.setSelectStatus(true);
        if (mTabChangeListener != null) {
            mTabChangeListener.onTabChange(mCurBottomTabView, mCurBottomTabView.getTabBean());
        }
    }

    public void setTabChangeListener(ITabViewChangeListener tabChangeListener) {
        this.mTabChangeListener = tabChangeListener;
    }

    private class OnTabClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (v instanceof BottomTabView) {
                BottomTabView curTabView = (BottomTabView) v;
                // Returning here means the listener fires only when the selection actually
                // changes.
                if (curTabView.isSelected()) {
                    return;
                }
                mCurBottomTabView = curTabView;
                // Opening a tab clears its count badge; the plain red dot is left as it is.
                mCurBottomTabView.showRedDotWithCount(null);
                notifyStatusSetChange();
            }
        }
    }

    public interface ITabViewChangeListener {
        void onTabChange(BottomTabView view, BottomTabBean tabBean);
    }
}
