package com.melrilio.autotradercloud.scheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.autotradercloud.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers only; no state is kept between calls.
 */
public class SchemeUtil {

    /**
     * Path constants for startPath. Each starts with "/" because startPath joins host and path
     * with no separator, so "/cardetail" becomes "<scheme>://<host>/cardetail". For an incoming
     * URI, extractPath yields a string in this same form.
     */
    public static final String PATH_2SC_CAR_LIST = "/2sccarlist";
    public static final String PATH_2SC_SCHEME = "/usedcarapp";
    public static final String PATH_ADDRESS_BOOK = "/addressbook";
    public static final String PATH_CAR_BUY = "/carbuy";
    public static final String PATH_DATABOARDTODAYREPORTDETAIL = "/databoardtodayreportdetail";
    public static final String PATH_DEALER_CAR_DETAIL = "/dealercardetail";
    public static final String PATH_DEALER_MEMBER_CENTER = "/dealermembercenter";
    public static final String PATH_MESSAGE_SECOND_LIST = "/businessmessage";
    public static final String PATH_VIDEO_COMMENT_LIST = "/videocommentlist";
    public static final String PATH_WEB = "/web";
    public static final String PATH_CPWD = "/cpwd";
    public static final String PATH_PRODUCTSMALL = "/productsmall";
    public static final String PATH_LIMITMIGRATION = "/limitmigration";
    public static final String PATH_CAR_MARKET_ONLINE_LIST = "/carmarketlist";
    public static final String PATH_CAR_LIST = "/carlist";
    public static final String PATH_CLUE_MARKET = "/cluemarket";
    public static final String PATH_CLUE_CITY = "/cluecity";
    public static final String PATH_CLUE_PLATFORM = "/clueplatform";
    public static final String PATH_GOLD_PAYMENT = "/goldpayment";
    public static final String PATH_BACK_WEB = "/gobackweb";
    public static final String PATH_ORDER_SEARCH = "/ordersearch";
    public static final String PATH_ORDER_LIST = "/orderlist";
    public static final String PATH_CARMORTAGEINFOS = "/carmortgageinfos";
    public static final String PATH_LAUNCH = "/launch";
    public static final String PATH_MARKET_CARS = "/marketinglist";
    public static final String PATH_USEQUOTARECORDS = "/usequotarecords";
    public static final String PATH_BUY_CAR = "/buycar";
    public static final String PATH_SCAN_QRCODE = "/scanqrcode";
    public static final String PATH_NEW_BUSINESS = "/newbusiness";
    public static final String PATH_LONGSTOCKAGELIST = "/longstockagelist";
    public static final String PATH_CUSTOMER_LOANS = "/customerloans";
    public static final String PATH_NEW_CAR_PRICE = "/newcarprice";
    public static final String PATH_NEW_BUILD_CAR = "/stockcreate";
    public static final String PATH_DRAFT = "/draft";
    public static final String PATH_AUTOHOME_SCHEME = "/autohomeapp";
    public static final String PATH_NEW_V_WIN = "/newvwin";
    public static final String PATH_CREDIT_LOANS_WEB = "/creditloans";
    public static final String PATH_TRANSACTIONCUSTOMDETAIL = "/transactioncustomdetail";
    public static final String PATH_CXLM_ORDER_DETAIL = "/cxlmorderdetail";
    public static final String PATH_DATA_CLUE_CONSUME = "/dataclueconsume";
    public static final String PATH_PAYMENT_BRAND = "/applyforpaymentqrcode";
    public static final String PATH_TRANSACTION_ORDER = "/transactionorder";
    public static final String PATH_TRANSACTION_ORDER_DETAILS = "/transactionorderdetail";
    public static final String PATH_PUBLICPRAISE_COMPARE = "/publicpraisecompare";
    public static final String PATH_MSTORE = "/mstore";
    public static final String PATH_SERVICE_BILL = "/servicebill";
    public static final String PATH_DEALER_PERSONAL_CARS = "/personalcars";
    public static final String PATH_RECENT_ORDER_CAR_LIST = "/recentordercarlist";
    public static final String PATH_NEED_PROMOTE_CAR_LIST = "/needpromotecarlist";
    public static final String PATH_MONEY_PLUS = "/moneyplus";
    public static final String PATH_SCB_COMPLAINT = "/personalcarclueappeal";
    public static final String PATH_WALLET = "/mywallet";
    public static final String PATH_CAR_MORTGAGE_LIST = "/carmortgagelist";
    public static final String PATH_MESSAGE_CENTER = "/msglist";
    public static final String PATH_MESSAGE_DETAIL = "/msgdetail";
    //估价界面
    public static final String PATH_VALUATION = "/valuation";
    public static final String PATH_APPROVAL_MINE = "/approvalmine";
    //审批列表
    public static final String PATH_APPROVAL_LIST = "/approvallist";
    public static final String PATH_EVALUATE_MANAGER = "/evaluatemanager";
    public static final String PATH_EVALUATE_MANAGER_DETAIL = "/evaluatemanagerdetail";
    public static final String PATH_DATABOARD = "/jyb";
    //估价帮助中心
    public static final String PATH_EVALUATE_HELP_CENTER = "/helpcenter";
    //估价帮助详情
    public static final String PATH_EVALUATE_HELP_DETAIL = "/helpdetail";
    //发起审批
    public static final String PATH_ADD_APPROVAL = "/approvalcreate";
    public static final String PATH_CPD_LIST = "/carcpd";
    public static final String PATH_CAR_DETAIL = "/cardetail";
    public static final String PATH_COMPLAINT_DETAIL = "/complaintdetail";
    public static final String PATH_COMPLAINT_PLATFORM = "/complaintformlist";
    public static final String PATH_CARDEALERLOANS = "/cardealerloans";
    public static final String PATH_CARDEALERLOANS_APPLY_SUCCESS = "/cardealerloansapplysuccess";
    public static final String PATH_LOANS_LIST = "/loanslist";
    public static final String PATH_LOANS_MODIFYTRIPARTITEAGREEMENT = "/modifytripartiteagreement";
    public static final String PATH_LOANS_PREVIEWTRIPARTITEAGREEMENT = "/previewtripartiteagreement";
    public static final String PATH_LOANS_SEARCH = "/loanssearch";
    public static final String PATH_LOANS_UPLOADQUALIFICATIONINFORMATION = "/uploadqualificationinformation";
    public static final String PATH_LOANS_PINGANBUSINESS = "/pinganbusiness";
    public static final String PATH_LOANS_LOADORDERINVALID = "/loadorderinvalid";
    public static final String PATH_MAINTENANCE = "/maintenance";
    public static final String PATH_LOANCALCULATOR = "/loancalculator";
    public static final String PATH_WARRANTYEXT = "/warrantyext";
    public static final String PATH_CAR_INSURANCE = "/carinsurance";
    public static final String PATH_DRIVINGOFFENCES = "/drivingoffences";
    public static final String PATH_VINCODE_RELIEVE = "/vincoderelieve";
    public static final String PATH_VANE = "/industrysymbol";
    public static final String PATH_VANE_DETAIL = "/industrysymboldetail";
    public static final String PATH_ALL_CLUS = "/crmlistall";
    public static final String PATH_MY_CLUS = "/crmlistmine";
    public static final String PATH_CRMLISTRESERVED = "/crmlistreserved";
    public static final String PATH_CRMLISTFOLLOW = "/crmlistfollow";
    public static final String PATH_ADD_CUSTOMER = "/crmcreate";
    public static final String PATH_TEST_REPORT_DETAIL = "/testreportdetail";
    public static final String PATH_MARKETING_DETAIL = "/marketingdetail";
    public static final String PATH_MARKETING_HOT_CAR = "/marketinghotcar";
    //crm客户管理
    public static final String PATH_CLIENT_MANAGE = "/crmclientmanage";
    //crm客户管理详情
    public static final String PATH_CLIENT_MANAGE_DETAIL = "/clientmanagedetail";
    public static final String PATH_MARKETING_LISTONSALE = "/marketinglistonsale";
    public static final String PATH_MARKETING_LISTNOTPASS = "/marketinglistnotpass";
    public static final String PATH_MARKETING_LISTOFFSELL = "/marketinglistoffsell";
    public static final String PATH_EXCELLENT_VIDEO = "/excellentvideo";
    public static final String PATH_FOCUS_STORE = "/focusstore";
    public static final String PATH_RECYCLE_CAR_TOOL = "/recyclecartool";
    public static final String PATH_V_SHOP = "/vshop";
    public static final String PATH_V_SHOP_LIST = "/vshopactivity";
    public static final String PATH_NEW_V_SHOP_ACTIVITY = "/newvshopactivity";
    public static final String PATH_V_WIN_LIST = "/vwin";
    //添加商家备注
    public static final String PATH_MERCHANTS_REMARK = "/merchantsremark";
    //通用WebView
    public static final String PATH_MULTI_FUNCTIONAL_WEB = "/multifunctionalweb";
    //加盟商学院
    public static final String PATH_COMMERCIAL_COLLEGE = "/commercialcollege";
    public static final String PATH_CPC_TOP_PRIORITY = "/cpctoppriority";
    public static final String PATH_VIDEO_RECOMMEND_LIST = "/srecommendvideolist";
    public static final String PATH_VIDEO_LIST = "/svideolist";
    public static final String PATH_ACTIVITY_VIDEO_LIST = "/activityvideolist";
    public static final String PATH_CREATE_LITTLE_VIDEO = "/createvideo";
    public static final String PATH_LITTLE_VIDEO = "/svideo";
    public static final String PATH_VIDEO_DETAIL = "/svideodetail";

    public static final String PATH_MY_BANK_CARD = "/bankcard";
    public static final String PATH_HEDGERATION_COMPARE = "/hedgeratiocompare";
    public static final String PATH_PURCHASE_HALL = "/recyclecarhall";
    public static final String PATH_SALECHANCE = "/salechance";
    public static final String PATH_INFORM_CARS = "/informcars";
    public static final String PATH_CPC_ADVERTISING_EFFECT_LIST = "/cpcadvertisingeffectlist";
    public static final String PATH_CAR_MARKETING_MANAGEMENT = "/marketingmanagement";
    public static final String PATH_SPEC_CONFIG = "/specconfig";
    public static final String PATH_BUN_CAR_VIN_SCAN = "/buycarvinscan";
    //JYB绩效
    public static final String PATH_JYB_PERFORMACNCE = "/jybperformance";
    public static final String PATH_BUSINESS_REPORT = "/businessreport";
    public static final String PATH_JYB_INCOME = "/jybincome";
    public static final String PATH_CONFIRMORDER = "/confirmorder";
    public static final String PATH_CREATE_ORDER = "/createorder";
    public static final String PATH_DATACENTER = "/datacenter";
    public static final String PATH_CAR_CPD = "/newcarcpd";
    public static final String PATH_CAR_CONDITION_COMPARE = "/carconditioncompare";

    /**
     * Returns without starting anything when context is null or path is empty. For example, path
     * "/orderlist" with a null param opens "<scheme>://<host>/orderlist" with no query.
     */
    public static void startPath(Context context, String path, String param) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        String host = getSchemeHost(context);
        if (TextUtils.isEmpty(host)) {
            return;
        }
        // The path is joined exactly as given, so one without a leading "/" runs into the host
        // name, e.g. "orderlist" gives "<scheme>://<host>orderlist".
        path = host + path;
        startScheme(context, path, param);
    }

    /**
     * Expects path to be a full URI. The param string is URL encoded before it is appended, so
     * characters such as & or # inside it do not change how the query is parsed.
     */
    public static void startScheme(Context context, String path, String param) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        // A null param adds no query at all, while an empty string still adds "?param=" with
        // nothing after it. For example, the param {"id":1} is appended as
        // ?param=%7B%22id%22%3A1%7D.
        if (param != null) {
            path += "?param=" + Uri.encode(param);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(path));
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK; an Activity context leaves the flags unset.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The activity starts only when IntentUtils.canStartActivityByIntent returns true;
        // otherwise the call ends silently and the caller is told nothing.
        if (IntentUtils.canStartActivityByIntent(context, intent)) {
            context.startActivity(intent);
        }
    }

    /**
     * Joins the two string resources as "<scheme>://<host>" with no trailing slash, which is why
     * every path constant begins with "/". Returns null for a null context.
     */
    public static String getSchemeHost(Context context) {
        String host = null;
        if (context != null) {
            host = context.getString(R.string.scheme) + "://" + context.getString(R.string.host);
        }
        return host;
    }

    /**
     * parse the param json data with "param" key.
     *
     * @param uri uri
     */
    public static JSONObject paramToJSONObject(Uri uri) {
        // Returns null when uri is null, when it has no "param" value or an empty one, or when the
        // value is not valid JSON; the JSONException is only printed. Uri.getQueryParameter
        // decodes the value, so a string encoded by startScheme comes back as the original JSON
        // text.
        JSONObject param = null;
        if (uri == null) return param;

        try {
            if (!TextUtils.isEmpty(uri.getQueryParameter("param"))) {
                param = new JSONObject(uri.getQueryParameter("param"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Returns the empty string for empty input. Otherwise it removes every occurrence of the
     * "<scheme>://<host>" prefix and cuts at the first "?param"; for example,
     * "<scheme>://<host>/cardetail?param=%7B%7D" becomes "/cardetail".
     */
    public static String extractPath(String uri) {
        if (EmptyUtil.isEmpty(uri)) {
            return "";
        }
        // Unlike the other helpers, this one takes its context from ContextProvider rather than
        // from the caller.
        String schemeHostUrl = SchemeUtil.getSchemeHost(ContextProvider.getContext());
        uri = uri.replace(schemeHostUrl, "");
        // Only a query whose first key is "param" is cut off. A URI such as
        // "/cardetail?a=1&param=x" keeps its whole query, and a URI from another scheme or host
        // keeps its prefix.
        if (uri.contains("?param")) {
            uri = uri.substring(0, uri.indexOf("?param"));
        }
        return uri;
    }

}
