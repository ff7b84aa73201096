/*
 * Holds the main screen's tab bar. initView gathers the bound views into arrays ordered by tab
 * index. A tab click or a call to setCurrentTab marks that tab selected and passes its index to
 * the controller, which swaps the page. The red dots are shown or hidden by the same indexes.
 */
package com.melrilio.autotradercloud;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.base.BaseView;

/**
 * The main screen: the page of the chosen tab above a bar of tabs (工作台, 消息, 车源, 我的),
 * each tab with a red dot for news.
 */
public class MainView extends BaseView {
    /**
     * Tab indexes. They are also positions in the arrays built in initView, so both orders must
     * stay the same.
     */
    public static final int TAB_BENCH = 0;
    public static final int TAB_MESSAGE = 1;
    public static final int TAB_MARKET = 2;
    public static final int TAB_MY = 3;

    @FindView(R.id.main_tab_bench)
    private TextView mTabBench;
    @FindView(R.id.main_tab_message)
    private TextView mTabMessage;
    @FindView(R.id.main_tab_market)
    private TextView mTabMarket;
    @FindView(R.id.main_tab_my)
    private TextView mTabMy;
    @FindView(R.id.main_dot_bench)
    private View mDotBench;
    @FindView(R.id.main_dot_message)
    private View mDotMessage;
    @FindView(R.id.main_dot_market)
    private View mDotMarket;
    @FindView(R.id.main_dot_my)
    private View mDotMy;

    private TextView[] mTabs;
    private View[] mDots;
    private final MainViewInterface mController;
    /**
     * Starts at -1, so the first setCurrentTab with any valid index is never taken for a repeat
     * and skipped.
     */
    private int mCurrentTab = -1;

    public MainView(Context context, MainViewInterface controller) {
        super(context, R.layout.activity_main);
        mController = controller;
    }

    @Override
    public void initView() {
        // Must run before setCurrentTab or the red dot methods, which all index into these arrays.
        mTabs = new TextView[]{mTabBench, mTabMessage, mTabMarket, mTabMy};
        mDots = new View[]{mDotBench, mDotMessage, mDotMarket, mDotMy};
        for (int i = 0; i < mTabs.length; i++) {
            final int index = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(index);
                }
            });
        }
    }

    /**
     * The id of the container the tab pages are put in.
     */
    public int getContentId() {
        return R.id.main_content;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /**
     * Marks the tab chosen and tells the controller, which shows its page.
     */
    public void setCurrentTab(int index) {
        // An index out of range, or the tab already selected, does nothing, so the controller is
        // never told twice about the same tab.
        if (index < 0 || index >= mTabs.length || index == mCurrentTab) {
            return;
        }
        mCurrentTab = index;
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
        }
        if (mController != null) {
            mController.onTabSelected(index);
        }
    }

    public void setShowRedDot(int index) {
        // An index out of range is ignored, as in setHideRedDot.
        if (index >= 0 && index < mDots.length) {
            mDots[index].setVisibility(View.VISIBLE);
        }
    }

    public void setHideRedDot(int index) {
        if (index >= 0 && index < mDots.length) {
            mDots[index].setVisibility(View.GONE);
        }
    }

    public interface MainViewInterface {
        void onTabSelected(int index);
    }
}
