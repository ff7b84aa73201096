/*
 * Builds a marketing screen from eight block objects held in an insertion-ordered map whose keys
 * are block type strings. onCreate creates the view, registers the blocks with it in map order,
 * and may show a one-time guide dialog. A full refresh asks every block to reload under the
 * activity's request tag and clears the view's refresh status after a fixed delay.
 * onRefresh(String) reloads a single block by key. The other interface callbacks open pages
 * through JumpPageController, and several first log an analytics click. Either of two broadcast
 * actions also triggers a full refresh.
 */
package com.melrilio.autotradercloud.market;

import android.os.Bundle;
import android.view.View;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.bench.block.AbsBenchBlock;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.analytics.MarketAnalytics;
import com.melrilio.autotradercloud.market.bean.CarAdPlanListItemBean;
import com.melrilio.autotradercloud.market.bean.CarRecommendBean;
import com.melrilio.autotradercloud.market.bean.CpdBean;
import com.melrilio.autotradercloud.market.bean.DealerPromotionBean;
import com.melrilio.autotradercloud.market.bean.JumpPrecisionMarketIngBean;
import com.melrilio.autotradercloud.market.bean.MarketingManagementBlock;
import com.melrilio.autotradercloud.market.bean.SmartArticleBean;
import com.melrilio.autotradercloud.market.bean.VWinPromotionBean;
import com.melrilio.autotradercloud.market.block.CPCBlock;
import com.melrilio.autotradercloud.market.block.CPDBlock;
import com.melrilio.autotradercloud.market.block.CarRecommendBlock;
import com.melrilio.autotradercloud.market.block.FirstTopBlock;
import com.melrilio.autotradercloud.market.block.PromotionDealerBlock;
import com.melrilio.autotradercloud.market.block.PromotionDiscountBlock;
import com.melrilio.autotradercloud.market.block.VStoreActivityBlock;
import com.melrilio.autotradercloud.market.block.VWinBlock;
import com.melrilio.autotradercloud.market.constant.MarketConstants;
import com.melrilio.autotradercloud.market.model.CarRecommendModel;
import com.melrilio.autotradercloud.market.view.MarketingManagementNewView;
import com.melrilio.autotradercloud.productsmall.bean.StatisticParamBean;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.dialog.ATCImageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MarketingManagementNewActivity extends BaseActivity implements MarketingManagementNewView.MarketingManagementInterface {

    /**
     * Returned by getRefreshAction as the refresh action of this screen.
     */
    public static final String REFRESH_MARKETING_MANAGEMENT_LIST_ACTION = "refresh_marketing_management_list_action";
    private MarketingManagementNewView mView;
    /**
     * A LinkedHashMap keeps put order, so the blocks reach the view in the order initShowData adds
     * them. The keys double as the block types that onRefresh(String) looks up.
     */
    private Map<String, AbsBenchBlock> mShowData = new LinkedHashMap<>();
    /*车源推广改版弹窗*/
    private ATCImageDialog mGuideDialog;
    /**
     * Request code used when opening a video detail page.
     */
    private final static int CODE_VIDEO_DETAIL = 201;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view exists before initShowData, which hands it the block list.
        mView = new MarketingManagementNewView(this, this);
        setContentView(mView.getRootView());

        initShowData();
        initShowGuideDialog();
    }

    private void initShowData() {
        // These keys must match the blockType strings sent to onRefresh(String); a type with no
        // entry here is ignored.
        mShowData.put("car_recommend", new CarRecommendBlock(this, this));
        mShowData.put("cpc", new CPCBlock(this, this));
        mShowData.put("first_top", new FirstTopBlock(this, this));
        mShowData.put("cpd", new CPDBlock(this, this));
        mShowData.put("v_win", new VWinBlock(this, this));
        mShowData.put("v_store_activity", new VStoreActivityBlock(this, this));
        mShowData.put("dealer_promotion", new PromotionDealerBlock(this, this));
        mShowData.put("discount_promotion", new PromotionDiscountBlock(this, this));


        // The values are copied into a new list in the map's order; later changes to the map do
        // not reach this list.
        mView.addBlockList(new ArrayList<AbsBenchBlock>(mShowData.values()));

    }

    /**
     * 初始化弹窗，改版操作
     */
    private void initShowGuideDialog() {
        // The dialog shows only when all three checks pass: the dealer is not a big agency, the
        // car-recommend model asks for the guide, and the dealer is in the business-products gray
        // group.
        if (!UserModel.getDealerInfo().isBigAgency() && CarRecommendModel.INSTANCE.needShowCarRecommendGuide() && UserModel.getDealerInfo().isBusinessProductsGrayDealer()) {
            // Built once and reused if this method runs again on the same activity.
            if (mGuideDialog == null) {
                mGuideDialog = new ATCImageDialog(this, "");
                mGuideDialog.setmImageResId(R.drawable.car_recommed_dialog);
                mGuideDialog.setPopImageActionListener(new ATCImageDialog.PopImageActionListener() {
                    @Override
                    public void onImageClick(View view, Object info) {
                        // Tapping the image stores "1" under key_need_show, opens the car
                        // promotion introduction and logs the popup click with 0.
                        UserConfigUtil.saveString("key_need_show", "1");
                        JumpPageController.tryGoCarPromoteIntroduceWebPage(MarketingManagementNewActivity.this, 0);
                        MarketAnalytics.C_APP_CZY_SALESMANAGE_CARPROMPTION_POPUP(MarketingManagementNewActivity.this, 0);
                    }

                    @Override
                    public void onCancel() {
                        // Closing the popup logs the same event with 1 instead of 0.
                        MarketAnalytics.C_APP_CZY_SALESMANAGE_CARPROMPTION_POPUP(MarketingManagementNewActivity.this, 1);
                    }
                });
            }
            mGuideDialog.show();

            // The current date is saved each time the dialog is shown.
            UserConfigUtil.saveString("key_show_date", DateFormatUtils.getCurDate());
        }
    }

    @Override
    public void onBaseRefresh() {
        // A base-class refresh runs the full refresh of all blocks.
        onRefresh();
    }

    @Override
    public void onBack() {
        onBackPressedSupport();
    }

    @Override
    public void onRefresh() {

        // Each block loads its own data; passing the activity's request tag ties those requests to
        // this page.
        for (AbsBenchBlock block : mShowData.values()) {
            block.refreshBlockData(getRequestTag());
        }

        // The refresh status is cleared after a fixed 1000 ms, whether or not the block requests
        // have finished.
        mView.getRootView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.clearStatus();
            }
        }, 1000);
    }

    @Override
    public void goBudgetEditRecord() {
        JumpPageController.goPriorityTopBudgetList(this);
    }

    @Override
    public void goEditBudget() {
        JumpPageController.goPriorityTopBudgetSettingActivity(this, 0, 0);
    }

    @Override
    public void goPromotionManagement() {
        JumpPageController.goPriorityTopListActivity(this);
    }

    @Override
    public void goPutOn(DealerPromotionBean data) {
        // The no-data event is logged when there is no bean or its adid is 0. The edit page opens
        // in every case, even with a null bean.
        if (data == null || data.adid == 0) {
            MarketAnalytics.C_APP_CZY_CHECK_BIDRESULT_NODATA_THROWIN_SOURCE(this, getPageName(), 0);
        }
        JumpPageController.goDealerPromotionEditActivity(this, data, 0);
    }

    @Override
    public void goBiddingResult(DealerPromotionBean data) {
        JumpPageController.goDealerPromotionListActivity(this, data);
    }

    @Override
    public void goModifyPrice(DealerPromotionBean data) {
        MarketAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_statistic_market_manage_business_promote_revise_bid");
        JumpPageController.goDealerPromotionEditActivity(this, data, 0);
    }

    @Override
    public void onManage(CarAdPlanListItemBean data) {
        if (data == null) {
            return;
        }

        // Copies the plan's bid, budget, car, time filter, sort, status, plan id, city and target
        // cities into a jump bean for the precision-marketing page.
        JumpPrecisionMarketIngBean jumpPrecisionMarketIngBean = new JumpPrecisionMarketIngBean();
        jumpPrecisionMarketIngBean.setBid(data.getVmclickprice());
        jumpPrecisionMarketIngBean.setBudget(data.getVmbudgetlimit());
        jumpPrecisionMarketIngBean.setCarId(data.getInfoid());
        jumpPrecisionMarketIngBean.setTime(data.getTimerfilter());
        jumpPrecisionMarketIngBean.setSort(data.getSort());
        jumpPrecisionMarketIngBean.setSort_level(data.getSort_level());
        jumpPrecisionMarketIngBean.setStatus(data.getStatus());
        jumpPrecisionMarketIngBean.setPlanid(data.getPlanid());
        jumpPrecisionMarketIngBean.setCid(data.getCid());
        jumpPrecisionMarketIngBean.setRecommendCitys(data.getTargetcids());
        // The edit flag opens the precision-marketing page on this existing plan.
        jumpPrecisionMarketIngBean.setEdit(true);
        JumpPageController.goPrecisionMarketing(this, jumpPrecisionMarketIngBean, 0x1231);
    }

    @Override
    public void onNewCPC() {
        JumpPageController.goCarList(this, 2, 1);
    }

    @Override
    public void onCPCViewAll() {
        JumpPageController.goPrecisionMarketingListActivity(this);
    }

    @Override
    public void goMarketCarDetail(@MarketingManagementBlock String blockType, String infoId) {
        // Only the "cpd" block logs an event here, with type "0"; goCPDDetail logs the same event
        // with type "1".
        if (blockType.equals("cpd")) {
            Map<String, String> map = new HashMap<>();
            map.put("type", "0");
            BaseAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_saleslist_cpd", map);
        }
        JumpPageController.goCarMarketDetail(this, infoId, 0);
    }

    @Override
    public void onRefresh(String blockType) {
        // Reloads one block by its key; a key that is not in the map does nothing.
        AbsBenchBlock block = mShowData.get(blockType);
        if (block != null) {
            block.refreshBlockData(getRequestTag());
        }
    }

    @Override
    public void onPromotionDiscountRules() {
        JumpPageController.goOrdinaryWebActivity(this, MarketConstants.LIMIT_TIME_DISCOUNT_RULES, "");
    }

    @Override
    public void goCarDetail(String carId) {
        JumpPageController.goCarDetail(this, carId, 0);
    }

    @Override
    public void goVStoreList() {
        JumpPageController.goVStoreActiveList(this);
    }

    @Override
    public void onNewVStoreActivity() {
        JumpPageController.goNewVStoreActivityActivity(this);
    }

    @Override
    public void goVStoreInfoPage() {
        BaseAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_salesmanage_vshopintroduce");
        JumpPageController.goVStoreIntroductionPage(this);
    }

    @Override
    public void goVWinList() {
        JumpPageController.goVWinPromotionList(this);
    }

    @Override
    public void goVWinInfoPage() {
        JumpPageController.goOrdinaryWebActivity(this, MarketConstants.V_WIN_INTRODUCE_URL, "");
    }

    @Override
    public void onNewVWinPromotion() {
        JumpPageController.goVWinPromotionCreate(this);
    }

    @Override
    public void onVWinPromotionList() {
        JumpPageController.goVWinPromotionList(this);
    }

    @Override
    public void goVideoDetail(long videoId) {
        JumpPageController.goVideoDetail(this, videoId, 0, false, CODE_VIDEO_DETAIL);
    }

    @Override
    public void goVWinDetail(VWinPromotionBean data) {
        Map<String, String> map = new HashMap<>();
        // The plan id is logged as "id", and the page is then opened with both the plan id and the
        // video id.
        map.put("id", String.valueOf(data.vrecplanid));
        BaseAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_salesmanagement_vwindetail", map);
        JumpPageController.goVWinPromotionDetail(this, data.vrecplanid, data.videoid);
    }

    @Override
    public void onNewCarRecommend() {
        StatisticParamBean paramBean = new StatisticParamBean();
        // Sets the source parameter before the recommend-new-car page opens; the create event is
        // logged after navigation.
        paramBean.setMSourceParam(2);
        JumpPageController.goRecommendNewCarActivity(this, paramBean);
        MarketAnalytics.C_APP_CZY_SALESNMANAGE_CARPROMOTION_CREATE(this, getPageName());
    }

    @Override
    public void onCarRecommendList() {
        JumpPageController.goCarRecommendList(this);
        MarketAnalytics.C_APP_CZY_SALESNMANAGE_CARPROMOTION_VIEWALL(this, getPageName());
    }

    @Override
    public void goCarRecommendReport(CarRecommendBean data) {
        JumpPageController.goCarRecommendReport(this, data);
    }

    @Override
    public void onPromotionDiscountCreate() {
        JumpPageController.goNewTimeLimitPreferentialActivity(this);
    }

    @Override
    public void onPromotionDiscountViewAll() {
        JumpPageController.goLimitTimeDiscountCarList(this);
    }

    @Override
    public void onCPDViewAll(int needReport) {
        // A negative needReport skips the event. For example, 1 logs type "1" before the CPD list
        // opens.
        if (needReport >= 0) {
            Map<String, String> map = new HashMap<>();
            map.put("type", String.valueOf(needReport));
            BaseAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_saleslist_cpd_viewall", map);
        }
        JumpPageController.goCpdManageListActivity(this);
    }

    @Override
    public void onCPDCreate() {
        BaseAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_saleslist_cpd_start");
        JumpPageController.goCpdCreateActivity(this, 1);
    }

    @Override
    public void goCPDDetail(CpdBean data) {
        // The click is logged even when data is null; only the navigation below depends on a bean
        // being present.
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        BaseAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_saleslist_cpd", map);
        if (data != null) {
            JumpPageController.goCpdReportWebActivity(this, data.infoid, data.zxrecid);
        }
    }

    @Override
    public void onNewStoreActivity() {
    }


    @Override
    public void onNewSmartArticle() {

    }

    @Override
    public void onSmartArticleViewAll() {

    }

    @Override
    public void goSmartArticleDetail(SmartArticleBean smartArticleBean) {

    }


    @Override
    public void onStoreActivityViewAll() {

    }

    @Override
    public List<String> getAcceptBroadcastActions() {
        // Only these two broadcast actions are accepted by this screen.
        ArrayList<String> actions = new ArrayList<>();
        actions.add("recommend_new_car_web_action");
        actions.add("UPDATE_LOCAL_WEB_ACTION");
        return actions;
    }

    @Override
    public synchronized void onAcceptAction(List<String> action, List<JSONObject> data) {
        onRefresh();
    }

    @Override
    public String getRefreshAction() {
        // Supplies the action name declared at the top of the class.
        return REFRESH_MARKETING_MANAGEMENT_LIST_ACTION;
    }

}
