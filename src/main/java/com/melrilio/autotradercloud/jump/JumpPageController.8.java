package com.melrilio.autotradercloud.jump;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.base.BaseJumpController;
import com.melrilio.autotradercloud.approval.carselect.bean.SeriesBean;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.c2bcarbuy.BiddingCarActivity;
import com.melrilio.autotradercloud.c2bcarbuy.OptimumClueListActivity;
import com.melrilio.autotradercloud.c2bcarbuy.WeChatShopCarListActivity;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpBidingCarBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpOptimumClueListBean;
import com.melrilio.autotradercloud.c2bcarbuy.constant.CarBuyConstants;
import com.melrilio.autotradercloud.car_video.VideoCommentListActivity;
import com.melrilio.autotradercloud.car_video.VideoCouponCheckActivity;
import com.melrilio.autotradercloud.car_video.bean.JumpNewVStoreActivityResultBean;
import com.melrilio.autotradercloud.carmanage.DataReportActivity;
import com.melrilio.autotradercloud.carmanage.PosterShareActivity;
import com.melrilio.autotradercloud.carmanage.PosterTemplateListActivity;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.PosterBean;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueBean;
import com.melrilio.autotradercloud.commercial_college.CCHomePageActivity;
import com.melrilio.autotradercloud.filter.bean.JumpCityMultiSelectBean;
import com.melrilio.autotradercloud.filter.widget.CityMultiSelectActivity;
import com.melrilio.autotradercloud.little_video.LittleVideoAccountActivity;
import com.melrilio.autotradercloud.market.CarRecommendListActivity;
import com.melrilio.autotradercloud.market.RecommendCityWebActivity;
import com.melrilio.autotradercloud.market.RecommendNewCarWebActivity;
import com.melrilio.autotradercloud.market.SelectCarListActivity;
import com.melrilio.autotradercloud.market.UpdateLocalWebActivity;
import com.melrilio.autotradercloud.market.VWinPromotionDetailActivity;
import com.melrilio.autotradercloud.market.VWinSelectCarListActivity;
import com.melrilio.autotradercloud.market.VWinVideoSelectActivity;
import com.melrilio.autotradercloud.market.bean.CarRecommendBean;
import com.melrilio.autotradercloud.market.bean.JumpSelectCarListBean;
import com.melrilio.autotradercloud.market.bean.JumpVWinSelectCarListBean;
import com.melrilio.autotradercloud.market.bean.SelectCarListBean;
import com.melrilio.autotradercloud.market.bean.SelectVideoBean;
import com.melrilio.autotradercloud.market.bean.VWinSelectCarBean;
import com.melrilio.autotradercloud.market.constant.MarketConstants;
import com.melrilio.autotradercloud.productsmall.ProductsPayActivity;
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean;
import com.melrilio.autotradercloud.productsmall.bean.StatisticParamBean;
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
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.wallet.MemberPackagerListActivity;
import com.melrilio.autotradercloud.wallet.MemberPackagerOrderActivity;
import com.melrilio.autotradercloud.wallet.MemberPackagerPayActivity;
import com.melrilio.autotradercloud.wallet.MemberPackagerProtocolActivity;
import com.melrilio.autotradercloud.wallet.PayMoneyActivity;
import com.melrilio.autotradercloud.wallet.bean.MemberPackagerBean;
import com.melrilio.autotradercloud.web.BaseWebJumpBean;
import com.melrilio.autotradercloud.web.SubmitResultActivity;
import com.melrilio.autotradercloud.web.bean.AbsSubmitResultSetting;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class JumpPageController extends BaseJumpController {

    /**
     * 打开活动结果页
     *
     * @param context
     * @param isSuccess
     */
    public static void goNewVStoreActivityResultActivity(Context context, boolean isSuccess) {
        // The success flag is carried on a typed bean, and the bean's own setup decides the target
        // page.
        JumpNewVStoreActivityResultBean jumpNewVStoreActivityResultBean = new JumpNewVStoreActivityResultBean();
        jumpNewVStoreActivityResultBean.setState(isSuccess);
        jumpPageRealizeMethod(context, jumpNewVStoreActivityResultBean);
    }

    public static void goSubmitResultView(Context context, AbsSubmitResultSetting absSubmitResultSetting) {
        BaseJumpBean jumpBean = new BaseJumpBean();
        jumpBean.setWhichActivity(SubmitResultActivity.class);
        // The whole settings object is passed as one parameter, and the result page reads its
        // content from it.
        jumpBean.putParam(absSubmitResultSetting);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * 转抵用券使用页
     */
    public static void goVideoCouponCheck(Context context, @Nullable String title) {
        BaseWebJumpBean jumpBean = new BaseWebJumpBean();
        jumpBean.setWhichActivity(VideoCouponCheckActivity.class);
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
        // The topic id is put before the article id, and both are passed as longs.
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
        // With no city, this delegates with cityId 0.
        goBiddingCarActivity(context, 0);
    }

    /**
     * The request code is set so the selected videos can come back to the caller. canSelectMore is
     * put before the preselected list.
     */
    public static void goVWinSelectVideoList(Context context, boolean canSelectMore, int requestCode, List<SelectVideoBean> selectVideoBeanList) {
        BaseJumpBean jumpBean = new BaseJumpBean();
        jumpBean.setmRequestCode(requestCode);
        jumpBean.setWhichActivity(VWinVideoSelectActivity.class);
        jumpBean.putParam(canSelectMore);
        jumpBean.putParam(selectVideoBeanList);
        jumpPageRealizeMethod(context, jumpBean);
    }

    public static void goBiddingCarActivity(Context context, int cityId) {
        // Brand and series default to 0 and null, and only the city is carried through.
        goBiddingCarActivity(context, 0, null, 0, null, cityId);
    }

    public static void goBiddingCarActivity(Context context, int brandId, String brandName, int seriesId, String seriesName, int cityId) {
        // The title index defaults to 0, which selects the first tab of the bidding page.
        goBiddingCarActivity(context, brandId, brandName, seriesId, seriesName, cityId, 0);
    }

    /**
     * All filter values are set on a typed bean rather than through putParam. The index passed in
     * is titleIndex, not a city or brand value.
     */
    public static void goBiddingCarActivity(Context context, int brandId, String brandName, int seriesId, String seriesName, int cityId, int titleIndex) {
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
        // Index 0 is the default starting position of the shop car list.
        goWeChatShopCarList(context, 0);
    }

    public static void goWeChatShopCarList(Context context, int index) {
        BaseJumpBean jumpBidingCarBean = new BaseJumpBean();
        jumpBidingCarBean.setWhichActivity(WeChatShopCarListActivity.class);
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
        JumpOptimumClueListBean bean = new JumpOptimumClueListBean();
        bean.setWhichActivity(OptimumClueListActivity.class);
        bean.setState(state);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * The passed list seeds the selection, and the request code lets the result return to the
     * caller.
     */
    public static void goVWinCarSelectList(Context context, List<VWinSelectCarBean> list, int requestCode) {
        JumpVWinSelectCarListBean bean = new JumpVWinSelectCarListBean();
        bean.setmRequestCode(requestCode);
        bean.setWhichActivity(VWinSelectCarListActivity.class);
        bean.setSelectCarListBeans(list);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 打开C2B线索套餐H5页面。
     */
    public static void goC2BPackageInfoPage(Context context) {
        // An empty title is passed, so the web page supplies its own heading.
        goOrdinaryWebActivity(context, CarBuyConstants.C2B_CLUE_PRODUCE_URL, "");
    }

    /**
     * 打开 AH 的视频播放页面
     *
     * @param context
     * @param videoId
     */
    public static void goAHLiteVideoPlay(Context context, long videoId) {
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
        // Checked and disabled city lists are set separately, so one city id can appear in both
        // lists.
        JumpCityMultiSelectBean cityMultiSelectBean = new JumpCityMultiSelectBean();
        cityMultiSelectBean.setWhichActivity(CityMultiSelectActivity.class);
        cityMultiSelectBean.setCheckedCityList(checkCityIdList);
        cityMultiSelectBean.setDisabledCityList(disableCityIdList);
        jumpPageRealizeMethod(context, cityMultiSelectBean);
    }

    /**
     * 数据报告页
     */
    public static void goDataReportPage(Context context, int requestCode, String folRecordId) {
        // Only the follow record id is passed. The request code allows the report page to return a
        // result.
        BaseWebJumpBean bean = new BaseWebJumpBean();
        bean.setWhichActivity(DataReportActivity.class);
        bean.setmRequestCode(requestCode);
        bean.putParam(folRecordId);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 收车宝-个人车源详情
     */
    public static void goPHCarDetail(Context context, String infoId) {
        BaseWebJumpBean bean = new BaseWebJumpBean();
        bean.setWhichActivity(PHCarDetailActivity.class);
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
        // With no source given, searches default to the SEARCHE result source.
        goPHSearchActivity(context, seriesBean, PurchaseSearchView.SEARCH_RESULT_SOURCE.SEARCHE);
    }

    /**
     * 收车宝-去采购大厅搜车
     *
     * @param context
     * @param seriesBean
     */
    public static void goPHSearchActivity(Context context, SeriesBean seriesBean, PurchaseSearchView.SEARCH_RESULT_SOURCE resource) {
        // The series bean and the result source are put in that order. The series bean may be
        // whatever the caller supplies.
        BaseJumpBean bean = new BaseJumpBean();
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
        // A fresh, empty StatisticParamBean is passed so the pay page always receives a statistics
        // object rather than null.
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
        // The request code is fixed by ProductsPayActivity, so the caller's result handling must
        // compare against that same constant.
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
        // CLEAR_TOP with SINGLE_TOP means that if the package list is already in the task, the
        // activities above it are finished and the existing instance receives the new intent
        // instead of a new instance being created.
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
        // The order id is put before extraData, and the request code lets the caller receive the
        // payment outcome.
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        baseJumpBean.setWhichActivity(MemberPackagerPayActivity.class);
        baseJumpBean.setmRequestCode(requestCode);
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
        // Without car info, null is passed as the first parameter, and the page opens with
        // statistics only.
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
        // Car info is put before the statistics bean. Both are put even when info is null, so the
        // statistics bean always comes second.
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
        // An empty or null cityIds returns here after the bean is built, so no page opens and no
        // result for requestCode ever reaches the caller. Callers that wait on this request code
        // must handle the case where nothing was started.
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
        baseWebJumpBean.putParam(carRecommendBean);
        jumpPageRealizeMethod(context, baseWebJumpBean);
    }

    /**
     * 推荐列表
     *
     * @param context
     */
    public static void goCarRecommendList(Context context) {
        // 0L stands for "no specific car source" when no id is given.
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
        // The request code comes from SelectCarListActivity, so callers match results against that
        // constant, not one of their own. The multiple-choice flag and the preselected list travel
        // on the typed bean rather than through putParam.
        JumpSelectCarListBean bean = new JumpSelectCarListBean();
        bean.setMultipleChoice(isMultiselect);
        bean.setSelectCarListBeans(selectCarListBeans);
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
        // The report is opened as a plain web page built from the URL string, not through a
        // dedicated activity.
        JSUrl url = new JSUrl(MarketConstants.RECOMMEND_REPORT_URL);
        // The bean is dereferenced with no null check, so a null bean throws here before any page
        // opens.
        url.addParams("infoid", bean.getInfoid());
        // The rectype and status parameters go on the report URL only for gray dealers. Others get
        // a URL carrying only infoid.
        if (UserModel.getDealerInfo().isBusinessProductsGrayDealer()) {
            // rectype is 2 for a first recommendation and 1 otherwise. For example, a bean with
            // isFirstRecommend() true yields "rectype=2".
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
        // The typed bean carries brand, series and car id. The no-argument overload above opens
        // the same activity with none of these set.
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
        // This mirrors the personal car list jump, with the same fields on the dealer list bean.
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
        // The source value is put before positionAb.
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
        // The guide is only considered when the dealer is not a big agency and is a gray dealer
        // for business products. Any other dealer never sees it, and their stored guide version is
        // left untouched.
        if (!UserModel.getDealerInfo().isBigAgency() && UserModel.getDealerInfo().isBusinessProductsGrayDealer()) {
            String currentVersion = CarModel.getCarPromoteGuidVersion();
            // The stored key holds the guide version last shown. When CarModel reports a new
            // version, the page auto-opens once more for that version.
            if (!UserConfigUtil.hasShowGuide("key_promote_guide_version", currentVersion)) {
                // The version is recorded before the page opens. This keeps a second call from
                // showing the guide again, but it also means that if the jump fails, the guide
                // still counts as shown for this version.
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
        // The introduction page is opened as an ordinary web page built from this URL.
        JSUrl url = new JSUrl(MarketConstants.CAR_RECOMMEND_INTRODUCE_URL);
        url.addParams("source", source);
        // "hb" is always sent as "1" alongside the caller-supplied source.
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
        // Screenshots are explicitly enabled on the poster share page, and only here, so the
        // poster can be captured.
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
        // A null clue returns silently, so no follow-up page opens and no error is raised.
        if (personalCarBean == null) {//理论上不为空
            return;
        }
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
        baseWebJumpBean.setWhichActivity(FollowPersonalCarRecordWebActivity.class);
        // Only the source value is passed, and the record page opens without a clue bean.
        baseWebJumpBean.putParam(pvSellerCarSource);
        jumpPageRealizeMethod(context, baseWebJumpBean);
    }

    /**
     * 跳转到商品商城 - C1线索购买页
     *
     * @param context 上下文
     */
    public static void goProductsMallForPersonCarClue(Context context) {
        // This opens the product mall with fixed arguments 0, true and 508 for the personal car
        // clue purchase entry.
        goProductsMall(context, 0, true, 508);
    }

    /**
     * 套餐协议页
     */
    public static void goMemberPackagerProtocolActivity(Context context, boolean isRenewal) {
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        // The renewal flag is the only parameter, and it selects between the renewal and
        // first-purchase protocol.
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

    /**
     * This is a generic jump that carries no parameters, only the target class and the reuse
     * flags.
     */
    public static void goActivity(Context context, Class<?> activity) {
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        // The same CLEAR_TOP and SINGLE_TOP pairing is applied to any activity class passed in.
        // Returning to a screen already on the back stack therefore pops everything above it
        // rather than stacking a duplicate.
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
        // A null clue returns silently here as well, unlike the int overload below, which always
        // jumps.
        if (cBean == null) {//理论上不为空
            return;
        }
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

        // This overload always opens the complaint page and passes only the source value, with no
        // clue bean.
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        baseJumpBean.setWhichActivity(SCBComplaintActivity.class);
        baseJumpBean.putParam(pvSellerCarSource);
        jumpPageRealizeMethod(context, baseJumpBean);
    }
}
