/*
 * Gathers the app's page navigation into static entry points on a controller that extends
 * BaseJumpController. A typical call creates a jump bean, records on it the target activity,
 * request code, animation, intent flags and page data, and passes it to the inherited
 * jumpPageRealizeMethod. When a Fragment starts the jump, the bean goes to
 * jumpPageRealizeMethodForFragment instead, and simpleJump or the private simpleWebJump cover
 * pages that need no data. Many entries first check a UserModel dealer flag, a
 * UserPermissionsManage permission or a gray-release switch, and show a confirm dialog or an
 * introduction page when the check fails. A few paths build Intents or URL schemes directly, and
 * the short-video flow passes the guide flag and car id between its token, rules, permission and
 * recorder steps through the shared AHTokenModel singleton.
 */
package com.melrilio.autotradercloud.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import com.calbedor.ahkit.utils.SecurityUtil;
import com.calbedor.ucbrand.BrandSelectActivity;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.base.AppManager;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.base.BaseJumpController;
import com.melrilio.atclibrary.utils.ATCNetworkUtil;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atcvideokit.ATCVideoRecordActivity;
import com.melrilio.autotradercloud.JumpMainBean;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.approval.ApprovalActivity;
import com.melrilio.autotradercloud.approval.ApprovalCreateActivity;
import com.melrilio.autotradercloud.approval.ApprovalDetailActivity;
import com.melrilio.autotradercloud.approval.ApprovalTypeActivity;
import com.melrilio.autotradercloud.approval.bean.ApprovalBean;
import com.melrilio.autotradercloud.approval.bean.ApprovalPageType;
import com.melrilio.autotradercloud.approval.bean.ApprovalTypeInfo;
import com.melrilio.autotradercloud.approval.bean.JumpApprovalBean;
import com.melrilio.autotradercloud.approval.carselect.bean.SeriesBean;
import com.melrilio.autotradercloud.authcar.AuthCarApplyActivity;
import com.melrilio.autotradercloud.authcar.AuthCarOrderDetailActivity;
import com.melrilio.autotradercloud.authcar.AuthCarOrderDetailH5Activity;
import com.melrilio.autotradercloud.authcar.AuthCarOrderListActivity;
import com.melrilio.autotradercloud.authcar.UserEvaluateActivity;
import com.melrilio.autotradercloud.authcar.bean.JumpApplyAuthCarBean;
import com.melrilio.autotradercloud.authcar.bean.JumpAuthCarOrderBean;
import com.melrilio.autotradercloud.authcar.bean.JumpAuthCarOrderDetailBean;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.base.usedcar.PageSource;
import com.melrilio.autotradercloud.base.usedcar.UsedCarAnalytics;
import com.melrilio.autotradercloud.base.usedcar.UsedCarUtils;
import com.melrilio.autotradercloud.bench.BenchConstants;
import com.melrilio.autotradercloud.bench.DraftActivity;
import com.melrilio.autotradercloud.bench.LoansCalculatorWebActivity;
import com.melrilio.autotradercloud.bench.StockMarketActivity;
import com.melrilio.autotradercloud.bench.bean.CarType;
import com.melrilio.autotradercloud.bench.bean.JumpBenchSearchBean;
import com.melrilio.autotradercloud.bench.bean.JumpDraftBean;
import com.melrilio.autotradercloud.bench.bean.JumpStockListBean;
import com.melrilio.autotradercloud.bench.bean.JumpStockMarketBean;
import com.melrilio.autotradercloud.buycar.BuyCarInputInfoActivity;
import com.melrilio.autotradercloud.buycar.BuyCarReportEditActivity;
import com.melrilio.autotradercloud.buycar.BuyCarReportPreviewActivity;
import com.melrilio.autotradercloud.buycar.bean.InputInfoBean;
import com.melrilio.autotradercloud.buycar.bean.JumpBuyCarInputInfoBean;
import com.melrilio.autotradercloud.buycar.bean.JumpBuyCarReportBean;
import com.melrilio.autotradercloud.buycar.bean.JumpProfitAnalysisBean;
import com.melrilio.autotradercloud.buycar.bean.ProfitAnalysisBean;
import com.melrilio.autotradercloud.c2bcarbuy.AddFollowActivity;
import com.melrilio.autotradercloud.c2bcarbuy.AuctionAccountBindingActivity;
import com.melrilio.autotradercloud.c2bcarbuy.AuctionAccountRegisterActivity;
import com.melrilio.autotradercloud.c2bcarbuy.BiddingCarActivity;
import com.melrilio.autotradercloud.c2bcarbuy.C2bCarBuyPageActivity;
import com.melrilio.autotradercloud.c2bcarbuy.C2bCarOrderQRActivity;
import com.melrilio.autotradercloud.c2bcarbuy.C2bMyInfoActivity;
import com.melrilio.autotradercloud.c2bcarbuy.FollowRecordListActivity;
import com.melrilio.autotradercloud.c2bcarbuy.OptimumClueListActivity;
import com.melrilio.autotradercloud.c2bcarbuy.WeChatShopCarListActivity;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpBidingCarBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpC2bCarOrderQRBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpC2bMyInfoBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpCarBuyPageBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpGeneralExplainBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpOptimumClueListBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpPaymentBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpPriorityTopBudgetSettingBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpTestReportDetail;
import com.melrilio.autotradercloud.c2bcarbuy.constant.CarBuyConstants;
import com.melrilio.autotradercloud.car_sync.BindSaleOrAccountActivity;
import com.melrilio.autotradercloud.car_sync.CarSyncStatusActivity;
import com.melrilio.autotradercloud.car_sync.SyncAccountManageActivity;
import com.melrilio.autotradercloud.car_sync.SyncListActivity;
import com.melrilio.autotradercloud.car_sync.bean.CarSyncCardBean;
import com.melrilio.autotradercloud.car_sync.bean.CarSyncStatesBean;
import com.melrilio.autotradercloud.car_sync.bean.JumpSyncDetailBean;
import com.melrilio.autotradercloud.car_sync.bean.JumpSyncFailedDetailBean;
import com.melrilio.autotradercloud.car_video.AHVideoPlayActivity;
import com.melrilio.autotradercloud.car_video.BindAccountResultActivity;
import com.melrilio.autotradercloud.car_video.BindAccountVerificationActivity;
import com.melrilio.autotradercloud.car_video.CommentVideoListActivity;
import com.melrilio.autotradercloud.car_video.NewVStoreActivityActivity;
import com.melrilio.autotradercloud.car_video.PremiumVideosListActivity;
import com.melrilio.autotradercloud.car_video.RecommendVideoListActivity;
import com.melrilio.autotradercloud.car_video.StoreVideoListActivity;
import com.melrilio.autotradercloud.car_video.VStoreActiveListActivity;
import com.melrilio.autotradercloud.car_video.VStoreWebActivity;
import com.melrilio.autotradercloud.car_video.VideoActiveActivity;
import com.melrilio.autotradercloud.car_video.VideoCommentListActivity;
import com.melrilio.autotradercloud.car_video.VideoCouponCheckActivity;
import com.melrilio.autotradercloud.car_video.VideoDetailActivity;
import com.melrilio.autotradercloud.car_video.VideoDraftActivity;
import com.melrilio.autotradercloud.car_video.VideoListActivity;
import com.melrilio.autotradercloud.car_video.VideoListSearchActivity;
import com.melrilio.autotradercloud.car_video.VideoPermissionRequestDialog;
import com.melrilio.autotradercloud.car_video.VideoPublishActivity;
import com.melrilio.autotradercloud.car_video.VideoTempDataManage;
import com.melrilio.autotradercloud.car_video.VideoWelcomeActivity;
import com.melrilio.autotradercloud.car_video.VideosFlipActivity;
import com.melrilio.autotradercloud.car_video.WaitingBindingCarVideosActivity;
import com.melrilio.autotradercloud.car_video.WaitingBindingCarVideosSearchActivity;
import com.melrilio.autotradercloud.car_video.WaitingBindingCarsSelectActivity;
import com.melrilio.autotradercloud.car_video.WaitingBindingStoreVideosActivity;
import com.melrilio.autotradercloud.car_video.WaitingBindingStoreVideosSearchActivity;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.bean.JumpBindAccountVerificationBean;
import com.melrilio.autotradercloud.car_video.bean.JumpLocationSelectBean;
import com.melrilio.autotradercloud.car_video.bean.JumpNewVStoreActivityResultBean;
import com.melrilio.autotradercloud.car_video.bean.JumpVideoListBean;
import com.melrilio.autotradercloud.car_video.bean.JumpVideoPlayBean;
import com.melrilio.autotradercloud.car_video.bean.JumpVideoPublishBean;
import com.melrilio.autotradercloud.car_video.bean.JumpVideoPublishResultBean;
import com.melrilio.autotradercloud.car_video.bean.JumpVideoTopicLabelBean;
import com.melrilio.autotradercloud.car_video.bean.JumpVideosFlipBean;
import com.melrilio.autotradercloud.car_video.bean.JumpWaitingBindingCarVideosBean;
import com.melrilio.autotradercloud.car_video.bean.JumpWaitingBindingCarVideosSearchBean;
import com.melrilio.autotradercloud.car_video.bean.JumpWaitingBindingCarsSelectBean;
import com.melrilio.autotradercloud.car_video.bean.JumpWaitingBindingStoreVideosSearchBean;
import com.melrilio.autotradercloud.car_video.bean.LocationSelectBean;
import com.melrilio.autotradercloud.car_video.bean.VideoDataCell;
import com.melrilio.autotradercloud.car_video.model.AHTokenModel;
import com.melrilio.autotradercloud.car_video.model.CarVideoModel;
import com.melrilio.autotradercloud.cardealer_loans.CarDealerApplyDetailActivity;
import com.melrilio.autotradercloud.cardealer_loans.CarDealerLoanApplySuccessActivity;
import com.melrilio.autotradercloud.cardealer_loans.CarDealerLoansHomeActivity;
import com.melrilio.autotradercloud.cardealer_loans.CarDealerLoansSearchActivity;
import com.melrilio.autotradercloud.cardealer_loans.CarMortgageInfoActivity;
import com.melrilio.autotradercloud.cardealer_loans.CarMortgageListActivity;
import com.melrilio.autotradercloud.cardealer_loans.LimitUseRecordActivity;
import com.melrilio.autotradercloud.cardealer_loans.bean.JumpCarDealerLoansApplySuccessBean;
import com.melrilio.autotradercloud.cardealer_loans.bean.JumpCarDealerLoansBean;
import com.melrilio.autotradercloud.cardealer_loans.bean.JumpCarDealerLoansDetailBean;
import com.melrilio.autotradercloud.cardealer_loans.bean.JumpCarDealerLoansListBean;
import com.melrilio.autotradercloud.cardealer_loans.bean.JumpCarDealerLoansSearchBean;
import com.melrilio.autotradercloud.carinsurance.CarInsuranceActivity;
import com.melrilio.autotradercloud.carmanage.AllCarListActivity;
import com.melrilio.autotradercloud.carmanage.CarAppealActivity;
import com.melrilio.autotradercloud.carmanage.CarAppealFailedActivity;
import com.melrilio.autotradercloud.carmanage.CarBookingActivity;
import com.melrilio.autotradercloud.carmanage.CarDraftsActivity;
import com.melrilio.autotradercloud.carmanage.CarListActivity;
import com.melrilio.autotradercloud.carmanage.CarPricingActivity;
import com.melrilio.autotradercloud.carmanage.CarSellActivity;
import com.melrilio.autotradercloud.carmanage.CarSubmitVoucherActivity;
import com.melrilio.autotradercloud.carmanage.CarTipOffsListActivity;
import com.melrilio.autotradercloud.carmanage.CollagePicturesActivity;
import com.melrilio.autotradercloud.carmanage.CxlmCheckReportActivity;
import com.melrilio.autotradercloud.carmanage.CxlmCheckReportDetailActivity;
import com.melrilio.autotradercloud.carmanage.CxlmCheckReportPreviewActivity;
import com.melrilio.autotradercloud.carmanage.DataReportActivity;
import com.melrilio.autotradercloud.carmanage.DetailEditActivity;
import com.melrilio.autotradercloud.carmanage.DraftEditActivity;
import com.melrilio.autotradercloud.carmanage.MarketCreateActivity;
import com.melrilio.autotradercloud.carmanage.MultiTemplateShowActivity;
import com.melrilio.autotradercloud.carmanage.NewCarActivity;
import com.melrilio.autotradercloud.carmanage.PosterShareActivity;
import com.melrilio.autotradercloud.carmanage.PosterTemplateListActivity;
import com.melrilio.autotradercloud.carmanage.PublishCarSuccessActivity;
import com.melrilio.autotradercloud.carmanage.ShareAllImageActivity;
import com.melrilio.autotradercloud.carmanage.ShareBigImageActivity;
import com.melrilio.autotradercloud.carmanage.ShareModelPreviewActivity;
import com.melrilio.autotradercloud.carmanage.StockCreateActivity;
import com.melrilio.autotradercloud.carmanage.bean.CarCell;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.CarTipOffsBean;
import com.melrilio.autotradercloud.carmanage.bean.CheckReportCategories;
import com.melrilio.autotradercloud.carmanage.bean.CheckReportErrorInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpCarDetailBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpCarDetailEditBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpCarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpCarSearchBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpCarSellBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpCarSubmitVouncherBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpCollagePicturesBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpMerchantsPostscriptBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpMultiTemplateShowBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpPublishCarSuccess;
import com.melrilio.autotradercloud.carmanage.bean.JumpQueryCarListBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpShareAllImageBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpShareModelPreviewBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpVINCodeRelieveBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpVINCodeRelieveResultBean;
import com.melrilio.autotradercloud.carmanage.bean.PageType;
import com.melrilio.autotradercloud.carmanage.bean.PosterBean;
import com.melrilio.autotradercloud.carmanage.constant.CarListType;
import com.melrilio.autotradercloud.carmanage.constant.CarOnlineStatus;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.clue_platform.C1AddFollowActivity;
import com.melrilio.autotradercloud.clue_platform.C1CityManageActivity;
import com.melrilio.autotradercloud.clue_platform.C1ClueDetailsListActivity;
import com.melrilio.autotradercloud.clue_platform.C1ClueProcurementSettingActivity;
import com.melrilio.autotradercloud.clue_platform.C1HomeActivity;
import com.melrilio.autotradercloud.clue_platform.C1ManagerActivity;
import com.melrilio.autotradercloud.clue_platform.bean.C1BasePriceBean;
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueBean;
import com.melrilio.autotradercloud.clue_platform.bean.C1SetCityBean;
import com.melrilio.autotradercloud.clue_platform.bean.JumpC1ClueCitySelectBean;
import com.melrilio.autotradercloud.clue_platform.bean.JumpC1ClueDetailsListBean;
import com.melrilio.autotradercloud.commercial_college.ArticleShareDetailActivity;
import com.melrilio.autotradercloud.commercial_college.BusinessReportActivity;
import com.melrilio.autotradercloud.commercial_college.CCHomePageActivity;
import com.melrilio.autotradercloud.commercial_college.VaneDetailActivity;
import com.melrilio.autotradercloud.commercial_college.bean.JumpBusinessReportBean;
import com.melrilio.autotradercloud.commercial_college.bean.JumpVaneDetailBean;
import com.melrilio.autotradercloud.complaint.ComplaintDetailActivity;
import com.melrilio.autotradercloud.complaint.ComplaintListActivity;
import com.melrilio.autotradercloud.complaint.ComplaintReplyActivity;
import com.melrilio.autotradercloud.complaint.bean.JumpComplaintReplyBean;
import com.melrilio.autotradercloud.customer.AddEditCustomerActivity;
import com.melrilio.autotradercloud.customer.ApprovalFormActivity;
import com.melrilio.autotradercloud.customer.BuyClueResultActivity;
import com.melrilio.autotradercloud.customer.CarConditionComparisonActivity;
import com.melrilio.autotradercloud.customer.ChanceAppealListActivity;
import com.melrilio.autotradercloud.customer.ChanceBuyDetailListActivity;
import com.melrilio.autotradercloud.customer.ChanceManageActivity;
import com.melrilio.autotradercloud.customer.ChanceManageSearchActivity;
import com.melrilio.autotradercloud.customer.ChanceMarketActivity;
import com.melrilio.autotradercloud.customer.ChanceSubmitAppealActivity;
import com.melrilio.autotradercloud.customer.CustomerDetailActivity;
import com.melrilio.autotradercloud.customer.CustomerSelectActivity;
import com.melrilio.autotradercloud.customer.EvaluateDetailActivity;
import com.melrilio.autotradercloud.customer.EvaluateExplainActivity;
import com.melrilio.autotradercloud.customer.EvaluateManagerActivity;
import com.melrilio.autotradercloud.customer.EvaluateReplyActivity;
import com.melrilio.autotradercloud.customer.FollowUpActivity;
import com.melrilio.autotradercloud.customer.NewClueAssignActivity;
import com.melrilio.autotradercloud.customer.PreservationComparisonActivity;
import com.melrilio.autotradercloud.customer.RecentOrderCarListActivity;
import com.melrilio.autotradercloud.customer.ReputationComparisonActivity;
import com.melrilio.autotradercloud.customer.StoreFaceScanActivity;
import com.melrilio.autotradercloud.customer.StoreLongGraphActivity;
import com.melrilio.autotradercloud.customer.StoreScanCommentActivity;
import com.melrilio.autotradercloud.customer.StoreSetTemplateActivity;
import com.melrilio.autotradercloud.customer.StoreTemplateActivity;
import com.melrilio.autotradercloud.customer.bean.AppealClueBean;
import com.melrilio.autotradercloud.customer.bean.ApprovalFormTabBean;
import com.melrilio.autotradercloud.customer.bean.CPLDealerBuyOrderBean;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.customer.bean.CustomerDraftBean;
import com.melrilio.autotradercloud.customer.bean.CustomerOperateDraftBean;
import com.melrilio.autotradercloud.customer.bean.JumpAppealClueListBean;
import com.melrilio.autotradercloud.customer.bean.JumpApprovalFormBean;
import com.melrilio.autotradercloud.customer.bean.JumpBuyClueResultBean;
import com.melrilio.autotradercloud.customer.bean.JumpCarConditionComparisonBean;
import com.melrilio.autotradercloud.customer.bean.JumpChanceAppealBean;
import com.melrilio.autotradercloud.customer.bean.JumpCustomerBean;
import com.melrilio.autotradercloud.customer.bean.JumpCustomerDetailBean;
import com.melrilio.autotradercloud.customer.bean.JumpCustomerListBean;
import com.melrilio.autotradercloud.customer.bean.JumpCustomerOperateBean;
import com.melrilio.autotradercloud.customer.bean.JumpCustomerSearchBean;
import com.melrilio.autotradercloud.customer.bean.JumpCustomerSelectBean;
import com.melrilio.autotradercloud.customer.bean.JumpEvaluateDetailsBean;
import com.melrilio.autotradercloud.customer.bean.JumpEvaluateExplainBean;
import com.melrilio.autotradercloud.customer.bean.JumpEvaluateReplayBean;
import com.melrilio.autotradercloud.customer.bean.JumpFocusCarListBean;
import com.melrilio.autotradercloud.customer.bean.JumpNewClueAssignBean;
import com.melrilio.autotradercloud.customer.bean.JumpNewClueBean;
import com.melrilio.autotradercloud.customer.bean.JumpPreservationComparisonBean;
import com.melrilio.autotradercloud.customer.bean.JumpRecentOrderCarListBean;
import com.melrilio.autotradercloud.customer.bean.JumpReputationComparisonBean;
import com.melrilio.autotradercloud.customer.bean.JumpStoreBean;
import com.melrilio.autotradercloud.customer.bean.JumpStoreFaceScanBean;
import com.melrilio.autotradercloud.customer.bean.JumpStoreLongGraphBean;
import com.melrilio.autotradercloud.customer.bean.JumpStoreScanCommentBean;
import com.melrilio.autotradercloud.customer.bean.NewClueBean;
import com.melrilio.autotradercloud.customer.bean.StoreShareBean;
import com.melrilio.autotradercloud.customer_loans.CustomerLoansActivity;
import com.melrilio.autotradercloud.customer_loans.LoansApplyRecordsActivity;
import com.melrilio.autotradercloud.customer_loans.LoansCarSelectActivity;
import com.melrilio.autotradercloud.customer_loans.LoansModifyTripartiteAgreementActivity;
import com.melrilio.autotradercloud.customer_loans.LoansOrderCancelActivity;
import com.melrilio.autotradercloud.customer_loans.LoansOrderDetailActivity;
import com.melrilio.autotradercloud.customer_loans.LoansPAWebActivity;
import com.melrilio.autotradercloud.customer_loans.LoansPreViewTripartiteAgreementActivity;
import com.melrilio.autotradercloud.customer_loans.LoansUploadQualificationActivity;
import com.melrilio.autotradercloud.customer_loans.bean.JumpLoanCarSelectBean;
import com.melrilio.autotradercloud.customer_loans.bean.JumpLoanRecordDetailBean;
import com.melrilio.autotradercloud.customer_loans.bean.JumpLoanRecordSearchBean;
import com.melrilio.autotradercloud.customer_loans.constant.CarSelectType;
import com.melrilio.autotradercloud.datacenter.CluesFeeDeductionActivity;
import com.melrilio.autotradercloud.datacenter.CompassHomeActivity;
import com.melrilio.autotradercloud.datacenter.DataCenterActivity;
import com.melrilio.autotradercloud.datacenter.DataTableShowActivity;
import com.melrilio.autotradercloud.datacenter.DealCarProfitListActivity;
import com.melrilio.autotradercloud.datacenter.SearchStoreActivity;
import com.melrilio.autotradercloud.datacenter.SetFocusDealerActivity;
import com.melrilio.autotradercloud.datacenter.TodayReportActivity;
import com.melrilio.autotradercloud.datacenter.bean.CompassType;
import com.melrilio.autotradercloud.datacenter.bean.JumpDataTableShowBean;
import com.melrilio.autotradercloud.filter.FilterActivity;
import com.melrilio.autotradercloud.filter.FilterOldActivity;
import com.melrilio.autotradercloud.filter.bean.JumpCityMultiSelectBean;
import com.melrilio.autotradercloud.filter.jump.JumpFilterBean;
import com.melrilio.autotradercloud.filter.model.FilterParams;
import com.melrilio.autotradercloud.filter.widget.CityMultiSelectActivity;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseKey;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseManage;
import com.melrilio.autotradercloud.help_center.CommonProblemActivity;
import com.melrilio.autotradercloud.help_center.HelpCenterMainActivity;
import com.melrilio.autotradercloud.help_center.HelpCenterProductActivity;
import com.melrilio.autotradercloud.help_center.HelpCenterSearchActivity;
import com.melrilio.autotradercloud.help_center.HelpDetailActivity;
import com.melrilio.autotradercloud.help_center.bean.JumpHelpDetailBean;
import com.melrilio.autotradercloud.help_center.bean.JumpHelpSearchBean;
import com.melrilio.autotradercloud.launch.LaunchActivity;
import com.melrilio.autotradercloud.launch.PosterWebActivity;
import com.melrilio.autotradercloud.little_video.CacheCreateVideoListActivity;
import com.melrilio.autotradercloud.little_video.LiteVideoCheckRulesActivity;
import com.melrilio.autotradercloud.little_video.LittleVideoAccountActivity;
import com.melrilio.autotradercloud.little_video.LittleVideoConstants;
import com.melrilio.autotradercloud.little_video.LittleVideoHomeActivity;
import com.melrilio.autotradercloud.little_video.model.LittleVideoModel;
import com.melrilio.autotradercloud.maintenance.MaintenanceDetailsActivity;
import com.melrilio.autotradercloud.maintenance.MaintenanceQueryActivity;
import com.melrilio.autotradercloud.maintenance.bean.JumpMaintenanceDetailsBean;
import com.melrilio.autotradercloud.maintenance.bean.JumpMaintenanceQueryBean;
import com.melrilio.autotradercloud.market.CarRecommendListActivity;
import com.melrilio.autotradercloud.market.CpdCreateActivity;
import com.melrilio.autotradercloud.market.CpdManageListActivity;
import com.melrilio.autotradercloud.market.CpdSelectCarListActivity;
import com.melrilio.autotradercloud.market.DealerPromotionConfirmActivity;
import com.melrilio.autotradercloud.market.DealerPromotionListActivity;
import com.melrilio.autotradercloud.market.LimitTimeDiscountCarSelectActivity;
import com.melrilio.autotradercloud.market.LimitTimeDiscountListActivity;
import com.melrilio.autotradercloud.market.MarketingManagementNewActivity;
import com.melrilio.autotradercloud.market.NewTimeLimitPreferentialActivity;
import com.melrilio.autotradercloud.market.PrecisionMarketingActicity;
import com.melrilio.autotradercloud.market.PrecisionMarketingConfirmActicity;
import com.melrilio.autotradercloud.market.PrecisionMarketingListActivity;
import com.melrilio.autotradercloud.market.PriorityTopBudgetListActivity;
import com.melrilio.autotradercloud.market.PriorityTopBudgetSettingActivity;
import com.melrilio.autotradercloud.market.PriorityTopCarSelectActivity;
import com.melrilio.autotradercloud.market.PriorityTopDetailActivity;
import com.melrilio.autotradercloud.market.PriorityTopListActivity;
import com.melrilio.autotradercloud.market.PriorityTopSearchActivity;
import com.melrilio.autotradercloud.market.RecommendCityWebActivity;
import com.melrilio.autotradercloud.market.RecommendNewCarWebActivity;
import com.melrilio.autotradercloud.market.RemoteRecommendWebActivity;
import com.melrilio.autotradercloud.market.SelectCarListActivity;
import com.melrilio.autotradercloud.market.Show1111CarListActivity;
import com.melrilio.autotradercloud.market.Show1111CarSelectActivity;
import com.melrilio.autotradercloud.market.UpdateLocalWebActivity;
import com.melrilio.autotradercloud.market.VWinPromotionCreateActivity;
import com.melrilio.autotradercloud.market.VWinPromotionDetailActivity;
import com.melrilio.autotradercloud.market.VWinPromotionListActivity;
import com.melrilio.autotradercloud.market.VWinSelectCarListActivity;
import com.melrilio.autotradercloud.market.VWinVideoSelectActivity;
import com.melrilio.autotradercloud.market.bean.CarRecommendBean;
import com.melrilio.autotradercloud.market.bean.CarSynState;
import com.melrilio.autotradercloud.market.bean.CpdSelectCarListBean;
import com.melrilio.autotradercloud.market.bean.DealerPromotionBean;
import com.melrilio.autotradercloud.market.bean.JSMarketCarDetailBean;
import com.melrilio.autotradercloud.market.bean.JumpCarSynIngBean;
import com.melrilio.autotradercloud.market.bean.JumpCpdCreateBean;
import com.melrilio.autotradercloud.market.bean.JumpCpdSelectCarListBean;
import com.melrilio.autotradercloud.market.bean.JumpDealerPromotionConfirmBean;
import com.melrilio.autotradercloud.market.bean.JumpDealerPromotionEditBean;
import com.melrilio.autotradercloud.market.bean.JumpDealerPromotipnResultBean;
import com.melrilio.autotradercloud.market.bean.JumpLimitTimeDiscountCarSelectBean;
import com.melrilio.autotradercloud.market.bean.JumpLocalRecommendBean;
import com.melrilio.autotradercloud.market.bean.JumpNewTimeLimitPreferentialResultBean;
import com.melrilio.autotradercloud.market.bean.JumpPrecisionMarketIngBean;
import com.melrilio.autotradercloud.market.bean.JumpPrecisionMarketingCityBean;
import com.melrilio.autotradercloud.market.bean.JumpPrecisionMarketingConsumeBean;
import com.melrilio.autotradercloud.market.bean.JumpPrecisionMarketingTimeBean;
import com.melrilio.autotradercloud.market.bean.JumpPriorityTopCarSelectBean;
import com.melrilio.autotradercloud.market.bean.JumpPriorityTopDetailBean;
import com.melrilio.autotradercloud.market.bean.JumpPriorityTopListBean;
import com.melrilio.autotradercloud.market.bean.JumpRemoteRecommendBean;
import com.melrilio.autotradercloud.market.bean.JumpSelectCarListBean;
import com.melrilio.autotradercloud.market.bean.JumpSellCarBean;
import com.melrilio.autotradercloud.market.bean.JumpVWinPromotionCreateBean;
import com.melrilio.autotradercloud.market.bean.JumpVWinSelectCarListBean;
import com.melrilio.autotradercloud.market.bean.PriorityTopInfoBean;
import com.melrilio.autotradercloud.market.bean.RecommendCityBean;
import com.melrilio.autotradercloud.market.bean.SelectCarListBean;
import com.melrilio.autotradercloud.market.bean.SelectVideoBean;
import com.melrilio.autotradercloud.market.bean.VWinSelectCarBean;
import com.melrilio.autotradercloud.market.bean.WeekItemBean;
import com.melrilio.autotradercloud.market.constant.MarketConstants;
import com.melrilio.autotradercloud.market.model.PriorityTopModel;
import com.melrilio.autotradercloud.market.view.PrecisionMarketingCityView;
import com.melrilio.autotradercloud.money_plus.MoneyPlusActivity;
import com.melrilio.autotradercloud.money_plus.bean.JumpMoneyPlusBean;
import com.melrilio.autotradercloud.my.AboutUsActivity;
import com.melrilio.autotradercloud.my.AboutUsSysActivity;
import com.melrilio.autotradercloud.my.AccountInfoActivity;
import com.melrilio.autotradercloud.my.AddressBookActivity;
import com.melrilio.autotradercloud.my.AddressBookSecondActivity;
import com.melrilio.autotradercloud.my.CarDealerInfoActivity;
import com.melrilio.autotradercloud.my.DownloadAppActivity;
import com.melrilio.autotradercloud.my.MessageCenterActivity;
import com.melrilio.autotradercloud.my.MessageListActivity;
import com.melrilio.autotradercloud.my.MyActivity;
import com.melrilio.autotradercloud.my.SettingActivity;
import com.melrilio.autotradercloud.my.WechatSmallSecretaryActivity;
import com.melrilio.autotradercloud.my.bean.Department;
import com.melrilio.autotradercloud.my.bean.JumpAddressBookBean;
import com.melrilio.autotradercloud.my.bean.JumpAddressSearchBean;
import com.melrilio.autotradercloud.my.bean.JumpMessageItemBean;
import com.melrilio.autotradercloud.my.bean.JumpMessageListBean;
import com.melrilio.autotradercloud.my.bean.JumpPasswordModifyBean;
import com.melrilio.autotradercloud.my.bean.MessageItemBean;
import com.melrilio.autotradercloud.my.bean.MessageTypeBean;
import com.melrilio.autotradercloud.my.model.AddressBookModel;
import com.melrilio.autotradercloud.order.AddReceiveDetailActivity;
import com.melrilio.autotradercloud.order.AllianceDealCarSelectActivity;
import com.melrilio.autotradercloud.order.AllianceOrderPosActivity;
import com.melrilio.autotradercloud.order.OrderCreateActivity;
import com.melrilio.autotradercloud.order.OrderListActivity;
import com.melrilio.autotradercloud.order.OrderSearchActivity;
import com.melrilio.autotradercloud.order.ReturnCarReportActivity;
import com.melrilio.autotradercloud.order.Upload1111OrderInvoicesActivity;
import com.melrilio.autotradercloud.order.bean.JumpAllianceOrderPayDetailBean;
import com.melrilio.autotradercloud.order.bean.JumpAllianceOrderPosBean;
import com.melrilio.autotradercloud.order.bean.JumpContractInformationBean;
import com.melrilio.autotradercloud.order.bean.JumpOrderCreateBean;
import com.melrilio.autotradercloud.order.bean.JumpOrderListBean;
import com.melrilio.autotradercloud.order.bean.JumpOrderSearchBean;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.productsmall.BuyGoldBeanActivity;
import com.melrilio.autotradercloud.productsmall.ConfirmOrderActivity;
import com.melrilio.autotradercloud.productsmall.HistoryDiscountActivity;
import com.melrilio.autotradercloud.productsmall.ProductsPayActivity;
import com.melrilio.autotradercloud.productsmall.ShoppingCartActivity;
import com.melrilio.autotradercloud.productsmall.bean.JumpConfirmOrderBean;
import com.melrilio.autotradercloud.productsmall.bean.JumpProductsMallBean;
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean;
import com.melrilio.autotradercloud.productsmall.bean.StatisticParamBean;
import com.melrilio.autotradercloud.productsmall.model.ProductsMallModel;
import com.melrilio.autotradercloud.publishcar.bean.PublishCarEditBean;
import com.melrilio.autotradercloud.publishcar.imgdownload.ImgDownloadBean;
import com.melrilio.autotradercloud.purchase_manage.FollowPersonalCarRecordWebActivity;
import com.melrilio.autotradercloud.purchase_manage.FollowPersonalCarWebActivity;
import com.melrilio.autotradercloud.purchase_manage.PHCarDetailActivity;
import com.melrilio.autotradercloud.purchase_manage.PurchaseHallActivity;
import com.melrilio.autotradercloud.purchase_manage.PurchaseSearchActivity;
import com.melrilio.autotradercloud.purchase_manage.RecycleCarToolActivity;
import com.melrilio.autotradercloud.purchase_manage.SCBCarMarketReportActivity;
import com.melrilio.autotradercloud.purchase_manage.SCBComplaintActivity;
import com.melrilio.autotradercloud.purchase_manage.SCBDealerCarListActivity;
import com.melrilio.autotradercloud.purchase_manage.SCBMarketOnLineListActivity;
import com.melrilio.autotradercloud.purchase_manage.SCBMyCarActivity;
import com.melrilio.autotradercloud.purchase_manage.SCBPersonalCarListActivity;
import com.melrilio.autotradercloud.purchase_manage.bean.JumPHDealerCarListBean;
import com.melrilio.autotradercloud.purchase_manage.bean.JumSCBPersonalCarListBean;
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseSearchView;
import com.melrilio.autotradercloud.scheme.SchemeUtil;
import com.melrilio.autotradercloud.systest.SystemTestActivity;
import com.melrilio.autotradercloud.user.CheckMobileNumberActivity;
import com.melrilio.autotradercloud.user.LoginActivity;
import com.melrilio.autotradercloud.user.ResetPwActivity;
import com.melrilio.autotradercloud.user.ScanLoginChenkActivity;
import com.melrilio.autotradercloud.user.ScanLoginFailedActivity;
import com.melrilio.autotradercloud.user.bean.JumpResetPwdBean;
import com.melrilio.autotradercloud.user.bean.JumpScanLoginBean;
import com.melrilio.autotradercloud.user.bean.JumpScanResultBean;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.AppUtils;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.valuation.CarConfigurationActivity;
import com.melrilio.autotradercloud.valuation.NewCarModelPriceActivity;
import com.melrilio.autotradercloud.valuation.ValuationActivity;
import com.melrilio.autotradercloud.valuation.bean.JumpConfigurationCarInfoBean;
import com.melrilio.autotradercloud.wallet.AccountBondDetailsWebActivity;
import com.melrilio.autotradercloud.wallet.AddBankCardActivity;
import com.melrilio.autotradercloud.wallet.BuyGoldBeansPayBean;
import com.melrilio.autotradercloud.wallet.BuyGoldBeansWebActivity;
import com.melrilio.autotradercloud.wallet.MemberBenefitDetailsActivity;
import com.melrilio.autotradercloud.wallet.MemberBenefitListActivity;
import com.melrilio.autotradercloud.wallet.MemberPackagerListActivity;
import com.melrilio.autotradercloud.wallet.MemberPackagerOrderActivity;
import com.melrilio.autotradercloud.wallet.MemberPackagerPayActivity;
import com.melrilio.autotradercloud.wallet.MemberPackagerProtocolActivity;
import com.melrilio.autotradercloud.wallet.MyBankCardActivity;
import com.melrilio.autotradercloud.wallet.PayMoneyActivity;
import com.melrilio.autotradercloud.wallet.ProductDealRecordActivity;
import com.melrilio.autotradercloud.wallet.ProductPackageOverviewActivity;
import com.melrilio.autotradercloud.wallet.TransactionServiceBillActivity;
import com.melrilio.autotradercloud.wallet.TransactionServiceBillDetailsActivity;
import com.melrilio.autotradercloud.wallet.WalletActivity;
import com.melrilio.autotradercloud.wallet.WalletAuthenticationActivity;
import com.melrilio.autotradercloud.wallet.bean.JumpAccountPaymentDetailsBean;
import com.melrilio.autotradercloud.wallet.bean.JumpAuthenticationBean;
import com.melrilio.autotradercloud.wallet.bean.JumpCashierBean;
import com.melrilio.autotradercloud.wallet.bean.JumpGoldBeanDetailsBean;
import com.melrilio.autotradercloud.wallet.bean.JumpMemberBenefitDetailsBean;
import com.melrilio.autotradercloud.wallet.bean.JumpOrderConfirmBean;
import com.melrilio.autotradercloud.wallet.bean.JumpProduCtconsumptionDetailsBean;
import com.melrilio.autotradercloud.wallet.bean.JumpTransactionServiceBillDetailsBean;
import com.melrilio.autotradercloud.wallet.bean.MemberPackagerBean;
import com.melrilio.autotradercloud.wallet.bean.ProductPackageDetailResultBean;
import com.melrilio.autotradercloud.wallet.bean.ProductRecordBean;
import com.melrilio.autotradercloud.wallet.bean.ProductType;
import com.melrilio.autotradercloud.wallet.bean.TransactionServiceBillBean;
import com.melrilio.autotradercloud.web.BaseWebJumpBean;
import com.melrilio.autotradercloud.web.OrdinaryWebActivity;
import com.melrilio.autotradercloud.web.SubmitResultActivity;
import com.melrilio.autotradercloud.web.bean.AbsSubmitResultSetting;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.dialog.syncwebsite.bean.SyncWebsiteBean;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.autotradercloud.widget.viewimage.AllImageActivity;
import com.melrilio.autotradercloud.widget.viewimage.bean.JumpShowImageBean;
import com.melrilio.autotradercloud.widget.viewimage.bean.ShowImageBean;
import com.melrilio.ucocr.qrcode.CaptureActivity;
import com.melrilio.ucocr.qrcode.bean.ScanResultBean;
import io.reactivex.annotations.Nullable;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面跳转控制器
 * <p>
 * Static entry points for opening pages. Most methods fill a jump bean, set the target activity on
 * it and pass it to jumpPageRealizeMethod. A few build an Intent directly instead.
 * <p>
 * 页面跳转工具类，只完成简单的页面跳转，不做业务相关
 * 页面跳转定义类:JumpXxxxBean 不做任何业务逻辑处理
 * <p>
 * Activity 跳转控制类和传递参数
 * <p>
 * 此 Controller 负责集中管理所有界面之间的的跳转逻辑
 */
public class JumpPageController extends BaseJumpController {

    /**
     * 跳转到主页面
     *
     * @param context
     * @param scheme
     */
    public static void goMainPage(Context context, String scheme)
    {
        // Used when the app is opened with a scheme. Only the scheme string is stored on the bean,
        // and setWhichActivity is not called here. The no-scheme goMainPage overload further down
        // names MainActivity explicitly instead.
        JumpMainBean mJumpMainBean = new JumpMainBean();
        mJumpMainBean.setScheme(scheme);
        jumpPageRealizeMethod(context, mJumpMainBean);
    }

    /**
     * 从登录页面返回到主页面
     *
     * @param context
     */
    public static void goMainPageFromLogin(Context context)
    {
        // Same JumpMainBean as the scheme overload, but it carries setFromLogin(true) and no
        // scheme. This gives the main page a way to know it was reached after a login rather than
        // from a scheme or another page.
        JumpMainBean mJumpMainBean = new JumpMainBean();
        mJumpMainBean.setFromLogin(true);
        jumpPageRealizeMethod(context, mJumpMainBean);
    }

    public static void goMainPage(Context context)
    {
        // Unlike the two JumpMainBean overloads above, this one uses a plain BaseWebJumpBean,
        // names MainActivity as the target and sets request code -1.
        BaseWebJumpBean mBaseJumpBean = new BaseWebJumpBean();
        mBaseJumpBean.setWhichActivity(MainActivity.class);
        mBaseJumpBean.setmRequestCode(-1);
        jumpPageRealizeMethod(context, mBaseJumpBean);
    }

    public static void goLoginPage(Context context)
    {
        // Opens the login page with request code -1 and the abc_slide_in_bottom enter animation,
        // while layout_no_move keeps the current page still underneath. goLaunchLoginPage below
        // differs only in its fade-in.
        BaseJumpBean mBaseJumpBean = new BaseJumpBean();
        mBaseJumpBean.setmRequestCode(-1);
        mBaseJumpBean.setWhichActivity(LoginActivity.class);
        mBaseJumpBean.setInAndOutAnim(R.anim.abc_slide_in_bottom, R.anim.layout_no_move);
        jumpPageRealizeMethod(context, mBaseJumpBean);

    }

    public static void goLaunchLoginPage(Context context)
    {
        // Launch-time variant of goLoginPage with the same target and request code -1. It uses
        // abc_fade_in instead of the bottom slide, so the login page does not visibly rise over
        // the launch screen.
        BaseJumpBean mBaseJumpBean = new BaseJumpBean();
        mBaseJumpBean.setWhichActivity(LoginActivity.class);
        mBaseJumpBean.setmRequestCode(-1);
        mBaseJumpBean.setInAndOutAnim(R.anim.abc_fade_in, R.anim.layout_no_move);
        jumpPageRealizeMethod(context, mBaseJumpBean);
    }


    public static void goAddressBook(Context context, BaseJSEvent.EmployeeSelectCallback selectCallback)
    {
        // Request code 100 is set before the branch, so both modes return under the same code. A
        // null callback opens the NORMAL book with default animation. A non-null
        // EmployeeSelectCallback switches the page type to SELECTED, stores the callback on the
        // bean and uses the bottom slide-in.
        JumpAddressBookBean mJumpAddressBean = new JumpAddressBookBean();
        mJumpAddressBean.setWhichActivity(AddressBookActivity.class);
        mJumpAddressBean.setmRequestCode(100);
        if (selectCallback == null)
        {
            mJumpAddressBean.setType(AddressBookModel.AddressBookPageType.NORMAL);
            jumpPageRealizeMethod(context, mJumpAddressBean);
        } else
        {
            mJumpAddressBean.setType(AddressBookModel.AddressBookPageType.SELECTED);
            mJumpAddressBean.setSelectCallback(selectCallback);
            mJumpAddressBean.setInAndOutAnim(R.anim.abc_slide_in_bottom, R.anim.layout_no_move);
            jumpPageRealizeMethod(context, mJumpAddressBean);
        }
    }


    public static void goAddressBook(Context context)
    {
        // Delegates with a null callback, which takes the NORMAL branch of the overload above.
        goAddressBook(context, null);
    }

    /**
     * 账号信息
     *
     * @param context
     */
    public static void goAccountInfo(Context context)
    {
        // simpleJump is inherited from BaseJumpController and takes only a target class. It is
        // used throughout for pages that need no data, request code or animation.
        simpleJump(context, AccountInfoActivity.class);
    }

    /**
     * 修改密码
     */
    public static void goPasswordModify(Context context, String userName, String userPassword, UserBean userBean)
    {
        // Carries the user name, the password and the full UserBean together on one bean.
        // setWhichActivity is not called here, so this method does not pick the target class.
        JumpPasswordModifyBean mJumpPasswordModifyBean = new JumpPasswordModifyBean();
        mJumpPasswordModifyBean.setUserName(userName);
        mJumpPasswordModifyBean.setPassword(userPassword);
        mJumpPasswordModifyBean.setUserBean(userBean);
        jumpPageRealizeMethod(context, mJumpPasswordModifyBean);
    }


    /**
     * 跳转到搜索界面
     *
     * @param context
     * @param addressBookPageType
     */
    public static void goSearchAddressBook(Context context, AddressBookModel.AddressBookPageType addressBookPageType)
    {
        // The caller's page type is passed through, so a search started from SELECTED mode is
        // opened as SELECTED too. It uses request code 100 like the other address-book entries and
        // fades in over a page that stays still.
        JumpAddressSearchBean mJumpAddressSearchBean = new JumpAddressSearchBean();
        mJumpAddressSearchBean.setmRequestCode(100);
        mJumpAddressSearchBean.setType(addressBookPageType);
        mJumpAddressSearchBean.setInAndOutAnim(R.anim.abc_fade_in, R.anim.layout_no_move);
        jumpPageRealizeMethod(context, mJumpAddressSearchBean);
    }

    /*跳转到下级组织*/
    public static void goAddressBookSecond(Context context, Department department, AddressBookModel.AddressBookPageType mAddressBookType)
    {
        // Opens the lower-level organisation page for the chosen Department. The current page type
        // is carried over so that NORMAL or SELECTED mode continues one level down, and request
        // code 100 matches the top-level book.
        JumpAddressBookBean jumpAddressBook = new JumpAddressBookBean();
        jumpAddressBook.setWhichActivity(AddressBookSecondActivity.class);
        jumpAddressBook.setDepartment(department);
        jumpAddressBook.setType(mAddressBookType);
        jumpAddressBook.setmRequestCode(100);
        jumpPageRealizeMethod(context, jumpAddressBook);
    }

    /**
     * 跳转到新增审批界面 列表
     *
     * @param mFragment
     */
    public static void goApprovalType(Fragment mFragment)
    {
        // Fragment variant with the same target and the same request code 1001 as the Activity
        // overload. Only the base-class entry differs: jumpPageRealizeMethodForFragment instead of
        // jumpPageRealizeMethod.
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(ApprovalTypeActivity.class);
        bean.setmRequestCode(1001);
        jumpPageRealizeMethodForFragment(mFragment, bean);
    }

    /**
     * 跳转到新增审批界面 列表
     *
     * @param activity
     */
    public static void goApprovalType(Activity activity)
    {
        // Activity variant of the overload above. It also uses request code 1001, the same code
        // that goCreateApproval and both goApprovalEdit overloads use.
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(ApprovalTypeActivity.class);
        bean.setmRequestCode(1001);
        jumpPageRealizeMethod(activity, bean);
    }

    @Deprecated
    public static void goOldFilterForm(Fragment fragment, FilterParams mFilterParam, int filterType, int requestCode)
    {
        // Deprecated path to FilterOldActivity. Unlike goFilterForm, it also stores a filterType,
        // and it never sets an animation.
        JumpFilterBean bean = new JumpFilterBean();
        bean.setWhichActivity(FilterOldActivity.class);
        bean.setFilterJson(mFilterParam);
        bean.setFilterType(filterType);
        bean.setmRequestCode(requestCode);
        jumpPageRealizeMethodForFragment(fragment, bean);
    }

    @Deprecated
    public static void goOldFilterForm(Context context, FilterParams mFilterParam, int filterType, int requestCode)
    {
        // Context twin of the deprecated Fragment entry above, with identical bean contents.
        JumpFilterBean bean = new JumpFilterBean();
        bean.setWhichActivity(FilterOldActivity.class);
        bean.setFilterJson(mFilterParam);
        bean.setFilterType(filterType);
        bean.setmRequestCode(requestCode);
        jumpPageRealizeMethod(context, bean);
    }

    public static void goFilterForm(Fragment fragment, FilterParams mFilterParam, int requestCode)
    {
        // The FilterParams object goes into the bean through setFilterJson, and the page slides in
        // from the bottom. The request code comes from the caller, so the caller's result handling
        // has to check for that same value.
        JumpFilterBean bean = new JumpFilterBean();
        bean.setWhichActivity(FilterActivity.class);
        bean.setFilterJson(mFilterParam);
        bean.setmRequestCode(requestCode);
        bean.setInAndOutAnim(R.anim.abc_slide_in_bottom, R.anim.layout_no_move);
        jumpPageRealizeMethodForFragment(fragment, bean);
    }

    public static void goShowImageText(Context context, List<ShowImageBean> list, int index, boolean isEditCaptions)
    {
        // isEditCaptions is stored with setAddEditCaption, next to the ShowImageBean list and the
        // index. No target activity is set in this method.
        JumpShowImageBean bean = new JumpShowImageBean();
        bean.setAddEditCaption(isEditCaptions);
        bean.setShowImageBeanList(list);
        bean.setIndex(index);
        jumpPageRealizeMethod(context, bean);
    }

    public static void goShowImageText(Fragment fragment, List<ShowImageBean> list, int index, boolean isEditCaptions)
    {
        // Fragment twin of the Context overload above, with the same three values on the bean.
        JumpShowImageBean bean = new JumpShowImageBean();
        bean.setAddEditCaption(isEditCaptions);
        bean.setShowImageBeanList(list);
        bean.setIndex(index);
        jumpPageRealizeMethodForFragment(fragment, bean);
    }

    public static void goFilterForm(Context context, FilterParams mFilterParam, int requestCode)
    {
        // Context twin of the Fragment goFilterForm, with the same bottom slide-in and
        // caller-chosen request code.
        JumpFilterBean bean = new JumpFilterBean();
        bean.setWhichActivity(FilterActivity.class);
        bean.setFilterJson(mFilterParam);
        bean.setmRequestCode(requestCode);
        bean.setInAndOutAnim(R.anim.abc_slide_in_bottom, R.anim.layout_no_move);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 浏览多个大图
     *
     * @param context
     * @param urls
     * @param index
     */
    public static void goShowImage(Context context, List<String> urls, int index)
    {

        // Takes plain URL strings instead of ShowImageBean items, plus the index. No target
        // activity or request code is set here.
        JumpShowImageBean mJumpShowImageBean = new JumpShowImageBean();
        mJumpShowImageBean.setUrls(urls);
        mJumpShowImageBean.setIndex(index);
        jumpPageRealizeMethod(context, mJumpShowImageBean);
    }

    public static void goShowAllImage(Context context, List<String> urls, int index)
    {
        JumpShowImageBean bean = new JumpShowImageBean();
        bean.setWhichActivity(AllImageActivity.class);
        bean.setUrls(urls);
        bean.setmRequestCode(index);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 关于我们（移动部提供的系统信息）
     *
     * @param context
     */
    public static void goAboutUsSystem(Context context)
    {
        JumpShowImageBean bean = new JumpShowImageBean();
        bean.setWhichActivity(AboutUsSysActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 跳转到审批创建界面
     *
     * @param context
     * @param bean
     */
    public static void goCreateApproval(Context context, ApprovalTypeInfo bean)
    {
        // Creation mode: page type CREATE with the chosen ApprovalTypeInfo on a JumpApprovalBean.
        // It uses request code 1001, shared with goApprovalType and the edit entries.
        JumpApprovalBean jumpBean = new JumpApprovalBean();
        jumpBean.setWhichActivity(ApprovalCreateActivity.class);
        jumpBean.setPageType(ApprovalPageType.CREATE);
        jumpBean.setApprovalTypeInfo(bean);
        jumpBean.setmRequestCode(1001);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * 跳转到审批编辑界面
     *
     * @param activity
     * @param bean
     */
    public static void goApprovalEdit(Activity activity, ApprovalBean bean)
    {
        // Permission 3000202 is checked before any bean is built. Without it, a confirm dialog
        // shows the no_permission text with an i_know button and a null callback, and the method
        // returns without opening a page.
        if (!UserPermissionsManage.hasPermission(3000202)) {
            DialogUtils.showConfirm(activity, activity.getString(R.string.no_permission),
                    activity.getString(R.string.i_know), null);
            return;
        }
        // Edit mode reuses ApprovalCreateActivity. It sets page type EDIT and passes the existing
        // ApprovalBean where creation passes an ApprovalTypeInfo, again under request code 1001.
        JumpApprovalBean jumpBean = new JumpApprovalBean();
        jumpBean.setWhichActivity(ApprovalCreateActivity.class);
        jumpBean.setPageType(ApprovalPageType.EDIT);
        jumpBean.setApprovalBean(bean);
        jumpBean.setmRequestCode(1001);
        jumpPageRealizeMethod(activity, jumpBean);
    }

    /**
     * 跳转到审批编辑界面
     *
     * @param fragment
     * @param bean
     */
    public static void goApprovalEdit(Fragment fragment, ApprovalBean bean)
    {
        // Same permission gate as the Activity overload. fragment.getString reads the fragment's
        // resources, so the fragment must be attached to its activity when this runs, and the
        // dialog is shown on fragment.getActivity().
        if (!UserPermissionsManage.hasPermission(3000202)) {
            DialogUtils.showConfirm(fragment.getActivity(), fragment.getString(R.string.no_permission),
                    fragment.getString(R.string.i_know), null);
            return;
        }
        // Same EDIT bean as the Activity overload, but handed to the Fragment entry of the base
        // class.
        JumpApprovalBean jumpBean = new JumpApprovalBean();
        jumpBean.setWhichActivity(ApprovalCreateActivity.class);
        jumpBean.setPageType(ApprovalPageType.EDIT);
        jumpBean.setApprovalBean(bean);
        jumpBean.setmRequestCode(1001);
        jumpPageRealizeMethodForFragment(fragment, jumpBean);
    }

    public static void goApprovalDetail(Fragment fragment, ApprovalBean bean)
    {
        // Defaults showDetailOpBtn to true, so callers that need a read-only detail must use the
        // three-argument overload.
        goApprovalDetail(fragment, bean, true);
    }

    public static void goApprovalDetail(Fragment fragment, ApprovalBean bean, boolean showDetailOpBtn)
    {
        // The detail page uses request code 1003 instead of the 1001 used for creating and editing
        // approvals. This keeps a detail result apart from a create or edit result in the
        // fragment's result handling.
        JumpApprovalBean jumpBean = new JumpApprovalBean();
        jumpBean.setWhichActivity(ApprovalDetailActivity.class);
        jumpBean.setmRequestCode(1003);
        jumpBean.setApprovalBean(bean);
        jumpBean.setShowDetailOpBtn(showDetailOpBtn);
        jumpPageRealizeMethodForFragment(fragment, jumpBean);
    }

    /**
     * 跳转到售车页面 上架
     *
     * @param context
     */
    @Deprecated
    public static void goMarketSellCar(Context context, JSMarketCarDetailBean bean)
    {
        // Deprecated market sell entry. It stores only the JS car bean and request code 1001 and
        // does not name a target class.
        JumpSellCarBean jumpBean = new JumpSellCarBean();
        jumpBean.setmRequestCode(1001);
        jumpBean.setMarketBean(bean);
        jumpPageRealizeMethod(context, jumpBean);
    }

    public static void goMessageCenter(Context context)
    {
        simpleJump(context, MessageCenterActivity.class);
    }

    public static void goMessageDetails(Context context, int noticeid, int infoLevel, @MessageItemBean.Source int source, int readSource)
    {
        // Builds a minimal MessageItemBean from the four numbers, with readSource stored in the
        // field readsourc. It then forwards to the private overload with request code -1.
        MessageItemBean bean = new MessageItemBean();
        bean.noticeid = noticeid;
        bean.source = source;
        bean.readsourc = readSource;
        bean.infolevel = infoLevel;
        goMessageDetails(context, -1, bean);
    }

    private static void goMessageDetails(Context context, int requestCode, MessageItemBean mMessageItemBean)
    {
        // Private Context path used by the id-based overload. The request code is whatever the
        // caller passes in.
        JumpMessageItemBean mJumpMessageItemBean = new JumpMessageItemBean();
        mJumpMessageItemBean.setmRequestCode(requestCode);
        mJumpMessageItemBean.setmMessageItemBean(mMessageItemBean);
        jumpPageRealizeMethod(context, mJumpMessageItemBean);
    }

    public static void goMessageDetails(Fragment fragment, int requestCode, MessageItemBean mMessageItemBean)
    {
        // Fragment path for callers that already hold a full MessageItemBean and choose their own
        // request code.
        JumpMessageItemBean mJumpMessageItemBean = new JumpMessageItemBean();
        mJumpMessageItemBean.setmRequestCode(requestCode);
        mJumpMessageItemBean.setmMessageItemBean(mMessageItemBean);
        jumpPageRealizeMethodForFragment(fragment, mJumpMessageItemBean);
    }

    public static void goSystemTest(Context context)
    {
        simpleJump(context, SystemTestActivity.class);
    }

    public static void goCustomerForm(Context context, LinkedHashMap<String, ApprovalFormTabBean> formTabBeans, int selectPos, CustomerBean customerBean)
    {
        // Opens ApprovalFormActivity in CUSTOMER mode. formTabBeans is a LinkedHashMap, so the
        // tabs keep their insertion order. selectPos and the CustomerBean are stored alongside the
        // tabs.
        JumpApprovalFormBean jumpBean = new JumpApprovalFormBean();
        jumpBean.setType(ApprovalFormActivity.Type.CUSTOMER);
        jumpBean.setWhichActivity(ApprovalFormActivity.class);
        jumpBean.setFormListData(formTabBeans);
        jumpBean.setSelectPos(selectPos);
        jumpBean.setCustomerBean(customerBean);

        jumpPageRealizeMethod(context, jumpBean);
    }

    public static void goMarketCarIng(Context context, CarSynState carSynState, String carId, String price, List<SyncWebsiteBean> mSyncWebsiteBeans)
    {
        // This overload sets no request code. The next one is for callers that expect a result
        // back.
        JumpCarSynIngBean mJumpCarSynIngBean = new JumpCarSynIngBean();
        mJumpCarSynIngBean.setCarSynType(carSynState);
        mJumpCarSynIngBean.setInfoId(carId);
        mJumpCarSynIngBean.setPrice(price);
        mJumpCarSynIngBean.setWebsiteList(mSyncWebsiteBeans);
        jumpPageRealizeMethod(context, mJumpCarSynIngBean);
    }

    public static void goMarketCarIng(Context context, CarSynState carSynState, String carId, String price, List<SyncWebsiteBean> mSyncWebsiteBeans,int requestCode)
    {
        // Same fields as above, plus a caller-chosen request code.
        JumpCarSynIngBean mJumpCarSynIngBean = new JumpCarSynIngBean();
        mJumpCarSynIngBean.setCarSynType(carSynState);
        mJumpCarSynIngBean.setInfoId(carId);
        mJumpCarSynIngBean.setPrice(price);
        mJumpCarSynIngBean.setmRequestCode(requestCode);
        mJumpCarSynIngBean.setWebsiteList(mSyncWebsiteBeans);

        jumpPageRealizeMethod(context, mJumpCarSynIngBean);
    }

    public static void goMarketCarIng(Context context)
    {
        // Defaults: state CarSynState.NULL, an empty car id, price "0" and a null website list.
        goMarketCarIng(context, CarSynState.NULL, "", "0", null);
    }

    public static void goWalletActivity(Context context)
    {
        // Delegates with a newly constructed StatisticParamBean.
        goWalletActivity(context, new StatisticParamBean());
    }

    public static void goWalletActivity(Context context, StatisticParamBean paramBean)
    {
        // Permission 1000007 gates the wallet. When it is missing, the dialog is shown only if the
        // context is an Activity, so a call with an application or service context produces
        // neither a page nor a message.
        if (UserPermissionsManage
                .hasPermission(1000007))
        {
            // Declared as BaseJumpBean but built as BaseWebJumpBean. It uses request code -1, and
            // the StatisticParamBean is added as a generic param.
            BaseJumpBean mJumpBean = new BaseWebJumpBean();
            mJumpBean.setmRequestCode(-1);
            mJumpBean.setWhichActivity(WalletActivity.class);
            mJumpBean.putParam(paramBean);
            jumpPageRealizeMethod(context, mJumpBean);
        } else if (context instanceof Activity)
        {
            DialogUtils.showConfirm((Activity) context, "您没有钱包权限，请联系管理员", "我知道了", null);
        }
    }

    public static void goOrdinaryWebActivity(Context context, String loadUrl, String pageTitle)
    {
        // Defaults supportWebBack to false.
        goOrdinaryWebActivity(context, loadUrl, pageTitle, false);
    }

    public static void goOrdinaryWebActivity(Context context, String loadUrl, String pageTitle, boolean supportWebBack)
    {
        // Defaults scrollTitleEnable and screenShotEnable to false. The five-argument overload
        // with two trailing booleans is a different method, for web control back, and is not a
        // step in this chain.
        goOrdinaryWebActivity(context, loadUrl, pageTitle, supportWebBack, false, false);
    }

    public static void goOrdinaryWebActivity(Context context, String loadUrl, String pageTitle, boolean supportWebBack, boolean scrollTitleEnable,
                                             boolean screenShotEnable)
    {
        // The only entry in this chain that sets every web option. URL, title, web back, scrolling
        // title and screenshot permission all come from its parameters.
        BaseWebJumpBean command = new BaseWebJumpBean();
        command.setWhichActivity(OrdinaryWebActivity.class);
        command.setLoadUrl(loadUrl);
        command.setPageTitle(pageTitle);
        command.setSupportWebBack(supportWebBack);
        command.setScrollTitleEnable(scrollTitleEnable);
        command.setScreenShotEnable(screenShotEnable);
        jumpPageRealizeMethod(context, command);
    }

    public static void goOrdinaryWebActivity(Context mContext, String loadUrl, String pageTitle, boolean supportWebBack, boolean isSupportControlBack)
    {
        // Sets web control back instead of the scroll-title and screenshot flags. A call with two
        // trailing booleans resolves here, so those two flags stay at the bean's defaults.
        BaseWebJumpBean command = new BaseWebJumpBean();
        command.setWhichActivity(OrdinaryWebActivity.class);
        command.setLoadUrl(loadUrl);
        command.setPageTitle(pageTitle);
        command.setSupportWebBack(supportWebBack);
        command.setSupportWebControlBack(isSupportControlBack);
        jumpPageRealizeMethod(mContext, command);
    }

    public static void goPosterWebActivity(Context mContext, String loadUrl, String pageTitle, int requestCode)
    {
        // Poster pages take a caller-chosen request code and force supportWebBack on.
        BaseWebJumpBean command = new BaseWebJumpBean();
        command.setWhichActivity(PosterWebActivity.class);
        command.setmRequestCode(requestCode);
        command.setLoadUrl(loadUrl);
        command.setPageTitle(pageTitle);
        command.setSupportWebBack(true);
        jumpPageRealizeMethod(mContext, command);
    }

    public static void goAboutUs(Context context)
    {
        simpleJump(context, AboutUsActivity.class);
    }

    public static void goMyCenter(Context context)
    {
        simpleJump(context, MyActivity.class);
    }

    /*我的车源点击直达*/
    public static void goLocalRecommend(Context context, long infoId, String carName, int validDays)
    {
        // Stores the car id, name and validDays, the last through setValidays. No target class is
        // named.
        JumpLocalRecommendBean mJumpLocalRecommendBean = new JumpLocalRecommendBean();
        mJumpLocalRecommendBean.setCarId(infoId);
        mJumpLocalRecommendBean.setCarName(carName);
        mJumpLocalRecommendBean.setValidays(validDays);
        jumpPageRealizeMethod(context, mJumpLocalRecommendBean);
    }

    /*沉睡车托管详情*/
    public static void goRemoteRecommend(Context context, String carName, String infoId)
    {
        // Stores the car name and id and targets RemoteRecommendWebActivity.
        JumpRemoteRecommendBean mJumpBean = new JumpRemoteRecommendBean();
        mJumpBean.setCarName(carName);
        mJumpBean.setInfoId(infoId);
        mJumpBean.setWhichActivity(RemoteRecommendWebActivity.class);
        jumpPageRealizeMethod(context, mJumpBean);
    }


    public static void goBuyGoldBeansWebActivity(Context context)
    {
        // Request code 0 by default.
        goBuyGoldBeansWebActivity(context, 0);
    }

    public static void goBuyGoldBeansWebActivity(Context context, int requestCode)
    {
        // Passes a new StatisticParamBean and no back activity.
        goBuyGoldBeansWebActivity(context, requestCode, new StatisticParamBean(), null);
    }

    public static void goBuyGoldBeansWebActivity(Context context, int requestCode, StatisticParamBean paramBean, Class<?> backActivity)
    {
        // Same 1000007 permission gate and Activity-only dialog as goWalletActivity.
        if (UserPermissionsManage
                .hasPermission(1000007))
        {
            BaseWebJumpBean mJumpBean = new BaseWebJumpBean();
            mJumpBean.setWhichActivity(BuyGoldBeansWebActivity.class);
            mJumpBean.setmRequestCode(requestCode);
            mJumpBean.putParam(paramBean);
            // The back activity class is added only when given. The params are therefore either
            // [paramBean] or [paramBean, backActivity], and the class is never stored as a null
            // entry.
            if (backActivity != null)
            {
                mJumpBean.putParam(backActivity);
            }
            jumpPageRealizeMethod(context, mJumpBean);
        } else if (context instanceof Activity)
        {
            DialogUtils.showConfirm((Activity) context, "您没有钱包权限，请联系管理员", "我知道了", null);
        }
    }

    /**
     * 客户搜索
     *
     * @param context
     * @param currentShowType
     */
    public static void goCustomerSearch(Context context, int currentShowType)
    {
        // Carries the caller's currentShowType into the search page and fades in over a page that
        // stays still.
        JumpCustomerSearchBean mJumpCustomerSearchBean = new JumpCustomerSearchBean();
        mJumpCustomerSearchBean.setCurrentShowType(currentShowType);
        mJumpCustomerSearchBean.setInAndOutAnim(R.anim.abc_fade_in, R.anim.layout_no_move);
        jumpPageRealizeMethod(context, mJumpCustomerSearchBean);
    }

    /**
     * 机会搜索
     *
     * @param context
     */
    public static void goCMSearch(Context context)
    {
        // Chance search passes no data, only the target and the fade-in pair.
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        baseJumpBean.setWhichActivity(ChanceManageSearchActivity.class);
        baseJumpBean.setInAndOutAnim(R.anim.abc_fade_in, R.anim.layout_no_move);
        jumpPageRealizeMethod(context, baseJumpBean);
    }


    /**
     * 具体客户列表
     *
     * @param context
     * @param type
     */
    public static void goCustomerList(Context context, int type)
    {
        // No trace-state filter: the code is null.
        goCustomerList(context, type, null);
    }

    public static void goCustomerList(Context context, int type, String code)
    {
        // The show type and the trace-state code go onto the bean as given. No target class is set
        // here.
        JumpCustomerListBean mJumpCustomerListBean = new JumpCustomerListBean();
        mJumpCustomerListBean.setCurrentShowType(type);
        mJumpCustomerListBean.setTraceStateCode(code);
        jumpPageRealizeMethod(context, mJumpCustomerListBean);
    }

    /**
     * 添加客户
     */
    public static void goAddCustomer(Context context)
    {
        // Not from a draft, and no draft bean.
        goAddCustomer(context, false, null);
    }



    /************   客户库相关start  **********/

    /**
     * 跳转到添加客户
     *
     * @param context
     * @param formDraft
     */
    public static void goAddCustomer(Context context, boolean formDraft, CustomerDraftBean customerDraftBean) {
        // Type ADD selects add mode on AddEditCustomerActivity, which also serves editing. Request
        // code 1000 is shared with the Fragment add entry and the Context edit entry. The draft
        // bean is stored even when it is null.
        JumpCustomerBean jumpCustomerBean = new JumpCustomerBean();
        jumpCustomerBean.setCustomerDraftBean(customerDraftBean);
        jumpCustomerBean.setmRequestCode(1000);
        jumpCustomerBean.setFromDraft(formDraft);
        jumpCustomerBean.setType(AddEditCustomerActivity.Type.ADD);
        jumpPageRealizeMethod(context, jumpCustomerBean);
    }

    public static void goAddCustomer(Fragment fragment, boolean formDraft, CustomerDraftBean customerDraftBean) {
        // Fragment twin of the Context add entry, also using request code 1000.
        JumpCustomerBean jumpCustomerBean = new JumpCustomerBean();
        jumpCustomerBean.setCustomerDraftBean(customerDraftBean);
        jumpCustomerBean.setmRequestCode(1000);
        jumpCustomerBean.setFromDraft(formDraft);
        jumpCustomerBean.setType(AddEditCustomerActivity.Type.ADD);
        jumpPageRealizeMethodForFragment(fragment, jumpCustomerBean);
    }

    /**
     * 跳转到编辑客户
     *
     * @param context
     * @param cdrid
     */
    public static void goEditCustomer(Context context, String cdrid) {
        // Plain edit: not from a draft, and no draft bean.
        goEditCustomer(context, cdrid, false, null);
    }

    /**
     * 跳转到编辑客户
     *
     * @param context
     * @param cdrid
     * @param formDraft
     */
    public static void goEditCustomer(Context context, String cdrid, boolean formDraft, CustomerDraftBean customerDraftBean) {
        // Edit mode also carries the customer id cdrid next to the draft data. It uses request
        // code 1000 like add mode, with type EDIT on the same activity.
        JumpCustomerBean jumpCustomerBean = new JumpCustomerBean();
        jumpCustomerBean.setCdrid(cdrid);
        jumpCustomerBean.setCustomerDraftBean(customerDraftBean);
        jumpCustomerBean.setFromDraft(formDraft);
        jumpCustomerBean.setmRequestCode(1000);
        jumpCustomerBean.setType(AddEditCustomerActivity.Type.EDIT);
        jumpPageRealizeMethod(context, jumpCustomerBean);
    }

    public static void goEditCustomer(Fragment fragment, String cdrid, boolean formDraft,
                                      CustomerDraftBean customerDraftBean) {
        JumpCustomerBean jumpCustomerBean = new JumpCustomerBean();
        jumpCustomerBean.setCdrid(cdrid);
        jumpCustomerBean.setCustomerDraftBean(customerDraftBean);
        jumpCustomerBean.setFromDraft(formDraft);
        jumpCustomerBean.setType(AddEditCustomerActivity.Type.EDIT);
        jumpPageRealizeMethodForFragment(fragment, jumpCustomerBean);
    }

    /**
     * 跳转到客户详情
     */
    public static void goCustomerDetail(Context context, long cdrid, long infoid, long orderid) {
        // Request code 0, no phone and isCall false.
        goCustomerDetail(context, 0, cdrid, infoid, orderid, null, false);
    }

    /**
     * 跳转到客户详情
     */
    public static void goCustomerDetail(Context context, long cdrid, long infoid, long orderid, String phone) {
        // Supplying a phone also turns isCall on. The request code stays 0.
        goCustomerDetail(context, 0, cdrid, infoid, orderid, phone, true);
    }

    /**
     * 跳转到客户详情
     */
    public static void goCustomerDetail(Context context, int requestCode, long cdrid, long infoid, long orderid, String phone, boolean isCall) {
        // The three ids are stored as given. phone and isCall arrive as a pair from the overloads
        // above.
        JumpCustomerDetailBean jumpCustomerDetailBean = new JumpCustomerDetailBean();
        jumpCustomerDetailBean.setWhichActivity(CustomerDetailActivity.class);
        jumpCustomerDetailBean.setCdrid(cdrid);
        jumpCustomerDetailBean.setmRequestCode(requestCode);
        jumpCustomerDetailBean.setPhone(phone);
        jumpCustomerDetailBean.setInfoid(infoid);
        jumpCustomerDetailBean.setOrderid(orderid);
        jumpCustomerDetailBean.setCall(isCall);
        jumpPageRealizeMethod(context, jumpCustomerDetailBean);
    }

    /**
     * 跳转到添加跟进记录
     *
     * @param context
     * @param cdrid
     * @param newClueBean
     */
    public static void goAddFollowRecord(Context context, String cdrid, NewClueBean newClueBean) {
        // Follow-up for a new clue: type 1, dpnid "0", no CustomerBean, request code 0 and no
        // draft. It forwards to the goCustomerOperate overload that takes an int request code.
        goCustomerOperate(context, 1, cdrid, "0", null, 0, null, newClueBean);
    }

    /**
     * 跳转到客户信息操作
     *
     * @param context
     * @param type         操作类型
     * @param customerBean 客户信息
     */
    public static void goCustomerOperate(Context context, int type, String cdrid, String dpnid, int requestCode, CustomerBean customerBean) {
        // Reorders the arguments for the int-request-code overload, with no draft bean and no
        // NewClueBean.
        goCustomerOperate(context, type, cdrid, dpnid, customerBean, requestCode, null, null);
    }

    /**
     * 跳转到客户信息操作 包含草稿
     */
    public static void goCustomerOperate(Context context, int type, String cdrid, String dpnid, CustomerBean customerBean, boolean formDraft, CustomerOperateDraftBean followDraftBean, NewClueBean newClueBean) {
        // Draft-aware variant. It sets fromDraft and the draft bean but no request code, while the
        // next overload sets a request code and no fromDraft flag.
        JumpCustomerOperateBean jumpCustomerOperateBean = new JumpCustomerOperateBean();
        jumpCustomerOperateBean.setFromDraft(formDraft);
        jumpCustomerOperateBean.setCustomerFollowDraftBean(followDraftBean);
        jumpCustomerOperateBean.setWhichActivity(FollowUpActivity.class);
        jumpCustomerOperateBean.setType(type);
        jumpCustomerOperateBean.setCdrid(cdrid);
        jumpCustomerOperateBean.setDpnid(dpnid);
        jumpCustomerOperateBean.setNewClueBean(newClueBean);
        jumpCustomerOperateBean.setCustomerBean(customerBean);
        jumpPageRealizeMethod(context, jumpCustomerOperateBean);
    }

    /**
     * 跳转到客户信息操作 包含草稿
     */
    public static void goCustomerOperate(Context context, int type, String cdrid, String dpnid, CustomerBean customerBean, int requestCode, CustomerOperateDraftBean followDraftBean, NewClueBean newClueBean) {
        // Request-code variant. It stores the draft bean without the fromDraft flag and otherwise
        // sets the same fields as the overload above.
        JumpCustomerOperateBean jumpCustomerOperateBean = new JumpCustomerOperateBean();
        jumpCustomerOperateBean.setCustomerFollowDraftBean(followDraftBean);
        jumpCustomerOperateBean.setWhichActivity(FollowUpActivity.class);
        jumpCustomerOperateBean.setmRequestCode(requestCode);
        jumpCustomerOperateBean.setType(type);
        jumpCustomerOperateBean.setCdrid(cdrid);
        jumpCustomerOperateBean.setDpnid(dpnid);
        jumpCustomerOperateBean.setNewClueBean(newClueBean);
        jumpCustomerOperateBean.setCustomerBean(customerBean);
        jumpPageRealizeMethod(context, jumpCustomerOperateBean);
    }

    /**
     * 跳转到客户信息操作 包含草稿 for Fragment
     */
    public static void goCustomerOperate(Fragment fragment, int type, String cdrid, String dpnid, CustomerBean customerBean, boolean formDraft,
                                         CustomerOperateDraftBean followDraftBean) {
        // Fragment version of the draft-aware entry. It carries no NewClueBean.
        JumpCustomerOperateBean jumpCustomerOperateBean = new JumpCustomerOperateBean();
        jumpCustomerOperateBean.setFromDraft(formDraft);
        jumpCustomerOperateBean.setCustomerFollowDraftBean(followDraftBean);
        jumpCustomerOperateBean.setWhichActivity(FollowUpActivity.class);
        jumpCustomerOperateBean.setType(type);
        jumpCustomerOperateBean.setCdrid(cdrid);
        jumpCustomerOperateBean.setDpnid(dpnid);
        jumpCustomerOperateBean.setCustomerBean(customerBean);
        jumpPageRealizeMethodForFragment(fragment, jumpCustomerOperateBean);
    }

    /**
     * 跳转到草稿
     *
     * @param context
     */
    public static void goDraft(Context context) {
        // Opens tab index 0.
        goDraft(context, 0);
    }

    /**
     * 跳转到草稿
     *
     * @param context
     */
    public static void goDraft(Context context, int tabIndex) {
        // tabIndex goes onto the bean, and DraftActivity is the target.
        JumpDraftBean jumpDraftBean = new JumpDraftBean();
        jumpDraftBean.setWhichActivity(DraftActivity.class);
        jumpDraftBean.setTabIndex(tabIndex);
        jumpPageRealizeMethod(context, jumpDraftBean);
    }

    /**
     * 跳转到客户列表选择
     *
     * @param activity
     * @param callback
     */
    public static void goCustomerSelect(Context activity, BaseJSEvent.CustomerSelectCallback callback) {
        // The CustomerSelectCallback is stored on the bean, and no request code is set.
        JumpCustomerSelectBean jumpCustomerSelectBean = new JumpCustomerSelectBean();
        jumpCustomerSelectBean.setWhichActivity(CustomerSelectActivity.class);
        jumpCustomerSelectBean.setCallback(callback);
        jumpPageRealizeMethod(activity, jumpCustomerSelectBean);
    }

    /**
     * 跳转到新线索
     *
     * @param activity
     * @param clueSource 新线索来源
     * @param listType   列表类型
     */
    public static void goNewClue(Context activity, String clueSource, String listType) {
        // Both strings are stored as given, with ChanceManageActivity as the target.
        JumpNewClueBean jumpNewClueBean = new JumpNewClueBean();
        jumpNewClueBean.setWhichActivity(ChanceManageActivity.class);
        jumpNewClueBean.setClueSource(clueSource);
        jumpNewClueBean.setListType(listType);
        jumpPageRealizeMethod(activity, jumpNewClueBean);
    }
    /************   客户库相关end  **********/

    /**
     * 跳转到行情首页
     *
     * @param activity
     */
    public static void goMarketHome(Context activity) {
        // The market home is the stock market page opened with CarType.MARKET.
        goStockMarket(activity, CarType.MARKET);
    }

    /**
     * 跳转到审批列表
     * @param context
     */
    public static void goApprovalList(Context context) {
        simpleJump(context, ApprovalActivity.class);
    }

    /**
     * 跳转到工作台搜索页面
     *
     * @param activity
     */
    public static void goBenchSearch(Context activity) {
        // Fade-in over a page that stays still. No target class is named here.
        JumpBenchSearchBean jumpBenchSearchBean = new JumpBenchSearchBean();
        jumpBenchSearchBean.setInAndOutAnim(R.anim.abc_fade_in, R.anim.layout_no_move);
        jumpPageRealizeMethod(activity, jumpBenchSearchBean);
    }

    /**
     * 跳转到启动页
     */
    public static void goLaunch(Context context) {
        simpleJump(context, LaunchActivity.class);
    }

    /**
     * 跳转到资金对账单
     *
     * @param context
     */
    public static void goAccountPaymentDetailsWebActivity(Context context, int type) {
        // Only the type goes onto the bean, and no target is named.
        JumpAccountPaymentDetailsBean bean = new JumpAccountPaymentDetailsBean();
        bean.setType(type);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 跳转到保证金账户-账单明细页
     *
     * @param activity
     */
    public static void goAccountBondDetailsWebActivity(Context activity) {
        simpleJump(activity, AccountBondDetailsWebActivity.class);
    }

    /**
     * 跳转到商城
     */
    public static void goStore(Context context) {
        // Tab 0 and page 0 by default.
        goStore(context, 0, 0);
    }

    /**
     * 跳转到商城
     */
    public static void goStore(Context context, int tab, int page) {
        // The store bean forces supportWebBack to true, whatever tab and page are requested.
        JumpStoreBean jumpStoreBean = new JumpStoreBean();
        jumpStoreBean.setTab(tab);
        jumpStoreBean.setPage(page);
        jumpStoreBean.setSupportWebBack(true);
        jumpPageRealizeMethod(context, jumpStoreBean);
    }

    /**
     * 跳转到商业风向-文章详情
     *
     * @param reportNo
     */
    public static void goVaneDetail(Context context, String reportNo) {
        // The report number is stored with setReportNO, and VaneDetailActivity is the target.
        JumpVaneDetailBean jumpVaneDetailBean = new JumpVaneDetailBean();
        jumpVaneDetailBean.setReportNO(reportNo);
        jumpVaneDetailBean.setWhichActivity(VaneDetailActivity.class);
        jumpPageRealizeMethod(context, jumpVaneDetailBean);
    }

    /**
     * 跳转到下载APP页面
     */
    public static void goDownloadApp(Context context) {
        BaseWebJumpBean jumpBean = new BaseWebJumpBean();
        jumpBean.setWhichActivity(DownloadAppActivity.class);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * 跳转到MoneyPlus页面
     *
     * @param context
     * @param type
     */
    public static void goMoneyPlus(Context context, int type) {
        // type is stored, web back is enabled and MoneyPlusActivity is the target.
        JumpMoneyPlusBean jumpMoneyPlusBean = new JumpMoneyPlusBean();
        jumpMoneyPlusBean.setType(type);
        jumpMoneyPlusBean.setWhichActivity(MoneyPlusActivity.class);
        jumpMoneyPlusBean.setSupportWebBack(true);
        jumpPageRealizeMethod(context, jumpMoneyPlusBean);
    }

    /**
     * 经销商信息页
     */
    public static void goCarDealer(Context context) {
        BaseWebJumpBean jumpBean = new BaseWebJumpBean();
        jumpBean.setWhichActivity(CarDealerInfoActivity.class);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * Description : 跳转到客户买车
     */
    public static void goCustomerLoans(Context context) {
        BaseWebJumpBean baseWebJumpBean = new BaseWebJumpBean();
        baseWebJumpBean.setWhichActivity(CustomerLoansActivity.class);
        jumpPageRealizeMethod(context, baseWebJumpBean);
    }

    /**
     * Description : 跳转到借款申请记录
     */
    public static void goLoansApplyRecords(Context context) {
        simpleJump(context, LoansApplyRecordsActivity.class);
    }

    /**
     * 跳转到订单确认页
     */
    public static void goOrderConfirm(Context context, BuyGoldBeansPayBean buyGoldBeansPayBean) {
        // The gold-bean pay bean travels on a JumpOrderConfirmBean aimed at BuyGoldBeanActivity.
        JumpOrderConfirmBean jumpOrderConfirmBean = new JumpOrderConfirmBean();
        jumpOrderConfirmBean.setWhichActivity(BuyGoldBeanActivity.class);
        jumpOrderConfirmBean.setBuyGoldBeansPayBean(buyGoldBeansPayBean);
        jumpPageRealizeMethod(context, jumpOrderConfirmBean);
    }

    /**
     * 跳转到收银台
     */
    public static void goCashier(Context context, String url, String orderNo, BuyGoldBeansPayBean buyGoldBeansPayBean) {
        // URL, order number and pay bean are stored together, and no target class is named.
        JumpCashierBean jumpCashierBean = new JumpCashierBean();
        jumpCashierBean.setOrderNo(orderNo);
        jumpCashierBean.setUrl(url);
        jumpCashierBean.setBuyGoldBeansPayBean(buyGoldBeansPayBean);
        jumpPageRealizeMethod(context, jumpCashierBean);
    }

    /**
     * Description : 跳转到选择客户或车辆
     */
    public static void goLoansCarSelect(Context activity, @CarSelectType int type, LoansCarSelectActivity.CarSelectedResultListener listener) {
        // The car-select type goes to the bean's constructor, and the listener is attached for the
        // chosen result.
        JumpLoanCarSelectBean jumpLoanCarSelectBean = new JumpLoanCarSelectBean(type);
        jumpLoanCarSelectBean.setSelectedResultListener(listener);
        jumpPageRealizeMethod(activity, jumpLoanCarSelectBean);
    }

    /**
     * Description : 跳转到搜索借款申请记录
     */
    public static void goLoansSearch(Context context, int type) {
        // The search type goes to the bean's constructor, and nothing else is set.
        JumpLoanRecordSearchBean jumpLoanRecordSearchBean = new JumpLoanRecordSearchBean(type);
        jumpPageRealizeMethod(context, jumpLoanRecordSearchBean);
    }

    /**
     * Description : 查看借款申请记录详情
     */
    public static void goLoansOrderDetail(Context context, int type, int foid, String idcard) {
        // foid, type and idcard identify the record, and LoansOrderDetailActivity is the target.
        JumpLoanRecordDetailBean jumpLoanRecordDetailBean = new JumpLoanRecordDetailBean();
        jumpLoanRecordDetailBean.setFoid(foid);
        jumpLoanRecordDetailBean.setType(type);
        jumpLoanRecordDetailBean.setIdcard(idcard);
        jumpLoanRecordDetailBean.setWhichActivity(LoansOrderDetailActivity.class);
        jumpPageRealizeMethod(context, jumpLoanRecordDetailBean);
    }

    /**
     * Description : 跳转到添加微信小秘书
     */
    public static void goWechatSmallSecretary(Context context) {
        simpleJump(context, WechatSmallSecretaryActivity.class);
    }

    public static void goPAWebPage(Context context, String url, String title) {
        // Loan partner web page with the caller's URL and title and web back enabled.
        BaseWebJumpBean jumpBean = new BaseWebJumpBean();
        jumpBean.setWhichActivity(LoansPAWebActivity.class);
        jumpBean.setLoadUrl(url);
        jumpBean.setPageTitle(title);
        jumpBean.setSupportWebBack(true);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * Description : 取消借款申请
     */
    public static void goLoansOrderCancel(Context context, String url) {
        // The loan web pages from here to goLoansUploadQualification set only the target and URL.
        // Title and back behaviour stay at the bean's defaults.
        BaseWebJumpBean jumpBean = new BaseWebJumpBean();
        jumpBean.setWhichActivity(LoansOrderCancelActivity.class);
        jumpBean.setLoadUrl(url);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * Description : 修改三方借款合同
     */
    public static void goLoansModifyTripartiteAgreement(Context context, String url) {
        BaseWebJumpBean jumpBean = new BaseWebJumpBean();
        jumpBean.setWhichActivity(LoansModifyTripartiteAgreementActivity.class);
        jumpBean.setLoadUrl(url);
        jumpPageRealizeMethod(context, jumpBean);
    }

    public static void goLoansPreviewTripartiteAgreement(Context context, String url) {
        BaseWebJumpBean jumpBean = new BaseWebJumpBean();
        jumpBean.setWhichActivity(LoansPreViewTripartiteAgreementActivity.class);
        jumpBean.setLoadUrl(url);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * Description : 上传资质
     */
    public static void goLoansUploadQualification(Context context, String url) {
        BaseWebJumpBean jumpBean = new BaseWebJumpBean();
        jumpBean.setWhichActivity(LoansUploadQualificationActivity.class);
        jumpBean.setLoadUrl(url);
        jumpPageRealizeMethod(context, jumpBean);
    }

    public static void goCarInsurance(Context context) {
        // Insurance page with web back enabled and no URL set here.
        BaseWebJumpBean jumpBean = new BaseWebJumpBean();
        jumpBean.setSupportWebBack(true);
        jumpBean.setWhichActivity(CarInsuranceActivity.class);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * Description : 跳转到钱包认证页面
     */
    public static void goWalletAuthentication(Context context, int acType, int status) {
        // The status is stored on the bean alongside the authentication target.
        JumpAuthenticationBean jumpAuthenticationBean = new JumpAuthenticationBean();
        jumpAuthenticationBean.setWhichActivity(WalletAuthenticationActivity.class);
        jumpAuthenticationBean.setmRequestCode(acType);
        jumpAuthenticationBean.setStatus(status);
        jumpPageRealizeMethod(context, jumpAuthenticationBean);
    }

    /**
     * 跳转到限迁查询
     *
     * @param context
     */
    public static void goLimitmigration(Context context) {
        // Uses a fixed URL constant from BenchConstants and a fixed title. Through the
        // three-argument overload, supportWebBack stays false.
        goOrdinaryWebActivity(context, BenchConstants.URL_LIMITMIGRATION, "限迁查询");
    }

    /**
     * 跳转到违章查询
     *
     * @param context
     */
    public static void goDrivingoffences(Context context) {
        // The {1} token in the query URL is replaced with SecurityUtil.encodeMD5 of
        // UserModel.getUserKey(). The page therefore receives a hash of the user key as its openid
        // value, and web back is enabled.
        goOrdinaryWebActivity(context,
                "https://violation-query.example/h5/Violation/Inquery?platformid=PLATFORM_ID_PLACEHOLDER&openid={1}"
                .replace("{1}", SecurityUtil.encodeMD5(UserModel.getUserKey())), "违章查询", true);
    }

    /**
     * 跳转到贷款计算器
     * @param context
     */
    public static void goLoancalculator(Context context){
        // Uses its own LoansCalculatorWebActivity rather than OrdinaryWebActivity, with the URL
        // constant and title fixed here.
        BaseWebJumpBean jumpBean = new BaseWebJumpBean();
        jumpBean.setWhichActivity(LoansCalculatorWebActivity.class);
        jumpBean.setLoadUrl(BenchConstants.URL_LOANCALCULATOR);
        jumpBean.setPageTitle("贷款计算器");
        jumpPageRealizeMethod(context,jumpBean);
    }

    /**
     * 跳转到数据中心
     * @param context
     */
    public static void goDataCenter(Context context) {
        // Data center page with no data, on a web bean.
        BaseWebJumpBean jumpBean = new BaseWebJumpBean();
        jumpBean.setWhichActivity(DataCenterActivity.class);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * 跳转到商业学院文章详情
     *
     * @param context
     */
    public static void goCommercialCollegeDetail(Context context, String data) {
        // The raw data string is the only param.
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        baseJumpBean.setWhichActivity(ArticleShareDetailActivity.class);
        baseJumpBean.putParam(data);
        jumpPageRealizeMethod(context, baseJumpBean);
    }

    /**
     * 跳转到设置页面
     */
    public static void goSettingPage(Context context) {
        // Settings page with no data.
        simpleJump(context, SettingActivity.class);
    }

    /************   增值产品商城相关start  **********/

    /**
     * 跳转到产品商城
     *
     * @param context
     */
    public static void goProductsMall(Context context) {
        // close is false.
        goProductsMall(context, false);
    }

    /**
     * 跳转到产品商城
     *
     * @param context
     */
    public static void goProductsMall(Context context, boolean close) {
        // Request code 1000.
        goProductsMall(context, 1000, close);
    }

    /**
     * 跳转到产品商城
     *
     * @param context
     */
    public static void goProductsMall(Context context, int requestCode, boolean close) {
        // Product id 0.
        goProductsMall(context, requestCode, close, 0);
    }

    /**
     * 跳转到产品商城
     *
     * @param context
     */
    public static void goProductsMall(Context context, int requestCode, boolean close, int productid) {
        // ProductsMallModel.isLineStore() decides access. When it is false and the context is not
        // an Activity, no dialog is shown and nothing opens.
        if (ProductsMallModel.isLineStore()) {
            JumpProductsMallBean jumpProductsMallBean = new JumpProductsMallBean();
            jumpProductsMallBean.setmRequestCode(requestCode);
            jumpProductsMallBean.setClose(close);
            jumpProductsMallBean.setProductid(productid);
            jumpPageRealizeMethod(context, jumpProductsMallBean);
        } else {
            if (context instanceof Activity) {
                DialogUtils.showConfirm((Activity) context, "您没有增值产品商城权限，请联系管理员", "我知道了", null);
            }
        }
    }

    /**
     * 跳转到购物车
     */
    public static void goShoppingCart(Context context, List<ProductsBean> orders) {
        // Reuses JumpConfirmOrderBean for the shopping cart, carrying only the order list.
        JumpConfirmOrderBean mScreeningBean = new JumpConfirmOrderBean();
        mScreeningBean.setWhichActivity(ShoppingCartActivity.class);
        mScreeningBean.setOrders(orders);
        jumpPageRealizeMethod(context, mScreeningBean);
    }

    /**
     * 跳转到确认订单
     *
     * @param usableGoldBeans
     * @param orderPrice
     * @param orders
     */
    public static void goConfirmOrder(Context context, double usableGoldBeans, double orderPrice, List<ProductsBean> orders) {
        // Same bean type as the cart, now also carrying the usable gold beans and the order price
        // as doubles.
        JumpConfirmOrderBean mScreeningBean = new JumpConfirmOrderBean();
        mScreeningBean.setWhichActivity(ConfirmOrderActivity.class);
        mScreeningBean.setOrders(orders);
        mScreeningBean.setUsableGoldBeans(usableGoldBeans);
        mScreeningBean.setOrderPrice(orderPrice);
        jumpPageRealizeMethod(context, mScreeningBean);
    }

    /************   增值产品商城相关end  **********/

    /**
     * 跳转到点金权益互动
     *
     * @param context
     */
    public static void goPrecisionMarketing(Context context, JumpPrecisionMarketIngBean bean, int requestCode) {
        // The caller's bean is changed in place: the target and request code are written onto it
        // before the jump. A null bean does nothing.
        if (bean != null){
            bean.setWhichActivity(PrecisionMarketingActicity.class);
            bean.setmRequestCode(requestCode);
            jumpPageRealizeMethod(context, bean);
        }
    }

    /**
     * 跳转到点金权益确认
     *
     * @param context
     */
    public static void goPrecisionMarketingConfirm(Context context, JumpPrecisionMarketIngBean bean) {
        // Same in-place update for the confirm page, without a request code. A null bean does
        // nothing.
        if (bean != null){
            bean.setWhichActivity(PrecisionMarketingConfirmActicity.class);
            jumpPageRealizeMethod(context, bean);
        }
    }


    /**
     * 万能分配客户.
     *
     * @param context
     * @param cdrId
     * @param sellerMemberId
     */
    public static void goNewClueDistribution(Context context, long cdrId, long sellerMemberId) {
        // Both ids are stored for NewClueAssignActivity.
        JumpNewClueAssignBean resultBean = new JumpNewClueAssignBean();
        resultBean.setWhichActivity(NewClueAssignActivity.class);
        resultBean.setCdrId(cdrId);
        resultBean.setSellerMemberId(sellerMemberId);
        jumpPageRealizeMethod(context, resultBean);
    }

    /**
     * 进入评估发布
     */
    public static void goStockMarket(Context context, CarType carType) {
        // carType picks the mode of StockMarketActivity, as goMarketHome does with CarType.MARKET.
        JumpStockMarketBean bean = new JumpStockMarketBean();
        bean.setWhichActivity(StockMarketActivity.class);
        bean.setCarType(carType);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * @param context
     * @param requestCode
     * @param publishCarEditBean
     */
    public static void goPublishCarEditActivity(Context context, int requestCode, PublishCarEditBean publishCarEditBean) {
        // publishCarEditBean must not be null. It is converted with toCarEditBean and opened
        // through goNewCarDetailEdit with isNeedRequest true and page type 1.
        goNewCarDetailEdit(context, requestCode, publishCarEditBean.toCarEditBean(), true, 1);
    }

    /**
     * 跳转到车商贷落地页
     */
    public static void goCarDealerLoans(Context context, int source) {
        // Only the source is stored, and no target is named.
        JumpCarDealerLoansBean bean = new JumpCarDealerLoansBean();
        bean.setSource(source);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 车商贷首页
     *
     * @param context
     */
    public static void goCarDealerLoansHome(Context context) {
        // simpleWebJump wraps the class in a bare BaseWebJumpBean. It is the web counterpart of
        // simpleJump.
        simpleWebJump(context, CarDealerLoansHomeActivity.class);
    }

    public static void goLimitUseRecord(Context context) {
        simpleJump(context, LimitUseRecordActivity.class);
    }

    public static void goCarMortgageInfo(Context context) {
        simpleJump(context, CarMortgageInfoActivity.class);
    }

    /**
     * 车辆抵押列表
     */
    public static void goCarMortgageList(Context context, long applyId) {
        JumpCarDealerLoansListBean bean = new JumpCarDealerLoansListBean();
        // The numeric applyId is turned into a String for the bean, so 123L becomes "123".
        bean.setApplyId(String.valueOf(applyId));
        bean.setWhichActivity(CarMortgageListActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 跳转到搜索某一项内容的页面
     */
    public static void goCarDealerLoansSearchList(Context context, int type) {
        // The search type is stored, and the page fades in over a page that stays still.
        JumpCarDealerLoansSearchBean bean = new JumpCarDealerLoansSearchBean();
        bean.setWhichActivity(CarDealerLoansSearchActivity.class);
        bean.setType(type);
        bean.setInAndOutAnim(R.anim.abc_fade_in, R.anim.layout_no_move);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 车商贷申请成功
     *
     * @param context
     * @param url
     */
    public static void goCarDealerLoansApplySuccess(Context context, String url) {
        // Only the URL is stored with the success target.
        JumpCarDealerLoansApplySuccessBean bean = new JumpCarDealerLoansApplySuccessBean();
        bean.setWhichActivity(CarDealerLoanApplySuccessActivity.class);
        bean.setUrl(url);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 车商贷个人中心申请详情
     */
    public static void goCarDealerLoansDetail(Context context, String loansId) {
        // The loan id is stored as the apply id for CarDealerApplyDetailActivity.
        JumpCarDealerLoansDetailBean bean = new JumpCarDealerLoansDetailBean();
        bean.setWhichActivity(CarDealerApplyDetailActivity.class);
        bean.setApplyId(loansId);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 设置营销时间.
     *
     * @param context
     */
    public static void goPrecisionMarketingTimeActivity(Context context,
            int requestCode, WeekItemBean weekItemBean, boolean isEdit) {
        // The WeekItemBean and the isEdit flag are stored, and the caller picks the request code.
        JumpPrecisionMarketingTimeBean bean = new JumpPrecisionMarketingTimeBean();
        bean.setmRequestCode(requestCode);
        bean.setWeekItemBean(weekItemBean);
        bean.setEdit(isEdit);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 营销管理.
     *
     * @param context
     */
    public static void goMarketingManagementActivity(Context context) {
        simpleJump(context, MarketingManagementNewActivity.class);
    }

    /**
     * 精准营销列表.
     *
     * @param context
     */
    public static void goPrecisionMarketingListActivity(Context context) {
        simpleJump(context, PrecisionMarketingListActivity.class);
    }

    /**
     * 进去申请认证车页面
     */
    public static void goApplyAuthCar(Context context, String carId) {
        // Only the car id is stored, as infoId.
        JumpApplyAuthCarBean bean = new JumpApplyAuthCarBean();
        bean.setInfoId(carId);
        bean.setWhichActivity(AuthCarApplyActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 跳转到用户评估页面
     *
     * @param context
     */
    public static void goUserEvaluate(Context context) {
        BaseWebJumpBean bean = new BaseWebJumpBean();
        bean.setWhichActivity(UserEvaluateActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 跳转到认证车订单列表
     */
    public static void goAuthCarOrder(Context context) {
        // Order type -1 by default.
        goAuthCarOrder(context, -1);
    }

    /**
     * 跳转到认证车订单列表
     */
    public static void goAuthCarOrder(Context context, int type) {
        // The request code is fixed at -1. The order type selects which orders the list shows.
        JumpAuthCarOrderBean bean = new JumpAuthCarOrderBean();
        bean.setmRequestCode(-1);
        bean.setOrderType(type);
        bean.setWhichActivity(AuthCarOrderListActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 跳转到认证车订单详情页
     */
    public static void goAuthCarOrderDetail(Context context, String orderId) {
        JumpAuthCarOrderDetailBean bean = new JumpAuthCarOrderDetailBean();
        bean.setOrderId(orderId);
        bean.setWhichActivity(AuthCarOrderDetailActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 跳转到认证车订单详情页
     * H5页面
     */
    public static void goAuthCarOrderDetailForH5(Context context, String url) {
        BaseWebJumpBean bean = new BaseWebJumpBean();
        bean.setWhichActivity(AuthCarOrderDetailH5Activity.class);
        bean.setLoadUrl(url);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 跳转验证手机号.
     *
     * @param context
     */
    public static void goCheckMobileNumber(Context context) {
        simpleJump(context, CheckMobileNumberActivity.class);
    }

    /**
     * 跳转重置密码
     *
     * @param mobile
     * @param context
     */
    public static void goResetPassword(String mobile, Context context) {
        // Only the mobile number is stored.
        JumpResetPwdBean bean = new JumpResetPwdBean();
        bean.setWhichActivity(ResetPwActivity.class);
        bean.setMobile(mobile);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 商业报告二级页
     *
     * @param context
     * @param type    4.当日报告 18.昨日报告,19.当周报告, 20.历史周报
     */
    public static void goBusinessReportDetail(Context context, int type) {
        // The report type is stored as given. The javadoc lists the known values.
        JumpBusinessReportBean bean = new JumpBusinessReportBean();
        bean.setWhichActivity(BusinessReportActivity.class);
        bean.setType(type);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 车型估值
     */
    public static void goValuationCalculate(Context context) {
        simpleJump(context, ValuationActivity.class);
    }

    /**
     * 进入车型详细配置.
     *
     * @param context
     */
    public static void goCarConfigurationActivity(Context context,
            int carId, String specName, int specId) {
        // The shared JumpConfigurationCarInfoBean constructor has four slots. Here the first holds
        // carId, the second is 0 and the last two carry the spec name and id, whereas
        // goNewCarModelPriceActivity fills the first two with brand and series.
        JumpConfigurationCarInfoBean bean = new JumpConfigurationCarInfoBean(carId, 0, specName, specId);
        bean.setWhichActivity(CarConfigurationActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 进入新车型号报价页面.
     *
     * @param context
     */
    public static void goNewCarModelPriceActivity(Context context,
            int brandId, int seriesId) {
        // Brand and series go into the first two slots, with an empty spec name and spec id 0.
        JumpConfigurationCarInfoBean bean = new JumpConfigurationCarInfoBean(brandId, seriesId, "", 0);
        bean.setWhichActivity(NewCarModelPriceActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 进入二手车市场.
     *
     * @param context
     */
    public static void go2scCarList(Context context, int brandId, int seriesId,
            int specId, int cityId, int pId) {
        // Every id is copied as given. cityId goes through setCid and pId through setPid.
        JumpQueryCarListBean bean = new JumpQueryCarListBean();
        bean.setWhichActivity(AllCarListActivity.class);
        bean.setBrandId(brandId);
        bean.setSeriesId(seriesId);
        bean.setSpecId(specId);
        bean.setCid(cityId);
        bean.setPid(pId);
        jumpPageRealizeMethod(context, bean);
    }

    public static void goScanQRCode(Context context) {
        // fromSource 0 by default.
        goScanQRCode(context, 0);
    }

    /**
     * 跳到二维码
     */
    public static void goScanQRCode(Context context, int fromSource) {
        // Builds the Intent directly instead of using a jump bean, so no request code, flags or
        // animation are applied. fromSource travels as the int extra named fromSource.
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra("fromSource", fromSource);
        context.startActivity(intent);
    }

    /**
     * 跳转二维码解析详情页面
     */
    public static void goScanLoginCheckActivity(Context context, ScanResultBean scanResultBean) {
        // The scan result goes to the bean's constructor, and ScanLoginChenkActivity is the
        // target.
        JumpScanResultBean jumpbean = new JumpScanResultBean(scanResultBean);
        jumpbean.setWhichActivity(ScanLoginChenkActivity.class);
        jumpPageRealizeMethod(context, jumpbean);
    }


    /**
     * 跳转二维码登录
     */
    public static void goScanLoginActivity(Context context, String clid, String c) {
        // Both strings are assigned straight to the bean's public fields. No target class is set
        // here.
        JumpScanLoginBean bean = new JumpScanLoginBean();
        bean.clid = clid;
        bean.c = c;
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 跳转错误页面
     */
    public static void goScanLoginFailedActivity(Context context) {
        simpleJump(context, ScanLoginFailedActivity.class);
    }

    /**
     * 用户评估列表.
     *
     * @param context
     */
    public static void goEvaluateManager(Context context) {
        simpleJump(context, EvaluateManagerActivity.class);
    }

    /**
     * 回复.
     *
     * @param context
     * @param dpId
     */
    public static void goEvaluateReply(Context context, long dpId, String replyContent) {
        // The dpId and any existing reply text are stored, so the reply page can open with earlier
        // content.
        JumpEvaluateReplayBean bean = new JumpEvaluateReplayBean();
        bean.setWhichActivity(EvaluateReplyActivity.class);
        bean.setDpId(dpId);
        bean.setReplyContent(replyContent);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 评估说明
     *
     * @param context
     * @param dpId
     */
    public static void goEvaluateExplain(Context context, long dpId) {
        // Only the dpId is stored for the explain page.
        JumpEvaluateExplainBean bean = new JumpEvaluateExplainBean();
        bean.setWhichActivity(EvaluateExplainActivity.class);
        bean.setDpId(dpId);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 评估详情说明
     *
     * @param context
     * @param dpid
     */
    public static void goEvaluateDetails(Context context, int dpid) {
        JumpEvaluateDetailsBean bean = new JumpEvaluateDetailsBean();
        bean.setDpid(dpid);
        bean.setWhichActivity(EvaluateDetailActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 进入库存列表
     *
     * @param context
     */
    public static void goCarList(Context context) {
        // List type 2 by default.
        goCarList(context, 2);
    }

    /**
     * 进入车源列表
     */
    public static void goCarList(Context context, @CarListType int carListType) {
        JumpStockListBean bean = new JumpStockListBean();
        bean.setCarType(carListType);
        bean.setWhichActivity(CarListActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 进入库存列表-有时间范围，只限只准备卖车
     *
     * @param context
     */
    public static void goCarList(Context context, String minTime, String maxTime, @CarListType int carListType) {
        // Date-range variant: minTime and maxTime are stored as the deal time bounds next to the
        // list type.
        JumpStockListBean bean = new JumpStockListBean();
        bean.setDealMinTime(minTime);
        bean.setDealMaxTime(maxTime);
        bean.setCarType(carListType);
        bean.setWhichActivity(CarListActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 按上下线状态进入库存列表
     */
    public static void goCarList(Context context, @CarListType int carListType, @CarOnlineStatus int netstatus) {
        // netstatus is stored as a string under the key netstatue, so 1 becomes {"netstatue":"1"}.
        // The object is then forwarded as search params.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("netstatue", String.valueOf(netstatus));
        } catch (JSONException e) {
            // A JSONException is only printed. The jump still goes ahead with whatever the object
            // holds.
            e.printStackTrace();
        }
        goCarListForParams(context, jsonObject, carListType);
    }

    /**
     * 通过参数跳转到车源列表
     *
     * @param context
     * @param jsonObject 搜索参数
     * @param carListType 参考 CarListType
     */
    public static void goCarListForParams(Context context, JSONObject jsonObject, @CarListType int carListType) {
        // The car type is set first, so it is present even when jsonObject is null. In that case
        // no other filter is copied.
        JumpStockListBean bean = new JumpStockListBean();
        bean.setCarType(carListType);
        if (jsonObject != null) {
            // optString returns an empty string for a missing key, so absent filters reach the
            // bean as "" rather than null.
            String caragemin = jsonObject.optString("caragemin");
            String caragemax = jsonObject.optString("caragemax");
            if (carListType == 3) {//只针对准备卖车的时间段
                // For any other list type these two keys are not read, and the deal time bounds
                // stay at the bean's defaults.
                String bookingtimemin = jsonObject.optString("bookingtimemin");
                String bookingtimemax = jsonObject.optString("bookingtimemax");
                bean.setDealMinTime(bookingtimemin);
                bean.setDealMaxTime(bookingtimemax);
            }
            String pricemin = jsonObject.optString("pricemin");
            String pricemax = jsonObject.optString("pricemax");
            // isvideo falls back to 0 when the key is missing or cannot be read as an int.
            int isvideo = jsonObject.optInt("isvideo", 0);
            bean.setCarAgeMin(caragemin);
            bean.setCarAgeMax(caragemax);
            bean.setCarPriceMin(pricemin);
            bean.setCarPriceMax(pricemax);
            bean.setIsVideo(isvideo);
            // The whole object is also kept, so keys not copied above, such as netstatue or order,
            // still reach the list page.
            bean.setParamJsonObject(jsonObject);
        }

        bean.setWhichActivity(CarListActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 跳转车源列表-需要推广的车源列表
     *
     * @param context
     */
    public static void goNeedPromoteCarList(Context context) {
        // Traced through goCarListForParams with list type 2. caragemin "30" goes to setCarAgeMin;
        // caragemax, pricemin and pricemax are missing and become "". isvideo becomes 0, and the
        // booking keys are not read because the type is not 3. The recommend, order and netstatue
        // keys reach the page only inside the stored JSON object.
        JSONObject json = new JSONObject();
        try {
            json.put("recommendstate", 14);//点位
            json.put("otherrecommendstate", 14);//点位
            json.put("caragemin", "30");//车龄1个月以上
            json.put("order", "8");//最高到底价
            json.put("netstatue", "1");//上线中的车
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // List type 2 is passed directly.
        goCarListForParams(context, json, 2);
    }

    /**
     * 进入车源详情页
     *
     * @param context
     * @param carId
     * @param requestCode
     */
    public static void goCarDetail(Context context, String carId, int requestCode) {
        // Source 7 by default.
        goCarDetail(context, carId, 7, requestCode);
    }

    /**
     * 进入车源详情页
     *
     * @param context
     * @param carId
     * @param requestCode
     */
    public static void goCarMarketDetail(Context context, String carId, int requestCode) {
        // Source 8, with the market action dialog off.
        goCarDetail(context, carId, 8, false, requestCode);
    }

    /**
     * 进入车源详情页
     *
     * @param context
     * @param carId
     * @param source      进入车源详情页面标识
     * @param requestCode
     */
    public static void goCarDetail(Context context, String carId, int source, int requestCode) {
        // The market action dialog is off.
        goCarDetail(context, carId, source, false, requestCode);
    }

    /**
     * @param context
     * @param carId
     * @param source            进入车源详情页面标识
     * @param showMarketDetails 是否需要推出弹框
     */
    public static void goCarDetail(Context context, String carId, int source, boolean showMarketDetails, int requestCode) {
        // The car id is stored as infoId next to source, the dialog flag and the request code. No
        // target class is named here.
        JumpCarDetailBean bean = new JumpCarDetailBean();
        bean.setInfoId(carId);
        bean.setSource(source);
        bean.setShowMarketActionDialog(showMarketDetails);
        bean.setmRequestCode(requestCode);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 进入商家公告界面.
     *
     * @param context
     */
    public static void goMerchantsPostscriptActivity(Context context,
            String content) {
        // Only the content text is stored.
        JumpMerchantsPostscriptBean bean = new JumpMerchantsPostscriptBean();
        bean.setContent(content);
        jumpPageRealizeMethod(context, bean);

    }

    /**
     * 进入准备卖车界面.
     *
     * @param context
     */
    public static void goCarBookingActivity(Context context,
            CarInfoBean carInfoBean) {
        // The CarInfoBean goes to CarBookingActivity. The next three entries use the same
        // JumpCarInfoBean with a different target each.
        JumpCarInfoBean bean = new JumpCarInfoBean();
        bean.setCarInfoBean(carInfoBean);
        bean.setWhichActivity(CarBookingActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 进入待卖界面.
     *
     * @param context
     */
    public static void goCarSellActivity(Context context,
            long carId, CarCell carCell) {
        JumpCarSellBean bean = new JumpCarSellBean();
        bean.setInfoId(carId);
        bean.setCarCell(carCell);
        bean.setWhichActivity(CarSellActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 进入待定价界面.
     *
     * @param context
     */
    public static void goCarPricingActivity(Context context,
            CarInfoBean carInfoBean) {
        JumpCarInfoBean bean = new JumpCarInfoBean();
        bean.setCarInfoBean(carInfoBean);
        bean.setWhichActivity(CarPricingActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 进入申诉界面.
     *
     * @param context
     */
    public static void goCarAppealActivity(Context context,
            CarInfoBean carInfoBean) {
        JumpCarInfoBean bean = new JumpCarInfoBean();
        bean.setCarInfoBean(carInfoBean);
        bean.setWhichActivity(CarAppealActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 进入申诉失败界面.
     *
     * @param context
     */
    public static void goCarAppealFailedActivity(Context context,
            CarInfoBean carInfoBean) {
        JumpCarInfoBean bean = new JumpCarInfoBean();
        bean.setCarInfoBean(carInfoBean);
        bean.setWhichActivity(CarAppealFailedActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 跳转选择车主界面.
     *
     * @param context
     */
    public static void goNewCarActivity(Context context) {
        // Opens the new-car owner page with no data.
        simpleJump(context, NewCarActivity.class);
    }


    /**
     * 进入发布成功界面.
     *
     * @param context
     */
    public static void goPublishCarSuccess(Context context, int infoid,
            CarInfoBean carInfoBean, String brandName, int from) {
        // from is stored as the source and brandName as the recommend text. The CarInfoBean goes
        // in through setCarVideoBean.
        JumpPublishCarSuccess jumpPublishCarSuccess = new JumpPublishCarSuccess();
        jumpPublishCarSuccess
                .setWhichActivity(PublishCarSuccessActivity.class);
        jumpPublishCarSuccess.setInfoId(infoid);
        jumpPublishCarSuccess.setSource(from);
        jumpPublishCarSuccess.setRecommendText(brandName);
        jumpPublishCarSuccess.setCarVideoBean(carInfoBean);
        jumpPageRealizeMethod(context, jumpPublishCarSuccess);
    }

    /**
     * 进入新车源发布
     *
     * @param context
     */
    public static void goNewStockCreate(Context context) {
        // New stock publishing page on a bare web bean.
        BaseWebJumpBean bean = new BaseWebJumpBean();
        bean.setWhichActivity(StockCreateActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 进入新车源发布
     *
     * @param context
     */
    public static void goNewMarketCreate(Context context) {
        // New market publishing page on a bare web bean.
        BaseWebJumpBean bean = new BaseWebJumpBean();
        bean.setWhichActivity(MarketCreateActivity.class);
        jumpPageRealizeMethod(context, bean);
    }


    /**
     * 进入选择品牌页.
     *
     * @param activity
     * @param bundle
     */
    public static void goBrandSelectActivity(Activity activity, Bundle bundle) {
        // The Bundle's extras are copied only when a Bundle is given.
        Intent ins = new Intent(activity, BrandSelectActivity.class);
        if (bundle != null) {
            ins.putExtras(bundle);
        }
        activity.startActivity(ins);
        // overridePendingTransition runs right after startActivity so that layout_in_right and
        // layout_out_right replace the default transition for this launch.
        activity.overridePendingTransition(R.anim.layout_in_right, R.anim.layout_out_right);
    }

    /**
     * 进入搜索车源列表.
     *
     * @param context
     */
    public static void goSearchCarList(Context context) {
        // Fade-in over a page that stays still, with no target named here.
        JumpCarSearchBean bean = new JumpCarSearchBean();
        bean.setInAndOutAnim(R.anim.abc_fade_in, R.anim.layout_no_move);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * @param context
     * @param carInfoBean
     * @param from        页面来源
     */
    public static void goNewCarDetailEdit(Context context, CarInfoBean carInfoBean, @PageType int from) {
        // Request code 0 and isNeedRequest false.
        goNewCarDetailEdit(context, 0, carInfoBean, false, from);
    }

    /**
     * @param context
     * @param carInfoBean
     * @param from        页面来源
     */
    public static void goNewCarDetailEditFromList(Context context, CarInfoBean carInfoBean, @PageType int from) {
        // The from-list variant sets isNeedRequest to true.
        goNewCarDetailEdit(context, 0, carInfoBean, true, from);
    }

    /**
     * 新车编辑+发布
     *
     * @param context
     * @param mRequestCode
     * @param <T>
     */
    public static <T extends CarInfoBean> void goNewCarDetailEdit(Context context, int mRequestCode, T carInfoBean, boolean isNeedRequest, @PageType int pageType) {
        // Declared as BaseJumpBean and cast back to JumpCarDetailEditBean for the edit setters. A
        // null carInfoBean is allowed: infoId then falls back to 0.
        BaseJumpBean baseJumpBean = new JumpCarDetailEditBean();
        baseJumpBean.setmRequestCode(mRequestCode);
        ((JumpCarDetailEditBean) baseJumpBean).setCarInfoBean(carInfoBean);
        ((JumpCarDetailEditBean) baseJumpBean).setPageType(pageType);
        ((JumpCarDetailEditBean) baseJumpBean).setInfoId(carInfoBean != null ? carInfoBean.infoid : 0);
        ((JumpCarDetailEditBean) baseJumpBean).setNeedRequest(isNeedRequest);
        baseJumpBean.setWhichActivity(DetailEditActivity.class);
        jumpPageRealizeMethod(context, baseJumpBean);
    }

    /**
     * 草稿箱列表
     *
     * @param context
     */
    public static void goCarDrafts(Context context) {
        JumpPageController.simpleJump(context, CarDraftsActivity.class);
    }

    /**
     * 分享多媒体入口,跳转到图片/视频页面
     *
     * @param context
     * @param mCarInfoBean
     * @param source
     */
    public static void goShareAllImageActivity(Context context, CarInfoBean mCarInfoBean, String source) {
        // The source is passed as a string, and no max count is set.
        JumpShareAllImageBean bean = new JumpShareAllImageBean();
        bean.setWhichActivity(ShareAllImageActivity.class);
        bean.setCarInfoBean(mCarInfoBean);
        bean.setSource(source);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 跳转到视频页面
     *
     * @param context
     * @param mCarInfoBean
     * @param maxCount
     */
    public static void goShareAllImageActivity(Context context, CarInfoBean mCarInfoBean, int maxCount) {
        // Video entry: the source is fixed to "8", and maxCount is stored.
        JumpShareAllImageBean bean = new JumpShareAllImageBean();
        bean.setWhichActivity(ShareAllImageActivity.class);
        bean.setCarInfoBean(mCarInfoBean);
        bean.setMaxCount(maxCount);
        bean.setSource("8");
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 大图展示界面
     *
     * @param context
     * @param index               当前位置
     */
    public static void goShareShowImageActivity(Context context, int requestCode, List<ImgDownloadBean> list, List<ImgDownloadBean> checkedList, int index, int maxCount) {
        // Carries both the full image list and the already checked subset, plus the start index
        // and maxCount, under the caller's request code.
        JumpShareAllImageBean bean = new JumpShareAllImageBean();
        bean.setWhichActivity(ShareBigImageActivity.class);
        bean.setmRequestCode(requestCode);
        bean.setImageList(list);
        bean.setCheckedImageList(checkedList);
        bean.setIndex(index);
        bean.setMaxCount(maxCount);
        jumpPageRealizeMethod(context, bean);
    }


    /**
     * 图片拼贴
     *
     * @param context
     */
    public static void goCollagePicturesActivity(Context context, CarInfoBean mCarInfoBean, List<ImgDownloadBean> list) {
        // The car and its downloaded images are stored for the collage page.
        JumpCollagePicturesBean bean = new JumpCollagePicturesBean();
        bean.setWhichActivity(CollagePicturesActivity.class);
        bean.setCarInfoBean(mCarInfoBean);
        bean.setImgDownloadBeans(list);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 分享模板预览
     *
     * @param context
     */
    public static void goShareModelPreview(Context context, CarInfoBean mCarInfoBean, List<ImgDownloadBean> imageList) {
        // The car and image list are stored for the template preview.
        JumpShareModelPreviewBean bean = new JumpShareModelPreviewBean();
        bean.setWhichActivity(ShareModelPreviewActivity.class);
        bean.setCarInfoBean(mCarInfoBean);
        bean.setImageList(imageList);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * c2b交易码详情
     *
     * @param context
     * @param orderCode
     */
    public static void goC2bCarOrderQR(Context context, String orderCode) {
        // Only the order code is stored.
        JumpC2bCarOrderQRBean bean = new JumpC2bCarOrderQRBean();
        bean.setOrderCode(orderCode);
        bean.setWhichActivity(C2bCarOrderQRActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 绑定联拍账号
     *
     * @param fragment
     * @param requestCode
     */
    public static void goAuctionAccountBinding(Fragment fragment, int requestCode) {
        // The caller's request code is set, and the fragment entry is used.
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(AuctionAccountBindingActivity.class);
        bean.setmRequestCode(requestCode);
        JumpPageController.jumpPageRealizeMethodForFragment(fragment, bean);
    }

    /**
     * 注册联拍账号
     *
     * @param fragment
     * @param requestCode
     */
    public static void goAuctionAccountRegister(Fragment fragment, int requestCode) {
        // Same shape as the binding entry, with the register page as target.
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(AuctionAccountRegisterActivity.class);
        bean.setmRequestCode(requestCode);
        JumpPageController.jumpPageRealizeMethodForFragment(fragment, bean);
    }

    /**
     * 查看测评报告
     *
     * @param auctionid
     */
    public static void goTestReportDetail(Context mContext, String auctionid) {
        // enterBuy is false.
        goTestReportDetail(mContext, auctionid, false);
    }

    /**
     * 查看测评报告
     *
     * @param auctionid
     * @param enterBuy
     */
    public static void goTestReportDetail(Context mContext, String auctionid, boolean enterBuy) {
        // auctionid and enterBuy are stored, and no target is named here.
        JumpTestReportDetail jumpBean = new JumpTestReportDetail();
        jumpBean.setAuctionid(auctionid);
        jumpBean.setEnterBuy(enterBuy);
        jumpPageRealizeMethod(mContext, jumpBean);
    }

    /**
     * 查看测评报告
     *
     * @param enterBuy
     */
    public static void goTestReportDetail(Fragment fragment, String auctionid, boolean enterBuy) {
        JumpTestReportDetail jumpBean = new JumpTestReportDetail();
        jumpBean.setAuctionid(auctionid);
        jumpBean.setEnterBuy(enterBuy);
        jumpPageRealizeMethodForFragment(fragment, jumpBean);
    }

    /**
     * 查看测评报告
     *
     * @param fragment
     * @param auctionid
     */
    public static void goTestReportDetail(Fragment fragment, String auctionid) {
        // enterBuy is false.
        goTestReportDetail(fragment, auctionid, false);
    }

    /**
     * 联拍C2B车源购车购意页面
     */
    public static void goCarBuy(Context context, int source, int planid) {
        // source goes through setBuyEntry and planid through setIndex.
        JumpCarBuyPageBean bean = new JumpCarBuyPageBean();
        bean.setWhichActivity(C2bCarBuyPageActivity.class);
        bean.setBuyEntry(source);
        bean.setIndex(planid);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 近期成交车源列表
     */
    public static void goRecentOrderCarList(Context context, int createdateTimeStamp) {
        // The int argument is stored through setCdrid.
        JumpRecentOrderCarListBean bean = new JumpRecentOrderCarListBean();
        bean.setWhichActivity(RecentOrderCarListActivity.class);
        bean.setCdrid(createdateTimeStamp);
        jumpPageRealizeMethod(context, bean);
    }


    /**
     * 卖车落袋
     * @param context
     */
    public static void goDealCarProfitList(Context context) {
        JumpPageController.simpleJump(context, DealCarProfitListActivity.class);
    }

    /**
     * 我的草稿箱
     * @param context
     * @param infoBean
     * @param mRequestCode
     */
    public static void goDraftEdit(Context context, CarInfoBean infoBean, int mRequestCode) {
        // infoBean must not be null, because its pageType is read to set the page type.
        JumpCarDetailEditBean bean = new JumpCarDetailEditBean();
        bean.setmRequestCode(mRequestCode);
        bean.setCarInfoBean(infoBean);
        bean.setPageType(infoBean.pageType);
        bean.setWhichActivity(DraftEditActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 买车_测评报告预览
     * @param context
     * @param object
     */
    public static void goBuyCarReportPreviewActivity(Context context, JSONObject object) {
        JumpBuyCarReportBean bean = new JumpBuyCarReportBean();
        bean.setWhichActivity(BuyCarReportPreviewActivity.class);
        // The JSON object is passed as it is.
        bean.setParams(object);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 买车-编辑评估报告页面
     *
     * @param context
     */
    public static void goBuyCarReportEditActivity(Context context, InputInfoBean infoBean, int requestCode) {
        // The input bean and the caller's request code are stored.
        JumpBuyCarInputInfoBean bean = new JumpBuyCarInputInfoBean();
        bean.setWhichActivity(BuyCarReportEditActivity.class);
        bean.setInputInfoBean(infoBean);
        bean.setmRequestCode(requestCode);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     *  买车_首页-买车估值输入页面
     * @param context
     * @param infoBean
     */
    public static void goBuyCarInputInfo(Context context, InputInfoBean infoBean) {
        // Not from a VIN scan.
        JumpPageController.goBuyCarInputInfo(context, infoBean, false);
    }
    /**
     *  买车_首页-买车估值输入页面
     * @param context
     * @param infoBean
     * @param isFromVinScan 是否由vin扫描跳入
     */
    public static void goBuyCarInputInfo(Context context, InputInfoBean infoBean, boolean isFromVinScan) {
        // The VIN-scan flag is stored with the input bean.
        JumpBuyCarInputInfoBean bean = new JumpBuyCarInputInfoBean();
        bean.setInputInfoBean(infoBean);
        bean.setVinScan(isFromVinScan);
        bean.setWhichActivity(BuyCarInputInfoActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 卖车-盈利分析
     * @param context
     * @param profitAnalysisBean 盈利分析相关参数
     * @param requestCode
     */
    public static void goProfitAnalysisActivity(Context context, ProfitAnalysisBean profitAnalysisBean, int requestCode) {
        // The profit bean and the caller's request code are stored, and no target is named.
        JumpProfitAnalysisBean bean = new JumpProfitAnalysisBean();
        bean.setmRequestCode(requestCode);
        bean.setProfitAnalysisBean(profitAnalysisBean);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 联拍C2B-通用说明
     */
    public static void goGeneralExplainActivity(Context context, String title, String url) {
        // The url argument is stored through setContent.
        JumpGeneralExplainBean jumpBean = new JumpGeneralExplainBean();
        jumpBean.setTitle(title);
        jumpBean.setContent(url);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * 联拍C2B-个人信息
     */
    public static void goC2bMyInfo(Context context, int pageSource) {
        // The page source is stored for C2bMyInfoActivity.
        JumpC2bMyInfoBean bean = new JumpC2bMyInfoBean();
        bean.setPageSource(pageSource);
        bean.setWhichActivity(C2bMyInfoActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 支付
     *
     * @param payurl
     * @param orderNumber
     */
    public static void goPaymentActivity(Context context, String payurl, String orderNumber) {
        // The pay URL and order number are stored, and no target is named.
        JumpPaymentBean bean = new JumpPaymentBean();
        bean.setPayUrl(payurl);
        bean.setOrderNumber(orderNumber);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 支付
     *
     * @param payurl
     * @param orderNumber
     */
    public static void goPaymentActivity(Fragment fragment, String payurl, String orderNumber) {
        JumpPaymentBean bean = new JumpPaymentBean();
        bean.setPayUrl(payurl);
        bean.setOrderNumber(orderNumber);
        jumpPageRealizeMethodForFragment(fragment, bean);
    }

    public static void goCompassCustomerDetail(Context context){
        // Compass type 2.
        goCompassHome(context, 2);
    }

    public static void goCompassFinanceDetail(Context context){
        // Compass type 3.
        goCompassHome(context, 3);
    }

    private static void simpleWebJump(Context context,Class<?> aClass){
        // Helper for web pages that need no data: a bare BaseWebJumpBean with only the target
        // class.
        BaseWebJumpBean jumpBean = new BaseWebJumpBean();
        jumpBean.setWhichActivity(aClass);
        jumpPageRealizeMethod(context, jumpBean);
    }


    public static void goTodayReport(Context context, @TodayReportActivity.FromType int from){
        BaseWebJumpBean jumpBean = new BaseWebJumpBean();
        jumpBean.setWhichActivity(TodayReportActivity.class);
        // from is the only param.
        jumpBean.putParam(from);
        jumpPageRealizeMethod(context, jumpBean);
    }

    public static void goCompassHome(Context context) {
        // Compass type 0 by default.
        goCompassHome(context, 0);
    }
    public static void goCompassHome(Context context, @CompassType int type) {
        BaseWebJumpBean jumpBean = new BaseWebJumpBean();
        jumpBean.setWhichActivity(CompassHomeActivity.class);
        // type is the only param.
        jumpBean.putParam(type);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * 跳入多模板展示
     * @param context
     * @param mCarInfoBean 车辆信息
     * @param position  位置
     * @param list    图片列表
     * @param isFuzzyCarPic
     * @param isShowUserInfo
     */
    public static void goJumpMultiTemplateShow(Context context, CarInfoBean mCarInfoBean, int  position,List<ImgDownloadBean> list,boolean isFuzzyCarPic,boolean isShowUserInfo) {
        // isFuzzyCarPic goes through setFuzzyPrice and isShowUserInfo through setShowAdviserInfo.
        JumpMultiTemplateShowBean bean= new JumpMultiTemplateShowBean();
        bean.setCarInfoBean(mCarInfoBean);
        bean.setPosition(position);
        bean.setImgDownloadBeans(list);
        bean.setFuzzyPrice(isFuzzyCarPic);
        bean.setShowAdviserInfo(isShowUserInfo);
        bean.setWhichActivity(MultiTemplateShowActivity.class);
        jumpPageRealizeMethod(context,bean);

    }

    /**
     * 精准营销消耗
     * @param context 上下文
     * @param planid  营销计划id
     * @param infoid  车源Id
     * @param cid     cid
     */
    public static void goPrecisionMarketingConsumeActicity(Context context, int planid, String infoid, int cid){
        // The plan id, car id and cid are stored, and no target is named.
        JumpPrecisionMarketingConsumeBean precisionMarketingConsumeBean = new JumpPrecisionMarketingConsumeBean();
        precisionMarketingConsumeBean.setPlanid(planid);
        precisionMarketingConsumeBean.setInfoid(infoid);
        precisionMarketingConsumeBean.setCid(cid);
        jumpPageRealizeMethod(context,precisionMarketingConsumeBean);
    }

    /**
     * 消息列表
     *
     * @param fragment
     * @param messageTypeBean
     * @param filterData      筛选数据
     * @param source          判断二级列表是从哪个入口进入
     */
    public static void goMessageListActivity(Fragment fragment, MessageTypeBean messageTypeBean, MultiSection filterData, int source) {
        // The type, filter data and source are stored, and the fragment entry is used.
        JumpMessageListBean bean = new JumpMessageListBean();
        bean.setMessageTypeBean(messageTypeBean);
        bean.setFilterData(filterData);
        bean.setSource(source);
        bean.setWhichActivity(MessageListActivity.class);
        jumpPageRealizeMethodForFragment(fragment, bean);
    }

    /**
     * 消息列表
     *
     * @param context
     * @param messageTypeBean
     * @param filterData      筛选数据
     * @param source          判断二级列表是从哪个入口进入
     */
    public static void goMessageListActivity(Context context, MessageTypeBean messageTypeBean, MultiSection filterData, int source) {
        // Context twin with the same fields.
        JumpMessageListBean bean = new JumpMessageListBean();
        bean.setMessageTypeBean(messageTypeBean);
        bean.setFilterData(filterData);
        bean.setSource(source);
        bean.setWhichActivity(MessageListActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 消息列表
     *
     * @param context
     * @param typeid  消息分类id
     * @param catename 消息分类名称
     */
    public static void goMessageListActivity(Context context, int typeid,String catename) {
        // Builds a MessageTypeBean from the id and name only. No filter data or source is set.
        MessageTypeBean messageTypeBean = new MessageTypeBean();
        messageTypeBean.typeid = typeid;
        messageTypeBean.catename = catename;
        JumpMessageListBean bean = new JumpMessageListBean();
        bean.setMessageTypeBean(messageTypeBean);
        bean.setWhichActivity(MessageListActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 进入二手车详情页
     */
    public static void goUsedCarDetails(Context context, String infoid) {
        // infoid must be a decimal number, since Long.valueOf throws NumberFormatException
        // otherwise. The detail URL from CarModel then opens with an empty title.
        JumpPageController.goOrdinaryWebActivity(context, CarModel.getCarInfoDetails(Long.valueOf(infoid)), "");
    }

    /**
     * 创建促销编辑页面
     *
     * @param context
     * @param dealerPromotionBean 促销车源信息
     * @param source 来源
     */
    public static void goDealerPromotionEditActivity(Context context, DealerPromotionBean dealerPromotionBean, int source) {
        // The promotion bean and source are stored, and no target is named.
        JumpDealerPromotionEditBean jumpBean = new JumpDealerPromotionEditBean();
        jumpBean.setDealerPromotionBean(dealerPromotionBean);
        jumpBean.setSource(source);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * 促销活动结果
     *
     * @param context
     */
    public static void goDealerPromotipnResultActivity(Context context, int displaybegintime, int displayendtime) {
        // Only the two display times are stored.
        JumpDealerPromotipnResultBean jumpBean = new JumpDealerPromotipnResultBean();
        jumpBean.setDisplaybegintime(displaybegintime);
        jumpBean.setDisplayendtime(displayendtime);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * 帮助中心首页
     * @param context
     */
    public static void goHelpCenterMain(Context context) {
        // Help center home on a bare web bean.
        simpleWebJump(context, HelpCenterMainActivity.class);
    }
    /**
     * 帮助中心搜索页
     * @param context
     * @param source
     */
    public static void goHelpCenterSearch(Context context, int source){
        // The source is stored, and the page fades in over a page that stays still.
        JumpHelpSearchBean jumpBean = new JumpHelpSearchBean();
        jumpBean.setSource(source);
        jumpBean.setWhichActivity(HelpCenterSearchActivity.class);
        jumpBean.setInAndOutAnim(R.anim.abc_fade_in, R.anim.layout_no_move);
        jumpPageRealizeMethod(context, jumpBean);
    }


    /**
     * 常见问题
     * @param context
     */
    public static void goCommonProblem(Context context){
        // Common problems page on a bare web bean.
        simpleWebJump(context, CommonProblemActivity.class);
    }

    /**
     * 帮助文章详情
     * @param context
     * @param articleCode 文章id
     * @param source 数据来源
     */
    public static void goHelpDetail(Context context, String articleCode, int source){
        // The article code and source are stored.
        JumpHelpDetailBean jumpHelpDetailBean = new JumpHelpDetailBean();
        jumpHelpDetailBean.setWhichActivity(HelpDetailActivity.class);
        jumpHelpDetailBean.setArticleCode(articleCode);
        jumpHelpDetailBean.setSource(source);
        jumpPageRealizeMethod(context, jumpHelpDetailBean);
    }

    /**
     * 跳入产品列表
     * @param context
     * @param category_id 帮助中心主分类id
     * @param category_name 帮助中心主分类名称
     */
    public static void goHelpCenterProductList(Context context, int category_id, String category_name){
        // Params are added as category_id, then category_name.
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(HelpCenterProductActivity.class);
        bean.putParam(category_id);
        bean.putParam(category_name);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 跳入维修查询
     * @param context
     * @param vin  车源vin码
     */
    public static void goMaintenanceQuery(Context context,String vin) {
        // Only the VIN code is stored.
        JumpMaintenanceQueryBean maintenanceQueryBean = new JumpMaintenanceQueryBean();
        maintenanceQueryBean.setWhichActivity(MaintenanceQueryActivity.class);
        maintenanceQueryBean.setVinCode(vin);
        jumpPageRealizeMethod(context, maintenanceQueryBean);
    }

    /**
     * 我的营销
     *
     * @param context
     */
    public static void goDealerPromotionListActivity(Context context, DealerPromotionBean dealerPromotionBean) {
        // Reuses JumpDealerPromotionEditBean but points it at the list page.
        JumpDealerPromotionEditBean bean = new JumpDealerPromotionEditBean();
        bean.setWhichActivity(DealerPromotionListActivity.class);
        bean.setDealerPromotionBean(dealerPromotionBean);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 申请促销
     *
     * @param context
     * @param mRequestCode
     * @param dealerPromotionBean
     * @param actualpromoteamount
     * @param source
     */
    public static void goDealerPromotionConfirmActivity(Context context, int mRequestCode, DealerPromotionBean dealerPromotionBean, double actualpromoteamount, int source) {
        // actualpromoteamount is stored as the price, next to the promotion bean, source and
        // request code.
        JumpDealerPromotionConfirmBean bean = new JumpDealerPromotionConfirmBean();
        bean.setWhichActivity(DealerPromotionConfirmActivity.class);
        bean.setmRequestCode(mRequestCode);
        bean.setDealerPromotionBean(dealerPromotionBean);
        bean.setPrice(actualpromoteamount);
        bean.setSource(source);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 跳入维修查询详情
     * @param context
     * @param qrsid  qrsid
     */
    public static void goMaintenanceDetailsActivity(Context context,int qrsid){
        // Only the qrsid is stored.
        JumpMaintenanceDetailsBean maintenanceDetailsBean = new JumpMaintenanceDetailsBean();
        maintenanceDetailsBean.setWhichActivity(MaintenanceDetailsActivity.class);
        maintenanceDetailsBean.setQrsid(qrsid);
        jumpPageRealizeMethod(context,maintenanceDetailsBean);
    }

    /**
     * 一键报价结果页
     * @param context 上下文
     * @param result  是否成功
     * @param orderBean 购买支付结果
     * @param errorMessage 购买支付失败原因
     */
    public static void goBuyClueResultActivity(Context context, boolean result, CPLDealerBuyOrderBean orderBean, String errorMessage){
        // result, order and error message are stored together, whatever result is.
        JumpBuyClueResultBean jumpBuyClueResultBean = new JumpBuyClueResultBean();
        jumpBuyClueResultBean.setWhichActivity(BuyClueResultActivity.class);
        jumpBuyClueResultBean.setResult(result);
        jumpBuyClueResultBean.setOrderBean(orderBean);
        jumpBuyClueResultBean.setErrorMessage(errorMessage);
        jumpPageRealizeMethod(context,jumpBuyClueResultBean);
    }

    /**
     * 精准营销推荐城市选择
     * @param context
     * @param recommendType  推荐类型
     * @param chooseBeanList 选择城市列表
     */
    public static void goPrecisionMarketingCityActivity(Context context, int requestCode, PrecisionMarketingCityView.RecommendState recommendType, ArrayList<RecommendCityBean> chooseBeanList){
        // The recommend state and chosen cities are stored with the caller's request code.
        JumpPrecisionMarketingCityBean precisionMarketingCityBean = new JumpPrecisionMarketingCityBean();
        precisionMarketingCityBean.setmRequestCode(requestCode);
        precisionMarketingCityBean.setState(recommendType);
        precisionMarketingCityBean.setRecommendCityBeans(chooseBeanList);
        jumpPageRealizeMethod(context,precisionMarketingCityBean);
    }



    ///////////////////////////////////////////////////////////////////////////
    // vin码解除页面
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 前往vin码解除 页面
     *
     * @param context
     * @param vinCode
     */
    public static void goVINCodeRelieveActivity(Context context, String vinCode) {
        // Only the VIN code is stored.
        JumpVINCodeRelieveBean jumpVINCodeRelieveBean = new JumpVINCodeRelieveBean();
        jumpVINCodeRelieveBean.setVincode(vinCode);
        jumpPageRealizeMethod(context, jumpVINCodeRelieveBean);
    }

    /**
     * 前往vin码解除结果 页面
     *
     * @param context
     * @param isSuccess
     */
    public static void goVINCodeRelieveResultActivity(Context context, boolean isSuccess) {
        // Only the success flag is stored.
        JumpVINCodeRelieveResultBean jumpVINCodeRelieveResultBean = new JumpVINCodeRelieveResultBean();
        jumpVINCodeRelieveResultBean.setState(isSuccess);
        jumpPageRealizeMethod(context, jumpVINCodeRelieveResultBean);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 跳转至新增微店跟进
    ///////////////////////////////////////////////////////////////////////////
    public static void goWShopAddFollow(Context context, int cityId, String isPublic) {
        // Params go in as cityId, then isPublic.
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(AddFollowActivity.class);
        bean.putParam(cityId);
        bean.putParam(isPublic);
        jumpPageRealizeMethod(context, bean);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 跳转至微店跟进记录列表
    ///////////////////////////////////////////////////////////////////////////
    public static void goFollowRecordList(Context context, int storeId) {
        // storeId is the only param.
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(FollowRecordListActivity.class);
        bean.putParam(storeId);
        jumpPageRealizeMethod(context, bean);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 经销商小程序分享页面
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 经销商长图
     *
     * @param context
     * @param storeShareBean
     */
    public static void goStoreLongGraphActivity(Context context, StoreShareBean storeShareBean) {
        // The share bean is stored for the long-graph page. The next two entries do the same for
        // the scan pages.
        JumpStoreLongGraphBean bean = new JumpStoreLongGraphBean();
        bean.setWhichActivity(StoreLongGraphActivity.class);
        bean.setStoreShareBean(storeShareBean);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 店铺面对面扫码页面
     *
     * @param context
     * @param storeShareBean
     */
    public static void goStoreFaceScanActivity(Context context, StoreShareBean storeShareBean) {
        JumpStoreFaceScanBean bean = new JumpStoreFaceScanBean();
        bean.setWhichActivity(StoreFaceScanActivity.class);
        bean.setStoreShareBean(storeShareBean);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 店铺留言扫码页面
     *
     * @param context
     * @param storeShareBean
     */
    public static void goStoreScanCommentActivity(Context context, StoreShareBean storeShareBean) {
        JumpStoreScanCommentBean bean = new JumpStoreScanCommentBean();
        bean.setWhichActivity(StoreScanCommentActivity.class);
        bean.setStoreShareBean(storeShareBean);
        jumpPageRealizeMethod(context, bean);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 违规车辆问题
    ///////////////////////////////////////////////////////////////////////////

    public static void goCarTipOffsActivity(Context context) {
        // Tip-offs list with no data.
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(CarTipOffsListActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    public static void goCarSubmitVoucher(Context context, CarTipOffsBean carTipOffsBean) {
        // The CarTipOffsBean goes in through setCarInfoBean.
        JumpCarSubmitVouncherBean carSubmitVouncherBean = new JumpCarSubmitVouncherBean();
        carSubmitVouncherBean.setWhichActivity(CarSubmitVoucherActivity.class);
        carSubmitVouncherBean.setCarInfoBean(carTipOffsBean);
        jumpPageRealizeMethod(context, carSubmitVouncherBean);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 金豆详情页
    ///////////////////////////////////////////////////////////////////////////
    public static void goGoldBeanDetailsWebActivity(Context context) {
        // Empty trade-type and product-type filters.
        goGoldBeanDetailsWebActivity(context, "", "");
    }

    public static void goGoldBeanDetailsWebActivity(Context context, String tradeType, String productType) {
        // Both filters are stored as given, and no target is named.
        JumpGoldBeanDetailsBean jumpGoldBeanDetailsBean = new JumpGoldBeanDetailsBean();
        jumpGoldBeanDetailsBean.setmTradeType(tradeType);
        jumpGoldBeanDetailsBean.setmProductType(productType);
        jumpPageRealizeMethod(context, jumpGoldBeanDetailsBean);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 订单相关页面
    ///////////////////////////////////////////////////////////////////////////

    //跳转订单列表
    public static void goOrderList(Context context) {
        // Order list with no data.
        simpleJump(context, OrderListActivity.class);
    }

    public static void goOrderSearch(Context context) {
        // Empty phone.
        goOrderSearch(context, "");
    }

    public static void goOrderSearch(Context context, String phone) {
        // The phone is stored, and the page fades in over a page that stays still.
        JumpOrderSearchBean orderSearchBean = new JumpOrderSearchBean();
        orderSearchBean.setWhichActivity(OrderSearchActivity.class);
        orderSearchBean.setPhone(phone);
        orderSearchBean.setInAndOutAnim(R.anim.abc_fade_in, R.anim.layout_no_move);
        jumpPageRealizeMethod(context, orderSearchBean);
    }

    public static void goOrderListForParams(Context context, JSONObject jsonObject) {
        JumpOrderListBean orderListBean = new JumpOrderListBean();
        orderListBean.setWhichActivity(OrderListActivity.class);
        // jsonObject must not be null. A missing cdrid key gives an empty string from optString.
        orderListBean.setCdrid(jsonObject.optString("cdrid"));
        jumpPageRealizeMethod(context, orderListBean);
    }

    public static void goAllianceDealCarSelect(Context context) {
        simpleJump(context, AllianceDealCarSelectActivity.class);
    }

    public static void goOrderCreate(Context context) {
        // Starts from an empty JumpOrderCreateBean.
        JumpOrderCreateBean createBean = new JumpOrderCreateBean();
        JumpPageController.goOrderCreate(context, createBean);
    }

    public static void goOrderCreate(Context context, JumpOrderCreateBean createBean) {
        // The target activity is written onto the caller's bean, replacing any earlier value.
        createBean.setWhichActivity(OrderCreateActivity.class);
        jumpPageRealizeMethod(context, createBean);
    }

    public static void goAllianceOrderPos(Context context, String orderCode, String orderPosCode) {
        // Both codes are stored for AllianceOrderPosActivity.
        JumpAllianceOrderPosBean orderCodeBean = new JumpAllianceOrderPosBean();
        orderCodeBean.setWhichActivity(AllianceOrderPosActivity.class);
        orderCodeBean.setOrderCode(orderCode);
        orderCodeBean.setOrderPosCode(orderPosCode);
        jumpPageRealizeMethod(context, orderCodeBean);
    }

    public static void goReturnCarReport(Context context, int orderPosId) {
        // orderPosId is the only param.
        BaseJumpBean jumpBean = new BaseJumpBean();
        jumpBean.setWhichActivity(ReturnCarReportActivity.class);
        jumpBean.putParam(orderPosId);
        jumpPageRealizeMethod(context, jumpBean);

    }

    public static void goContractInformationActivity(Context context, int orderId, int uploadStatus) {
        // uploadStatus is stored through setType.
        JumpContractInformationBean contractInformationBean = new JumpContractInformationBean();
        contractInformationBean.setOrderid(orderId);
        contractInformationBean.setType(uploadStatus);
        jumpPageRealizeMethod(context, contractInformationBean);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 客资申诉相关页面
    ///////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////
    // 客资申诉列表页
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 跳转至 客资申诉列表页
     *
     * @param context
     * @param cdrId   容器 id 必传
     */
    public static void goCustomerAppealClueList(Context context, long cdrId) {
        // cdrId is stored, and ChanceAppealListActivity is the target.
        JumpAppealClueListBean bean = new JumpAppealClueListBean();
        bean.setWhichActivity(ChanceAppealListActivity.class);
        bean.setCdrId(cdrId);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 客资申诉 跳转至 客资申诉页面
     *
     * @param chanceBean 申诉的客资
     */
    public static void goCustomerAppealChanceSubmit(Context context, AppealClueBean chanceBean) {
        // The clue bean is stored for the submit page.
        JumpChanceAppealBean jumpBean = new JumpChanceAppealBean();
        jumpBean.setWhichActivity(ChanceSubmitAppealActivity.class);
        jumpBean.setAppealClueBean(chanceBean);
        jumpPageRealizeMethod(context, jumpBean);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 交易后期-客资费用抵扣
    ///////////////////////////////////////////////////////////////////////////

    public static void goCluesFeeDeductionActivity(Context context) {
        simpleJump(context, CluesFeeDeductionActivity.class);
    }

    /**
     * 带h5回调刷新的页面跳转 跳转至报告检查页
     *
     * @param view
     * @param auctionId      车源详情id
     * @param errorInfoList
     * @param url
     * @param customerId     客户id
     * @param requestCode    请求码 FOR 页面回调(所以 回调代码要写在onActivityResult)
     */
    public static void goOpenCheckReport(ATCWebView view, int auctionId,
                                         List<CheckReportErrorInfoBean> errorInfoList,
                                         String url, int customerId,
                                         int requestCode) {
        // Uses the caller's request code. The params are auctionId, errorInfoList, url, customerId
        // and then the ATCWebView itself. The view's context launches the page, so view must not
        // be null here.
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(CxlmCheckReportActivity.class);
        bean.setmRequestCode(requestCode);
        bean.putParam(auctionId);
        bean.putParam(errorInfoList);
        bean.putParam(url);
        bean.putParam(customerId);
        bean.putParam(view);
        jumpPageRealizeMethod(view.getContext(), bean);
    }

    /**
     * 检测报告详情
     *
     * @param categories
     */
    public static void goCheckReportDetail(Context context, CheckReportCategories categories) {
        // The categories object is the only param.
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(CxlmCheckReportDetailActivity.class);
        bean.putParam(categories);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 检测报告预览
     *
     * @param auctionId  车源id
     * @param categories 所有检测项列表
     */
    public static void goCheckReportPreview(Context context, String auctionId, List<CheckReportCategories> categories, List<CheckReportErrorInfoBean> errorInfos) {
        // Params: auctionId, categories, then errorInfos.
        BaseWebJumpBean bean = new BaseWebJumpBean();
        bean.setWhichActivity(CxlmCheckReportPreviewActivity.class);
        bean.putParam(auctionId);
        bean.putParam(categories);
        bean.putParam(errorInfos);
        jumpPageRealizeMethod(context, bean);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 支付订单详情页
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 跳转支付订单详情页
     */
    public static void goAllianceOrderPayDetailActivity(Context context, int orderId) {
        // The order id is stored through setOrder.
        JumpAllianceOrderPayDetailBean bean = new JumpAllianceOrderPayDetailBean();
        bean.setOrder(orderId);
        jumpPageRealizeMethod(context, bean);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 售卖1111 车辆 界面
    ///////////////////////////////////////////////////////////////////////////
    public static void goShow1111CarListActivity(Context context) {
        simpleJump(context, Show1111CarListActivity.class);
    }

    //跳转至售卖的车辆页面
    public static void goShow1111CarSelectActivity(Context context) {
        simpleJump(context, Show1111CarSelectActivity.class);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 添加收款记录
    ///////////////////////////////////////////////////////////////////////////
    public static void goAddReceiveRecord(ATCWebView view, AddReceiveDetailActivity.JSData data) {
        // A null view returns before anything is built, because its context is needed to launch.
        if (view == null) {
            return;
        }
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(AddReceiveDetailActivity.class);
        // The view and then the JSData are added as params.
        bean.putParam(view);
        bean.putParam(data);
        jumpPageRealizeMethod(view.getContext(), bean);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 上传订单凭证
    ///////////////////////////////////////////////////////////////////////////
    public static void goUpload1111OrderInvoicesActivity(Context context, int orderId, int uploadStatus) {
        // Same bean as goContractInformationActivity, pointed at the upload page.
        JumpContractInformationBean contractInformationBean = new JumpContractInformationBean();
        contractInformationBean.setWhichActivity(Upload1111OrderInvoicesActivity.class);
        contractInformationBean.setOrderid(orderId);
        contractInformationBean.setType(uploadStatus);
        jumpPageRealizeMethod(context, contractInformationBean);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 优先置顶
    ///////////////////////////////////////////////////////////////////////////

    public static void goPriorityTopDetailActivity(Context context, String infoId) {
        // The info id string is stored for the detail page.
        JumpPriorityTopDetailBean priorityTopDetailBean = new JumpPriorityTopDetailBean();
        priorityTopDetailBean.setWhichActivity(PriorityTopDetailActivity.class);
        priorityTopDetailBean.setInfoId(infoId);
        JumpPageController.jumpPageRealizeMethod(context, priorityTopDetailBean);
    }

    /**
     * @param context Activity
     */
    public static void goPriorityTopListActivity(Context context) {
        JumpPriorityTopListBean priorityTopBean = new JumpPriorityTopListBean();
        priorityTopBean.setWhichActivity(PriorityTopListActivity.class);
        JumpPageController.jumpPageRealizeMethod(context, priorityTopBean);
    }

    public static void goPriorityTopSearch(Context context) {
        // No clue key, and request code 0.
        goPriorityTopSearch(context, null, 0);
    }

    public static void goPriorityTopSearch(Context context, String mClueKey, int requestCode) {
        JumpPriorityTopListBean topListBean = new JumpPriorityTopListBean();
        topListBean.setWhichActivity(PriorityTopSearchActivity.class);
        // The clue key is stored through setInfoId, and the page fades in.
        topListBean.setInfoId(mClueKey);
        topListBean.setInAndOutAnim(R.anim.abc_fade_in, R.anim.layout_no_move);
        topListBean.setmRequestCode(requestCode);
        jumpPageRealizeMethod(context, topListBean);
    }

    public static void goPriorityTopCarSelectActivity(Context context) {
        // Clue id 0 and request code 0.
        goPriorityTopCarSelectActivity(context, 0L, 0);
    }

    public static void goPriorityTopCarSelectActivity(Context context, long clueId, int requestCode) {
        JumpPriorityTopCarSelectBean topListBean = new JumpPriorityTopCarSelectBean();
        topListBean.setWhichActivity(PriorityTopCarSelectActivity.class);
        topListBean.setInfoId(clueId);
        topListBean.setmRequestCode(requestCode);
        jumpPageRealizeMethod(context, topListBean);
    }

    public static void goPriorityTopBudgetSettingActivity(Context context, int mRequestCode, @JumpPriorityTopBudgetSettingBean.Source int source) {
        // infoId "0" by default.
        goPriorityTopBudgetSettingActivity(context, mRequestCode, source, "0");
    }

    public static void goPriorityTopBudgetSettingActivity(Context context, int mRequestCode, @JumpPriorityTopBudgetSettingBean.Source int source, String infoId) {
        JumpPriorityTopBudgetSettingBean settingBean = new JumpPriorityTopBudgetSettingBean();
        settingBean.setWhichActivity(PriorityTopBudgetSettingActivity.class);
        settingBean.setmRequestCode(mRequestCode);
        settingBean.setSource(source);
        settingBean.setInfoid(infoId);
        jumpPageRealizeMethod(context, settingBean);
    }

    public static void goPriorityTopExplain(Context context, PriorityTopInfoBean priorityTopInfoBean) {
        // priorityTopInfoBean must not be null. Its adstatus, boxed as an Integer,
        // updatemembername and updatetime are added as URL params before the explain page opens.
        JSUrl jsUrl = new JSUrl(PriorityTopModel.PRIORITY_TOP_EXPLAIN_URL);
        jsUrl.addParams("adstatus", Integer.valueOf(priorityTopInfoBean.adstatus));
        jsUrl.addParams("updatemembername", priorityTopInfoBean.updatemembername);
        jsUrl.addParams("updatetime", priorityTopInfoBean.updatetime);
        goOrdinaryWebActivity(context, jsUrl.getUrl(), "注释");
    }

    public static void goPriorityTopBudgetList(Context context) {
        simpleJump(context, PriorityTopBudgetListActivity.class);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 商机市场页面
    ///////////////////////////////////////////////////////////////////////////

    public static void goChanceMarketActivity(Context context) {
        simpleJump(context, ChanceMarketActivity.class);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 买车需求详情页面
    ///////////////////////////////////////////////////////////////////////////

    public static void goChanceBuyDetailListActivity(Context context) {
        simpleJump(context, ChanceBuyDetailListActivity.class);
    }

    //////////////////////////////////////////////////////////////////////
    // 二手车之家App Page
    //////////////////////////////////////////////////////////////////////
    public static void goUsedCarAppPage(final Context context, final String scheme, @PageSource final int from) {
        // The external used-car app is looked up by package name. A null result means it is not
        // installed.
        PackageInfo usedcar = AppUtils.getInstallAppByPgName("com.calbedor.usedcar");
        if (usedcar != null) {
            // Analytics records the caller's class name and from before any launch attempt.
            UsedCarAnalytics.C_APP_CSY_2SC_UNFOLD(context.getClass().getSimpleName(), from);
            //老版本先启动App，再延时打开目标页面
            if (usedcar.versionCode > 133) {
                // Newer installs receive the target scheme directly. If that throws, the error is
                // printed and an upgrade toast is shown instead.
                try {
                    SchemeUtil.startScheme(context, scheme, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("请升级二手车之家App到v7.6.5或者更新的版本");
                }
            } else {
                // Opens the app's launcher scheme first and the target scheme 500 ms later. The
                // Handler binds to the calling thread's Looper, so this branch must run on a
                // thread that has one, such as the main thread.
                SchemeUtil.startScheme(context, UsedCarUtils.getLauncherScheme(), null);
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                SchemeUtil.startScheme(context, scheme, null);
                            }
                        }, 500L); //delay 500 ms
            }
        } else {
            // Not installed: the dialog is shown on AppManager's top activity, while its strings
            // come from context.
            DialogUtils.showConfirm(AppManager.getInstance().getTopActivity(),
                    context.getString(R.string.download_usedcar_app),
                    context.getString(R.string.confirm),
                    context.getString(R.string.cancel),
                    new IConfirmCallback() {
                        @Override
                        public void sure() {
                            // Only confirming logs the download event and starts the APK download,
                            // with first argument 100 and the app icon. cancel does nothing.
                            UsedCarAnalytics.C_APP_CSY_2SC_DOWNLOAD(context.getClass().getSimpleName(), from);
                            AppUtils.downloadAppInstall(100, "https://downloads.example/usedcar.apk",
                                    R.mipmap.icon_usedcar_launcher);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
        }
    }

    //////////////////////////////////////////////////////////////////////
    // 汽车之家App Page
    //////////////////////////////////////////////////////////////////////
    public static void goAutoHomeAppPage(Context context, String schemeStr) {
        // When the package is installed, the scheme opens in that app. Otherwise a fixed mobile
        // web page opens through IntentUtils.openWeb.
        PackageInfo autoHome = AppUtils.getInstallAppByPgName("com.cubic.autohome");
        if (autoHome != null) {
            SchemeUtil.startScheme(context, schemeStr, null);
        } else {
            IntentUtils.openWeb(context, "https://mobile.example");
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 视频相关
    ///////////////////////////////////////////////////////////////////////////

    /**
     * @param context
     * @param infoId       车源id
     * @param isShowDialog
     */
    public static void goCreateLittleVideo(final Activity context, final long infoId,
                                           final boolean isShowDialog) {
        // Clears the temp video cache before recording.
        goCreateLittleVideo(context, infoId, isShowDialog, false);
    }

    /**
     * 保留缓存
     *
     * @param context
     * @param infoId       车源id
     * @param isShowDialog
     */
    public static void goCreateLittleVideoContainsCache(final Activity context, final long infoId,
                                                        final boolean isShowDialog) {
        // Keeps the temp video cache.
        goCreateLittleVideo(context, infoId, isShowDialog, true);
    }

    /**
     * @param context
     * @param infoId       车源id
     * @param isShowDialog
     * @param hasTmpCache  是否保留缓存
     */
    public static void goCreateLittleVideo(final Activity context, final long infoId,
                                           final boolean isShowDialog, final boolean hasTmpCache) {
        //跳转前清空缓存
        if (!hasTmpCache) {
            VideoTempDataManage.clearCache();
        }

        // Activity callers use their simple class name as the request tag for the token request.
        toLittleVideo(context, null, context.getClass().getSimpleName(), infoId, isShowDialog);
    }

    /**
     * @param fragment
     * @param infoId       车源id
     * @param isShowDialog
     */
    public static void goCreateLittleVideo(final Fragment fragment, final long infoId,
                                           final boolean isShowDialog) {
        // fragment must be a BaseFragment, or the cast throws ClassCastException. This path does
        // not touch the temp cache.
        toLittleVideo(null, fragment, ((BaseFragment) fragment).getRequestTag(), infoId, isShowDialog);
    }

    //跳转小视频
    private static void toLittleVideo(final Activity context, final Fragment fragment,
                                      String requestTag, final long infoId, final boolean isShowDialog) {
        // AHTokenModel is a shared singleton. The guide flag and car id are written to it before
        // requestToken, so a later call overwrites the values of an earlier one still in flight.
        final AHTokenModel ahTokenModel = AHTokenModel.getInstance();
        ahTokenModel.setIsShowGuide(isShowDialog);
        ahTokenModel.setInfoId(infoId);
        // The activity is passed when given, otherwise the fragment's host activity.
        ahTokenModel.requestToken(context != null ? context : fragment.getActivity(),
                requestTag, new AHTokenModel.OnTokenRequestListener() {
                    @Override
                    public void onSuccess() {
                        //判断是否已读拍摄使用规则
                        if (LittleVideoModel.showRulesPage()) {
                            goCheckRulesPage(context, fragment, infoId, isShowDialog);
                        } else {
                            //拍摄需要的权限是否全部获取
                            toLittleVideoOnPass(context, fragment, isShowDialog, infoId);
                        }
                    }

                    @Override
                    public void onFail(String cause) {
                        // A failed token request opens the welcome page instead of recording.
                        goVideoWelcome(context != null ? context : fragment.getActivity());
                    }
                });
    }

    public static void toLittleVideoOnPass(Activity context, Fragment fragment, boolean isShowDialog, long infoId) {
        // The activity is preferred, then the fragment's host, otherwise null.
        Activity activity = context != null ? context : (fragment != null ? fragment.getActivity() : null);
        //拍摄需要的权限是否全部获取
        boolean hasPermissions = CarVideoModel.checkVideoNeedPermissions(activity);
        // With every needed permission granted, the recorder opens at once.
        if (hasPermissions) {
            //拍摄视频
            goVideoRecord(context, fragment, isShowDialog, infoId);
        } else if (activity != null && !activity.isFinishing()) {
            //显示权限申请对话框弹窗
            final VideoPermissionRequestDialog dialog = new VideoPermissionRequestDialog(activity);
            // The recorder opens only after the user confirms, and cancel does nothing. With no
            // activity, or one that is finishing, nothing opens and no dialog appears.
            dialog.setCallBack(new IConfirmCallback() {
                @Override
                public void sure() {
                    goVideoRecord(context, fragment, isShowDialog, infoId);
                }

                @Override
                public void cancel() {

                }
            });
            dialog.show();
        }
    }



    private static void goVideoRecord(final Activity activity, final Fragment fragment, final boolean is0MinQuality, final long infoId) {
        // The activity comes first, so its onActivityResult receives request code 101. Otherwise
        // the fragment starts the recorder and gets code 101, and if both are null nothing
        // happens. is0MinQuality carries the isShowDialog value from the callers.
        if (activity != null) {
            Intent intent = new Intent(activity, ATCVideoRecordActivity.class);
            // CarVideoModel.configVideo writes the recorder settings into the Intent from the flag
            // and car id.
            CarVideoModel.configVideo(intent, is0MinQuality, infoId);
            activity.startActivityForResult(intent, 101);
        } else if (fragment != null) {
            Intent intent = new Intent(fragment.getActivity(), ATCVideoRecordActivity.class);
            CarVideoModel.configVideo(intent, is0MinQuality, infoId);
            fragment.startActivityForResult(intent, 101);
        }
    }

    public static void goVideoPlay(final Activity act, CarVideoBean videoBean) {
        // Source 0 by default.
        goVideoPlay(act, videoBean, 0);
    }

    public static void goVideoPlay(final Activity activity, final CarVideoBean carVideoBean, @AHVideoPlayActivity.Source final int source) {
        // A null video bean opens nothing.
        if (carVideoBean != null) {
            if (!TextUtils.isEmpty(carVideoBean.playurl) && carVideoBean.playurl.startsWith("http") && carVideoBean.playurl.startsWith("https")
                    && !ATCNetworkUtil.isWifi(activity)) {
                // In this branch the page opens only from sure(), and choosing no does nothing.
                DialogUtils.showConfirm(activity, "您处于非wifi环境，是否继续观看视频？", "是", "否", new IConfirmCallback() {
                    @Override
                    public void sure() {
                        JumpVideoPlayBean videoPlayBean = new JumpVideoPlayBean();
                        videoPlayBean.setSource(source);
                        videoPlayBean.setCarVideoBean(carVideoBean);
                        videoPlayBean.setWhichActivity(AHVideoPlayActivity.class);
                        jumpPageRealizeMethod(activity, videoPlayBean);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            } else {
                // Same bean as in the dialog branch, opened without asking.
                JumpVideoPlayBean videoPlayBean = new JumpVideoPlayBean();
                videoPlayBean.setSource(source);
                videoPlayBean.setCarVideoBean(carVideoBean);
                videoPlayBean.setWhichActivity(AHVideoPlayActivity.class);
                jumpPageRealizeMethod(activity, videoPlayBean);
            }
        }
    }

    /**
     * 跳转第一次绑定车微信
     *
     * @param context
     */
    public static void goVideoWelcome(Context context) {
        // Welcome page with no data.
        simpleJump(context, VideoWelcomeActivity.class);
    }

    /**
     * 验证绑定车微信页面
     *
     * @param context
     */
    public static void goBindAccountVerification(Context context) {
        // No mobile number and no name.
        goBindAccountVerification(context, null, null);
    }

    public static void goBindAccountVerification(Context context, String mobile, String name) {
        JumpBindAccountVerificationBean jumpBindAccountVerificationBean = new JumpBindAccountVerificationBean();
        jumpBindAccountVerificationBean.setWhichActivity(BindAccountVerificationActivity.class);
        // mobile and name go straight into public fields.
        jumpBindAccountVerificationBean.mobile = mobile;
        jumpBindAccountVerificationBean.name = name;
        jumpPageRealizeMethod(context, jumpBindAccountVerificationBean);
    }

    /**
     * 绑定车微信结果页面
     *
     * @param context
     */
    public static void goBindAccountResult(Context context) {
        simpleJump(context, BindAccountResultActivity.class);
    }

    public static void goHistoryDiscount(Context context) {
        simpleJump(context, HistoryDiscountActivity.class);
    }

    /**
     * 智能视频
     *
     * @param context
     */
    public static void goLittleVideoHome(Context context) {
        simpleJump(context, LittleVideoHomeActivity.class);
    }

    /**
     * 跳转视频列表
     *
     * @param context
     * @param videoStatus   视频状态 0-不限 1-已发布 2-审核中 3-待处理 4-未通过 5-草稿
     * @param videoRelation 智能视频关联 -1-全部 1-微信已关注 2-已关联 3-未关联
     * @param sourceType    主视图 0 普通视频 6 推荐达人 7 置顶评论  容器 2 视频列表
     */
    public static void goVideoList(Context context, String videoStatus, String videoRelation, String sourceType) {
        // General list: empty time range, with isrec and iscom both -1.
        goVideoList(context, VideoListActivity.class, videoStatus, videoRelation, sourceType, "", "", -1, -1);
    }

    /**
     * 跳转推荐达人视频列表
     *
     * @param context
     * @param videoStatus   视频状态 0-不限 1-已发布 2-审核中 3-待处理 4-未通过 5-草稿
     * @param videoRelation 智能视频关联 -1-全部 1-微信已关注 2-已关联 3-未关联
     */
    public static void goRecommendVideoList(Context context, String videoStatus, String videoRelation) {
        // Source "6" with isrec 1 and iscom -1.
        goVideoList(context, RecommendVideoListActivity.class, videoStatus, videoRelation, "6", "", "", 1, -1);
    }

    /**
     * 跳转置顶评论视频列表
     *
     * @param context
     * @param videoStatus   视频状态 0-不限 1-已发布 2-审核中 3-待处理 4-未通过 5-草稿
     * @param videoRelation 智能视频关联 -1-全部 1-微信已关注 2-已关联 3-未关联
     */
    public static void goCommentVideoList(Context context, String videoStatus, String videoRelation) {
        // Source "7" with iscom 1 and isrec -1.
        goVideoList(context, CommentVideoListActivity.class, videoStatus, videoRelation, "7", "", "", -1, 1);
    }

    /**
     * 跳转视频列表 Uri跳转的时候使用跳转对应类型
     *
     * @param context
     * @param activityClass 跳转类型
     * @param videoStatus   视频状态 0-不限 1-已发布 2-审核中 3-待处理 4-未通过 5-草稿
     * @param videoRelation 智能视频关联 -1-全部 1-微信已关注 2-已关联 3-未关联
     * @param sourceType
     * @param isrec         是否推荐达人（1-是 0或-1(除1之外的整型)-否）
     * @param iscom         是否评论置顶（1-是 0或-1-否）
     */
    public static void goVideoList(Context context, Class<? extends VideoListActivity> activityClass, String videoStatus, String videoRelation, String sourceType, String beginTime, String endTime, int isrec, int iscom) {
        // Request code -1. Every filter, and the concrete list class, are taken as passed.
        JumpVideoListBean jumpVideoListBean = new JumpVideoListBean();
        jumpVideoListBean.setmRequestCode(-1);
        jumpVideoListBean.setWhichActivity(activityClass);
        jumpVideoListBean.setVideoStatus(videoStatus);
        jumpVideoListBean.setVideoRelation(videoRelation);
        jumpVideoListBean.setSourceType(sourceType);
        jumpVideoListBean.setBeginTime(beginTime);
        jumpVideoListBean.setEndTime(endTime);
        jumpVideoListBean.setIsrec(isrec);
        jumpVideoListBean.setIscom(iscom);
        jumpPageRealizeMethod(context, jumpVideoListBean);
    }

    /**
     * 跳转活动取回视频列表
     *
     * @param context
     */
    public static void goActivityVideoList(Context context, String beginTime, String endTime, String topicIds) {
        // Fixed filters: status "1", relation "-1", source "0", isrec and iscom -1, plus the time
        // range and topicIds.
        JumpVideoListBean jumpVideoListBean = new JumpVideoListBean();
        jumpVideoListBean.setmRequestCode(-1);
        jumpVideoListBean.setWhichActivity(VideoActiveActivity.class);
        jumpVideoListBean.setVideoStatus("1");
        jumpVideoListBean.setVideoRelation("-1");
        jumpVideoListBean.setSourceType("0");
        jumpVideoListBean.setBeginTime(beginTime);
        jumpVideoListBean.setEndTime(endTime);
        jumpVideoListBean.setIsrec(-1);
        jumpVideoListBean.setIscom(-1);
        jumpVideoListBean.setTopicIds(topicIds);
        jumpPageRealizeMethod(context, jumpVideoListBean);
    }

    /**
     * 跳转制定门店视频列表
     *
     * @param context
     * @param videoStatus   视频状态 0-不限 1-已发布 2-审核中 3-待处理 4-未通过 5-草稿
     * @param videoRelation 智能视频关联 -1-全部 1-微信已关注 2-已关联 3-未关联
     */
    public static void goStoreVideoList(Context context, String videoStatus, String videoRelation) {
        // Only status and relation. Source, times and flags stay at the bean's defaults.
        JumpVideoListBean jumpVideoListBean = new JumpVideoListBean();
        jumpVideoListBean.setmRequestCode(-1);
        jumpVideoListBean.setWhichActivity(StoreVideoListActivity.class);
        jumpVideoListBean.setVideoStatus(videoStatus);
        jumpVideoListBean.setVideoRelation(videoRelation);
        jumpPageRealizeMethod(context, jumpVideoListBean);
    }

    /**
     * 跳转视频列表搜索界面
     *
     * @param context
     * @param sourceType 主视图 0 普通视频 6 推荐达人 7 置顶评论  容器 2 视频列表
     */
    public static void goVideoListSearch(Context context, String sourceType) {
        // The source type is stored, and the page fades in.
        JumpVideoListBean jumpVideoListBean = new JumpVideoListBean();
        jumpVideoListBean.setSourceType(sourceType);
        jumpVideoListBean.setWhichActivity(VideoListSearchActivity.class);
        jumpVideoListBean.setInAndOutAnim(R.anim.abc_fade_in, R.anim.layout_no_move);
        jumpPageRealizeMethod(context, jumpVideoListBean);
    }

    /**
     * 跳转绑在车选择界面
     *
     * @param context 上下文
     * @param videoId 视频id
     * @param source  VideoDataBean.SOURCE_RECOMMEND 推荐达人
     *                VideoDataBean.SOURCE_COMMENT  置顶评论
     */
    public static void goWaitingBindingCarsSelect(Context context, long videoId, int source, int requestCode) {
        // No car bean.
        goWaitingBindingCarsSelect(context, null, videoId, source, requestCode);
    }

    /**
     * 跳转绑在车选择界面
     *
     * @param context     上下文
     * @param carInfoBean 车辆信息
     * @param source      VideoDataBean.SOURCE_RECOMMEND 推荐达人
     *                    VideoDataBean.SOURCE_COMMENT  置顶评论
     */
    public static void goWaitingBindingCarsSelect(Context context, CarInfoBean carInfoBean, int source, int requestCode) {
        // Video id 0.
        goWaitingBindingCarsSelect(context, carInfoBean, 0, source, requestCode);
    }

    /**
     * 跳转绑在车选择界面
     *
     * @param context     上下文
     * @param carInfoBean 车辆信息
     * @param videoId     视频id
     * @param source      VideoDataBean.SOURCE_RECOMMEND 推荐达人
     *                    VideoDataBean.SOURCE_COMMENT  置顶评论
     */
    public static void goWaitingBindingCarsSelect(Context context, CarInfoBean carInfoBean, long videoId, int source, int requestCode) {
        // The car bean, video id, source and request code are all stored for the select page.
        JumpWaitingBindingCarsSelectBean waitingBindingCarsSelectBean = new JumpWaitingBindingCarsSelectBean();
        waitingBindingCarsSelectBean.setWhichActivity(WaitingBindingCarsSelectActivity.class);
        waitingBindingCarsSelectBean.setCarInfoBean(carInfoBean);
        waitingBindingCarsSelectBean.setVideoId(videoId);
        waitingBindingCarsSelectBean.setSource(source);
        waitingBindingCarsSelectBean.setmRequestCode(requestCode);

        jumpPageRealizeMethod(context, waitingBindingCarsSelectBean);
    }

    /**
     * 跳转视频发布界面
     *
     * @param context       上下文
     * @param videoPublishType NEW, EDIT, ADD, DRAFT
     * @param carVideoBean     上一个界面传递下来的视频数据
     * @param requestCode      请求码
     * @param infoId       唯一id
     */
    private static void goVideoPublish(Context context, VideoPublishActivity.VideoPublishType videoPublishType, CarVideoBean carVideoBean, int requestCode, boolean isAddEdit, long infoId) {
        // Shared by the Context publish entries. setVideoId receives infoId.
        JumpVideoPublishBean jumpVideoPublishBean = new JumpVideoPublishBean();
        jumpVideoPublishBean.setType(videoPublishType);
        jumpVideoPublishBean.setCarVideoBean(carVideoBean);
        jumpVideoPublishBean.setmRequestCode(requestCode);
        jumpVideoPublishBean.setAddEdit(isAddEdit);
        jumpVideoPublishBean.setVideoId(infoId);
        jumpPageRealizeMethod(context, jumpVideoPublishBean);
    }

    /**
     * 跳转视频发布界面 全新发布
     *
     * @param context      上下文
     * @param carVideoBean 上一个界面传递下来的视频数据
     * @param requestCode  请求码
     */
    public static void goVideoPublishNew(Context context, CarVideoBean carVideoBean, int requestCode) {
        // NEW type, no add-edit and id 0.
        goVideoPublish(context, VideoPublishActivity.VideoPublishType.NEW, carVideoBean, requestCode, false, 0);
    }


    /**
     * 跳转视频发布界面 全新发布
     *
     * @param fragment     上下文
     * @param carVideoBean 上一个界面传递下来的视频数据
     * @param requestCode  请求码
     */
    public static void goVideoPublishNewForFragment(Fragment fragment, CarVideoBean carVideoBean, int requestCode) {
        // Fragment NEW entry. It sets the type, video bean and request code but not the add-edit
        // flag or the video id.
        JumpVideoPublishBean jumpVideoPublishBean = new JumpVideoPublishBean();
        jumpVideoPublishBean.setType(VideoPublishActivity.VideoPublishType.NEW);
        jumpVideoPublishBean.setCarVideoBean(carVideoBean);
        jumpVideoPublishBean.setmRequestCode(requestCode);
        jumpPageRealizeMethodForFragment(fragment, jumpVideoPublishBean);
    }

    /**
     * 跳转视频发布界面 编辑
     *
     * @param context      上下文
     * @param carVideoBean 上一个界面传递下来的视频数据
     * @param requestCode  请求码
     */
    public static void goVideoPublishEdit(Context context, CarVideoBean carVideoBean, int requestCode) {
        // EDIT type.
        goVideoPublish(context, VideoPublishActivity.VideoPublishType.EDIT, carVideoBean, requestCode, false, 0L);
    }

    /**
     * 跳转视频发布界面 补录
     *
     * @param context      上下文
     * @param carVideoBean 上一个界面传递下来的视频数据
     * @param requestCode  请求码
     */
    public static void goVideoPublishAdd(Context context, CarVideoBean carVideoBean, int requestCode, boolean isAddEdit) {
        // ADD type, with isAddEdit passed through.
        goVideoPublish(context, VideoPublishActivity.VideoPublishType.ADD, carVideoBean, requestCode, isAddEdit, 0L);
    }

    /**
     * 跳转视频发布界面 草稿
     *
     * @param context     上下文
     * @param requestCode 请求码
     */
    public static void goVideoPublishDraft(Context context, long infoId, int requestCode) {
        // DRAFT type: no video bean, and the draft is identified by infoId.
        goVideoPublish(context, VideoPublishActivity.VideoPublishType.DRAFT, null, requestCode, false, infoId);
    }

    /**
     * 跳转等待绑在车视频界面
     *
     * @param context
     * @param infoid
     * @param bindStatus BIND_VIDEO_RECOMMEND 推荐达人
     *                   BIND_VIDEO_COMMENT     置顶评论
     */
    public static void goWaitingBindingCarVideosActivity(Context context, long infoid, String bindStatus, int requestCode) {
        // The info id, bind status and request code are stored.
        JumpWaitingBindingCarVideosBean videosBean = new JumpWaitingBindingCarVideosBean();
        videosBean.setInfoId(infoid);
        videosBean.setBindStatus(bindStatus);
        videosBean.setWhichActivity(WaitingBindingCarVideosActivity.class);
        videosBean.setmRequestCode(requestCode);
        jumpPageRealizeMethod(context, videosBean);
    }

    /**
     * 跳转搜索视频界面
     *
     * @param context           上文
     * @param infoid            车辆唯一id
     * @param curBindVideoIds   当前页面绑定的视频id
     * @param originalVideoId   初始的视频id，当前页面如果点击退出需要复原的
     * @param manualVideoIds    手动绑定的视频id
     * @param bindStatus        BIND_VIDEO_RECOMMEND 推荐达人
     *                          BIND_VIDEO_COMMENT     置顶评论
     * @param requestCode
     */
    public static void goWaitingBindingCarVideosSearchActivity(Context context, long infoid, Map<Long, Boolean> curBindVideoIds, Map<Long, Boolean> originalVideoId, Map<Long, Boolean> manualVideoIds, String bindStatus, int requestCode) {
        // The three id maps are passed as given. originalVideoId goes through
        // setOriginalBindVideoIs.
        JumpWaitingBindingCarVideosSearchBean videosSearchBean = new JumpWaitingBindingCarVideosSearchBean();
        videosSearchBean.setInfoId(infoid);
        videosSearchBean.setCurBindVideoIds(curBindVideoIds);
        videosSearchBean.setOriginalBindVideoIs(originalVideoId);
        videosSearchBean.setManualVideoIds(manualVideoIds);
        videosSearchBean.setBindStatus(bindStatus);
        videosSearchBean.setWhichActivity(WaitingBindingCarVideosSearchActivity.class);
        videosSearchBean.setmRequestCode(requestCode);
        jumpPageRealizeMethod(context, videosSearchBean);
    }

    /**
     * 跳转待发布
     */
    public static void goWaitPublishVideo(Context context) {
        simpleJump(context, VideoDraftActivity.class);
    }

    public static void goCacheCreateVideoList(Context context, int position, List<CarVideoBean> carVideoBeans, int requestCode) {
        // Params: position, then the video list.
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        baseJumpBean.setWhichActivity(CacheCreateVideoListActivity.class);
        baseJumpBean.setmRequestCode(requestCode);
        baseJumpBean.putParam(position);
        baseJumpBean.putParam(carVideoBeans);
        jumpPageRealizeMethod(context, baseJumpBean);
    }

    public static void goLocationSelectActivity(Context context, LocationSelectBean locationSelectBean, int requestCode) {
        // The location bean and request code are stored, and no target is named.
        JumpLocationSelectBean locationSelectBeanBuilder = new JumpLocationSelectBean();
        locationSelectBeanBuilder.setmRequestCode(requestCode);
        locationSelectBeanBuilder.setLocationSelectBean(locationSelectBean);
        jumpPageRealizeMethod(context, locationSelectBeanBuilder);
    }

    public static void goVideoDetail(Context context, long videoID) {
        // isRec 0.
        goVideoDetail(context, videoID, 0);
    }

    public static void goVideoDetail(Context context, long videoID, int isRec) {
        // isWECHAT false.
        goVideoDetail(context, videoID, isRec, false);
    }

    public static void goVideoDetail(Context context, long videoID, int isRec, boolean isWECHAT) {
        // Request code 0.
        goVideoDetail(context, videoID, isRec, isWECHAT, 0);
    }

    public static void goVideoDetail(Context context, long videoID, int isRec, boolean isWECHAT, int requestCode) {
        BaseWebJumpBean jumpBean = new BaseWebJumpBean();
        jumpBean.setWhichActivity(VideoDetailActivity.class);
        jumpBean.setmRequestCode(requestCode);
        // Params in order: videoID, isRec, isWECHAT.
        jumpBean.putParam(videoID);
        jumpBean.putParam(isRec);
        jumpBean.putParam(isWECHAT);
        jumpPageRealizeMethod(context, jumpBean);
    }

    public static void goVideoPublishResultActivity(Context context, boolean result, VideoPublishActivity.VideoPublishType publishType, long infoId, long videoId, String error, int requestCode, CarVideoBean videoBean) {
        // The publish outcome, type, both ids, error text and video bean travel together under the
        // caller's request code.
        JumpVideoPublishResultBean publishResultBean = new JumpVideoPublishResultBean();
        publishResultBean.setmRequestCode(requestCode);
        publishResultBean.setResult(result);
        publishResultBean.setType(publishType);
        publishResultBean.setInfoId(infoId);
        publishResultBean.setError(error);
        publishResultBean.setVideoId(videoId);
        publishResultBean.setCarVideoBean(videoBean);
        jumpPageRealizeMethod(context, publishResultBean);
    }

    public static void goTransactionServiceBillActivity(Context context) {
        // Same 1000007 gate as the wallet. The dialog appears only for an Activity context.
        if (UserPermissionsManage.hasPermission(1000007)) {
            simpleJump(context, TransactionServiceBillActivity.class);
        } else {
            if (context instanceof Activity)
                DialogUtils.showConfirm((Activity) context, "您没有钱包权限，请联系管理员", "我知道了", null);
        }
    }

    public static void goTransactionServiceBillDetailsActivity(Context context, TransactionServiceBillBean serviceBillBean) {
        // The bill bean is stored for the details page.
        JumpTransactionServiceBillDetailsBean detailsBean = new JumpTransactionServiceBillDetailsBean();
        detailsBean.setWhichActivity(TransactionServiceBillDetailsActivity.class);
        detailsBean.setTransactionServiceBillBean(serviceBillBean);
        jumpPageRealizeMethod(context, detailsBean);
    }

    public static void goVideoTopicLabelActivity(Context context, int topicId, boolean isHot, int requestCode) {
        JumpVideoTopicLabelBean topicLabelBeanBuilder = new JumpVideoTopicLabelBean();
        topicLabelBeanBuilder.setmRequestCode(requestCode);
        // isHot becomes 1 or 0 on the bean.
        topicLabelBeanBuilder.setIsHot(isHot ? 1 : 0);
        topicLabelBeanBuilder.setTopicID(topicId);
        jumpPageRealizeMethod(context, topicLabelBeanBuilder);
    }

    public static void goSalesPerformanceActivity(Context context, int source, int dt, String title, String startDate, String endDate) {
        // DataTableShowActivity serves three entries. This one sets source, dt, title and both
        // dates; the long-stock entry sets only source, and the income entry sets everything
        // except dt.
        JumpDataTableShowBean tableShowBeanBuilder = new JumpDataTableShowBean();
        tableShowBeanBuilder.setWhichActivity(DataTableShowActivity.class);
        tableShowBeanBuilder.setSource(source);
        tableShowBeanBuilder.setDt(dt);
        tableShowBeanBuilder.setTitle(title);
        tableShowBeanBuilder.setStartdate(startDate);
        tableShowBeanBuilder.setEnddate(endDate);
        jumpPageRealizeMethod(context, tableShowBeanBuilder);
    }

    public static void goLongStockCarActivity(Context context, int source) {
        JumpDataTableShowBean tableShowBeanBuilder = new JumpDataTableShowBean();
        tableShowBeanBuilder.setWhichActivity(DataTableShowActivity.class);
        tableShowBeanBuilder.setSource(source);
        jumpPageRealizeMethod(context, tableShowBeanBuilder);
    }

    public static void goTransactionIncomeActivity(Context context, int source, String title, String startDate, String endDate) {
        JumpDataTableShowBean tableShowBeanBuilder = new JumpDataTableShowBean();
        tableShowBeanBuilder.setWhichActivity(DataTableShowActivity.class);
        tableShowBeanBuilder.setSource(source);
        tableShowBeanBuilder.setTitle(title);
        tableShowBeanBuilder.setStartdate(startDate);
        tableShowBeanBuilder.setEnddate(endDate);
        jumpPageRealizeMethod(context, tableShowBeanBuilder);
    }

    public static void goBindSaleOrAccount(Fragment fragment, int source, @BindSaleOrAccountActivity.Type int type, int requestCode) {
        // Fragment route: the activity is null.
        goBindSaleOrAccount(null, fragment, source, type, requestCode);
    }

    public static void goBindSaleOrAccount(Activity activity, int source, @BindSaleOrAccountActivity.Type int type, int requestCode) {
        // Activity route: the fragment is null.
        goBindSaleOrAccount(activity, null, source, type, requestCode);
    }

    private static void goBindSaleOrAccount(Activity activity, Fragment fragment, int source, @BindSaleOrAccountActivity.Type int type, int requestCode) {
        // Params: type, then source. An activity takes precedence, and with both null the bean is
        // built but not used.
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        baseJumpBean.putParam(type);
        baseJumpBean.putParam(source);
        baseJumpBean.setmRequestCode(requestCode);
        baseJumpBean.setWhichActivity(BindSaleOrAccountActivity.class);
        if (activity != null) {
            jumpPageRealizeMethod(activity, baseJumpBean);
        } else if (fragment != null) {
            jumpPageRealizeMethodForFragment(fragment, baseJumpBean);
        }
    }

    public static void goCarSyncStatusActivity(Context context) {
        simpleJump(context, CarSyncStatusActivity.class);
    }

    public static void goSyncDetailActivity(Context context, CarSyncCardBean carSyncCardBean) {
        // Only the card bean is stored.
        JumpSyncDetailBean syncDetailBean = new JumpSyncDetailBean();
        syncDetailBean.setCarSyncCardBean(carSyncCardBean);
        jumpPageRealizeMethod(context, syncDetailBean);
    }

    public static void goSyncAccountManager(Context context) {
        simpleJump(context, SyncAccountManageActivity.class);
    }

    public static void goCarSyncListActivity(Context context) {
        // Sync list page with no data.
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        baseJumpBean.setWhichActivity(SyncListActivity.class);
        jumpPageRealizeMethod(context, baseJumpBean);
    }

    public static void goSyncFailedDetailActivity(Context context, CarSyncStatesBean bean, long infoId, int requestCode) {
        // The states bean, info id and request code are stored.
        JumpSyncFailedDetailBean syncFailedDetailBean = new JumpSyncFailedDetailBean();
        syncFailedDetailBean.setmRequestCode(requestCode);
        syncFailedDetailBean.setCarSyncStatesBean(bean);
        syncFailedDetailBean.setInfoid(infoId);
        jumpPageRealizeMethod(context, syncFailedDetailBean);
    }

    /**
     * 同步微淘失败去编辑
     *
     * @param context
     * @param infoId
     * @param source
     * @param pageType
     */
    public static void goSyncFailedCarEditActivity(Context context, long infoId, int source, @PageType int pageType) {
        // Builds a CarInfoBean that holds only infoid and opens the editor with isNeedRequest
        // true.
        CarInfoBean carInfoBean = new CarInfoBean();
        carInfoBean.infoid = infoId;
        goNewCarDetailEdit(context, source, carInfoBean, true, pageType);
    }

    public static void goSetFocusStorePage(Context context, int source) {
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        // source is the only param.
        baseJumpBean.setWhichActivity(SetFocusDealerActivity.class);
        baseJumpBean.putParam(source);
        jumpPageRealizeMethod(context, baseJumpBean);
    }

    public static void goSearchStorePage(Context context) {
        simpleJump(context, SearchStoreActivity.class);
    }

    public static void goStoreTemplateList(Context context, int requestCode) {
        // Declared as BaseJumpBean but built as BaseWebJumpBean, with the caller's request code.
        BaseJumpBean baseJumpBean = new BaseWebJumpBean();
        baseJumpBean.setWhichActivity(StoreTemplateActivity.class);
        baseJumpBean.setmRequestCode(requestCode);
        jumpPageRealizeMethod(context, baseJumpBean);
    }

    public static void goStoreSetTemplate(Context context, long templateId, boolean isOnly, int requestCode) {
        BaseJumpBean baseJumpBean = new BaseWebJumpBean();
        baseJumpBean.setWhichActivity(StoreSetTemplateActivity.class);
        baseJumpBean.setmRequestCode(requestCode);
        // Params: templateId, then isOnly.
        baseJumpBean.putParam(templateId);
        baseJumpBean.putParam(isOnly);
        jumpPageRealizeMethod(context, baseJumpBean);
    }

    /**
     * 跳转等待绑定的门店视频列表
     */
    public static void goWaitingBindingStoreVideosActivity(Context context, int requestCode) {
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        // Only the request code is set.
        baseJumpBean.setmRequestCode(requestCode);
        baseJumpBean.setWhichActivity(WaitingBindingStoreVideosActivity.class);
        jumpPageRealizeMethod(context, baseJumpBean);
    }


    public static void goWaitingBindingStoreVideosSearchActivity(Context context, Map<Long, Boolean> curBindVideoIds,
            Map<Long, Boolean> originalBindVideoIds, Map<Long, Boolean> manualVideoIds, String bindStatus, int requestCode) {
        // The store-video search takes the three id maps and bind status, like the car-video
        // search.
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
        // Dealer clue home with no data.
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
        // Params: tabPosition, tjDate, tjType.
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
        // The date range and cid are stored for the details list.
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
        // cityBeans goes to setDealerBidPriceBeans and cityPriceBeans to setBasePriceBeans.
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
        // The series ids string is stored for the reputation page; the next entry does the same
        // for preservation.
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
        // The phone and top count are stored.
        JumpCarConditionComparisonBean bean = new JumpCarConditionComparisonBean();
        bean.setPhone(phone);
        bean.setTopcount(topcount);
        bean.setWhichActivity(CarConditionComparisonActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    public static void goFocusCarListActivity(Context context, String phone, int topcount) {
        JumpFocusCarListBean bean = new JumpFocusCarListBean();
        bean.setPhone(phone);
        bean.setTopcount(topcount);
        jumpPageRealizeMethod(context, bean);
    }

    public static void goClueAddFollowPage(Context context, int type, int requestCode) {
        // tjdate is null.
        goClueAddFollowPage(context, type, null, requestCode);
    }

    public static void goClueAddFollowPage(Context context, int tjtype, String tjdate, int
            requestCode) {
        BaseJumpBean bean = new BaseJumpBean();
        bean.setmRequestCode(requestCode);
        bean.setWhichActivity(C1AddFollowActivity.class);
        // Params: tjtype, then tjdate.
        bean.putParam(tjtype);
        bean.putParam(tjdate);
        jumpPageRealizeMethod(context, bean);
    }
    //---------------------------------------------------小视频---------------------------------------------------

    private static void goCheckRulesPage(Activity activity, Fragment fragment, long infoId, boolean isShowFreeCount) {
        // Param order: the parent page (activity or fragment) first, then infoId and
        // isShowFreeCount. isShowFreeCount receives isShowDialog from toLittleVideo.
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(LiteVideoCheckRulesActivity.class);
        if (activity != null) {
            bean.putParam(activity);
        } else if (fragment != null) {
            // In the fragment case, the host activity is used to launch.
            activity = fragment.getActivity();
            bean.putParam(fragment);
        } else {
            // With no parent page, only a toast is shown.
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
        // The benefit id is stored.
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
        // The complaint id, code, member name and request code are stored.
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
        // The complaint code is the only param.
        bean.putParam(complaintCode);
        jumpPageRealizeMethod(context, bean);
    }


    /*********************************************************限时优惠**************************************************************/

    public static void goNewTimeLimitPreferentialActivity(Context context) {
        // No car bean.
        goNewTimeLimitPreferentialActivity(context, null);
    }

    public static void goNewTimeLimitPreferentialActivity(Context context, CarInfoBean carInfoBean) {
        // UserModel's dealer info decides access. Otherwise a dialog shows the
        // no_limit_time_discount text.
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
        // Passes a null flags array, which the loop below checks for.
        goLimitTimeDiscountCarList(context,null);
    }

    public static void goLimitTimeDiscountCarList(Context context, int ... flags){
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(LimitTimeDiscountListActivity.class);
        // Each flag is added separately through addFlags.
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
        // The info id and request code are stored.
        bean.setInfoId(infoId);
        bean.setmRequestCode(requestCode);
        bean.setWhichActivity(LimitTimeDiscountCarSelectActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    public static void goNewTimeLimitPreferentialResultActivity(Context context, boolean isLimitTimeDiscount, String time, long infoid) {
        // isLimitTimeDiscount is stored through setShowGoOn.
        JumpNewTimeLimitPreferentialResultBean bean = new JumpNewTimeLimitPreferentialResultBean();
        bean.setTime(time);
        bean.setShowGoOn(isLimitTimeDiscount);
        bean.setInfoid(infoid);
        jumpPageRealizeMethod(context, bean);
    }

    /**************************************************************C平台银行卡****************************************************************/

    public static void goMyBankCard(Context context) {
        // Only alliance dealers with toPrivate set get the page. Others get nothing, not even a
        // dialog.
        if (UserModel.getDealerInfo().isAlliance() && UserModel.getDealerInfo().isToPrivate()) {
            simpleJump(context, MyBankCardActivity.class);
        }
    }

    /************************************************************** 添加银行卡****************************************************************/

    public static void goAddBankCardActivity(Context context) {
        simpleJump(context, AddBankCardActivity.class);
    }

    public static void goCpdManageListActivity(Context context) {
        // Permission 7000104 gate. The dialog appears even for non-Activity contexts, through the
        // Context overload of showConfirm.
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
        // Params: productType, then productName.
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
        JumpProduCtconsumptionDetailsBean bean = new JumpProduCtconsumptionDetailsBean();
        // The record and buy info are stored, and no target is named.
        bean.setProductRecordBean(productRecordBean);
        bean.setBuyInfo(buyInfo);
        jumpPageRealizeMethod(context, bean);
    }

    //***************************CPD**********************************

    public static void goCpdCreateActivity(final Context context, @CpdCreateActivity.Source int source) {
        // No car bean.
        goCpdCreateActivity(context, null, source);
    }

    /**
     * 跳转CPD创建页面, 未开启时跳转介绍页
     * @param context
     * @param carInfoBean 车源model
     * @param source 入口来源 {@link CpdCreateActivity.Source}
     */
    public static void goCpdCreateActivity(final Context context, final CarInfoBean carInfoBean, @CpdCreateActivity.Source final int source) {

        // The decision runs in accept, when the CPD_OPEN check returned by checkModuleOpen emits
        // its value, rather than before this method returns.
        AppGrayReleaseManage.checkModuleOpen(AppGrayReleaseKey.CPD_OPEN).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean openCpd) throws Exception {
                // When open: the same 7000104 gate as goCpdManageListActivity, then the create
                // page with the car and source.
                if (openCpd) {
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
                    // When closed: the introduction H5 page opens with web back support.
                    goOrdinaryWebActivity(context, MarketConstants.CPD_INTRODUCE_H5_URL,"",true);
                }
            }
        });




    }

    public static void goCpdSelectCarListActivity(Context context, List<CpdSelectCarListBean> cpdSelectCarListBeans, int requestCode) {
        // The selected cars and request code are stored.
        JumpCpdSelectCarListBean bean = new JumpCpdSelectCarListBean();
        bean.setCpdSelectCarListBeans(cpdSelectCarListBeans);
        bean.setWhichActivity(CpdSelectCarListActivity.class);
        bean.setmRequestCode(requestCode);
        jumpPageRealizeMethod(context, bean);
    }

    public static void goCpdReportWebActivity(Context context, int cpdId, int styleId) {
        // cpdId and styleId are formatted into the report URL template in that order.
        goOrdinaryWebActivity(context, String.format(MarketConstants.CPD_REPORT_H5_URL, cpdId, styleId),"",true);
    }

    public static void goVStoreWebActivity(Context context) {
        // VStore web page with web back enabled.
        BaseWebJumpBean bean = new BaseWebJumpBean();
        bean.setWhichActivity(VStoreWebActivity.class);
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
        // Dealers with video equity get the luxury rights URL, others the normal one.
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
        // No listener, and position -1.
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
        // With CLEAR_TOP and SINGLE_TOP, an existing VideosFlipActivity in the task is reused and
        // receives onNewIntent instead of a second copy being stacked. Animations are set to 0.
        bean.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        bean.setDefShowPosition(position);
        bean.setWhichActivity(VideosFlipActivity.class);
        bean.setInAndOutAnim(0, 0);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 跳转视频活动列表界面
     * @param context
     */
    public static void goVStoreActiveList(Context context){
        goVStoreActiveList(context,null);
    }

    public static void goVStoreActiveList(Context context, int...flags) {
        // Permission 7000107. The dialog appears only for Activity contexts.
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
            if(context instanceof Activity){
                DialogUtils.showConfirm(context, context.getString(R.string.v_win_no_permissions)
                        , context.getString(R.string.i_know), null);
            }
        }
    }

    public static void goVWinPromotionList(Context context){
        // null flags.
        goVWinPromotionList(context,null);
    }

    public static void goVWinPromotionList(Context context, int ...flags){
        // activeId and infoId 0.
        goVWinPromotionList(context,0,0,flags);
    }

    public static void goVWinPromotionList(Context context, long activeId, long infoId, int...flags){
        // Permission 7000108 gate. The params are activeId then infoId, added after the flags.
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
        // Request code -1.
        goVWinPromotionCreate(context, -1);
    }

    public static void goVWinPromotionCreate(Context context, int requestCode) {
        // infoId 0, no vids and every boolean false.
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
        // The gray-release switch is checked before the permission. With VWIN off, the
        // introduction page opens whatever the permission.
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
        // The switch is checked first, then permission 7000107. With the switch off, the user goes
        // to the introduction page.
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
        // A fixed protocol page path is appended to HostHelp.HOST_APP_WEB, and the title is null.
        goOrdinaryWebActivity(context, HostHelp.HOST_APP_WEB + "/csy/web/v1950/protocol/vshop-huodong.html", null);
    }



    /**
     * 打开活动结果页
     *
     * @param context
     * @param isSuccess
     */
    public static void goNewVStoreActivityResultActivity(Context context, boolean isSuccess) {
        JumpNewVStoreActivityResultBean jumpNewVStoreActivityResultBean = new JumpNewVStoreActivityResultBean();
        // Only the success flag is stored.
        jumpNewVStoreActivityResultBean.setState(isSuccess);
        jumpPageRealizeMethod(context, jumpNewVStoreActivityResultBean);
    }

    public static void goSubmitResultView(Context context, AbsSubmitResultSetting absSubmitResultSetting) {
        BaseJumpBean jumpBean = new BaseJumpBean();
        jumpBean.setWhichActivity(SubmitResultActivity.class);
        // The result setting object is the only param.
        jumpBean.putParam(absSubmitResultSetting);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * 转抵用券使用页
     */
    public static void goVideoCouponCheck(Context context, @Nullable String title) {
        BaseWebJumpBean jumpBean = new BaseWebJumpBean();
        jumpBean.setWhichActivity(VideoCouponCheckActivity.class);
        // The title may be null, as the annotation states.
        jumpBean.putParam(title);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * 热门推广详情
     *
     * @param context
     */
    public static void goVWinPromotionDetail(Context context, long topicId, long artId) {
        BaseWebJumpBean jumpBean = new BaseWebJumpBean();
        jumpBean.setWhichActivity(VWinPromotionDetailActivity.class);
        // Params: topicId, then artId.
        jumpBean.putParam(topicId);
        jumpBean.putParam(artId);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * 去采购大厅
     *
     * @param context
     */
    public static void goPurchaseHall(Context context) {
        simpleJump(context, PurchaseHallActivity.class);
    }

    public static void goBiddingCarActivity(Context context) {
        // City 0.
        goBiddingCarActivity(context, 0);
    }

    public static void goVWinSelectVideoList(Context context, boolean canSelectMore, int requestCode, List<SelectVideoBean> selectVideoBeanList) {
        BaseJumpBean jumpBean = new BaseJumpBean();
        jumpBean.setmRequestCode(requestCode);
        jumpBean.setWhichActivity(VWinVideoSelectActivity.class);
        // Params: canSelectMore, then the video list.
        jumpBean.putParam(canSelectMore);
        jumpBean.putParam(selectVideoBeanList);
        jumpPageRealizeMethod(context, jumpBean);
    }

    public static void goBiddingCarActivity(Context context, int cityId) {
        // No brand or series.
        goBiddingCarActivity(context, 0, null, 0, null, cityId);
    }

    public static void goBiddingCarActivity(Context context, int brandId, String brandName, int seriesId, String seriesName, int cityId) {
        // Title index 0.
        goBiddingCarActivity(context, brandId, brandName, seriesId, seriesName, cityId, 0);
    }

    public static void goBiddingCarActivity(Context context, int brandId, String brandName, int seriesId, String seriesName, int cityId, int titleIndex) {
        // titleIndex goes through setIndex, next to the brand, series and city filters.
        JumpBidingCarBean jumpBidingCarBean = new JumpBidingCarBean();
        jumpBidingCarBean.setWhichActivity(BiddingCarActivity.class);
        jumpBidingCarBean.setIndex(titleIndex);
        jumpBidingCarBean.setBrandId(brandId);
        jumpBidingCarBean.setBrandName(brandName);
        jumpBidingCarBean.setSeriesId(seriesId);
        jumpBidingCarBean.setSeriesName(seriesName);
        jumpBidingCarBean.setCityId(cityId);
        jumpPageRealizeMethod(context, jumpBidingCarBean);
    }

    public static void goWeChatShopCarList(Context context) {
        // Index 0.
        goWeChatShopCarList(context, 0);
    }

    public static void goWeChatShopCarList(Context context, int index) {
        BaseJumpBean jumpBidingCarBean = new BaseJumpBean();
        jumpBidingCarBean.setWhichActivity(WeChatShopCarListActivity.class);
        // index is the only param.
        jumpBidingCarBean.putParam(index);
        jumpPageRealizeMethod(context, jumpBidingCarBean);
    }

    /**
     * 转买车线索列表。
     *
     * @param context
     * @param state   线索状态
     */
    public static void goOptimumClueList(Context context, int state) {
        // The clue state is stored.
        JumpOptimumClueListBean bean = new JumpOptimumClueListBean();
        bean.setWhichActivity(OptimumClueListActivity.class);
        bean.setState(state);
        jumpPageRealizeMethod(context, bean);
    }

    public static void goVWinCarSelectList(Context context, List<VWinSelectCarBean> list, int requestCode) {
        JumpVWinSelectCarListBean bean = new JumpVWinSelectCarListBean();
        // The selected cars and request code are stored.
        bean.setmRequestCode(requestCode);
        bean.setWhichActivity(VWinSelectCarListActivity.class);
        bean.setSelectCarListBeans(list);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 打开C2B线索套餐H5页面。
     */
    public static void goC2BPackageInfoPage(Context context) {
        // Fixed C2B clue package URL with an empty title.
        goOrdinaryWebActivity(context, CarBuyConstants.C2B_CLUE_PRODUCE_URL, "");
    }

    /**
     * 打开 AH 的视频播放页面
     *
     * @param context
     * @param videoId
     */
    public static void goAHLiteVideoPlay(Context context, long videoId) {
        // videoId is formatted as a string into the id query value of a fixed scheme.
        // goAutoHomeAppPage then launches it, or falls back to the web page.
        goAutoHomeAppPage(context, String.format("autohome://article/shortvideolist?id=%s&source=20&bsid=10&loadmodel=0", String.valueOf(videoId)));
    }

    /**
     * 打开视频评论
     *
     * @param videoId
     */
    public static void goVideoCommentListPage(Context context, long videoId) {
        BaseWebJumpBean jumpBean = new BaseWebJumpBean();
        jumpBean.setWhichActivity(VideoCommentListActivity.class);
        // videoId is the only param.
        jumpBean.putParam(videoId);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * 商学院首页
     */
    public static void goCCHomePage(Context context) {
        BaseJumpBean jumpBidingCarBean = new BaseJumpBean();
        jumpBidingCarBean.setWhichActivity(CCHomePageActivity.class);
        jumpPageRealizeMethod(context, jumpBidingCarBean);
    }

    /**
     * 城市多选
     *
     * @param context         the context
     * @param checkCityIdList the check city id list
     */
    public static void goMultiSelectCity(Context context, List<Long> checkCityIdList, List<Long> disableCityIdList) {
        JumpCityMultiSelectBean cityMultiSelectBean = new JumpCityMultiSelectBean();
        // The checked and disabled city id lists are stored.
        cityMultiSelectBean.setWhichActivity(CityMultiSelectActivity.class);
        cityMultiSelectBean.setCheckedCityList(checkCityIdList);
        cityMultiSelectBean.setDisabledCityList(disableCityIdList);
        jumpPageRealizeMethod(context, cityMultiSelectBean);
    }

    /**
     * 数据报告页
     */
    public static void goDataReportPage(Context context, int requestCode, String folRecordId) {
        BaseWebJumpBean bean = new BaseWebJumpBean();
        bean.setWhichActivity(DataReportActivity.class);
        bean.setmRequestCode(requestCode);
        // folRecordId is the only param.
        bean.putParam(folRecordId);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 收车宝-个人车源详情
     */
    public static void goPHCarDetail(Context context, String infoId) {
        BaseWebJumpBean bean = new BaseWebJumpBean();
        bean.setWhichActivity(PHCarDetailActivity.class);
        // infoId is the only param.
        bean.putParam(infoId);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 收车宝-去采购大厅搜车
     *
     * @param context
     * @param seriesBean
     */
    public static void goPHSearchActivity(Context context, SeriesBean seriesBean) {
        // Source SEARCHE by default.
        goPHSearchActivity(context, seriesBean, PurchaseSearchView.SEARCH_RESULT_SOURCE.SEARCHE);
    }

    /**
     * 收车宝-去采购大厅搜车
     *
     * @param context
     * @param seriesBean
     */
    public static void goPHSearchActivity(Context context, SeriesBean seriesBean, PurchaseSearchView.SEARCH_RESULT_SOURCE resource) {
        BaseJumpBean bean = new BaseJumpBean();
        // Params: seriesBean, then resource.
        bean.putParam(seriesBean);
        bean.putParam(resource);
        bean.setWhichActivity(PurchaseSearchActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 跳转商品商城选择商品支付页面
     *
     * @param productsBeans 商品主题数据
     */
    public static void goProductsPayActivity(Context context, List<ProductsBean> productsBeans) {
        // A new StatisticParamBean.
        goProductsPayActivity(context, productsBeans, new StatisticParamBean());
    }

    /**
     * 跳转商品商城选择商品支付页面
     *
     * @param productsBeans      商品主题数据
     * @param statisticParamBean 埋点统计时的重要参数
     */
    public static void goProductsPayActivity(Context context, List<ProductsBean> productsBeans, StatisticParamBean statisticParamBean) {
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        // The request code comes from ProductsPayActivity's companion. The params are the
        // products, then the statistics bean.
        baseJumpBean.setmRequestCode(ProductsPayActivity.Companion.getREQUEST_CODE());
        baseJumpBean.putParam(productsBeans);
        baseJumpBean.putParam(statisticParamBean);
        baseJumpBean.setWhichActivity(ProductsPayActivity.class);
        jumpPageRealizeMethod(context, baseJumpBean);
    }

    /**
     * 升级/续费套餐的列表页
     * MemberPackagerListActivity
     */
    public static void goMemberPackagerListActivity(Context context) {
        BaseWebJumpBean baseWebJumpBean = new BaseWebJumpBean();
        // With CLEAR_TOP and SINGLE_TOP, an existing package list page in the task is reused
        // instead of stacked.
        baseWebJumpBean.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        baseWebJumpBean.setWhichActivity(MemberPackagerListActivity.class);
        jumpPageRealizeMethod(context, baseWebJumpBean);
    }

    /**
     * 打开选择的套餐订单详情页。
     * MemberPackagerOrderActivity
     *
     * @param context
     * @param item
     */
    public static void goMemberPackagerOrderActivity(Context context, MemberPackagerBean item) {
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        baseJumpBean.setWhichActivity(MemberPackagerOrderActivity.class);
        // The chosen package is the only param.
        baseJumpBean.putParam(item);
        jumpPageRealizeMethod(context, baseJumpBean);
    }

    /**
     * 套餐支付页。
     *
     * @param context
     * @param orderId
     * @param extraData
     * @param requestCode
     */
    public static void goMemberPackagerPayActivity(Context context, String orderId, String extraData, int requestCode) {
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        baseJumpBean.setWhichActivity(MemberPackagerPayActivity.class);
        baseJumpBean.setmRequestCode(requestCode);
        // Params: orderId, then extraData.
        baseJumpBean.putParam(orderId);
        baseJumpBean.putParam(extraData);
        jumpPageRealizeMethod(context, baseJumpBean);
    }

    public static void goPayMoneyActivity(Context context) {
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        baseJumpBean.setWhichActivity(PayMoneyActivity.class);
        jumpPageRealizeMethod(context, baseJumpBean);
    }

    /**
     * 打开首次推荐车源页。
     *
     * @param context
     * @param bean    统计数据。
     */
    public static void goRecommendNewCarActivity(Context context, StatisticParamBean bean) {
        // No car.
        goRecommendNewCarActivity(context, null, bean);
    }

    /**
     * 打开首次推荐车源页。
     *
     * @param context  A {@link Context}.
     * @param info     A {@link CarInfoBean}.
     * @param bean A {@link StatisticParamBean}
     */
    public static void goRecommendNewCarActivity(Context context, CarInfoBean info, StatisticParamBean bean) {
        BaseWebJumpBean baseWebJumpBean = new BaseWebJumpBean();
        // info may be null. The params are info, then the statistics bean.
        baseWebJumpBean.putParam(info);
        baseWebJumpBean.putParam(bean);
        baseWebJumpBean.setWhichActivity(RecommendNewCarWebActivity.class);
        jumpPageRealizeMethod(context, baseWebJumpBean);
    }

    /**
     * 去选城市推广页
     *
     * @param context
     * @param cityIds 城市id
     */
    public static void goRecommendCityActivity(Context context, String cityIds, int requestCode) {
        BaseWebJumpBean baseWebJumpBean = new BaseWebJumpBean();
        baseWebJumpBean.setmRequestCode(requestCode);
        baseWebJumpBean.setWhichActivity(RecommendCityWebActivity.class);
        // An empty or null cityIds returns here, after the bean is built, so nothing opens.
        if (TextUtils.isEmpty(cityIds)) {
            return;
        }
        baseWebJumpBean.putParam(cityIds);
        jumpPageRealizeMethod(context, baseWebJumpBean);
    }

    /**
     * 打开准备推荐车源信息页面
     *
     * @param context
     * @param carRecommendBean 车辆信息
     */
    public static void goUpdateLocalWebActivity(Context context, CarRecommendBean carRecommendBean) {
        BaseWebJumpBean baseWebJumpBean = new BaseWebJumpBean();
        baseWebJumpBean.setWhichActivity(UpdateLocalWebActivity.class);
        // The recommend bean is the only param.
        baseWebJumpBean.putParam(carRecommendBean);
        jumpPageRealizeMethod(context, baseWebJumpBean);
    }

    /**
     * 推荐列表
     *
     * @param context
     */
    public static void goCarRecommendList(Context context) {
        // cid 0.
        goCarRecommendList(context, 0L);
    }

    /**
     * 推荐列表
     *
     * @param context
     * @param cid     车源id
     */
    public static void goCarRecommendList(Context context, long cid) {
        BaseJumpBean jumpBean = new BaseJumpBean();
        jumpBean.setWhichActivity(CarRecommendListActivity.class);
        // cid is the only param.
        jumpBean.putParam(cid);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * 用户单选/多选车源用
     *
     * @param context
     * @param isMultiselect 是否多选
     */
    public static void goSelectCarListActivity(Context context, boolean isMultiselect, ArrayList<SelectCarListBean> selectCarListBeans) {
        JumpSelectCarListBean bean = new JumpSelectCarListBean();
        bean.setMultipleChoice(isMultiselect);
        bean.setSelectCarListBeans(selectCarListBeans);
        // The request code comes from SelectCarListActivity's companion. No target class is named
        // here.
        bean.setmRequestCode(SelectCarListActivity.Companion.getREQUEST_CODE());
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 跳转首次推荐报告页。
     *
     * @param context A {@link Context}
     * @param bean    A {@link CarRecommendBean}
     */
    public static void goCarRecommendReport(Context context, CarRecommendBean bean) {
        // bean must not be null. infoid is always added; gray business dealers also get rectype 2
        // for a first recommendation, or 1 otherwise, plus the status name.
        JSUrl url = new JSUrl(MarketConstants.RECOMMEND_REPORT_URL);
        url.addParams("infoid", bean.getInfoid());
        if (UserModel.getDealerInfo().isBusinessProductsGrayDealer()) {
            url.addParams("rectype", bean.isFirstRecommend() ? 2 : 1);
            url.addParams("status", bean.getStatusName());
        }
        goOrdinaryWebActivity(context, url.getUrl(), "");
    }

    /**
     * 我的车源列表页
     *
     * @param context
     */
    public static void goSCBMyCarList(Context context) {
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        baseJumpBean.setWhichActivity(SCBMyCarActivity.class);
        jumpPageRealizeMethod(context, baseJumpBean);
    }

    /**
     * 个人车源列表页
     *
     * @param context
     */
    public static void goSCBPersonalCarList(Context context) {
        BaseJumpBean jumpBean = new BaseJumpBean();
        jumpBean.setWhichActivity(SCBPersonalCarListActivity.class);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * 个人车源列表页
     *
     * @param context
     */
    public static void goSCBPersonalCarList(Context context, int brandId, String brandName, int seriesId, String seriesName, long carId) {
        JumSCBPersonalCarListBean jumpBean = new JumSCBPersonalCarListBean();
        jumpBean.setWhichActivity(SCBPersonalCarListActivity.class);
        jumpBean.setBrandId(brandId);
        jumpBean.setBrandName(brandName);
        jumpBean.setSeriesId(seriesId);
        jumpBean.setSeriesName(seriesName);
        jumpBean.setCid(carId);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * 同行车源列表页
     *
     * @param context
     */
    public static void goSCBDealerCarList(Context context) {
        BaseJumpBean jumpBean = new BaseJumpBean();
        jumpBean.setWhichActivity(SCBDealerCarListActivity.class);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * 同行车源列表页
     *
     * @param context
     */
    public static void goSCBDealerCarList(Context context, int brandId, String brandName, int seriesId, String seriesName, long carId) {
        JumPHDealerCarListBean jumpBean = new JumPHDealerCarListBean();
        jumpBean.setWhichActivity(SCBDealerCarListActivity.class);
        jumpBean.setBrandId(brandId);
        jumpBean.setBrandName(brandName);
        jumpBean.setSeriesId(seriesId);
        jumpBean.setSeriesName(seriesName);
        jumpBean.setCid(carId);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * 市场在售车源列表
     *
     * @param context
     * @param pvSellerCarSource
     * @param positionAb
     */
    public static void goSCBMarketOnlineCarList(Context context, int pvSellerCarSource, int positionAb) {
        BaseJumpBean jumpBean = new BaseJumpBean();
        jumpBean.setWhichActivity(SCBMarketOnLineListActivity.class);
        jumpBean.putParam(pvSellerCarSource);
        jumpBean.putParam(positionAb);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * 跳转车源市场报告页
     */
    public static void goSCBCarMarketReport(Context context) {
        BaseWebJumpBean jumpBean = new BaseWebJumpBean();
        jumpBean.setWhichActivity(SCBCarMarketReportActivity.class);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * 回收车工具
     *
     * @param context
     */
    public static void goRecycleCarToolActivity(Context context) {
        simpleWebJump(context, RecycleCarToolActivity.class);
    }

    /**
     * 非大客户且为灰度商家时，每个引导版本只自动跳转一次车源推荐介绍页。
     *
     * @param context
     */
    public static void tryGoCarPromoteIntroduceWebPage(Context context, int source) {
        // Runs only for dealers that are not a big agency and are gray business dealers. The
        // version is saved before the jump, so the page opens once per version: a stored "3" with
        // current "3" skips, while current "4" saves "4" and opens.
        if (!UserModel.getDealerInfo().isBigAgency() && UserModel.getDealerInfo().isBusinessProductsGrayDealer()) {
            String currentVersion = CarModel.getCarPromoteGuidVersion();
            if (!UserConfigUtil.hasShowGuide("key_promote_guide_version", currentVersion)) {
                UserConfigUtil.setShowGuide("key_promote_guide_version", currentVersion);
                goCarRecommendIntroducePage(context, source);
            }
        }
    }

    /**
     * 车源推荐介绍页。
     *
     * @param context
     * @param source  来源
     */
    public static void goCarRecommendIntroducePage(Context context, int source) {
        JSUrl url = new JSUrl(MarketConstants.CAR_RECOMMEND_INTRODUCE_URL);
        // The source and hb=1 are appended.
        url.addParams("source", source);
        url.addParams("hb", "1");
        goOrdinaryWebActivity(context, url.getUrl(), "");
    }

    /**
     * 车源海报界面
     *
     * @param context
     * @param infoBean
     */
    public static void goCarPosterPage(Context context, CarInfoBean infoBean) {
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        baseJumpBean.setWhichActivity(PosterTemplateListActivity.class);
        // The car bean is the only param.
        baseJumpBean.putParam(infoBean);
        jumpPageRealizeMethod(context, baseJumpBean);
    }

    /**
     * 海报分享页面
     *
     * @param context
     * @param infoBean
     * @param posterBean
     */
    public static void goPosterSharePage(@NotNull Context context, @NotNull CarInfoBean infoBean, @NotNull PosterBean posterBean) {
        BaseWebJumpBean baseJumpBean = new BaseWebJumpBean();
        // Screenshots are enabled for the share page. The params are the car, then the poster.
        baseJumpBean.setScreenShotEnable(true);
        baseJumpBean.setWhichActivity(PosterShareActivity.class);
        baseJumpBean.putParam(infoBean);
        baseJumpBean.putParam(posterBean);
        jumpPageRealizeMethod(context, baseJumpBean);
    }

    /**
     * 跟进页面
     */
    public static void goFollowPersonalCarWebActivity(Context context, C1ClueBean personalCarBean) {
        if (personalCarBean == null) {//理论上不为空
            return;
        }
        // After the null guard, the clue bean is the only param.
        BaseWebJumpBean baseWebJumpBean = new BaseWebJumpBean();
        baseWebJumpBean.setWhichActivity(FollowPersonalCarWebActivity.class);
        baseWebJumpBean.putParam(personalCarBean);
        jumpPageRealizeMethod(context, baseWebJumpBean);
    }

    /**
     * 跟进记录页面
     */
    public static void goFollowPersonalCarRecordWebActivity(Context context, int pvSellerCarSource) {
        BaseWebJumpBean baseWebJumpBean = new BaseWebJumpBean();
        // The source is the only param.
        baseWebJumpBean.setWhichActivity(FollowPersonalCarRecordWebActivity.class);
        baseWebJumpBean.putParam(pvSellerCarSource);
        jumpPageRealizeMethod(context, baseWebJumpBean);
    }

    /**
     * 跳转到商品商城 - C1线索购买页
     *
     * @param context 上下文
     */
    public static void goProductsMallForPersonCarClue(Context context) {
        // Request code 0, close true and product id 508, passing through the same isLineStore
        // gate.
        goProductsMall(context, 0, true, 508);
    }

    /**
     * 套餐协议页
     */
    public static void goMemberPackagerProtocolActivity(Context context, boolean isRenewal) {
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        // isRenewal is the only param.
        baseJumpBean.putParam(isRenewal);
        baseJumpBean.setWhichActivity(MemberPackagerProtocolActivity.class);
        jumpPageRealizeMethod(context, baseJumpBean);
    }

    /**
     * 打开小视频账号页面。
     *
     * @param context
     */
    public static void goVideoAccount(Context context) {
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        baseJumpBean.setWhichActivity(LittleVideoAccountActivity.class);
        jumpPageRealizeMethod(context, baseJumpBean);
    }

    public static void goActivity(Context context, Class<?> activity) {
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        // Generic entry for any class. With CLEAR_TOP and SINGLE_TOP, an existing instance in the
        // task is reused.
        baseJumpBean.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        baseJumpBean.setWhichActivity(activity);
        jumpPageRealizeMethod(context, baseJumpBean);
    }


    /**
     * 投诉
     *
     * @param context
     * @param cBean
     */
    public static void goSCBComplaintAcitivity(Context context, C1ClueBean cBean) {
        if (cBean == null) {//理论上不为空
            return;
        }
        // After the null guard, the clue bean is the only param.
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        baseJumpBean.setWhichActivity(SCBComplaintActivity.class);
        baseJumpBean.putParam(cBean);
        jumpPageRealizeMethod(context, baseJumpBean);
    }

    /**
     * 投诉
     *
     * @param context
     * @param pvSellerCarSource pv来源页面
     */
    public static void goSCBComplaintAcitivity(Context context, int pvSellerCarSource) {

        // The source int is the only param, on the same complaint page.
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        baseJumpBean.setWhichActivity(SCBComplaintActivity.class);
        baseJumpBean.putParam(pvSellerCarSource);
        jumpPageRealizeMethod(context, baseJumpBean);
    }

}
