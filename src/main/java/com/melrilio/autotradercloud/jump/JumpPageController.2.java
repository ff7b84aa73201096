package com.melrilio.autotradercloud.jump;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.calbedor.ahkit.utils.SecurityUtil;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.base.BaseJumpController;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.approval.ApprovalActivity;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.bench.BenchConstants;
import com.melrilio.autotradercloud.bench.DraftActivity;
import com.melrilio.autotradercloud.bench.LoansCalculatorWebActivity;
import com.melrilio.autotradercloud.bench.bean.CarType;
import com.melrilio.autotradercloud.bench.bean.JumpBenchSearchBean;
import com.melrilio.autotradercloud.bench.bean.JumpDraftBean;
import com.melrilio.autotradercloud.carinsurance.CarInsuranceActivity;
import com.melrilio.autotradercloud.commercial_college.ArticleShareDetailActivity;
import com.melrilio.autotradercloud.commercial_college.VaneDetailActivity;
import com.melrilio.autotradercloud.commercial_college.bean.JumpVaneDetailBean;
import com.melrilio.autotradercloud.customer.AddEditCustomerActivity;
import com.melrilio.autotradercloud.customer.ChanceManageActivity;
import com.melrilio.autotradercloud.customer.CustomerDetailActivity;
import com.melrilio.autotradercloud.customer.CustomerSelectActivity;
import com.melrilio.autotradercloud.customer.FollowUpActivity;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.customer.bean.CustomerDraftBean;
import com.melrilio.autotradercloud.customer.bean.CustomerOperateDraftBean;
import com.melrilio.autotradercloud.customer.bean.JumpCustomerBean;
import com.melrilio.autotradercloud.customer.bean.JumpCustomerDetailBean;
import com.melrilio.autotradercloud.customer.bean.JumpCustomerOperateBean;
import com.melrilio.autotradercloud.customer.bean.JumpCustomerSelectBean;
import com.melrilio.autotradercloud.customer.bean.JumpNewClueBean;
import com.melrilio.autotradercloud.customer.bean.JumpStoreBean;
import com.melrilio.autotradercloud.customer.bean.NewClueBean;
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
import com.melrilio.autotradercloud.datacenter.DataCenterActivity;
import com.melrilio.autotradercloud.launch.LaunchActivity;
import com.melrilio.autotradercloud.market.PrecisionMarketingActicity;
import com.melrilio.autotradercloud.market.PrecisionMarketingConfirmActicity;
import com.melrilio.autotradercloud.market.bean.JumpPrecisionMarketIngBean;
import com.melrilio.autotradercloud.money_plus.MoneyPlusActivity;
import com.melrilio.autotradercloud.money_plus.bean.JumpMoneyPlusBean;
import com.melrilio.autotradercloud.my.CarDealerInfoActivity;
import com.melrilio.autotradercloud.my.DownloadAppActivity;
import com.melrilio.autotradercloud.my.SettingActivity;
import com.melrilio.autotradercloud.my.WechatSmallSecretaryActivity;
import com.melrilio.autotradercloud.productsmall.BuyGoldBeanActivity;
import com.melrilio.autotradercloud.productsmall.ConfirmOrderActivity;
import com.melrilio.autotradercloud.productsmall.ShoppingCartActivity;
import com.melrilio.autotradercloud.productsmall.bean.JumpConfirmOrderBean;
import com.melrilio.autotradercloud.productsmall.bean.JumpProductsMallBean;
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean;
import com.melrilio.autotradercloud.productsmall.model.ProductsMallModel;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.wallet.AccountBondDetailsWebActivity;
import com.melrilio.autotradercloud.wallet.BuyGoldBeansPayBean;
import com.melrilio.autotradercloud.wallet.WalletAuthenticationActivity;
import com.melrilio.autotradercloud.wallet.bean.JumpAccountPaymentDetailsBean;
import com.melrilio.autotradercloud.wallet.bean.JumpAuthenticationBean;
import com.melrilio.autotradercloud.wallet.bean.JumpCashierBean;
import com.melrilio.autotradercloud.wallet.bean.JumpOrderConfirmBean;
import com.melrilio.autotradercloud.web.BaseWebJumpBean;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import java.util.List;

/**
 * 页面跳转控制器
 */

public class JumpPageController extends BaseJumpController {

    /************   客户库相关start  **********/

    /**
     * 跳转到添加客户
     *
     * @param context
     * @param formDraft
     */
    public static void goAddCustomer(Context context, boolean formDraft, CustomerDraftBean customerDraftBean) {
        JumpCustomerBean jumpCustomerBean = new JumpCustomerBean();
        jumpCustomerBean.setCustomerDraftBean(customerDraftBean);
        jumpCustomerBean.setmRequestCode(1000);
        jumpCustomerBean.setFromDraft(formDraft);
        jumpCustomerBean.setType(AddEditCustomerActivity.Type.ADD);
        jumpPageRealizeMethod(context, jumpCustomerBean);
    }

    public static void goAddCustomer(Fragment fragment, boolean formDraft, CustomerDraftBean customerDraftBean) {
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
        goCustomerDetail(context, 0, cdrid, infoid, orderid, null, false);
    }

    /**
     * 跳转到客户详情
     */
    public static void goCustomerDetail(Context context, long cdrid, long infoid, long orderid, String phone) {
        goCustomerDetail(context, 0, cdrid, infoid, orderid, phone, true);
    }

    /**
     * 跳转到客户详情
     */
    public static void goCustomerDetail(Context context, int requestCode, long cdrid, long infoid, long orderid, String phone, boolean isCall) {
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
        goCustomerOperate(context, type, cdrid, dpnid, customerBean, requestCode, null, null);
    }

    /**
     * 跳转到客户信息操作 包含草稿
     */
    public static void goCustomerOperate(Context context, int type, String cdrid, String dpnid, CustomerBean customerBean, boolean formDraft, CustomerOperateDraftBean followDraftBean, NewClueBean newClueBean) {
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
        goDraft(context, 0);
    }

    /**
     * 跳转到草稿
     *
     * @param context
     */
    public static void goDraft(Context context, int tabIndex) {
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
        goStore(context, 0, 0);
    }

    /**
     * 跳转到商城
     */
    public static void goStore(Context context, int tab, int page) {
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
        JumpOrderConfirmBean jumpOrderConfirmBean = new JumpOrderConfirmBean();
        jumpOrderConfirmBean.setWhichActivity(BuyGoldBeanActivity.class);
        jumpOrderConfirmBean.setBuyGoldBeansPayBean(buyGoldBeansPayBean);
        jumpPageRealizeMethod(context, jumpOrderConfirmBean);
    }

    /**
     * 跳转到收银台
     */
    public static void goCashier(Context context, String url, String orderNo, BuyGoldBeansPayBean buyGoldBeansPayBean) {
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
        JumpLoanCarSelectBean jumpLoanCarSelectBean = new JumpLoanCarSelectBean(type);
        jumpLoanCarSelectBean.setSelectedResultListener(listener);
        jumpPageRealizeMethod(activity, jumpLoanCarSelectBean);
    }

    /**
     * Description : 跳转到搜索借款申请记录
     */
    public static void goLoansSearch(Context context, int type) {
        JumpLoanRecordSearchBean jumpLoanRecordSearchBean = new JumpLoanRecordSearchBean(type);
        jumpPageRealizeMethod(context, jumpLoanRecordSearchBean);
    }

    /**
     * Description : 查看借款申请记录详情
     */
    public static void goLoansOrderDetail(Context context, int type, int foid, String idcard) {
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
        BaseWebJumpBean jumpBean = new BaseWebJumpBean();
        jumpBean.setSupportWebBack(true);
        jumpBean.setWhichActivity(CarInsuranceActivity.class);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * Description : 跳转到钱包认证页面
     */
    public static void goWalletAuthentication(Context context, int acType, int status) {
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
        goOrdinaryWebActivity(context, BenchConstants.URL_LIMITMIGRATION, "限迁查询");
    }

    /**
     * 跳转到违章查询
     *
     * @param context
     */
    public static void goDrivingoffences(Context context) {
        goOrdinaryWebActivity(context,
                "https://violation-query.example/h5/Violation/Inquery?platformid=PLATFORM_ID_PLACEHOLDER&openid={1}"
                .replace("{1}", SecurityUtil.encodeMD5(UserModel.getUserKey())), "违章查询", true);
    }

    /**
     * 跳转到贷款计算器
     * @param context
     */
    public static void goLoancalculator(Context context){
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
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        baseJumpBean.setWhichActivity(ArticleShareDetailActivity.class);
        baseJumpBean.putParam(data);
        jumpPageRealizeMethod(context, baseJumpBean);
    }

    /**
     * 跳转到设置页面
     */
    public static void goSettingPage(Context context) {
        simpleJump(context, SettingActivity.class);
    }

    /************   增值产品商城相关start  **********/

    /**
     * 跳转到产品商城
     *
     * @param context
     */
    public static void goProductsMall(Context context) {
        goProductsMall(context, false);
    }

    /**
     * 跳转到产品商城
     *
     * @param context
     */
    public static void goProductsMall(Context context, boolean close) {
        goProductsMall(context, 1000, close);
    }

    /**
     * 跳转到产品商城
     *
     * @param context
     */
    public static void goProductsMall(Context context, int requestCode, boolean close) {
        goProductsMall(context, requestCode, close, 0);
    }

    /**
     * 跳转到产品商城
     *
     * @param context
     */
    public static void goProductsMall(Context context, int requestCode, boolean close, int productid) {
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
        if (bean != null){
            bean.setWhichActivity(PrecisionMarketingConfirmActicity.class);
            jumpPageRealizeMethod(context, bean);
        }
    }
}
