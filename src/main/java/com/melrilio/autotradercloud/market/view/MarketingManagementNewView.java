/*
 * Builds the marketing management screen from the activity_marketing_management_new layout.
 * initView uses the @FindView fields directly, so they must be bound by the time the constructor
 * calls it. initView wires the top bar's back button and pull-to-refresh to the
 * MarketingManagementInterface controller. The controller supplies the content as AbsBenchBlock
 * instances through addBlockList, and calls clearStatus to stop the refresh spinner when loading
 * ends. The interface gathers the navigation and action callbacks that the screen and its blocks
 * can raise, and this view keeps no screen data of its own.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.bench.block.AbsBenchBlock;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.CarAdPlanListItemBean;
import com.melrilio.autotradercloud.market.bean.CarRecommendBean;
import com.melrilio.autotradercloud.market.bean.CpdBean;
import com.melrilio.autotradercloud.market.bean.DealerPromotionBean;
import com.melrilio.autotradercloud.market.bean.MarketingManagementBlock;
import com.melrilio.autotradercloud.market.bean.SmartArticleBean;
import com.melrilio.autotradercloud.market.bean.VWinPromotionBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.gridpager.ATCSwipeRefreshLayout;

import java.util.List;

public class MarketingManagementNewView extends BaseView {

    /**
     * Assigned before initView runs; the listeners use it without a null check, so the controller
     * passed in must not be null.
     */
    private final MarketingManagementInterface mController;
    @FindView(R.id.ll_content)
    private LinearLayout mContentLayout;
    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.refresh_layout)
    private ATCSwipeRefreshLayout mRefreshLayout;


    public MarketingManagementNewView(Context context, MarketingManagementInterface controller) {
        super(context, R.layout.activity_marketing_management_new);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        initTopBar();
        // A pull gesture always triggers the no-argument onRefresh, which reloads the whole screen
        // rather than a single block.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mController.onRefresh();
            }
        });
    }

    private void initTopBar() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onBack();
            }
        });
        // Dealer info is read once, while the top bar is set up, so the orange right-side action
        // does not follow later changes to the dealer's flags.
        if (!UserModel.getDealerInfo().isBigAgency() && UserModel.getDealerInfo().isBusinessProductsGrayDealer()) {
            //非大商户 且是灰度商户 显示右上角营销宝典
            mTopBar.addRightFunction("营销宝典", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpPageController.goCarRecommendIntroducePage(mContext, 4);
                }
            })
                    .setTextColor(mContext.getResources().getColor(R.color.UCColorOrange));
        }
    }

    /**
     * A null or empty list is ignored; nothing here removes earlier children, so each call appends
     * below the blocks already shown.
     */
    public void addBlockList(List<AbsBenchBlock> blocks) {
        if (ATCEmptyUtil.isEmpty(blocks)) {
            return;
        }
        for (AbsBenchBlock block : blocks) {
            // Each block fills the width and wraps its height, with a 10dp bottom gap converted to
            // pixels; for example, three blocks stack with a gap under each one, the last
            // included.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = UIUtil.dip2px(10);
            // The block builds or returns its own view; this layout only decides where the view
            // sits and how it is spaced.
            mContentLayout.addView(block.getBlockView(true), layoutParams);
        }
    }

    /**
     * The null check lets this run before the refresh layout is bound; calling it when no refresh
     * is in progress has no visible effect.
     */
    public void clearStatus() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    public interface MarketingManagementInterface {
        void onBack();

        void onRefresh();

        void onRefresh(@MarketingManagementBlock String block);

        void goEditBudget();

        void goBudgetEditRecord();

        void onNewCarRecommend();

        void goCarRecommendReport(CarRecommendBean carRecommendBean);

        void goCarDetail(String id);

        void onCarRecommendList();

        void onSmartArticleViewAll();

        void onNewVStoreActivity();

        void goVStoreList();

        void onNewVWinPromotion();

        void onNewSmartArticle();

        void onNewCPC();

        void onNewStoreActivity();

        void onStoreActivityViewAll();

        void onCPDCreate();

        void onCPDViewAll(int status);

        void onCPCViewAll();

        void goPromotionManagement();

        void goBiddingResult(DealerPromotionBean bean);

        void onManage(CarAdPlanListItemBean bean);

        void goModifyPrice(DealerPromotionBean bean);

        void goPutOn(DealerPromotionBean bean);

        void goSmartArticleDetail(SmartArticleBean daoHangBean);

        void goMarketCarDetail(@MarketingManagementBlock String promotionModuleType, String carId);

        //视频橱窗详情
        void goVideoDetail(long vWinPromotionId);

        //视频橱窗列表
        void goVWinList();

        void goVStoreInfoPage();

        void goVWinInfoPage();

        void goVWinDetail(VWinPromotionBean bean);

        void goCPDDetail(CpdBean cpdBean);

        void onVWinPromotionList();

        void onPromotionDiscountCreate();

        void onPromotionDiscountRules();

        void onPromotionDiscountViewAll();
    }
}
