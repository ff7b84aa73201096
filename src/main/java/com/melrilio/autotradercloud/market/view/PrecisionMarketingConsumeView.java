/*
 * Builds a list screen with a top bar, a two-tab filter bar and a pull-to-refresh list, and passes
 * each user action on to the listener given to the constructor. The constructor hands the layout
 * and listener to the base class, keeps its own typed reference, then runs initView to wire the
 * handlers. Selecting a tab sends that tab's tag string to onTabChange. The empty-state button
 * calls onNew, and item clicks are forwarded unchanged to onItemClick.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.market.adapter.PrecisionMarketingConsumeAdapter;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

public class PrecisionMarketingConsumeView extends BaseWrapListView {

    /**
     * These tag strings are the objects attached to the two tabs; onTabSelected casts the object
     * back to String, so one of these values is what onTabChange receives.
     */
    public static String TAG_EFFECT = "effect";
    public static String TAG_CONSUME = "consume";
    @FindView(R.id.tab_filter)
    private ATCTabFilterBar mTabFilter;
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    /**
     * Typed as this screen's listener so the handlers below can call its screen-specific methods;
     * each handler null-checks it at click time.
     */
    private PrecisionMarketingConsumeListener mController;

    public PrecisionMarketingConsumeView(Context context, PrecisionMarketingConsumeListener controller) {
        super(context, R.layout.activity_precision_marketing_counsume, controller);
        mController = controller;
        initView();
    }


    @Override
    public void initView() {
        super.initView();

        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mController) {
                    mController.onBack();
                }
            }
        });

        // Each tab carries its tag as the object that is later delivered to onTabSelected.
        mTabFilter.addTab("效果情况", TAG_EFFECT, true);
        mTabFilter.addTab("消耗情况", TAG_CONSUME);

        mTabFilter.setSelectedTabIndicatorMode(1);
        mTabFilter.setSelectedTabIndicatorColor(mContext.getResources().getColor(R.color.ColorBlue));
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object object) {
                if (null != mController) {
                    mController.onTabChange((String) object);
                }
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object object) {

            }
        });

        // Indices 0 to 4 cover the four-character "暂无数据" heading, which gets ColorGray1 and a 16dp
        // size; the rest of the message keeps the default style and leads into the "新建推广" button.
        SpannableString sb = StringUtils.changePartTextSize(StringUtils.highLightText("暂无数据\n想要获得最优质的展示位，最大的曝光量，您可以", mContext.getResources().getColor(R.color.ColorGray1), 0, 4, null), 0, 4, UIUtil.dip2px(16));
        refreshView.setEmptyText(sb, "新建推广", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mController) {
                    mController.onNew();
                }
            }
        });

        refreshView.addItemDecoration(mContext);

        // Both pulling to refresh and loading more pages are switched off for this screen.
        refreshView.setEnabled(false);
        refreshView.setHasMore(false);

        refreshView.setOnItemClickListener(new AHRefreshLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int type) {
                if (null != mController) {
                    mController.onItemClick(view, object, type);
                }
            }
        });

    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        // The adapter receives the same controller that the view forwards its events to.
        return new PrecisionMarketingConsumeAdapter(mContext, mController);
    }

    public interface PrecisionMarketingConsumeListener extends WrapListInterface {

        void onBack();

        void onTabChange(String tag);

        void onNew();

        void onItemClick(View view, Object object, int type);

        int getViewType();
    }
}
