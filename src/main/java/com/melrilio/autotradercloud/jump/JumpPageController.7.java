package com.melrilio.autotradercloud.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.base.BaseJumpController;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.car_video.NewVStoreActivityActivity;
import com.melrilio.autotradercloud.car_video.PremiumVideosListActivity;
import com.melrilio.autotradercloud.car_video.VStoreActiveListActivity;
import com.melrilio.autotradercloud.car_video.VStoreWebActivity;
import com.melrilio.autotradercloud.car_video.VideosFlipActivity;
import com.melrilio.autotradercloud.car_video.WaitingBindingStoreVideosSearchActivity;
import com.melrilio.autotradercloud.car_video.bean.JumpVideosFlipBean;
import com.melrilio.autotradercloud.car_video.bean.JumpWaitingBindingStoreVideosSearchBean;
import com.melrilio.autotradercloud.car_video.bean.VideoDataCell;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.clue_platform.C1AddFollowActivity;
import com.melrilio.autotradercloud.clue_platform.C1CityManageActivity;
import com.melrilio.autotradercloud.clue_platform.C1ClueDetailsListActivity;
import com.melrilio.autotradercloud.clue_platform.C1ClueProcurementSettingActivity;
import com.melrilio.autotradercloud.clue_platform.C1HomeActivity;
import com.melrilio.autotradercloud.clue_platform.C1ManagerActivity;
import com.melrilio.autotradercloud.clue_platform.bean.C1BasePriceBean;
import com.melrilio.autotradercloud.clue_platform.bean.C1SetCityBean;
import com.melrilio.autotradercloud.clue_platform.bean.JumpC1ClueCitySelectBean;
import com.melrilio.autotradercloud.clue_platform.bean.JumpC1ClueDetailsListBean;
import com.melrilio.autotradercloud.complaint.ComplaintDetailActivity;
import com.melrilio.autotradercloud.complaint.ComplaintListActivity;
import com.melrilio.autotradercloud.complaint.ComplaintReplyActivity;
import com.melrilio.autotradercloud.complaint.bean.JumpComplaintReplyBean;
import com.melrilio.autotradercloud.customer.CarConditionComparisonActivity;
import com.melrilio.autotradercloud.customer.PreservationComparisonActivity;
import com.melrilio.autotradercloud.customer.ReputationComparisonActivity;
import com.melrilio.autotradercloud.customer.bean.JumpCarConditionComparisonBean;
import com.melrilio.autotradercloud.customer.bean.JumpFocusCarListBean;
import com.melrilio.autotradercloud.customer.bean.JumpPreservationComparisonBean;
import com.melrilio.autotradercloud.customer.bean.JumpReputationComparisonBean;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseKey;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseManage;
import com.melrilio.autotradercloud.little_video.LiteVideoCheckRulesActivity;
import com.melrilio.autotradercloud.little_video.LittleVideoConstants;
import com.melrilio.autotradercloud.market.CpdCreateActivity;
import com.melrilio.autotradercloud.market.CpdManageListActivity;
import com.melrilio.autotradercloud.market.CpdSelectCarListActivity;
import com.melrilio.autotradercloud.market.LimitTimeDiscountCarSelectActivity;
import com.melrilio.autotradercloud.market.LimitTimeDiscountListActivity;
import com.melrilio.autotradercloud.market.NewTimeLimitPreferentialActivity;
import com.melrilio.autotradercloud.market.VWinPromotionCreateActivity;
import com.melrilio.autotradercloud.market.VWinPromotionListActivity;
import com.melrilio.autotradercloud.market.bean.CpdSelectCarListBean;
import com.melrilio.autotradercloud.market.bean.JumpCpdCreateBean;
import com.melrilio.autotradercloud.market.bean.JumpCpdSelectCarListBean;
import com.melrilio.autotradercloud.market.bean.JumpLimitTimeDiscountCarSelectBean;
import com.melrilio.autotradercloud.market.bean.JumpNewTimeLimitPreferentialResultBean;
import com.melrilio.autotradercloud.market.bean.JumpVWinPromotionCreateBean;
import com.melrilio.autotradercloud.market.constant.MarketConstants;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.wallet.AddBankCardActivity;
import com.melrilio.autotradercloud.wallet.MemberBenefitDetailsActivity;
import com.melrilio.autotradercloud.wallet.MemberBenefitListActivity;
import com.melrilio.autotradercloud.wallet.MyBankCardActivity;
import com.melrilio.autotradercloud.wallet.ProductDealRecordActivity;
import com.melrilio.autotradercloud.wallet.ProductPackageOverviewActivity;
import com.melrilio.autotradercloud.wallet.bean.JumpMemberBenefitDetailsBean;
import com.melrilio.autotradercloud.wallet.bean.JumpProduCtconsumptionDetailsBean;
import com.melrilio.autotradercloud.wallet.bean.ProductPackageDetailResultBean;
import com.melrilio.autotradercloud.wallet.bean.ProductRecordBean;
import com.melrilio.autotradercloud.wallet.bean.ProductType;
import com.melrilio.autotradercloud.web.BaseWebJumpBean;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import io.reactivex.functions.Consumer;
import java.util.List;
import java.util.Map;

/**
 * 页面跳转控制器
 * <p>
 * 此 Controller 负责集中管理所有界面之间的的跳转逻辑
 */

public class JumpPageController extends BaseJumpController {

    public static void goWaitingBindingStoreVideosSearchActivity(Context context, Map<Long, Boolean> curBindVideoIds,
            Map<Long, Boolean> originalBindVideoIds, Map<Long, Boolean> manualVideoIds, String bindStatus, int requestCode) {
        JumpWaitingBindingStoreVideosSearchBean bean = new JumpWaitingBindingStoreVideosSearchBean();
        bean.setCurBindVideoIds(curBindVideoIds);
        bean.setOriginalBindVideoIs(originalBindVideoIds);
        bean.setManualVideoIds(manualVideoIds);
        bean.setBindStatus(bindStatus);
        bean.setWhichActivity(WaitingBindingStoreVideosSearchActivity.class);
        bean.setmRequestCode(requestCode);
        jumpPageRealizeMethod(context, bean);
    }

    //----------------------------------------------------------------车商线索---------------------------------------------------------------

    /**
     * 跳转到车商线索
     *
     * @param context
     */
    public static void goC1HomeActivity(Context context) {
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(C1HomeActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 跳转线索统计页面
     *
     * @param context
     * @param tabPosition
     * @param tjDate
     */
    public static void goC1ManagerPage(Context context, int tabPosition, String tjDate, String tjType) {
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(C1ManagerActivity.class);
        // The params are tabPosition, tjDate, tjType, in that order. The target page reads them by
        // position, so changing the order changes what it receives.
        bean.putParam(tabPosition);
        bean.putParam(tjDate);
        bean.putParam(tjType);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 跳转指定日期的线索明细列表界面
     *
     * @param context
     * @param begindate
     * @param enddate
     * @param cid
     */
    public static void goC1ClueDetailsListActivity(Context context, String begindate, String enddate, int cid) {
        JumpC1ClueDetailsListBean bean = new JumpC1ClueDetailsListBean();
        bean.setBegindate(begindate);
        bean.setEnddate(enddate);
        bean.setCid(cid);
        bean.setWhichActivity(C1ClueDetailsListActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 跳转线索采购设置界面
     *
     * @param context
     */
    public static void goC1ClueProcurementSettingActivity(Context context) {
        simpleJump(context, C1ClueProcurementSettingActivity.class);
    }

    public static void goC1ClueCitySelectActivity(Context context, List<C1SetCityBean> cityBeans, List<C1BasePriceBean> cityPriceBeans) {
        JumpC1ClueCitySelectBean bean = new JumpC1ClueCitySelectBean();
        // No target activity is set on this bean, unlike most beans here. The bean type is relied
        // on to resolve the destination.
        bean.setDealerBidPriceBeans(cityBeans);
        bean.setBasePriceBeans(cityPriceBeans);
        jumpPageRealizeMethod(context, bean);
    }

    //跳转线索城市管理
    public static void goClueCityManagePage(Context context) {
        simpleWebJump(context, C1CityManageActivity.class);
    }

    //---------------------------------------------------我的客户---------------------------------------------------

    public static void goReputationComparisonActivity(Context context, String seriesids) {
        JumpReputationComparisonBean bean = new JumpReputationComparisonBean();
        bean.setSeriesIds(seriesids);
        bean.setWhichActivity(ReputationComparisonActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    public static void goPreservationComparisonActivity(Context context, String seriesids) {
        JumpPreservationComparisonBean bean = new JumpPreservationComparisonBean();
        bean.setSeriesIds(seriesids);
        bean.setWhichActivity(PreservationComparisonActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    public static void goCarConditionComparisonActivity(Context context, String phone, int topcount) {
        JumpCarConditionComparisonBean bean = new JumpCarConditionComparisonBean();
        bean.setPhone(phone);
        bean.setTopcount(topcount);
        bean.setWhichActivity(CarConditionComparisonActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    public static void goFocusCarListActivity(Context context, String phone, int topcount) {
        // No target activity is set on this bean, so the destination comes from
        // JumpFocusCarListBean itself.
        JumpFocusCarListBean bean = new JumpFocusCarListBean();
        bean.setPhone(phone);
        bean.setTopcount(topcount);
        jumpPageRealizeMethod(context, bean);
    }

    public static void goClueAddFollowPage(Context context, int type, int requestCode) {
        // tjdate is passed as null, so the follow page still gets two params in the same order as
        // the full overload.
        goClueAddFollowPage(context, type, null, requestCode);
    }

    public static void goClueAddFollowPage(Context context, int tjtype, String tjdate, int
            requestCode) {
        BaseJumpBean bean = new BaseJumpBean();
        bean.setmRequestCode(requestCode);
        bean.setWhichActivity(C1AddFollowActivity.class);
        // The param order is tjtype, then tjdate, and the target reads them in this order.
        bean.putParam(tjtype);
        bean.putParam(tjdate);
        jumpPageRealizeMethod(context, bean);
    }
    //---------------------------------------------------小视频---------------------------------------------------

    private static void goCheckRulesPage(Activity activity, Fragment fragment, long infoId, boolean isShowFreeCount) {
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(LiteVideoCheckRulesActivity.class);
        // An activity takes priority over a fragment. Exactly one of them becomes the first param,
        // and the target page reads its params in this order: parent, infoId, isShowFreeCount.
        if (activity != null) {
            bean.putParam(activity);
        } else if (fragment != null) {
            // When only a fragment is given, the jump is started from the fragment's host
            // activity, while the fragment itself goes in as the first param. The activity can be
            // null if the fragment is detached.
            activity = fragment.getActivity();
            bean.putParam(fragment);
        } else {
            // With neither parent given, the method shows a toast and returns without jumping.
            ToastUtil.show("no parent page parameters!");
            return;
        }
        bean.putParam(infoId);
        bean.putParam(isShowFreeCount);
        jumpPageRealizeMethod(activity, bean);
    }

    public static void goPremiumVideoListActivity(Context context) {
        simpleWebJump(context, PremiumVideosListActivity.class);
    }

    public static void goMemberBenefitDetailsActivity(Context context, int id) {
        JumpMemberBenefitDetailsBean bean = new JumpMemberBenefitDetailsBean();
        bean.setId(id);
        bean.setWhichActivity(MemberBenefitDetailsActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    public static void goMemberBenefitList(Context context) {
        simpleWebJump(context, MemberBenefitListActivity.class);
    }

    public static void goComplaintList(Context context) {
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(ComplaintListActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    public static void goComplaintReplyActivity(Context context, int complaintid, String complaintcode, String membername, int requestCode) {
        JumpComplaintReplyBean bean = new JumpComplaintReplyBean();
        bean.setComplaintid(complaintid);
        bean.setComplaintcode(complaintcode);
        bean.setMembername(membername);
        bean.setWhichActivity(ComplaintReplyActivity.class);
        bean.setmRequestCode(requestCode);
        jumpPageRealizeMethod(context, bean);
    }

    public static void goComplaintDetail(Context context, String complaintCode) {
        BaseWebJumpBean bean = new BaseWebJumpBean();
        bean.setWhichActivity(ComplaintDetailActivity.class);
        bean.putParam(complaintCode);
        jumpPageRealizeMethod(context, bean);
    }


    /*********************************************************限时优惠**************************************************************/

    public static void goNewTimeLimitPreferentialActivity(Context context) {
        goNewTimeLimitPreferentialActivity(context, null);
    }

    public static void goNewTimeLimitPreferentialActivity(Context context, CarInfoBean carInfoBean) {
        // Dealers without limit-time discount get a confirm dialog instead of the page, and
        // carInfoBean is ignored in that case. A null carInfoBean is still passed as a param when
        // the jump goes ahead.
        if (UserModel.getDealerInfo().isLimitTimeDiscount()) {
            BaseJumpBean bean = new BaseJumpBean();
            bean.setWhichActivity(NewTimeLimitPreferentialActivity.class);
            bean.putParam(carInfoBean);
            jumpPageRealizeMethod(context, bean);
        } else {
            DialogUtils.showConfirm(context, context.getString(R.string.no_limit_time_discount)
                    , context.getString(R.string.i_know), null);
        }
    }

    /**
     * 跳转限时优惠车源列表界面
     * @param context
     */
    public static void goLimitTimeDiscountCarList(Context context){
        // The overload passes null as the varargs array, so the flags method has to guard against
        // a null array as well as an empty one.
        goLimitTimeDiscountCarList(context,null);
    }

    public static void goLimitTimeDiscountCarList(Context context, int ... flags){
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(LimitTimeDiscountListActivity.class);
        // A null array means no extra flags. Each flag given is added in order through addFlags.
        if (flags != null) {
            for (int i = 0; i < flags.length; i++) {
                bean.addFlags(flags[i]);
            }
        }
        jumpPageRealizeMethod(context,bean);
    }

    /**
     * 跳转限时、限价优惠 选车页面
     *
     * @param context
     * @param infoId
     * @param requestCode
     */
    public static void goLimitTimeDiscountSelectCarList(Context context, int infoId, int requestCode) {
        JumpLimitTimeDiscountCarSelectBean bean = new JumpLimitTimeDiscountCarSelectBean();
        bean.setInfoId(infoId);
        bean.setmRequestCode(requestCode);
        bean.setWhichActivity(LimitTimeDiscountCarSelectActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    public static void goNewTimeLimitPreferentialResultActivity(Context context, boolean isLimitTimeDiscount, String time, long infoid) {
        // No target activity is set on this bean. The isLimitTimeDiscount value is used to decide
        // whether to show the continue option.
        JumpNewTimeLimitPreferentialResultBean bean = new JumpNewTimeLimitPreferentialResultBean();
        bean.setTime(time);
        bean.setShowGoOn(isLimitTimeDiscount);
        bean.setInfoid(infoid);
        jumpPageRealizeMethod(context, bean);
    }

    /**************************************************************C平台银行卡****************************************************************/

    public static void goMyBankCard(Context context) {
        // The bank card page opens only when both dealer flags are true. Otherwise the method
        // returns silently with no dialog.
        if (UserModel.getDealerInfo().isAlliance() && UserModel.getDealerInfo().isToPrivate()) {
            simpleJump(context, MyBankCardActivity.class);
        }
    }

    /************************************************************** 添加银行卡****************************************************************/

    public static void goAddBankCardActivity(Context context) {
        simpleJump(context, AddBankCardActivity.class);
    }

    public static void goCpdManageListActivity(Context context) {
        // This permission code is the same one checked in goCpdCreateActivity, so the CPD list and
        // the CPD create page are gated together.
        if (!UserPermissionsManage.hasPermission(7000104)) {
            DialogUtils.showConfirm(context, context.getString(R.string.no_permission2)
                    , context.getString(R.string.know), null);
            return;
        }
        simpleWebJump(context, CpdManageListActivity.class);
    }

    /*********************************************************产品包*******************************************************************/
    public static void goProductPackageOverviewActivity(Context context) {
        simpleJump(context, ProductPackageOverviewActivity.class);
    }

    /**
     * 跳转消费记录列表页面
     * @param context
     * @param productType 详见 {@link ProductType}
     * @param productName
     */
    public static void goProductDealRecordPage(Context context, @ProductType int productType, String productName) {
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(ProductDealRecordActivity.class);
        bean.putParam(productType);
        bean.putParam(productName);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 跳转消费明细详情界面
     *
     * @param context
     * @param productRecordBean
     */
    public static void goProduCtconsumptionDetailsActivity(Context context, ProductRecordBean productRecordBean, ProductPackageDetailResultBean.BuyInfo buyInfo) {
        // No target activity is set on this bean, so the destination comes from the bean type.
        JumpProduCtconsumptionDetailsBean bean = new JumpProduCtconsumptionDetailsBean();
        bean.setProductRecordBean(productRecordBean);
        bean.setBuyInfo(buyInfo);
        jumpPageRealizeMethod(context, bean);
    }

    //***************************CPD**********************************

    public static void goCpdCreateActivity(final Context context, @CpdCreateActivity.Source int source) {
        goCpdCreateActivity(context, null, source);
    }

    /**
     * 跳转CPD创建页面, 未开启时跳转介绍页
     * @param context
     * @param carInfoBean 车源model
     * @param source 入口来源 {@link CpdCreateActivity.Source}
     */
    public static void goCpdCreateActivity(final Context context, final CarInfoBean carInfoBean, @CpdCreateActivity.Source final int source) {

        // The gray-release check is asynchronous, so the permission check and the jump run later
        // inside the callback, and the method returns before either happens. context and
        // carInfoBean are captured as finals for that reason.
        AppGrayReleaseManage.checkModuleOpen(AppGrayReleaseKey.CPD_OPEN).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean openCpd) throws Exception {
                if (openCpd) {
                    // The permission check runs only after the module is known to be open. When
                    // the module is closed, every user goes to the introduction page whatever
                    // their permissions.
                    if (!UserPermissionsManage.hasPermission(7000104)) {
                        DialogUtils.showConfirm(context, context.getString(R.string.no_permission2)
                                , context.getString(R.string.know), null);
                        return;
                    }
                    JumpCpdCreateBean bean = new JumpCpdCreateBean();
                    bean.setCarInfoBean(carInfoBean);
                    bean.setSource(source);
                    bean.setWhichActivity(CpdCreateActivity.class);
                    jumpPageRealizeMethod(context, bean);
                } else {
                    // When the module is closed, the caller's carInfoBean and source are dropped
                    // and only the fixed introduction page is opened.
                    goOrdinaryWebActivity(context, MarketConstants.CPD_INTRODUCE_H5_URL,"",true);
                }
            }
        });




    }

    public static void goCpdSelectCarListActivity(Context context, List<CpdSelectCarListBean> cpdSelectCarListBeans, int requestCode) {
        JumpCpdSelectCarListBean bean = new JumpCpdSelectCarListBean();
        bean.setCpdSelectCarListBeans(cpdSelectCarListBeans);
        bean.setWhichActivity(CpdSelectCarListActivity.class);
        bean.setmRequestCode(requestCode);
        jumpPageRealizeMethod(context, bean);
    }

    public static void goCpdReportWebActivity(Context context, int cpdId, int styleId) {
        // cpdId and styleId are formatted into the URL template in that order.
        goOrdinaryWebActivity(context, String.format(MarketConstants.CPD_REPORT_H5_URL, cpdId, styleId),"",true);
    }

    public static void goVStoreWebActivity(Context context) {
        BaseWebJumpBean bean = new BaseWebJumpBean();
        bean.setWhichActivity(VStoreWebActivity.class);
        // This enables web back navigation, so the back action steps through web history first.
        bean.setSupportWebBack(true);
        jumpPageRealizeMethod(context, bean);
    }

    /**********************************************************小视频********************************************************************/

    /**
     * 跳转小视频权益页
     *
     * @param context
     */
    public static void goVideoRightInfoPage(Context context) {
        // Dealers with video equity get the luxury rights URL and everyone else gets the normal
        // one.
        goOrdinaryWebActivity(context, UserModel.getDealerInfo().isVideoEquity() ?
                LittleVideoConstants.URL_VIDEO_RIGHT_LUXURY :
                LittleVideoConstants.URL_VIDEO_RIGHT_NORMAL, "");
    }

    /**
     * 跳转视频流页面
     *
     * @param context
     * @param videoDataCells
     */
    public static void goVideosFlipActivity(Context context, List<VideoDataCell> videoDataCells) {
        // A position of -1 and a null listener are the defaults when the caller does not pick a
        // start item.
        goVideosFlipActivity(context, videoDataCells, null,-1);
    }

    /**
     * 跳转视频流页面
     *
     * @param context
     * @param videoDataCells
     * @param listener       视频流页面回调监听
     * @param position       想要显示第几个信息
     */
    public static void goVideosFlipActivity(Context context, List<VideoDataCell> videoDataCells, VideosFlipActivity.VideosFlipActivityListener listener, int position) {
        JumpVideosFlipBean bean = new JumpVideosFlipBean();
        bean.setVideoDataCells(videoDataCells);
        bean.setListener(listener);
        // CLEAR_TOP with SINGLE_TOP reuses an existing VideosFlipActivity and clears the
        // activities above it, instead of stacking a second copy.
        bean.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        bean.setDefShowPosition(position);
        bean.setWhichActivity(VideosFlipActivity.class);
        // Zero enter and exit animation ids are passed for this transition.
        bean.setInAndOutAnim(0, 0);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 跳转视频活动列表界面
     * @param context
     */
    public static void goVStoreActiveList(Context context){
        // Passing null here leaves the activity list with no extra flags. The flags overload
        // checks for this null case.
        goVStoreActiveList(context,null);
    }

    public static void goVStoreActiveList(Context context, int...flags) {
        if (UserPermissionsManage.hasPermission(7000107)) {
            BaseJumpBean bean = new BaseJumpBean();
            bean.setWhichActivity(VStoreActiveListActivity.class);
            if (flags != null) {
                for (int i = 0; i < flags.length; i++) {
                    bean.addFlags(flags[i]);
                }
            }
            jumpPageRealizeMethod(context, bean);
        } else {
            // Without permission 7000107 the dialog is only shown for an Activity context. Any
            // other context returns with no jump and no message.
            if(context instanceof Activity){
                DialogUtils.showConfirm(context, context.getString(R.string.v_win_no_permissions)
                        , context.getString(R.string.i_know), null);
            }
        }
    }

    public static void goVWinPromotionList(Context context){
        // The null flags reach the long overload with activeId and infoId both set to 0.
        goVWinPromotionList(context,null);
    }

    public static void goVWinPromotionList(Context context, int ...flags){
        // activeId and infoId default to 0 here. The list page gets them as the second and third
        // params, after any flags.
        goVWinPromotionList(context,0,0,flags);
    }

    public static void goVWinPromotionList(Context context, long activeId, long infoId, int...flags){
        // Without permission 7000108 no jump happens. The dialog only appears when context is an
        // Activity, so other contexts fail with no feedback.
        if (UserPermissionsManage.hasPermission(7000108)) {
            BaseJumpBean bean = new BaseJumpBean();
            bean.setWhichActivity(VWinPromotionListActivity.class);
            if (flags != null) {
                for (int i = 0; i < flags.length; i++) {
                    bean.addFlags(flags[i]);
                }
            }
            bean.putParam(activeId);
            bean.putParam(infoId);
            jumpPageRealizeMethod(context, bean);
        } else {
            if(context instanceof Activity){
                DialogUtils.showConfirm(context, context.getString(R.string.v_win_no_permissions)
                        , context.getString(R.string.i_know), null);
            }
        }
    }

    public static void goVWinPromotionCreate(Context context) {
        // A requestCode of -1 is passed on to the bean unchanged for callers that do not wait for
        // a result.
        goVWinPromotionCreate(context, -1);
    }

    public static void goVWinPromotionCreate(Context context, int requestCode) {
        // This default creation has infoId 0, no vids and all switches off.
        goVWinPromotionCreate(context, 0l, null, false, false, false, requestCode);
    }

    /**
     * 跳转到创建VWIN窗口
     *
     * @param context       context context
     * @param infoId        infoId infoId
     * @param vids          VID集合 VID Set
     * @param forbidEdit    是否禁用VWIN数量和价格修改 Whether to disable VWin quantity and price modification
     * @param isLongtime
     * @param isNowBegin    是否立即开始
     * @param requestCode
     */
    public static void goVWinPromotionCreate(Context context, long infoId, List<Long> vids, boolean forbidEdit,
                                             boolean isLongtime, boolean isNowBegin, int requestCode) {
        // The gray-release switch is checked before the permission. When the module is off, the
        // introduction page opens even for users without permission 7000108.
        if (!AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.IS_SVVWIN_OPEN)) {
            //未开启VWIN 跳转使用说明
            goOrdinaryWebActivity(context, MarketConstants.V_WIN_INTRODUCE_URL,"");
            return;
        }
        if (UserPermissionsManage.hasPermission(7000108)) {
            JumpVWinPromotionCreateBean bean = new JumpVWinPromotionCreateBean();
            bean.setWhichActivity(VWinPromotionCreateActivity.class);
            bean.setmRequestCode(requestCode);
            bean.setInfoid(infoId);
            bean.setVids(vids);
            bean.setForbidedit(forbidEdit);
            bean.setIslongtime(isLongtime);
            bean.setIsnowbegin(isNowBegin);
            jumpPageRealizeMethod(context, bean);
        } else {
            if (context instanceof Activity) {
                DialogUtils.showConfirm(context, context.getString(R.string.v_win_no_permissions)
                        , context.getString(R.string.i_know), null);
            }
        }
    }


    /**
     * 跳转视频活动页面
     *
     * @param context
     */
    public static void goNewVStoreActivityActivity(Context context) {
        // The switch is checked first, and the permission only when the switch is on. A closed
        // module always leads to the introduction page.
        if (AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.IS_SVVSHOP_OPEN)) {
            if (UserPermissionsManage.hasPermission(7000107)) {
                simpleWebJump(context, NewVStoreActivityActivity.class);
            } else {
                if (context instanceof Activity) {
                    DialogUtils.showConfirm(context, context.getString(R.string.v_win_no_permissions)
                            , context.getString(R.string.i_know), null);
                }
            }
        } else {
            goVStoreIntroductionPage(context);
        }

    }

    /**
     * 转到 使用权说明页面
     *
     * @param context
     */
    public static void goVStoreIntroductionPage(Context context) {
        // The page URL is built from the app web host plus a fixed path.
        goOrdinaryWebActivity(context, HostHelp.HOST_APP_WEB + "/csy/web/v1950/protocol/vshop-huodong.html", null);
    }

}
