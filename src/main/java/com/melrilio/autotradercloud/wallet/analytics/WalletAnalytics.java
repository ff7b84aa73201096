/*
 * Sends wallet and member-centre tracking events through CollectAgent, keeping no state, so the
 * methods can be called in any order. Some methods call CollectAgent.onEvent directly with an
 * event-name constant, a numeric flag and a page-info or client-id string: the show methods pass 0
 * and the buy and submit-click methods pass 1. The others go through the BaseAnalytics helpers
 * commonClickEvent and commonPVEvent. Some of those first fill a HashMap with their own string
 * values, then let VipModel.Companion.addMemberEntranceParams add member-entrance entries before
 * sending.
 */
package com.melrilio.autotradercloud.wallet.analytics;

import android.content.Context;

import com.calbedor.ahanalytics.CollectAgent;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.wallet.model.VipModel;

import java.util.HashMap;
import java.util.Map;

public class WalletAnalytics extends BaseAnalytics {

    /**
     * Private event names used only by the direct CollectAgent.onEvent calls below.
     */
    private static final String C_APP_CSY_SHOPWALLET_BUY = "c_app_csy_shopwallet_buy";
    private static final String C_APP_CSY_SHOPWALLET_BUY_PAY = "c_app_csy_shopwallet_buy_pay";
    private static final String CAR_USED_CZY_APP_SHOPWALLET_BILL_SHOW = "car_used_czy_app_shopwallet_bill_show";
    private static final String CAR_USED_CZY_APP_SHOPWALLET_BILL_SUBMIT_CLICK = "car_used_czy_app_shopwallet_bill_submit_click";
    private static final String CAR_USED_CZY_APP_SHOPWALLET_BILLDETAILS_SHOW = "car_used_czy_app_shopwallet_billdetail_show";
    private static final String CAR_USED_CZY_APP_SHOPWALLET_BILLDETAIL_SUBMIT_CLICK = "car_used_czy_app_shopwallet_billdetail_submit_click";

    public static final String C_APP_CZY_HOME_SHOPWALLET_PACKAGE = "c_app_czy_home_shopwallet_package";//钱包页-钱包产品
    public static final String C_APP_CZY_MYWALLET_INFOBAR = "c_app_czy_mywallet_infobar";//——我的金豆消息通知；我的网格信息提醒
    private static final String C_APP_CZY_HOME_MEMBERCENTRE_MYASSETS = "c_app_czy_home_membercentre_myassets";//会员中心-我的套餐
    private static final String PV_APP_CZY_HOME_MEMBERCENTER = "pv_app_czy_home_membercenter";//会员中心
    private static final String PV_APP_CZY_HOME_MEMBERCENTER_BUYORDER = "pv_app_czy_home_membercenter_buyorder";//会员中心-购买记录、优惠券记录
    private static final String C_APP_CZY_HOME_MEMBERCENTRE_PAY = "c_app_czy_home_membercentre_pay";//会员中心-套餐列表（去购买、查看更多套餐、收起会员产品套餐）
    /**
     * Public, so other classes can read it; inside this class it is sent only by
     * pv_app_czy_packagepay_payresult.
     */
    public static final String PV_APP_CZY_PACKAGEPAY_PAYRESULT = "pv_app_czy_packagepay_payresult";
    public static final String C_APP_CZY_HOME_VMRECHARGE_GUIDE = "c_app_czy_home_vmrecharge_guide";//明团车充值引导


    /**
     * Sends the buy event with flag 1 and only the pageinfo string, with no extra parameter map.
     */
    public static void C_APP_CSY_SHOPWALLET_BUY(Context context,String pageinfo){
        CollectAgent.onEvent(context,C_APP_CSY_SHOPWALLET_BUY,1,pageinfo);
    }

    /**
     * 明团车充值购买支付通用
     * @param context
     * @param pageinfo
     * @param amount 购买个数
     * @param payamount 支付金额
     * @param result 是否购买成功
     * @param detail 用户动作时的UA
     */
    public static void C_APP_CSY_SHOPWALLET_BUY_PAY(Context context, String pageinfo, String amount, String payamount, boolean result,
                                                    String detail){
        // Builds on the BaseAnalytics common parameters, so the four values below are sent along
        // with them in one map.
        Map<String, String> analyticsMap = getCommonParams();
        analyticsMap.put("amount", amount);
        analyticsMap.put("payamount", payamount);
        // The map holds only strings, so the boolean becomes "1" or "0"; a failed payment sends
        // result=0.
        analyticsMap.put("result", result ? "1" : "0");
        analyticsMap.put("detail", detail);
        CollectAgent.onEvent(context, C_APP_CSY_SHOPWALLET_BUY_PAY, 1, pageinfo, analyticsMap);
    }

    /**
     * 钱包-管理费账单动效
     * @param context
     * @param clientid
     */
    public static void CAR_USED_CZY_APP_SHOPWALLET_BILL_SHOW(Context context, String clientid){

        // Show events pass 0 where the click methods pass 1; clientid goes in the slot that the
        // buy methods fill with pageinfo.
        CollectAgent.onEvent(context, CAR_USED_CZY_APP_SHOPWALLET_BILL_SHOW, 0,clientid);
    }

    /**
     * 钱包-管理费账单打开、管理费账单详情打开
     * @param context
     * @param clientid
     */
    public static void CAR_USED_CZY_APP_SHOPWALLET_BILL_SUBMIT_CLICK(Context context, String clientid){

        CollectAgent.onEvent(context, CAR_USED_CZY_APP_SHOPWALLET_BILL_SUBMIT_CLICK, 1,clientid);
    }

    /**
     * 钱包-账单详情动效（用户每次进入/返回管理费账单详情页）
     * @param context
     * @param clientid
     */
    public static void CAR_USED_CZY_APP_SHOPWALLET_BILLDETAILS_SHOW(Context context, String clientid){

        CollectAgent.onEvent(context, CAR_USED_CZY_APP_SHOPWALLET_BILLDETAILS_SHOW, 0,clientid);
    }

    /**
     * 钱包-账单详情打开（用户查看账单详情页面后点击子单按钮）
     * @param context
     * @param clientid
     */
    public static void CAR_USED_CZY_APP_SHOPWALLET_BILLDETAIL_SUBMIT_CLICK(Context context, String clientid){

        CollectAgent.onEvent(context, CAR_USED_CZY_APP_SHOPWALLET_BILLDETAIL_SUBMIT_CLICK, 1,clientid);
    }

    /**
     * 会员中心-我的套餐
     * @param context
     * @param clientid
     */
    public static void C_APP_CZY_HOME_MEMBERCENTRE_MYASSETS(Context context, String clientid){

        // Hands off to the BaseAnalytics click helper with no extra parameter map.
        commonClickEvent(context, clientid, C_APP_CZY_HOME_MEMBERCENTRE_MYASSETS);
    }

    public static void PV_APP_CZY_HOME_MEMBERCENTER(Context context, String clientid){
        // Starts empty, so the only parameters sent are the member-entrance entries that VipModel
        // adds.
        HashMap<String, String> hashMap = new HashMap<>();
        VipModel.Companion.addMemberEntranceParams(hashMap);
        commonPVEvent(context, clientid, PV_APP_CZY_HOME_MEMBERCENTER, hashMap);
    }

    public static void PV_APP_CZY_HOME_MEMBERCENTER_BUYORDER(Context context, String clientid){

        commonPVEvent(context, clientid, PV_APP_CZY_HOME_MEMBERCENTER_BUYORDER);
    }

    public static void C_APP_CZY_HOME_MEMBERCENTRE_PAY(Context context, String clientid, int type){
        HashMap<String, String> hashMap = new HashMap<>();
        // type + "" turns the int into its decimal text, so 2 is sent as "2". This key is written
        // before the member-entrance entries are added.
        hashMap.put("vstype",type+"");
        VipModel.Companion.addMemberEntranceParams(hashMap);
        commonClickEvent(context, clientid, C_APP_CZY_HOME_MEMBERCENTRE_PAY, hashMap);
    }

    public static void pv_app_czy_packagepay_payresult(Context context, String clientid,int vstype,int paystatus,int channel){
        // All three int codes are turned into decimal text: vstype 3, paystatus 1 and channel 2
        // become "3", "1" and "2". VipModel then adds its entrance entries, and the page-view
        // event is sent.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("vstype",vstype+"");
        hashMap.put("paystatus",paystatus+"");
        hashMap.put("channel",channel+"");
        VipModel.Companion.addMemberEntranceParams(hashMap);
        commonPVEvent(context, clientid, PV_APP_CZY_PACKAGEPAY_PAYRESULT,hashMap);
    }
}
