/*
 * Routes incoming deep-link intents to the matching in-app screen, or to the launch screen when
 * the app cannot take the link directly. onCreate rejects any intent that lacks a scheme, a data
 * URI or a URI path. It then logs push analytics when the intent came from a notification and
 * checks whether the app is running with a logged-in user. If so, it calls schemeToActivity, which
 * turns the URI query into a JSONObject and switches on the path to call one JumpPageController
 * method. Some routes first read shared static state: UserModel dealer flags,
 * UserPermissionsManage, AppManager's top activity or VideoTempDataManage. The activity finishes
 * itself at the end of onCreate in every branch.
 */
package com.melrilio.autotradercloud.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calbedor.ahanalytics.CollectAgent;
import com.calbedor.ahanalytics.LogManager;
import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.base.AppManager;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.base.push.PushAnalytics;
import com.melrilio.autotradercloud.base.push.bean.PushBean;
import com.melrilio.autotradercloud.base.push.model.PushModel;
import com.melrilio.autotradercloud.bench.BenchConstants;
import com.melrilio.autotradercloud.buycar.analytics.BuyCarAnalytics;
import com.melrilio.autotradercloud.car_video.RecommendVideoListActivity;
import com.melrilio.autotradercloud.car_video.VideoListActivity;
import com.melrilio.autotradercloud.car_video.VideoPublishActivity;
import com.melrilio.autotradercloud.car_video.VideoTempDataManage;
import com.melrilio.autotradercloud.car_video.analytics.VideoAnalytics;
import com.melrilio.autotradercloud.car_video.model.CarVideoModel;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.launch.LaunchActivity;
import com.melrilio.autotradercloud.my.MessageListActivity;
import com.melrilio.autotradercloud.my.analytics.MyAnalytics;
import com.melrilio.autotradercloud.my.bean.MessageTypeBean;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean;
import com.melrilio.autotradercloud.productsmall.bean.StatisticParamBean;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Never sets a content view; all of its work happens inside onCreate, followed by finish().
 */
public class SchemeActivity extends Activity {
    /**
     * Intent extra key used to hand the full URI string to LaunchActivity, so the link travels
     * with the launch intent when routing has to go through the launch screen.
     */
    public static final String KEY_SCHEME = "scheme";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each of the following guards ends the activity at once, with no navigation and no
        // analytics, when one required piece of the link is missing.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // Only the presence of a scheme is checked; its value is never compared against anything
        // here.
        String scheme = intent.getScheme();
        if (scheme == null) {
            finish();
            return;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            finish();
            return;
        }

        // The path alone picks the route in schemeToActivity. For example, a link whose path is
        // /web and whose query is url=... selects the /web case, and the query is parsed
        // separately into paramJson.
        String path = uri.getPath();
        if (path == null) {
            finish();
            return;
        }

        // The flag defaults to false, so ordinary deep links skip push analytics. When it is true,
        // the PushBean extra is cast and passed along as is, including when it is null.
        boolean isPush = intent.getBooleanExtra(PushModel.KEY_IS_PUSH, false);
        if (isPush) {
            PushBean model = (PushBean) intent.getSerializableExtra(PushModel.KEY_PUSH_BEAN);
            // The query is parsed here for the analytics event and parsed again inside
            // schemeToActivity, so push links build two separate JSONObjects from the same URI.
            PushAnalytics.c_csy_push(SchemeUtil.paramToJSONObject(uri), model, uri);
        }

        //app not running or not logged in: start from the launch page
        if ((AppManager.getInstance().getActivities() == null || AppManager.getInstance().getActivities().isEmpty() || !UserModel.isLogin())) {
            // Taken when AppManager tracks no activities (a null or empty list) or when UserModel
            // reports no login. The link then always goes through LaunchActivity, whatever its
            // path.
            Intent iLaunch = new Intent(Intent.ACTION_MAIN);
            iLaunch.setClass(getBaseContext(), LaunchActivity.class);
            // A /launch link adds no extra. Any other path is attached as the full URI string, so
            // a link such as /cardetail?infoid=12 still carries its target and parameters through
            // the launch screen.
            if (!path.equals("/launch")) {
                iLaunch.putExtra(KEY_SCHEME, uri.toString());
            }
            startActivity(iLaunch);
        } else {
            // When the app is running and the user is logged in, a /launch link triggers no
            // navigation at all; only other paths reach schemeToActivity.
            if (!path.equals("/launch")) {
                //init log
                if (LogManager.getManager(this).getOnPostLogListener() == null){
                    // Installs the log post listener only if none is set yet, before any route
                    // fires analytics events, so repeated links do not re-register it.
                    CollectAgent.initLogPostlistener(this);
                }
                // isPush is passed on because the /msgdetail route picks one of two fixed values
                // depending on it.
                schemeToActivity(path, uri, isPush);
            }
        }
        // Reached after both branches, so this transparent router never stays on the back stack,
        // whether or not a route matched.
        finish();
    }

    /**
     * Parses the URI query once into paramJson and dispatches on the exact path string. Routes
     * that need query values check paramJson for null; routes that need none navigate
     * unconditionally. org.json's optInt and optString return 0 and an empty string for missing
     * keys, so an absent parameter becomes a zero or empty value instead of an exception. Paths
     * that match no case fall through to default and do nothing. Locals declared in unbraced cases
     * share one switch scope, which the later video cases depend on.
     */
    private void schemeToActivity(String path, Uri uri, boolean isPush) {
        JSONObject paramJson = SchemeUtil.paramToJSONObject(uri);
        switch (path) {
        case "/launch":
            JumpPageController.goLaunch(this);
            //跳转欢迎页uri带的参数无用
            break;
        case "/web":
            //url
            if (paramJson != null) {
                // The two flags are true only when their value is exactly 1. For example,
                // screenshots=1 gives isForbidScreenShot true, while a missing key or
                // screenshots=2 gives false.
                String url = paramJson.optString("url");
                boolean isScrollEnable = paramJson.optInt("scrolltitleenable", 0) == 1;
                boolean isForbidScreenShot = paramJson.optInt("screenshots", 0) == 1;                //是否禁止截图
                if (!TextUtils.isEmpty(url)) {
                    // A url that begins with the app's own scheme host is treated as another deep
                    // link and restarted through SchemeUtil.startScheme instead of being loaded as
                    // a web page.
                    if (url.startsWith(SchemeUtil.getSchemeHost(this))) {
                        SchemeUtil.startScheme(this, url, null);
                    } else {
                        // Opened from AppManager's top activity rather than from this activity,
                        // which finishes right after routing. The fourth argument is false here;
                        // /gobackweb differs only by passing true.
                        JumpPageController.goOrdinaryWebActivity(AppManager.getInstance().getTopActivity(), url, null, false, isScrollEnable, isForbidScreenShot);
                    }
                }
            }
            break;
        case "/gobackweb":
            //url
            if (paramJson != null) {
                String url = paramJson.optString("url");
                boolean isScrollEnable = paramJson.optInt("scrolltitleenable", 0) == 1;
                boolean isForbidScreenShot = paramJson.optInt("screenshots", 0) == 1;                //是否禁止截图
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith(SchemeUtil.getSchemeHost(this))) {
                        SchemeUtil.startScheme(this, url, null);
                    } else {
                        // Same flow as /web, except the fourth argument to goOrdinaryWebActivity
                        // is true.
                        JumpPageController.goOrdinaryWebActivity(AppManager.getInstance().getTopActivity(), url, null, true, isScrollEnable, isForbidScreenShot);
                    }
                }
            }
            break;
        case "/multifunctionalweb":
            //url
            //跳转原生的web页,支持更多功能
            if (paramJson != null) {
                String url = paramJson.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith(SchemeUtil.getSchemeHost(this))) {
                        SchemeUtil.startScheme(this, url, null);
                    } else {
                        // Reads no scroll or screenshot parameters and passes fixed true, true to
                        // a shorter overload of goOrdinaryWebActivity.
                        JumpPageController.goOrdinaryWebActivity(AppManager.getInstance().getTopActivity(), url, null, true, true);
                    }
                }
            }
            break;
        case "/goldpayment":
            JumpPageController.goBuyGoldBeansWebActivity(this);
            break;
        case "/stockcreate":
            JumpPageController.goNewCarActivity(this);
            break;
        case "/marketinglist":
            //进入到车辆营销列表页
            JumpPageController.goMarketHome(this);
            break;
        case "/marketinglistonsale":
            //在售车源
            JSONObject paramJsonOnSale = new JSONObject();
            try {
                // The three car-list routes differ only in the fixed netstatue string (1, 4 or 3)
                // put here, each opened with list type 2. The catch is present because put
                // declares JSONException; a literal key with a String value does not raise it.
                paramJsonOnSale.put("netstatue", String.valueOf(1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JumpPageController.goCarListForParams(this, paramJsonOnSale, 2);
            break;
        case "/marketinglistoffsell":
            //下架车源
            JSONObject paramJsonOffSell = new JSONObject();
            try {
                paramJsonOffSell.put("netstatue", String.valueOf(4));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JumpPageController.goCarListForParams(this, paramJsonOffSell, 2);
            break;
        case "/marketinglistnotpass":
            //未过车车源
            JSONObject paramJsonNotPass = new JSONObject();
            try {
                paramJsonNotPass.put("netstatue", String.valueOf(3));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JumpPageController.goCarListForParams(this, paramJsonNotPass, 2);
            break;
        case "/mywallet": {
            //我的钱包
            //source infoid buytype
            int source = 0;
            // Each value stays 0 when the link has no query or lacks the key, so the wallet always
            // opens, carrying zeroed statistics in that case.
            int infoId = 0;
            int buytype = 0;

            if (paramJson != null) {
                source = paramJson.optInt("source");
                infoId = paramJson.optInt("infoid");
                buytype = paramJson.optInt("buytype");
            }
            StatisticParamBean statisticParamBean = new StatisticParamBean();
            statisticParamBean.setMSourceParam(source);
            statisticParamBean.setMInfoidParam(infoId);
            statisticParamBean.setMBuyTypeParam(buytype);
            JumpPageController.goWalletActivity(this, statisticParamBean);
            break;
        }
        case "/approvalmine":
            //个人中心审批入口
            JumpPageController.goApprovalList(this);
            break;
        case "/approvallist":
            //审批中心-审批列表
            JumpPageController.goApprovalList(this);
            break;
        case "/msglist":
            //消息总列表
            JumpPageController.goMessageCenter(this);
            break;
        case "/businessmessage":
            if (paramJson != null) {
                MultiSection multiSection = new MultiSection();
                // Builds the filter section from arrFilters. Each entry becomes a MultiItem of
                // (catename, typeid as a string, selected == 1). For example, {typeid:3,
                // catename:"A", selected:1} yields the item ("A", "3", true). A missing array
                // leaves the section empty.
                JSONArray jsonArray = paramJson.optJSONArray("arrFilters");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.optJSONObject(i);
                        int typeId = obj.optInt("typeid");
                        String cateName = obj.optString("catename");
                        int selected = obj.optInt("selected");
                        multiSection.addItem(new MultiItem(cateName, String.valueOf(typeId), selected == 1));
                    }
                }
                // The whole query object is also deserialised into a MessageTypeBean through Gson.
                // readfrom defaults to 10 when it is absent.
                JumpPageController.goMessageListActivity(this, (MessageTypeBean) GsonUtil.fromJson(paramJson.toString(), new TypeToken<MessageTypeBean>() {
                }.getType()), multiSection, paramJson.optInt("readfrom", 10));
            }
            break;
        case "/msgdetail":
            //消息详情
            if (paramJson != null && (paramJson.optInt("noticeid") > 0 || paramJson.optInt("id") > 0)) {
                int noticeid = (paramJson.optInt("noticeid") > 0) ? paramJson.optInt("noticeid") : paramJson.optInt("id");
                int infolevel = paramJson.optInt("infolevel");
                // The third argument is one of two fixed values chosen by whether the link came
                // from a push.
                JumpPageController.goMessageDetails(this, noticeid, infolevel, isPush ? 105993 : 105996, 1);
            }
            break;
        case "/newbusiness":
        case "/salechance":
            //新增线索
            if (UserPermissionsManage.hasPermission(1000006)) {
                JumpPageController.goNewClue(this, "0", "1");
            }
            break;
        case "/crmlistmine":
            // /crmlistmine checks this permission before opening customer list type 2, whereas
            // /crmclientmanage below opens the same list type without any check.
            if (UserPermissionsManage.hasPermission(6000102)) {
                JumpPageController.goCustomerList(this, 2);
            }
            break;
        case "/crmclientmanage":
            JumpPageController.goCustomerList(this, 2);
            break;
        case "/crmlistreserved":
            if (paramJson != null) {
                String traceStates = paramJson.optString("tracestates");
                // Both this route and /crmlistfollow require the permission and a non-empty
                // tracestates string. Either one missing means no navigation.
                if (UserPermissionsManage.hasPermission(6000102) && !ATCEmptyUtil.isEmpty(traceStates)) {
                    JumpPageController.goCustomerList(this, 2, traceStates);
                }
            }
            break;
        case "/crmlistfollow":
            if (paramJson != null) {
                String traceStates = paramJson.optString("tracestates");
                if (UserPermissionsManage.hasPermission(6000102) && !ATCEmptyUtil.isEmpty(traceStates)) {
                    JumpPageController.goCustomerList(this, 2, traceStates);
                }
            }
            break;
        case "/crmlistall":
            if (UserPermissionsManage.hasPermission(6000101)) {
                JumpPageController.goCustomerList(this, 1);
            }
            break;
        case "/addressbook":
            JumpPageController.goAddressBook(this);                //通讯录
            break;
        case "/draft":
            JumpPageController.goDraft(this);                //草稿箱
            break;
        case "/crmcreate":
            JumpPageController.goAddCustomer(this);
            break;
        case "/approvalcreate":
            //发起审批
            JumpPageController.goApprovalType(this);
            break;
        case "/marketingdetail":
            if (paramJson != null) {
                //car market detail
                String infoId = paramJson.optString("infoid");
                int typeCode = paramJson.optInt("typeCode");
                // Navigates only with a non-empty infoid string, and always passes 0 as the last
                // argument.
                if (!ATCEmptyUtil.isEmpty(infoId)) {
                    JumpPageController.goCarMarketDetail(this, infoId, 0);
                }
            }
            break;
        case "/mstore":
            int storetab = 0;
            int page = 0;
            if (paramJson != null) {
                // tab and page stay 0 without a query or when the keys are missing.
                storetab = paramJson.optInt("tab");
                page = paramJson.optInt("page");
            }
            JumpPageController.goStore(this, storetab, page);
            break;
        case "/industrysymbol":
            //行业晴雨表首页
            JumpPageController.goCCHomePage(AppManager.getInstance().getTopActivity());
            break;
        case "/industrysymboldetail":
            //行业晴雨表详情
            if (paramJson != null) {
                JumpPageController.goVaneDetail(this, paramJson.optString("reportno"));
            }
            break;
        //金融预登记跳转到金融主页
        case "/moneyplus":
            JumpPageController.goMoneyPlus(this, 0);
            break;
        //客户申请贷款落地页
        case "/customerloans":
            JumpPageController.goCustomerLoans(this);
            break;
        //经纪人贷款落地页
        case "/cardealerloans":
            // Passes -1 as the source when the link has no query, and 0 when a query exists but
            // lacks source.
            JumpPageController.goCarDealerLoans(this, paramJson != null ? paramJson.optInt("source") : -1);
            break;
        //贷款记录列表落地页
        case "/loanslist":
            JumpPageController.goLoansApplyRecords(this);
            break;
        //搜索页落地页
        case "/loanssearch":
            JumpPageController.goLoansSearch(this, 1);
            break;
        //平安经纪人业务综合页
        case "/pinganbusiness":
            if (paramJson != null) {
                JumpPageController.goPAWebPage(this, paramJson.optString("url"), null);
            }
            break;
        //司机平安放款失败后取消放款
        case "/loadorderinvalid":
            if (paramJson != null) {
                JumpPageController.goLoansOrderCancel(AppManager.getInstance().getTopActivity(), paramJson.optString("url"));
            }
            break;
        //司机三方协议修改放款失败后修改协议信息
        case "/modifytripartiteagreement":
            if (paramJson != null) {
                JumpPageController.goLoansModifyTripartiteAgreement(AppManager.getInstance().getTopActivity(), paramJson.optString("url"));
            }
            break;
        //司机平安预放款三方协议审核失败，重新上传三方协议
        case "/previewtripartiteagreement":
            if (paramJson != null) {
                JumpPageController.goLoansPreviewTripartiteAgreement(AppManager.getInstance().getTopActivity(), paramJson.optString("url"));
            }
            break;
        //司机平安驳回上传资质信息
        case "/uploadqualificationinformation":
            if (paramJson != null) {
                JumpPageController.goLoansUploadQualification(AppManager.getInstance().getTopActivity(), paramJson.optString("url"));
            }
            break;
        // 车险优选
        case "/carinsurance":
            JumpPageController.goCarInsurance(this);
            break;
        // 车况查询
        case "/maintenance":
            // Passes null as the VIN when the link has no query, and an empty string when the
            // query lacks vincode.
            JumpPageController.goMaintenanceQuery(this, paramJson != null ? paramJson.optString("vincode") : null);
            break;
        //车辆查档
        case "/limitmigration"://限迁
            JumpPageController.goLimitmigration(this);
            break;
        case "/drivingoffences"://违章
            JumpPageController.goDrivingoffences(this);
            break;
        //--------车辆查档end-------
        case "/loancalculator":
            JumpPageController.goLoancalculator(this);
            break;
        //数据中心
        case "/datacenter":
            JumpPageController.goDataCenter(this);
            break;
        //逛一逛
        case "/commercialcollege":
            JumpPageController.goCCHomePage(AppManager.getInstance().getTopActivity());
            break;
        //易车小店
        case "/productsmall":
            // productid falls back to 0. The mall is opened from the top activity with the fixed
            // values 1000 and false.
            int productId = paramJson != null ? paramJson.optInt("productid") : 0;
            JumpPageController.goProductsMall(AppManager.getInstance().getTopActivity(), 1000, false, productId);
            break;
        //易车云贷车商结果页
        case "/cardealerloansapplysuccess":
            if (paramJson != null) {
                String url = paramJson.optString("url");
                JumpPageController.goCarDealerLoansApplySuccess(AppManager.getInstance().getTopActivity(), url);
            }
            break;
        //额度记录列表落地页
        case "/usequotarecords":
            JumpPageController.goLimitUseRecord(this);
            break;
        case "/carmortgageinfos":
            JumpPageController.goCarMortgageInfo(this);
            break;
        case "/carmortgagelist":
            if (paramJson != null) {
                try {
                    // applyid arrives as a string and is parsed with Long.valueOf. A missing key
                    // gives "" and a non-numeric value also throws NumberFormatException, which is
                    // caught and printed, so no navigation happens.
                    JumpPageController.goCarMortgageList(this, Long.valueOf(paramJson.optString("applyid")));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            break;
        //营销管理
        case "/marketingmanagement":
            JumpPageController.goMarketingManagementActivity(this);
            break;
        //交易定制订单
        case "/transactioncustomdetail":
            if (paramJson != null) {
                String url = paramJson.optString("url");
                JumpPageController.goAuthCarOrderDetailForH5(AppManager.getInstance().getTopActivity(), url);
            }
            break;
        //经营日报
        case "/businessreport":
            JumpPageController.goBusinessReportDetail(this, 1);
            break;
        case "/valuation":
            //估值评估
            JumpPageController.goValuationCalculate(this);
            break;
        case "/2sccarlist":
            //二手车在售车源
            if (paramJson != null) {
                JumpPageController.go2scCarList(this, paramJson.optInt("brandid"), paramJson.optInt("seriesid"), paramJson.optInt("specid"), paramJson.optInt("cid"), paramJson.optInt("pid"));
            }
            break;
        // --------车型start--------
        case "/specconfig":
            //车型配置相关
            if (paramJson != null) {
                JumpPageController.goCarConfigurationActivity(this, paramJson.optInt("specid"), paramJson.optString("carname"), paramJson.optInt("type"));
            }
            break;
        case "/newcarprice":
            //车型报价相关的urischeme
            if (paramJson != null) {
                JumpPageController.goNewCarModelPriceActivity(this, paramJson.optInt("specid"), paramJson.optInt("cid"));
            }
            break;
        // --------车型end--------
        //扫一扫
        case "/scanqrcode":
            JumpPageController.goScanQRCode(this);
            break;
        case "/carlist":
            if (paramJson != null){
                // eventtype 1 or 2 sets a different market-operation parameter and logs a
                // different click event before navigating; any other value skips analytics. Only
                // eventtype 2 reads infolevel and sublevel.
                int eventtype = paramJson.optInt("eventtype");
                if (eventtype == 1){
                    BaseAnalytics.setMarketOperationParam(6);
                    MyAnalytics.C_APP_CZY_MESSAGE_CARPROMOTION(this,SchemeActivity.class.getSimpleName());
                }else if (eventtype == 2){
                    BaseAnalytics.setMarketOperationParam(5);
                    int infoLevel = paramJson.optInt("infolevel");
                    int subLevel = paramJson.optInt("sublevel");
                    MyAnalytics.C_APP_CZY_INFOPUSH_CARPROMOTION(this, MessageListActivity.class.getSimpleName(),infoLevel,subLevel);
                }
                // The whole query object is forwarded as the list filters. listtype defaults to 2,
                // so /carlist?eventtype=1 opens list type 2 after setting operation param 6.
                int listType = paramJson.optInt("listtype", 2);
                JumpPageController.goCarListForParams(this, paramJson, listType);
            }else{
                // Without any query, the plain car list opens instead of the filtered one.
                JumpPageController.goCarList(this);
            }
           break;
        case "/needpromotecarlist":
            //需推广车源分组列表
            JumpPageController.goNeedPromoteCarList(this);
            break;

        case "/cardetail":
            if (paramJson != null) {
                // source falls back to hds through optInt's default argument. {infoid:12, hds:4}
                // gives source 4, {infoid:12, source:2, hds:4} gives 2, and a missing infoid
                // becomes the string "0".
                int from = paramJson.optInt("hds");                //source 缺省时使用 hds
                JumpPageController.goCarDetail(this, String.valueOf(paramJson.optInt("infoid")), paramJson.optInt("source", from), 0);
            }
            break;
        case "/carbuy":
            if (paramJson != null) {
                int buyentry = paramJson.optInt("buyentry");
                int index = paramJson.optInt("index");
                // A missing buyentry reads as 0 and opens the bidding list. index defaults to 0,
                // and values other than 0, 1 or 2 do nothing.
                switch (buyentry) {
                    case 0:
                        JumpPageController.goBiddingCarActivity(this, 0, null, 0, null, 0, index);
                        break;
                    case 1:
                        JumpPageController.goWeChatShopCarList(this);
                        break;
                    case 2:
                        JumpPageController.goOptimumClueList(this, index);
                        break;
                    default:
                        break;
                }
            }
            break;
        case "/merchantsremark":
            //车详情商家附言
            if (paramJson != null) {
                JumpPageController.goMerchantsPostscriptActivity(this, paramJson.optString("remark"));
            }
            break;
        case "/testreportdetail":
            //车详情测试报告
            if (paramJson != null) {
                JumpPageController.goTestReportDetail(this, paramJson.optString("auctionid"));
            }
            break;
        case "/jyb":
            // Navigates only when the dealer has both confirmed the member protocol and holds VIP
            // status. Otherwise the link is silently ignored, as in the other dealer-gated routes
            // below.
            if (UserModel.getDealerInfo().isConfirmMemberProtocol() && UserModel.getDealerInfo().isVip())
                JumpPageController.goCompassHome(this);
            break;
        case "/longstockagelist":
            if (UserModel.getDealerInfo().isConfirmMemberProtocol() && UserModel.getDealerInfo().isVip())
                JumpPageController.goLongStockCarActivity(this, 1);
            break;
        case "/buycarvinscan":
            // /buycarvinscan and /buycar open the same input screen with the same arguments and
            // differ only in the page-view value, 1 or 2.
            BuyCarAnalytics.PV_APP_CSY_SCB_INPUT(this, getClass().getSimpleName(), 1);
            JumpPageController.goBuyCarInputInfo(this, null, true);
            break;
        case "/buycar":
            BuyCarAnalytics.PV_APP_CSY_SCB_INPUT(this, getClass().getSimpleName(), 2);
            JumpPageController.goBuyCarInputInfo(this, null, true);
            break;
        case "/transactionorder":
            //ordertype
            JumpPageController.goAuthCarOrder(this, paramJson != null ? paramJson.optInt("ordertype", -1) : -1);
            break;

        case "/transactionorderdetail":
            //订单详情
            if (paramJson != null) {
                JumpPageController.goAuthCarOrderDetail(this, paramJson.optString("toorderid"));
            }
            break;
        case "/recentordercarlist":
            if (paramJson != null)
                JumpPageController.goRecentOrderCarList(this, paramJson.optInt("cdrid"));
            break;
        case "/databoardtodayreportdetail":
            // 今日经营简报详情
            JumpPageController.goTodayReport(this, 1);
            break;
        case "/cpcadvertisingeffectlist":
            if (paramJson != null) {
                JumpPageController.goPrecisionMarketingConsumeActicity(this, paramJson.optInt("planid"), paramJson.optString("infoid"), paramJson.optInt("cid"));
            }
            break;
        case "/evaluatemanagerdetail":
            if (paramJson != null) {
                JumpPageController.goEvaluateDetails(this, paramJson.optInt("dpid"));
            }
            break;
        case "/evaluatemanager":
            JumpPageController.goEvaluateManager(this);
            break;
        case "/helpcenter":
            //帮助中心
            JumpPageController.goHelpCenterMain(this);
            break;
        case "/helpdetail":
            //帮助详情
            if (paramJson != null) {
                String articleCode = paramJson.optString("articlecode");
                if (!EmptyUtil.isEmpty(articleCode)) {
                    JumpPageController.goHelpDetail(this, articleCode, 106003);
                }
            }
            break;
        case "/clientmanagedetail":
            //crm 客户详情
            if (UserPermissionsManage.hasPermission(6000102) || UserPermissionsManage.hasPermission(6000101) || UserPermissionsManage.hasPermission(1000006)) {
                if (paramJson != null) {
                    int cdrid = paramJson.optInt("cdrid");
                    if (cdrid > 0) {
                        JumpPageController.goCustomerDetail(this, cdrid, 0L, 0L);
                    }
                }
            }
            break;
        case "/vincoderelieve":
            //VIN码解除绑定
            if (paramJson != null)
                JumpPageController.goVINCodeRelieveActivity(this, paramJson.optString("vincode"));
            break;
        case "/informcars":
            //举报车源
            JumpPageController.goCarTipOffsActivity(this);
            break;
        case "/orderlist":
            if (paramJson != null) {
                // With a query, the whole JSONObject is forwarded as list parameters; without one,
                // the unfiltered order list opens.
                JumpPageController.goOrderListForParams(this, paramJson);
            } else {
                JumpPageController.goOrderList(this);
            }
            break;
        case "/createorder":
            JumpPageController.goOrderCreate(this);
            break;
        case "/dataclueconsume":
            if (UserModel.getDealerInfo().isConfirmMemberProtocol()&& UserModel.getDealerInfo().isVip())
                JumpPageController.goCluesFeeDeductionActivity(this);
            break;
        case "/cxlmorderdetail":
            if (paramJson != null){
                JumpPageController.goAllianceOrderPayDetailActivity(this,paramJson.optInt("orderid"));
            }
            break;
        case "/ordersearch":
            if (paramJson != null){
                JumpPageController.goOrderSearch(this,paramJson.optString("phone"));
            }
            break;
        case "/usedcarapp":
            //跳转二手车app
            if (paramJson != null){
                // from falls back to -1 when it is absent. The scheme value is passed through as a
                // string to the target page.
                JumpPageController.goUsedCarAppPage(this,paramJson.optString("scheme"),paramJson.optInt("from",-1));
            }
            break;
        case "/autohomeapp":
            //跳转汽车之家APP
            if (paramJson != null){
                JumpPageController.goAutoHomeAppPage(this,paramJson.optString("scheme"));
            }
            break;
        case "/cpwd":
            //修改密码
            JumpPageController.goPasswordModify(this, null, null, UserModel.getUserInfo());
            break;
        case "/cpctoppriority":
            if (paramJson !=null){
                JumpPageController.goPriorityTopDetailActivity(this, paramJson.optString("infoid"));
            }
            break;
        case "/svideo":
            //车视频首页
            JumpPageController.goLittleVideoHome(this);
            break;
        case "/createvideo":
            // The cache is cleared before the topic fields are saved; reversing the order would
            // wipe the values read from the link. The publish type is set after clearing for the
            // same reason.
            VideoTempDataManage.clearCache();//进入创建之前, 先清除数据
            CarVideoModel.setFrom(9);
            if (paramJson!=null){
                // The topic fields are saved only when a query exists, so a bare /createvideo link
                // starts a draft with no topic.
                VideoTempDataManage.saveTopicID(paramJson.optInt("topicid"));
                VideoTempDataManage.saveTopicName(paramJson.optString("topicname"));
                VideoTempDataManage.saveIsActivity(paramJson.optInt("isactivity"));
            }
            VideoTempDataManage.saveVideoType(VideoPublishActivity.VideoPublishType.NEW);
            //车视频发布
            JumpPageController.goCreateLittleVideoContainsCache(AppManager.getInstance().getTopActivity(), 0, false);
            break;
        case "/svideolist":
            //视频管理列表页
            int videoStatus = -1;
            int isRelatedCar = -1;
            String startTime = "";
            String endTime = "";
            if (paramJson!=null){
                // Defaults are -1 for both flags and empty strings for the times. Each flag is
                // sent as a string, so a missing videostatus arrives as "-1". "0" and "6" are
                // fixed per route.
                videoStatus = paramJson.optInt("videostatus", -1);
                isRelatedCar = paramJson.optInt("isrelationcar", -1);
                startTime = paramJson.optString("begintime");
                endTime = paramJson.optString("endtime");
            }
            JumpPageController.goVideoList(this, VideoListActivity.class, String.valueOf(videoStatus), String.valueOf(isRelatedCar), "0", startTime, endTime,-1,-1);
            break;
        case "/srecommendvideolist":
            //视频管理-推荐视频列表
            videoStatus = -1;
            isRelatedCar = -1;
            int isrec = -1;
            startTime = "";
            endTime = "";
            if (paramJson!=null) {
                videoStatus = paramJson.optInt("videostatus", -1);
                isRelatedCar = paramJson.optInt("isrelationcar", -1);
                isrec = paramJson.optInt("isrec", -1);
                startTime = paramJson.optString("begintime");
                endTime = paramJson.optString("endtime");
            }
            // Unlike /svideolist, this route also reads isrec, defaulting to -1, and opens the
            // recommended-video list class.
            JumpPageController.goVideoList(this, RecommendVideoListActivity.class, String.valueOf(videoStatus), String.valueOf(isRelatedCar), "6", startTime, endTime,isrec,-1);
            break;
        case "/activityvideolist":
            //活动视频列表
            String topicids = "";
            startTime = "";
            endTime = "";
            if (paramJson!=null) {
                topicids = paramJson.optString("topicids");
                startTime = paramJson.optString("begintime");
                endTime = paramJson.optString("endtime");
            }
            // topicids is passed as a raw string, empty when the link has no query.
            JumpPageController.goActivityVideoList(this,startTime,endTime,topicids);
            break;
        // The braces keep infoId and source local to this case. Without them they would clash with
        // the infoId declared in the nested block of /confirmorder further down.
        case "/svideodetail": {
            //视频详情页
            long videoId = 0;
            long infoId = 0;
            int editable = 0;
            boolean isShowShare = false;
            int openshare = 0;
            // source starts at 99 only for links without a query. With a query but no source key,
            // optInt returns 0, overriding the 99.
            int source = 99;
            if (paramJson!=null) {
                videoId = paramJson.optLong("videoid");
                editable = paramJson.optInt("editable");
                infoId = paramJson.optLong("infoid");
                source = paramJson.optInt("source");
                openshare = paramJson.optInt("openshare");
            }

            //分享状态 openshare 1可点，0不可点，且置灰
            if (openshare==1){
                // Sharing is enabled only when openshare is exactly 1; any other value leaves
                // isShowShare false.
                isShowShare = true;
            }

            JumpPageController.goVideoDetail(this, videoId, editable,isShowShare);
            // The click event is logged after the navigation call, using infoid and source, which
            // are read but not passed to the detail page.
            VideoAnalytics.C_APP_CZY_VIDEOLIST_DETAILS(this, getClass().getSimpleName(), infoId, videoId, source);
            break;
        }
        case "/warrantyext":
            //延长质保页
            JumpPageController.goOrdinaryWebActivity(this,"https://insurance.m.carportal.example/extended_warranty_home",null,true);
            break;
        case "/jybperformance":
            //部门业绩
            if (paramJson !=null && UserModel.getDealerInfo().isConfirmMemberProtocol()&& UserModel.getDealerInfo().isVip())
                JumpPageController.goSalesPerformanceActivity(this,0,paramJson.optInt("dt",1),paramJson.optString("navititle"),paramJson.optString("startdate"),paramJson.optString("enddate"));
            break;
        case "/jybincome":
            //部门收入
            if (paramJson !=null && UserModel.getDealerInfo().isConfirmMemberProtocol()&& UserModel.getDealerInfo().isVip())
                JumpPageController.goTransactionIncomeActivity(this,2,paramJson.optString("navititle"),paramJson.optString("startdate"),paramJson.optString("enddate"));
            break;
        case "/servicebill":
            //技术服务账单
            JumpPageController.goTransactionServiceBillActivity(this);
            break;
        case "/creditloans":
            //车商金融主页
            JumpPageController.goCarDealerLoansHome(this);
            break;
        case "/cluemarket":
            //线索市场列表页
            JumpPageController.goChanceMarketActivity(this);
            break;
        case "/clueplatform":
            //线索平台
            JumpPageController.goC1HomeActivity(this);
            break;
        case "/focusstore":
            //设置专属店铺
            if (paramJson !=null && UserModel.getDealerInfo().isConfirmMemberProtocol()&& UserModel.getDealerInfo().isVip())
                JumpPageController.goSetFocusStorePage(AppManager.getInstance().getTopActivity(),paramJson.optInt("dt"));
            break;
        case "/marketinghotcar":
            if (paramJson!=null)
                JumpPageController.goFocusCarListActivity(this,paramJson.optString("mobile"),paramJson.optInt("topcount"));
            break;
        case "/hedgeratiocompare":
            //保值率
            if (paramJson!=null)
                JumpPageController.goPreservationComparisonActivity(this,paramJson.optString("ids"));
            break;
        case "/publicpraisecompare":
            //口碑
            if (paramJson!=null)
                JumpPageController.goReputationComparisonActivity(this,paramJson.optString("ids"));
            break;
        case "/carconditioncompare":
            //车况比较
            if (paramJson!=null)
                JumpPageController.goCarConditionComparisonActivity(this,paramJson.optString("mobile"),paramJson.optInt("topcount"));
            break;
        case "/excellentvideo":
            //优质视频列表
            JumpPageController.goPremiumVideoListActivity(this);
            break;
        case "/complaintformlist":
            //投诉工单列表
            JumpPageController.goComplaintList(this);
            break;
        case "/complaintdetail":
            //投诉工单详情
            if (paramJson!=null)
                JumpPageController.goComplaintDetail(AppManager.getInstance().getTopActivity(),paramJson.optString("complaintcode"));
            break;
        case "/carcpd":
            JumpPageController.goCpdManageListActivity(AppManager.getInstance().getTopActivity());
            break;
        case "/bankcard":
            //我的银行卡
            JumpPageController.goMyBankCard(AppManager.getInstance().getTopActivity());
            break;
        case "/newvshopactivity":
            //小店创建活动页面
            JumpPageController.goNewVStoreActivityActivity(this);
            break;
        case "/vshopactivity":
            //小店活动页面
            JumpPageController.goVStoreActiveList(this);
            break;
        case "/newvwin":
            //我要推广
            JumpPageController.goVWinPromotionCreate(this);
            break;
        case "/vwin":
            //推广列表
            JumpPageController.goVWinPromotionList(this);
            break;
        case "/vshop":
            //小店
            JumpPageController.goVStoreWebActivity(this);
            break;
        case "/videocommentlist":
            if (paramJson!=null)
                JumpPageController.goVideoCommentListPage(AppManager.getInstance().getTopActivity(),paramJson.optLong("videoid"));
            break;
        case "/recyclecarhall":
            JumpPageController.goPurchaseHall(AppManager.getInstance().getTopActivity());
            break;
        case "/cluecity":
            //城市管理
            JumpPageController.goClueCityManagePage(AppManager.getInstance().getTopActivity());
            break;
        case "/newcarcpd":
            JumpPageController.goCpdCreateActivity(AppManager.getInstance().getTopActivity(),2);
            break;
        case "/confirmorder":
            //确认订单
            if (paramJson != null && paramJson.optJSONArray("list")!= null) {
                // Requires a list array in the query. The array is deserialised through Gson into
                // ProductsBean objects, and the remaining fields go into a StatisticParamBean.
                List<ProductsBean> goodsBeans = (List<ProductsBean>) GsonUtil.buildGsonFromJson(paramJson.optJSONArray("list").toString(), new TypeToken<List<ProductsBean>>(){}.getType());
                int sorece = paramJson.optInt("source");
                int infoId = paramJson.optInt("infoid");
                int buyType = paramJson.optInt("buytype");
                int ispay = paramJson.optInt("isdraft");
                StatisticParamBean statisticParamBean = new StatisticParamBean();
                statisticParamBean.setMSourceParam(sorece);
                statisticParamBean.setMInfoidParam(infoId);
                statisticParamBean.setMBuyTypeParam(buyType);
                // The isdraft value read above is stored as the draft parameter of the statistics
                // bean.
                statisticParamBean.setMIsDraftParam(ispay);
                JumpPageController.goProductsPayActivity(AppManager.getInstance().getTopActivity(),goodsBeans,statisticParamBean);
            }

            break;
        case "/dealermembercenter":
            //会员中心
            JumpPageController.goMemberPackagerListActivity(AppManager.getInstance().getTopActivity());
            break;
        case "/applyforpaymentqrcode":
            //申请收款码
            JumpPageController.goOrdinaryWebActivity(this,BenchConstants.URL_PAYMENT_BRAND,null,true);
            break;
        case "/carmarketlist":
            //在线车源
            if (paramJson != null)
            JumpPageController.goSCBMarketOnlineCarList(AppManager.getInstance().getTopActivity(),paramJson.optInt("categoryid"),paramJson.optInt("specid"));
            break;
        case "/recyclecartool":
            JumpPageController.goRecycleCarToolActivity(AppManager.getInstance().getTopActivity());
            break;
        case "/dealercardetail":
            //车详情
            if (paramJson != null)
                JumpPageController.goPHCarDetail(AppManager.getInstance().getTopActivity(),paramJson.optInt("infoid")+"");
            break;
        case "/personalcars":
            //个人车
            JumpPageController.goSCBPersonalCarList(AppManager.getInstance().getTopActivity());
            break;
        case "/personalcarclueappeal":
            //个人车申诉
            if (paramJson != null) {
                // dclsid defaults to 0 when it is absent, and the appeal page opens anyway.
                int dclsid = paramJson.optInt("dclsid");
                JumpPageController.goSCBComplaintAcitivity(AppManager.getInstance().getTopActivity(),dclsid);
            }
            break;
        // Unknown paths are ignored without any message; onCreate still finishes the activity
        // afterwards.
        default:
            break;
        }
    }
}
