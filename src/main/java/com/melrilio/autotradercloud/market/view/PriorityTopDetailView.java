/*
 * Builds the priority-top detail screen: a header with one record's image, ID, name and status
 * tag, a two-tab bar, and a web view set up with the app's JavaScript bridge, chrome client and
 * user agent. The view keeps no state beyond its widgets and the PriorityTopDetailInterface given
 * to the constructor, to which it forwards back, tab-selection and question-mark taps. initView
 * dereferences the @FindView fields, so they must already be bound when it runs. Callers fill the
 * header with setHeaderData and reach the configured web view through getWebView.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.market.bean.PriorityTopInfoBean;
import com.melrilio.autotradercloud.util.UserAgentUtil;
import com.melrilio.autotradercloud.widget.ATCTextImageView;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

/**
 * 优先置顶详情view
 */
public class PriorityTopDetailView extends BaseView {

    @FindView(R.id.webView)
    private ATCWebView mWebView;

    @FindView(R.id.tiv_image)
    private ATCTextImageView mTivImage;
    @FindView(R.id.tv_car_no)
    private TextView mTvCarNo;
    @FindView(R.id.tv_carname)
    private TextView mTvCarName;
    @FindView(R.id.tv_car_tag)
    private FlowLayout mFlTag;
    @FindView(R.id.tv_question_mark)
    private TextView mTvQuestionMark;

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.tab_filter)
    protected ATCTabFilterBar mTabFilter;

    private PriorityTopDetailInterface mController;

    /**
     * The layout id goes to BaseView; the controller is kept for every listener that initView
     * installs.
     */
    public PriorityTopDetailView(Context context, PriorityTopDetailInterface controller) {
        super(context, R.layout.activity_priority_top_detail);
        mController = controller;
    }

    @Override
    public void initView() {
        initTopBar();
        initTabFilterBar();
        // Configured once here; getWebView later hands out this same instance with bridge, chrome
        // client and user agent already applied.
        mWebView.bindJavaScriptBridgeSelf();
        mWebView.bindWebChromeClientSelf();
        mWebView.setUserAgent(UserAgentUtil.getUserAgent(mContext));
        //问号
        mTvQuestionMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.goQuestionExplain();
            }
        });
    }

    private void initTopBar() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only reaches the controller when one was supplied.
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
    }

    private void initTabFilterBar() {
        mTabFilter.setSelectedTabIndicatorMode(1);
        mTabFilter.setSelectedTabIndicatorColor(mContext.getResources().getColor(R.color.ColorBlue));
        // The first tab, option "0", starts selected. Selecting either tab passes the tab and its
        // string option to the controller, while deselection is ignored.
        mTabFilter.addTab("效果情况", "0", true);
        mTabFilter.addTab("消耗情况", "1");
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab t, Object option) {
                mController.onTabClick(t, option);
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab t, Object option) {

            }
        });
    }

    public ATCWebView getWebView() {
        return mWebView;
    }

    /**
     * Fills the header the same way the list card does: "ID：" plus infoid as text, the car name,
     * and one blue status FlowItem with the rounded blue outline appended to the flow layout.
     */
    public void setHeaderData(PriorityTopInfoBean priorityTopInfoBean) {
        ImageLoader.display(mContext, priorityTopInfoBean.sourcepic, R.drawable.image_default, mTivImage);
        String carNo = String.valueOf(priorityTopInfoBean.infoid);
        mTvCarNo.setText("ID：" + carNo);
        mTvCarName.setText(priorityTopInfoBean.carname);
        FlowItem filterItemTops = new FlowItem();
        filterItemTops.setText(priorityTopInfoBean.getADStatusName());
        filterItemTops.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorBlue));
        filterItemTops.setBackgroundResource(R.drawable.bg_rounded_line_blue_blue_n);
        mFlTag.addFlowTag(filterItemTops);
    }

    /**
     * Callbacks the detail screen needs from its owner: leaving the screen, reacting to the
     * selected tab and its option string, and opening the question-mark explanation.
     */
    public interface PriorityTopDetailInterface {
        void onBack();

        void onTabClick(ATCTabLayout.Tab tab, Object option);

        void goQuestionExplain();
    }
}
