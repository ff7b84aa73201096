package com.melrilio.autotradercloud.jump;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.support.v4.app.Fragment;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.base.AppManager;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.base.BaseJumpController;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.base.usedcar.PageSource;
import com.melrilio.autotradercloud.base.usedcar.UsedCarAnalytics;
import com.melrilio.autotradercloud.base.usedcar.UsedCarUtils;
import com.melrilio.autotradercloud.c2bcarbuy.AddFollowActivity;
import com.melrilio.autotradercloud.c2bcarbuy.FollowRecordListActivity;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpPriorityTopBudgetSettingBean;
import com.melrilio.autotradercloud.car_video.VideoPermissionRequestDialog;
import com.melrilio.autotradercloud.car_video.VideoTempDataManage;
import com.melrilio.autotradercloud.car_video.model.AHTokenModel;
import com.melrilio.autotradercloud.car_video.model.CarVideoModel;
import com.melrilio.autotradercloud.carmanage.CarSubmitVoucherActivity;
import com.melrilio.autotradercloud.carmanage.CarTipOffsListActivity;
import com.melrilio.autotradercloud.carmanage.CxlmCheckReportActivity;
import com.melrilio.autotradercloud.carmanage.CxlmCheckReportDetailActivity;
import com.melrilio.autotradercloud.carmanage.CxlmCheckReportPreviewActivity;
import com.melrilio.autotradercloud.carmanage.bean.CarTipOffsBean;
import com.melrilio.autotradercloud.carmanage.bean.CheckReportCategories;
import com.melrilio.autotradercloud.carmanage.bean.CheckReportErrorInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpCarSubmitVouncherBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpVINCodeRelieveBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpVINCodeRelieveResultBean;
import com.melrilio.autotradercloud.customer.ChanceAppealListActivity;
import com.melrilio.autotradercloud.customer.ChanceBuyDetailListActivity;
import com.melrilio.autotradercloud.customer.ChanceMarketActivity;
import com.melrilio.autotradercloud.customer.ChanceSubmitAppealActivity;
import com.melrilio.autotradercloud.customer.StoreFaceScanActivity;
import com.melrilio.autotradercloud.customer.StoreLongGraphActivity;
import com.melrilio.autotradercloud.customer.StoreScanCommentActivity;
import com.melrilio.autotradercloud.customer.bean.AppealClueBean;
import com.melrilio.autotradercloud.customer.bean.JumpAppealClueListBean;
import com.melrilio.autotradercloud.customer.bean.JumpChanceAppealBean;
import com.melrilio.autotradercloud.customer.bean.JumpStoreFaceScanBean;
import com.melrilio.autotradercloud.customer.bean.JumpStoreLongGraphBean;
import com.melrilio.autotradercloud.customer.bean.JumpStoreScanCommentBean;
import com.melrilio.autotradercloud.customer.bean.StoreShareBean;
import com.melrilio.autotradercloud.datacenter.CluesFeeDeductionActivity;
import com.melrilio.autotradercloud.little_video.model.LittleVideoModel;
import com.melrilio.autotradercloud.market.PriorityTopBudgetListActivity;
import com.melrilio.autotradercloud.market.PriorityTopBudgetSettingActivity;
import com.melrilio.autotradercloud.market.PriorityTopCarSelectActivity;
import com.melrilio.autotradercloud.market.PriorityTopDetailActivity;
import com.melrilio.autotradercloud.market.PriorityTopListActivity;
import com.melrilio.autotradercloud.market.PriorityTopSearchActivity;
import com.melrilio.autotradercloud.market.Show1111CarListActivity;
import com.melrilio.autotradercloud.market.Show1111CarSelectActivity;
import com.melrilio.autotradercloud.market.bean.JumpPriorityTopCarSelectBean;
import com.melrilio.autotradercloud.market.bean.JumpPriorityTopDetailBean;
import com.melrilio.autotradercloud.market.bean.JumpPriorityTopListBean;
import com.melrilio.autotradercloud.market.bean.PriorityTopInfoBean;
import com.melrilio.autotradercloud.market.model.PriorityTopModel;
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
import com.melrilio.autotradercloud.scheme.SchemeUtil;
import com.melrilio.autotradercloud.util.AppUtils;
import com.melrilio.autotradercloud.wallet.bean.JumpGoldBeanDetailsBean;
import com.melrilio.autotradercloud.web.BaseWebJumpBean;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import java.util.List;
import org.json.JSONObject;

/**
 * 页面跳转工具类，只完成简单的页面跳转，不做业务相关
 * 页面跳转定义类:JumpXxxxBean 不做任何业务逻辑处理
 */
public class JumpPageController extends BaseJumpController {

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
        // Only the VIN is passed; the bean itself chooses the page.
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
        JumpVINCodeRelieveResultBean jumpVINCodeRelieveResultBean = new JumpVINCodeRelieveResultBean();
        // The result page receives only the success flag.
        jumpVINCodeRelieveResultBean.setState(isSuccess);
        jumpPageRealizeMethod(context, jumpVINCodeRelieveResultBean);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 跳转至新增微店跟进
    ///////////////////////////////////////////////////////////////////////////
    public static void goWShopAddFollow(Context context, int cityId, String isPublic) {
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(AddFollowActivity.class);
        // Positional parameters: cityId first, then isPublic. The receiving page must read them in
        // this order.
        bean.putParam(cityId);
        bean.putParam(isPublic);
        jumpPageRealizeMethod(context, bean);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 跳转至微店跟进记录列表
    ///////////////////////////////////////////////////////////////////////////
    public static void goFollowRecordList(Context context, int storeId) {
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(FollowRecordListActivity.class);
        // storeId is the only positional parameter.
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
        JumpStoreLongGraphBean bean = new JumpStoreLongGraphBean();
        // The three store share pages each receive the same StoreShareBean and differ only in the
        // target Activity.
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
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(CarTipOffsListActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    public static void goCarSubmitVoucher(Context context, CarTipOffsBean carTipOffsBean) {
        JumpCarSubmitVouncherBean carSubmitVouncherBean = new JumpCarSubmitVouncherBean();
        carSubmitVouncherBean.setWhichActivity(CarSubmitVoucherActivity.class);
        // The tip-off record is handed to the voucher page as its car info.
        carSubmitVouncherBean.setCarInfoBean(carTipOffsBean);
        jumpPageRealizeMethod(context, carSubmitVouncherBean);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 金豆详情页
    ///////////////////////////////////////////////////////////////////////////
    public static void goGoldBeanDetailsWebActivity(Context context) {
        // Empty trade and product types are passed to the details page.
        goGoldBeanDetailsWebActivity(context, "", "");
    }

    public static void goGoldBeanDetailsWebActivity(Context context, String tradeType, String productType) {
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
        simpleJump(context, OrderListActivity.class);
    }

    public static void goOrderSearch(Context context) {
        // The no-argument form searches with an empty phone string.
        goOrderSearch(context, "");
    }

    public static void goOrderSearch(Context context, String phone) {
        JumpOrderSearchBean orderSearchBean = new JumpOrderSearchBean();
        orderSearchBean.setWhichActivity(OrderSearchActivity.class);
        orderSearchBean.setPhone(phone);
        // Fade in over a non-moving old page, so the search page appears as an overlay.
        orderSearchBean.setInAndOutAnim(R.anim.abc_fade_in, R.anim.layout_no_move);
        jumpPageRealizeMethod(context, orderSearchBean);
    }

    public static void goOrderListForParams(Context context, JSONObject jsonObject) {
        JumpOrderListBean orderListBean = new JumpOrderListBean();
        orderListBean.setWhichActivity(OrderListActivity.class);
        jumpPageRealizeMethod(context, orderListBean);
    }

    public static void goAllianceDealCarSelect(Context context) {
        simpleJump(context, AllianceDealCarSelectActivity.class);
    }

    public static void goOrderCreate(Context context) {
        JumpOrderCreateBean createBean = new JumpOrderCreateBean();
        // A fresh, empty bean is used, so the create page opens with no prefilled data.
        JumpPageController.goOrderCreate(context, createBean);
    }

    public static void goOrderCreate(Context context, JumpOrderCreateBean createBean) {
        // The caller's bean is mutated in place so the target Activity is always set here; the
        // bean must be non-null.
        createBean.setWhichActivity(OrderCreateActivity.class);
        jumpPageRealizeMethod(context, createBean);
    }

    public static void goAllianceOrderPos(Context context, String orderCode, String orderPosCode) {
        JumpAllianceOrderPosBean orderCodeBean = new JumpAllianceOrderPosBean();
        orderCodeBean.setWhichActivity(AllianceOrderPosActivity.class);
        orderCodeBean.setOrderCode(orderCode);
        orderCodeBean.setOrderPosCode(orderPosCode);
        jumpPageRealizeMethod(context, orderCodeBean);
    }

    public static void goReturnCarReport(Context context, int orderPosId) {
        BaseJumpBean jumpBean = new BaseJumpBean();
        jumpBean.setWhichActivity(ReturnCarReportActivity.class);
        // The order position id is the single positional parameter.
        jumpBean.putParam(orderPosId);
        jumpPageRealizeMethod(context, jumpBean);

    }

    public static void goContractInformationActivity(Context context, int orderId, int uploadStatus) {
        // No target Activity is set here, so the bean's own default decides which page opens.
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
        JumpAppealClueListBean bean = new JumpAppealClueListBean();
        bean.setWhichActivity(ChanceAppealListActivity.class);
        // cdrId is required by the list page, and no check is made here.
        bean.setCdrId(cdrId);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 客资申诉 跳转至 客资申诉页面
     *
     * @param chanceBean 申诉的客资
     */
    public static void goCustomerAppealChanceSubmit(Context context, AppealClueBean chanceBean) {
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
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(CxlmCheckReportActivity.class);
        // The request code lets the result come back through onActivityResult of the starting
        // page. The web view is passed along so the h5 side can be refreshed afterwards.
        bean.setmRequestCode(requestCode);
        // Parameters are positional. The target page must read them in this same order: auctionId,
        // errorInfoList, url, customerId, view.
        bean.putParam(auctionId);
        bean.putParam(errorInfoList);
        bean.putParam(url);
        bean.putParam(customerId);
        bean.putParam(view);
        // The view's own context starts the page, so the view must be non-null here; unlike
        // goAddReceiveRecord there is no null guard.
        jumpPageRealizeMethod(view.getContext(), bean);
    }

    /**
     * 检测报告详情
     *
     * @param categories
     */
    public static void goCheckReportDetail(Context context, CheckReportCategories categories) {
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(CxlmCheckReportDetailActivity.class);
        // A single categories object is the only parameter.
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
        // BaseWebJumpBean is used here instead of BaseJumpBean. Parameters stay positional:
        // auctionId, categories, errorInfos.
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
        JumpAllianceOrderPayDetailBean bean = new JumpAllianceOrderPayDetailBean();
        // No target Activity is set; the bean's default page is used.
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
        // A null web view leaves no context to start from, so the jump is silently skipped.
        if (view == null) {
            return;
        }
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(AddReceiveDetailActivity.class);
        // Order matters: the view comes first and the JS data second.
        bean.putParam(view);
        bean.putParam(data);
        jumpPageRealizeMethod(view.getContext(), bean);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 上传订单凭证
    ///////////////////////////////////////////////////////////////////////////
    public static void goUpload1111OrderInvoicesActivity(Context context, int orderId, int uploadStatus) {
        // This reuses the contract information bean with a different target Activity. orderId and
        // uploadStatus keep the same meaning as in goContractInformationActivity.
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
        // The no-argument search passes a null clue key and request code 0.
        goPriorityTopSearch(context, null, 0);
    }

    public static void goPriorityTopSearch(Context context, String mClueKey, int requestCode) {
        JumpPriorityTopListBean topListBean = new JumpPriorityTopListBean();
        topListBean.setWhichActivity(PriorityTopSearchActivity.class);
        topListBean.setInfoId(mClueKey);
        // Same fade-in with a still exit animation as the order search page.
        topListBean.setInAndOutAnim(R.anim.abc_fade_in, R.anim.layout_no_move);
        topListBean.setmRequestCode(requestCode);
        jumpPageRealizeMethod(context, topListBean);
    }

    public static void goPriorityTopCarSelectActivity(Context context) {
        // Defaults: clueId 0 and request code 0.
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
        // Without an explicit id, infoId defaults to the string "0".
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
        // The explain page is a plain web page whose query string carries ad status, last editor
        // and edit time. priorityTopInfoBean must be non-null.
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
        // Lookup is by package name; a null result means the app is not installed and the download
        // dialog is offered instead.
        PackageInfo usedcar = AppUtils.getInstallAppByPgName("com.calbedor.usedcar");
        if (usedcar != null) {
            // This open event is logged before the scheme is started, so it is counted even if the
            // start fails.
            UsedCarAnalytics.C_APP_CSY_2SC_UNFOLD(context.getClass().getSimpleName(), from);
            //老版本先启动App，再延时打开目标页面
            if (usedcar.versionCode > 133) {
                try {
                    SchemeUtil.startScheme(context, scheme, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("请升级二手车之家App到v7.6.5或者更新的版本");
                }
            } else {
                // Installs at or below 133 are first brought up through the launcher scheme. The
                // target scheme follows 500 ms later from a Handler, so the app is already running
                // when the deep link arrives.
                SchemeUtil.startScheme(context, UsedCarUtils.getLauncherScheme(), null);
                // The Handler is created with no Looper argument, so this method must run on a
                // thread that has a Looper, normally the main thread. The delayed Runnable keeps a
                // reference to the context until it fires.
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                // This call is not wrapped in try/catch like the direct branch, so
                                // an exception here is thrown on the Handler's thread.
                                SchemeUtil.startScheme(context, scheme, null);
                            }
                        }, 500L); //delay 500 ms
            }
        } else {
            // The dialog is anchored to the top Activity from AppManager rather than to the passed
            // context, so callers may pass a non-Activity context. The strings still come from
            // that context.
            DialogUtils.showConfirm(AppManager.getInstance().getTopActivity(),
                    context.getString(R.string.download_usedcar_app),
                    context.getString(R.string.confirm),
                    context.getString(R.string.cancel),
                    new IConfirmCallback() {
                        @Override
                        public void sure() {
                            // Analytics are recorded only when the user confirms the download;
                            // cancel does nothing.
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
        // When the package is not found, a web page is opened instead, so the scheme string is
        // used only when the app is present.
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
            // Cached temporary video data is cleared before every jump unless the caller asks to
            // keep it. goCreateLittleVideoContainsCache is the keeping variant.
            VideoTempDataManage.clearCache();
        }

        // The Activity's simple class name serves as the request tag for the token request.
        toLittleVideo(context, null, context.getClass().getSimpleName(), infoId, isShowDialog);
    }

    /**
     * @param fragment
     * @param infoId       车源id
     * @param isShowDialog
     */
    public static void goCreateLittleVideo(final Fragment fragment, final long infoId,
                                           final boolean isShowDialog) {
        // The fragment must be a BaseFragment, since its request tag is read through a cast. Any
        // other Fragment throws ClassCastException. This path never clears the video cache.
        toLittleVideo(null, fragment, ((BaseFragment) fragment).getRequestTag(), infoId, isShowDialog);
    }

    //跳转小视频
    private static void toLittleVideo(final Activity context, final Fragment fragment,
                                      String requestTag, final long infoId, final boolean isShowDialog) {
        // The token model is a shared instance. The guide flag and infoId set here are overwritten
        // by the next caller before any earlier request completes.
        final AHTokenModel ahTokenModel = AHTokenModel.getInstance();
        ahTokenModel.setIsShowGuide(isShowDialog);
        ahTokenModel.setInfoId(infoId);
        // Either context or fragment must be non-null. With a null context and a null fragment
        // this dereference throws. The same fallback is repeated in onFail.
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
                        // Any token failure sends the user to the video welcome page instead of
                        // recording.
                        goVideoWelcome(context != null ? context : fragment.getActivity());
                    }
                });
    }

    public static void toLittleVideoOnPass(Activity context, Fragment fragment, boolean isShowDialog, long infoId) {
        // The Activity used for the permission check and the dialog comes from context first, then
        // from the fragment, and may still be null if the fragment is detached.
        Activity activity = context != null ? context : (fragment != null ? fragment.getActivity() : null);
        //拍摄需要的权限是否全部获取
        boolean hasPermissions = CarVideoModel.checkVideoNeedPermissions(activity);
        // With all permissions granted, recording starts without a dialog. Otherwise the dialog is
        // shown only for a live, non-finishing Activity. If activity is null or finishing, nothing
        // happens at all.
        if (hasPermissions) {
            //拍摄视频
            goVideoRecord(context, fragment, isShowDialog, infoId);
        } else if (activity != null && !activity.isFinishing()) {
            //显示权限申请对话框弹窗
            final VideoPermissionRequestDialog dialog = new VideoPermissionRequestDialog(activity);
            // Confirming goes straight to recording. This callback itself does not re-check
            // permissions, and cancel leaves the user where they are.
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

}
