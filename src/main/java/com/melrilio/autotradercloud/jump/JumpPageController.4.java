package com.melrilio.autotradercloud.jump;

import android.content.Context;
import android.support.v4.app.Fragment;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.base.BaseJumpController;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.buycar.BuyCarInputInfoActivity;
import com.melrilio.autotradercloud.buycar.BuyCarReportEditActivity;
import com.melrilio.autotradercloud.buycar.BuyCarReportPreviewActivity;
import com.melrilio.autotradercloud.buycar.bean.InputInfoBean;
import com.melrilio.autotradercloud.buycar.bean.JumpBuyCarInputInfoBean;
import com.melrilio.autotradercloud.buycar.bean.JumpBuyCarReportBean;
import com.melrilio.autotradercloud.buycar.bean.JumpProfitAnalysisBean;
import com.melrilio.autotradercloud.buycar.bean.ProfitAnalysisBean;
import com.melrilio.autotradercloud.c2bcarbuy.AuctionAccountBindingActivity;
import com.melrilio.autotradercloud.c2bcarbuy.AuctionAccountRegisterActivity;
import com.melrilio.autotradercloud.c2bcarbuy.C2bCarBuyPageActivity;
import com.melrilio.autotradercloud.c2bcarbuy.C2bCarOrderQRActivity;
import com.melrilio.autotradercloud.c2bcarbuy.C2bMyInfoActivity;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpC2bCarOrderQRBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpC2bMyInfoBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpCarBuyPageBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpGeneralExplainBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpPaymentBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpTestReportDetail;
import com.melrilio.autotradercloud.carmanage.CarDraftsActivity;
import com.melrilio.autotradercloud.carmanage.CollagePicturesActivity;
import com.melrilio.autotradercloud.carmanage.DetailEditActivity;
import com.melrilio.autotradercloud.carmanage.DraftEditActivity;
import com.melrilio.autotradercloud.carmanage.MultiTemplateShowActivity;
import com.melrilio.autotradercloud.carmanage.ShareAllImageActivity;
import com.melrilio.autotradercloud.carmanage.ShareBigImageActivity;
import com.melrilio.autotradercloud.carmanage.ShareModelPreviewActivity;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpCarDetailEditBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpCollagePicturesBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpMultiTemplateShowBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpShareAllImageBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpShareModelPreviewBean;
import com.melrilio.autotradercloud.carmanage.bean.PageType;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.customer.BuyClueResultActivity;
import com.melrilio.autotradercloud.customer.RecentOrderCarListActivity;
import com.melrilio.autotradercloud.customer.bean.CPLDealerBuyOrderBean;
import com.melrilio.autotradercloud.customer.bean.JumpBuyClueResultBean;
import com.melrilio.autotradercloud.customer.bean.JumpRecentOrderCarListBean;
import com.melrilio.autotradercloud.datacenter.CompassHomeActivity;
import com.melrilio.autotradercloud.datacenter.DealCarProfitListActivity;
import com.melrilio.autotradercloud.datacenter.TodayReportActivity;
import com.melrilio.autotradercloud.datacenter.bean.CompassType;
import com.melrilio.autotradercloud.help_center.CommonProblemActivity;
import com.melrilio.autotradercloud.help_center.HelpCenterMainActivity;
import com.melrilio.autotradercloud.help_center.HelpCenterProductActivity;
import com.melrilio.autotradercloud.help_center.HelpCenterSearchActivity;
import com.melrilio.autotradercloud.help_center.HelpDetailActivity;
import com.melrilio.autotradercloud.help_center.bean.JumpHelpDetailBean;
import com.melrilio.autotradercloud.help_center.bean.JumpHelpSearchBean;
import com.melrilio.autotradercloud.maintenance.MaintenanceDetailsActivity;
import com.melrilio.autotradercloud.maintenance.MaintenanceQueryActivity;
import com.melrilio.autotradercloud.maintenance.bean.JumpMaintenanceDetailsBean;
import com.melrilio.autotradercloud.maintenance.bean.JumpMaintenanceQueryBean;
import com.melrilio.autotradercloud.market.DealerPromotionConfirmActivity;
import com.melrilio.autotradercloud.market.DealerPromotionListActivity;
import com.melrilio.autotradercloud.market.bean.DealerPromotionBean;
import com.melrilio.autotradercloud.market.bean.JumpDealerPromotionConfirmBean;
import com.melrilio.autotradercloud.market.bean.JumpDealerPromotionEditBean;
import com.melrilio.autotradercloud.market.bean.JumpDealerPromotipnResultBean;
import com.melrilio.autotradercloud.market.bean.JumpPrecisionMarketingCityBean;
import com.melrilio.autotradercloud.market.bean.JumpPrecisionMarketingConsumeBean;
import com.melrilio.autotradercloud.market.bean.RecommendCityBean;
import com.melrilio.autotradercloud.market.view.PrecisionMarketingCityView;
import com.melrilio.autotradercloud.my.MessageListActivity;
import com.melrilio.autotradercloud.my.bean.JumpMessageListBean;
import com.melrilio.autotradercloud.my.bean.MessageTypeBean;
import com.melrilio.autotradercloud.publishcar.imgdownload.ImgDownloadBean;
import com.melrilio.autotradercloud.web.BaseWebJumpBean;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class JumpPageController extends BaseJumpController {
    /**
     * 新车编辑+发布
     *
     * @param context
     * @param mRequestCode
     * @param <T>
     */
    public static <T extends CarInfoBean> void goNewCarDetailEdit(Context context, int mRequestCode, T carInfoBean, boolean isNeedRequest, @PageType int pageType) {
        // Declared as the base type but always constructed as JumpCarDetailEditBean, so each cast
        // below holds; changing the constructed type would make those casts throw
        // ClassCastException.
        BaseJumpBean baseJumpBean = new JumpCarDetailEditBean();
        baseJumpBean.setmRequestCode(mRequestCode);
        ((JumpCarDetailEditBean) baseJumpBean).setCarInfoBean(carInfoBean);
        ((JumpCarDetailEditBean) baseJumpBean).setPageType(pageType);
        ((JumpCarDetailEditBean) baseJumpBean).setInfoId(carInfoBean != null ? carInfoBean.infoid : 0);
        ((JumpCarDetailEditBean) baseJumpBean).setNeedRequest(isNeedRequest);
        // The target activity is set after all fields are filled; every field is stored on the
        // bean before jumpPageRealizeMethod is called.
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
        JumpShareAllImageBean bean = new JumpShareAllImageBean();
        bean.setWhichActivity(ShareAllImageActivity.class);
        bean.setCarInfoBean(mCarInfoBean);
        bean.setMaxCount(maxCount);
        // This overload always sends the fixed source "8", whereas the String overload passes the
        // caller's source; only this overload sets maxCount.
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
        // The big-image page reuses JumpShareAllImageBean, so it carries the full list, the
        // checked list, the start index and maxCount in one bean; index is expected to point into
        // list.
        JumpShareAllImageBean bean = new JumpShareAllImageBean();
        bean.setWhichActivity(ShareBigImageActivity.class);
        // A request code is set so the caller can receive the checked image list back as an
        // activity result.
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
        // A plain BaseJumpBean is enough because only the target and request code are needed;
        // starting from the fragment routes the result back to that fragment.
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
        // Delegates with enterBuy false, the default when no purchase entry is requested.
        goTestReportDetail(mContext, auctionid, false);
    }

    /**
     * 查看测评报告
     *
     * @param auctionid
     * @param enterBuy
     */
    public static void goTestReportDetail(Context mContext, String auctionid, boolean enterBuy) {
        // No target activity is set on this bean, unlike most jumps here, so the destination is
        // left to whatever JumpTestReportDetail or the base controller decides.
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
        // Fragment variant of the two-argument form; it also defaults enterBuy to false and starts
        // from the fragment so any result returns there.
        goTestReportDetail(fragment, auctionid, false);
    }

    /**
     * 联拍C2B车源购车购意页面
     */
    public static void goCarBuy(Context context, int source, int planid) {
        JumpCarBuyPageBean bean = new JumpCarBuyPageBean();
        bean.setWhichActivity(C2bCarBuyPageActivity.class);
        bean.setBuyEntry(source);
        // The plan id is stored through setIndex, so the target page reads it as the bean's index
        // field.
        bean.setIndex(planid);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 近期成交车源列表
     */
    public static void goRecentOrderCarList(Context context, int createdateTimeStamp) {
        JumpRecentOrderCarListBean bean = new JumpRecentOrderCarListBean();
        bean.setWhichActivity(RecentOrderCarListActivity.class);
        // The creation-date value is stored through setCdrid; the target page reads it under that
        // name.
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
        JumpCarDetailEditBean bean = new JumpCarDetailEditBean();
        bean.setmRequestCode(mRequestCode);
        bean.setCarInfoBean(infoBean);
        // Unlike goNewCarDetailEdit, infoBean is dereferenced here with no null check, so a null
        // bean throws NullPointerException before any jump starts.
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
        bean.setParams(object);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 买车-编辑评估报告页面
     *
     * @param context
     */
    public static void goBuyCarReportEditActivity(Context context, InputInfoBean infoBean, int requestCode) {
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
        JumpPageController.goBuyCarInputInfo(context, infoBean, false);
    }
    /**
     *  买车_首页-买车估值输入页面
     * @param context
     * @param infoBean
     * @param isFromVinScan 是否由vin扫描跳入
     */
    public static void goBuyCarInputInfo(Context context, InputInfoBean infoBean, boolean isFromVinScan) {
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
        // No target activity is set here; the destination comes from JumpProfitAnalysisBean or the
        // base controller, and the request code lets the caller get a result back.
        JumpProfitAnalysisBean bean = new JumpProfitAnalysisBean();
        bean.setmRequestCode(requestCode);
        bean.setProfitAnalysisBean(profitAnalysisBean);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 联拍C2B-通用说明
     */
    public static void goGeneralExplainActivity(Context context, String title, String url) {
        JumpGeneralExplainBean jumpBean = new JumpGeneralExplainBean();
        jumpBean.setTitle(title);
        // The url argument is stored as the bean's content, not under a separate url field.
        jumpBean.setContent(url);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * 联拍C2B-个人信息
     */
    public static void goC2bMyInfo(Context context, int pageSource) {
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
        // No activity is set; the payment destination is left to JumpPaymentBean or the base
        // controller.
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
        // Fragment variant of the payment jump, so any payment result is delivered to the
        // fragment, not its host activity.
        JumpPaymentBean bean = new JumpPaymentBean();
        bean.setPayUrl(payurl);
        bean.setOrderNumber(orderNumber);
        jumpPageRealizeMethodForFragment(fragment, bean);
    }

    public static void goCompassCustomerDetail(Context context){
        // Opens the compass home with type 2, the value this class uses for the customer detail
        // view.
        goCompassHome(context, 2);
    }

    public static void goCompassFinanceDetail(Context context){
        // Opens the compass home with type 3, the value this class uses for the finance detail
        // view.
        goCompassHome(context, 3);
    }

    /**
     * Shared by help pages that take no arguments; a BaseWebJumpBean is used so those pages get
     * the web-style jump bean.
     */
    private static void simpleWebJump(Context context,Class<?> aClass){
        BaseWebJumpBean jumpBean = new BaseWebJumpBean();
        jumpBean.setWhichActivity(aClass);
        jumpPageRealizeMethod(context, jumpBean);
    }


    public static void goTodayReport(Context context, @TodayReportActivity.FromType int from){
        BaseWebJumpBean jumpBean = new BaseWebJumpBean();
        jumpBean.setWhichActivity(TodayReportActivity.class);
        // The from value is passed as a positional parameter, so the report activity must read it
        // in the same position.
        jumpBean.putParam(from);
        jumpPageRealizeMethod(context, jumpBean);
    }

    public static void goCompassHome(Context context) {
        // Type 0 is the default compass tab when no type is given.
        goCompassHome(context, 0);
    }
    public static void goCompassHome(Context context, @CompassType int type) {
        BaseWebJumpBean jumpBean = new BaseWebJumpBean();
        jumpBean.setWhichActivity(CompassHomeActivity.class);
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
        JumpMultiTemplateShowBean bean= new JumpMultiTemplateShowBean();
        bean.setCarInfoBean(mCarInfoBean);
        bean.setPosition(position);
        bean.setImgDownloadBeans(list);
        // isFuzzyCarPic is stored through setFuzzyPrice and isShowUserInfo through
        // setShowAdviserInfo, so the target reads them under those names.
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
        JumpPrecisionMarketingConsumeBean precisionMarketingConsumeBean = new JumpPrecisionMarketingConsumeBean();
        precisionMarketingConsumeBean.setPlanid(planid);
        precisionMarketingConsumeBean.setInfoid(infoid);
        precisionMarketingConsumeBean.setCid(cid);
        // No activity is set; the consumption page is chosen by the bean type or the base
        // controller.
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
        JumpMessageListBean bean = new JumpMessageListBean();
        bean.setMessageTypeBean(messageTypeBean);
        bean.setFilterData(filterData);
        bean.setSource(source);
        bean.setWhichActivity(MessageListActivity.class);
        // The fragment variant lets the message list return results to the calling fragment;
        // fields match the Context variant below.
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
        // Builds a minimal type bean from id and name only; filter data and source are left unset,
        // unlike the other two overloads.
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
        // Long.valueOf throws NumberFormatException when infoid is null, empty or not a whole
        // number, so callers must pass a numeric id string; the empty string passed as the last
        // argument goes to goOrdinaryWebActivity unchanged.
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
        JumpDealerPromotionEditBean jumpBean = new JumpDealerPromotionEditBean();
        jumpBean.setDealerPromotionBean(dealerPromotionBean);
        jumpBean.setSource(source);
        // No activity is set here; the edit page is chosen by JumpDealerPromotionEditBean or the
        // base controller, while goDealerPromotionListActivity reuses the same bean type with an
        // explicit target.
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * 促销活动结果
     *
     * @param context
     */
    public static void goDealerPromotipnResultActivity(Context context, int displaybegintime, int displayendtime) {
        JumpDealerPromotipnResultBean jumpBean = new JumpDealerPromotipnResultBean();
        // Begin and end display times are passed through as given; this method does not check
        // their order.
        jumpBean.setDisplaybegintime(displaybegintime);
        jumpBean.setDisplayendtime(displayendtime);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * 帮助中心首页
     * @param context
     */
    public static void goHelpCenterMain(Context context) {
        simpleWebJump(context, HelpCenterMainActivity.class);
    }
    /**
     * 帮助中心搜索页
     * @param context
     * @param source
     */
    public static void goHelpCenterSearch(Context context, int source){
        JumpHelpSearchBean jumpBean = new JumpHelpSearchBean();
        jumpBean.setSource(source);
        jumpBean.setWhichActivity(HelpCenterSearchActivity.class);
        // Fades the search page in while the current page stays still, so the search opens as an
        // overlay-like transition.
        jumpBean.setInAndOutAnim(R.anim.abc_fade_in, R.anim.layout_no_move);
        jumpPageRealizeMethod(context, jumpBean);
    }


    /**
     * 常见问题
     * @param context
     */
    public static void goCommonProblem(Context context){
        simpleWebJump(context, CommonProblemActivity.class);
    }

    /**
     * 帮助文章详情
     * @param context
     * @param articleCode 文章id
     * @param source 数据来源
     */
    public static void goHelpDetail(Context context, String articleCode, int source){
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
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(HelpCenterProductActivity.class);
        // Parameters are positional: the category id goes first and the name second, and the
        // product page must read them in that order.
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
        JumpDealerPromotionConfirmBean bean = new JumpDealerPromotionConfirmBean();
        bean.setWhichActivity(DealerPromotionConfirmActivity.class);
        bean.setmRequestCode(mRequestCode);
        bean.setDealerPromotionBean(dealerPromotionBean);
        // The actual promotion amount is stored through setPrice.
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
        JumpBuyClueResultBean jumpBuyClueResultBean = new JumpBuyClueResultBean();
        jumpBuyClueResultBean.setWhichActivity(BuyClueResultActivity.class);
        // Both the success flag and the error message are passed; the result page decides which to
        // show, so errorMessage may be null on success.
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
        JumpPrecisionMarketingCityBean precisionMarketingCityBean = new JumpPrecisionMarketingCityBean();
        // No activity is set; the request code lets the caller receive the chosen cities back.
        precisionMarketingCityBean.setmRequestCode(requestCode);
        precisionMarketingCityBean.setState(recommendType);
        precisionMarketingCityBean.setRecommendCityBeans(chooseBeanList);
        jumpPageRealizeMethod(context,precisionMarketingCityBean);
    }

}
