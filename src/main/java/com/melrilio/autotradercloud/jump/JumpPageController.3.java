package com.melrilio.autotradercloud.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.calbedor.ucbrand.BrandSelectActivity;
import com.melrilio.atclibrary.base.BaseJumpController;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.authcar.AuthCarApplyActivity;
import com.melrilio.autotradercloud.authcar.AuthCarOrderDetailActivity;
import com.melrilio.autotradercloud.authcar.AuthCarOrderDetailH5Activity;
import com.melrilio.autotradercloud.authcar.AuthCarOrderListActivity;
import com.melrilio.autotradercloud.authcar.UserEvaluateActivity;
import com.melrilio.autotradercloud.authcar.bean.JumpApplyAuthCarBean;
import com.melrilio.autotradercloud.authcar.bean.JumpAuthCarOrderBean;
import com.melrilio.autotradercloud.authcar.bean.JumpAuthCarOrderDetailBean;
import com.melrilio.autotradercloud.bench.StockMarketActivity;
import com.melrilio.autotradercloud.bench.bean.CarType;
import com.melrilio.autotradercloud.bench.bean.JumpStockListBean;
import com.melrilio.autotradercloud.bench.bean.JumpStockMarketBean;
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
import com.melrilio.autotradercloud.carmanage.AllCarListActivity;
import com.melrilio.autotradercloud.carmanage.CarAppealActivity;
import com.melrilio.autotradercloud.carmanage.CarAppealFailedActivity;
import com.melrilio.autotradercloud.carmanage.CarBookingActivity;
import com.melrilio.autotradercloud.carmanage.CarListActivity;
import com.melrilio.autotradercloud.carmanage.CarPricingActivity;
import com.melrilio.autotradercloud.carmanage.CarSellActivity;
import com.melrilio.autotradercloud.carmanage.MarketCreateActivity;
import com.melrilio.autotradercloud.carmanage.NewCarActivity;
import com.melrilio.autotradercloud.carmanage.PublishCarSuccessActivity;
import com.melrilio.autotradercloud.carmanage.StockCreateActivity;
import com.melrilio.autotradercloud.carmanage.bean.CarCell;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpCarDetailBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpCarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpCarSearchBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpCarSellBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpMerchantsPostscriptBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpPublishCarSuccess;
import com.melrilio.autotradercloud.carmanage.bean.JumpQueryCarListBean;
import com.melrilio.autotradercloud.carmanage.bean.PageType;
import com.melrilio.autotradercloud.carmanage.constant.CarListType;
import com.melrilio.autotradercloud.carmanage.constant.CarOnlineStatus;
import com.melrilio.autotradercloud.commercial_college.BusinessReportActivity;
import com.melrilio.autotradercloud.commercial_college.bean.JumpBusinessReportBean;
import com.melrilio.autotradercloud.customer.EvaluateDetailActivity;
import com.melrilio.autotradercloud.customer.EvaluateExplainActivity;
import com.melrilio.autotradercloud.customer.EvaluateManagerActivity;
import com.melrilio.autotradercloud.customer.EvaluateReplyActivity;
import com.melrilio.autotradercloud.customer.NewClueAssignActivity;
import com.melrilio.autotradercloud.customer.bean.JumpEvaluateDetailsBean;
import com.melrilio.autotradercloud.customer.bean.JumpEvaluateExplainBean;
import com.melrilio.autotradercloud.customer.bean.JumpEvaluateReplayBean;
import com.melrilio.autotradercloud.customer.bean.JumpNewClueAssignBean;
import com.melrilio.autotradercloud.market.MarketingManagementNewActivity;
import com.melrilio.autotradercloud.market.PrecisionMarketingListActivity;
import com.melrilio.autotradercloud.market.bean.JumpPrecisionMarketingTimeBean;
import com.melrilio.autotradercloud.market.bean.WeekItemBean;
import com.melrilio.autotradercloud.publishcar.bean.PublishCarEditBean;
import com.melrilio.autotradercloud.user.CheckMobileNumberActivity;
import com.melrilio.autotradercloud.user.ResetPwActivity;
import com.melrilio.autotradercloud.user.ScanLoginChenkActivity;
import com.melrilio.autotradercloud.user.ScanLoginFailedActivity;
import com.melrilio.autotradercloud.user.bean.JumpResetPwdBean;
import com.melrilio.autotradercloud.user.bean.JumpScanLoginBean;
import com.melrilio.autotradercloud.user.bean.JumpScanResultBean;
import com.melrilio.autotradercloud.valuation.CarConfigurationActivity;
import com.melrilio.autotradercloud.valuation.NewCarModelPriceActivity;
import com.melrilio.autotradercloud.valuation.ValuationActivity;
import com.melrilio.autotradercloud.valuation.bean.JumpConfigurationCarInfoBean;
import com.melrilio.autotradercloud.web.BaseWebJumpBean;
import com.melrilio.ucocr.qrcode.CaptureActivity;
import com.melrilio.ucocr.qrcode.bean.ScanResultBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry points for opening pages. Most methods fill a jump bean, set the target activity on
 * it and pass it to jumpPageRealizeMethod. A few build an Intent directly instead.
 */
public class JumpPageController extends BaseJumpController {

    /**
     * 万能分配客户.
     *
     * @param context
     * @param cdrId
     * @param sellerMemberId
     */
    public static void goNewClueDistribution(Context context, long cdrId, long sellerMemberId) {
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
        // The edit bean is converted to a car info bean. The two fixed arguments are the boolean
        // true and the page source 1.
        goNewCarDetailEdit(context, requestCode, publishCarEditBean.toCarEditBean(), true, 1);
    }

    /**
     * 跳转到车商贷落地页
     */
    public static void goCarDealerLoans(Context context, int source) {
        // Unlike most methods here, no target activity is set on this bean. Only the source is
        // filled in.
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
        // This uses simpleWebJump, not simpleJump, unlike the other loan pages.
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
        // The apply id is stored as a String, so the long is converted. For example 1024 becomes
        // "1024".
        bean.setApplyId(String.valueOf(applyId));
        bean.setWhichActivity(CarMortgageListActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 跳转到搜索某一项内容的页面
     */
    public static void goCarDealerLoansSearchList(Context context, int type) {
        JumpCarDealerLoansSearchBean bean = new JumpCarDealerLoansSearchBean();
        bean.setWhichActivity(CarDealerLoansSearchActivity.class);
        bean.setType(type);
        // This uses a fade-in enter animation with a no-move exit. goSearchCarList uses the same
        // pair.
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
        JumpCarDealerLoansApplySuccessBean bean = new JumpCarDealerLoansApplySuccessBean();
        bean.setWhichActivity(CarDealerLoanApplySuccessActivity.class);
        bean.setUrl(url);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 车商贷个人中心申请详情
     */
    public static void goCarDealerLoansDetail(Context context, String loansId) {
        JumpCarDealerLoansDetailBean bean = new JumpCarDealerLoansDetailBean();
        bean.setWhichActivity(CarDealerApplyDetailActivity.class);
        // The loan id argument is stored as the bean's apply id.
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
        // No target activity is set on this bean. The request code is carried on the bean so the
        // result can come back to the caller.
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
        // Type -1 is passed when the caller names no order type.
        goAuthCarOrder(context, -1);
    }

    /**
     * 跳转到认证车订单列表
     */
    public static void goAuthCarOrder(Context context, int type) {
        JumpAuthCarOrderBean bean = new JumpAuthCarOrderBean();
        // The request code is fixed at -1 whatever the caller passes as type.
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
        // The constructor's second slot gets 0 here, while goNewCarModelPriceActivity fills it
        // with seriesId.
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
        // The name and spec slots are left as "" and 0 because the price page is keyed by brand
        // and series only.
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
        // With no source given, the scanner gets fromSource 0.
        goScanQRCode(context, 0);
    }

    /**
     * 跳到二维码
     */
    public static void goScanQRCode(Context context, int fromSource) {
        // This bypasses the bean mechanism and starts the scanner with a plain Intent. A
        // non-Activity context needs FLAG_ACTIVITY_NEW_TASK for startActivity, which is not added
        // here.
        Intent intent = new Intent(context, CaptureActivity.class);
        // The scanner reads the caller's origin from the "fromSource" extra. goScanQRCode(Context)
        // sends 0.
        intent.putExtra("fromSource", fromSource);
        context.startActivity(intent);
    }

    /**
     * 跳转二维码解析详情页面
     */
    public static void goScanLoginCheckActivity(Context context, ScanResultBean scanResultBean) {
        JumpScanResultBean jumpbean = new JumpScanResultBean(scanResultBean);
        jumpbean.setWhichActivity(ScanLoginChenkActivity.class);
        jumpPageRealizeMethod(context, jumpbean);
    }


    /**
     * 跳转二维码登录
     */
    public static void goScanLoginActivity(Context context, String clid, String c) {
        // The two strings are written straight to public fields. No target activity is set on this
        // bean.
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
        // With no type given, list type 2 is used.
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
        // Deal time bounds are set whatever the list type. The comment above says they are meant
        // for the list of cars being prepared for sale.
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
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put only throws for a null key or a non-finite number. With a constant
            // key and a String value the catch is not expected to run, and the object is still
            // passed on either way.
            jsonObject.put("netstatue", String.valueOf(netstatus));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The status is sent under the key "netstatue", spelled this way, in the same map as
        // goNeedPromoteCarList. goCarListForParams hands the whole object on through
        // setParamJsonObject, so the key must match what the list page reads.
        goCarListForParams(context, jsonObject, 2);
    }

    /**
     * 通过参数跳转到车源列表
     *
     * @param context
     * @param jsonObject 搜索参数
     * @param carListType 参考 CarListType
     */
    public static void goCarListForParams(Context context, JSONObject jsonObject, @CarListType int carListType) {
        JumpStockListBean bean = new JumpStockListBean();
        bean.setCarType(carListType);
        // A null jsonObject is allowed. The bean then carries only the list type, with no filters
        // and no parameter object.
        if (jsonObject != null) {
            // optString returns an empty string for a missing key, so absent bounds reach the bean
            // as "" rather than null.
            String caragemin = jsonObject.optString("caragemin");
            String caragemax = jsonObject.optString("caragemax");
            // Booking time bounds are read only for list type 3. For any other type,
            // bookingtimemin and bookingtimemax in the object are ignored here.
            if (carListType == 3) {//只针对准备卖车的时间段
                String bookingtimemin = jsonObject.optString("bookingtimemin");
                String bookingtimemax = jsonObject.optString("bookingtimemax");
                bean.setDealMinTime(bookingtimemin);
                bean.setDealMaxTime(bookingtimemax);
            }
            String pricemin = jsonObject.optString("pricemin");
            String pricemax = jsonObject.optString("pricemax");
            // A missing or non-numeric isvideo becomes 0.
            int isvideo = jsonObject.optInt("isvideo", 0);
            bean.setCarAgeMin(caragemin);
            bean.setCarAgeMax(caragemax);
            bean.setCarPriceMin(pricemin);
            bean.setCarPriceMax(pricemax);
            bean.setIsVideo(isvideo);
            // The full object is forwarded as well as the extracted fields, so keys not read here,
            // such as order or netstatue, still reach the list page.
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
        JSONObject json = new JSONObject();
        try {
            // Both recommend-state keys get the same value, 14. The comments in this file call it
            // a placement.
            json.put("recommendstate", 14);//点位
            json.put("otherrecommendstate", 14);//点位
            // The car-age minimum is "30". The comment in this file reads it as over one month, so
            // the unit here is days.
            json.put("caragemin", "30");//车龄1个月以上
            json.put("order", "8");//最高到底价
            // Only cars whose status is "1" are listed; the comment in this file calls these
            // online cars.
            json.put("netstatue", "1");//上线中的车
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This uses list type 2, so any booking-time keys would be ignored by goCarListForParams.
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
        // With no source given, the detail page gets source 7 and the market dialog is off.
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
        // Market details use source 8. The market action dialog is still not shown, because false
        // is passed.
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
        goCarDetail(context, carId, source, false, requestCode);
    }

    /**
     * @param context
     * @param carId
     * @param source            进入车源详情页面标识
     * @param showMarketDetails 是否需要推出弹框
     */
    public static void goCarDetail(Context context, String carId, int source, boolean showMarketDetails, int requestCode) {
        // No target activity is set on this bean. It carries the car id, the source, the dialog
        // flag and the request code.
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
        // No target activity is set on this bean. Only the notice text is carried.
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
        simpleJump(context, NewCarActivity.class);
    }


    /**
     * 进入发布成功界面.
     *
     * @param context
     */
    public static void goPublishCarSuccess(Context context, int infoid,
            CarInfoBean carInfoBean, String brandName, int from) {
        JumpPublishCarSuccess jumpPublishCarSuccess = new JumpPublishCarSuccess();
        jumpPublishCarSuccess
                .setWhichActivity(PublishCarSuccessActivity.class);
        jumpPublishCarSuccess.setInfoId(infoid);
        jumpPublishCarSuccess.setSource(from);
        // The brand name is stored as the recommend text of the success page.
        jumpPublishCarSuccess.setRecommendText(brandName);
        // The car info bean is passed through setCarVideoBean.
        jumpPublishCarSuccess.setCarVideoBean(carInfoBean);
        jumpPageRealizeMethod(context, jumpPublishCarSuccess);
    }

    /**
     * 进入新车源发布
     *
     * @param context
     */
    public static void goNewStockCreate(Context context) {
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
        Intent ins = new Intent(activity, BrandSelectActivity.class);
        // A null bundle is skipped, so the brand page then opens with no extras.
        if (bundle != null) {
            ins.putExtras(bundle);
        }
        activity.startActivity(ins);
        // overridePendingTransition has to follow startActivity to apply to this transition, which
        // is why this method takes an Activity rather than a Context.
        activity.overridePendingTransition(R.anim.layout_in_right, R.anim.layout_out_right);
    }

    /**
     * 进入搜索车源列表.
     *
     * @param context
     */
    public static void goSearchCarList(Context context) {
        // No target activity is set on this bean. Only the enter and exit animations are given.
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
        // Request code 0, with the fourth argument false. goNewCarDetailEditFromList differs only
        // by passing true.
        goNewCarDetailEdit(context, 0, carInfoBean, false, from);
    }

    /**
     * @param context
     * @param carInfoBean
     * @param from        页面来源
     */
    public static void goNewCarDetailEditFromList(Context context, CarInfoBean carInfoBean, @PageType int from) {
        // This is the same as goNewCarDetailEdit except that the fourth argument is true.
        goNewCarDetailEdit(context, 0, carInfoBean, true, from);
    }
}
