/*
 * Integer permission codes that UserPermissionsManage.hasPermission looks up in the user's
 * permission code set; each constant is a plain value with no behaviour. The top-level section
 * entries use 1000001 to 1000011. The finer entries under each section use their own seven-digit
 * ranges, such as 2000xxx for inventory and 3000xxx for approval. Several names share one value,
 * so holding that code grants every name that uses it.
 */
package com.melrilio.autotradercloud.permissions;

public class UserPermissionsCode {

    public static final int INVENTORY = 1000001;//库存

    public static final int INVENTORY_LIST = 2000101;//库存列表

    /**
     * The early-warning entries have their own codes (2000102, 2000202, 2000302, 2000402,
     * 2000404), so they are granted separately from the matching non-warning entries.
     */
    public static final int INVENTORY_EARLYWARNING_LIST = 2000102;//预警车源列表

    public static final int INVENTORY_ADD = 2000001;//添加库存

    public static final int INVENTORY_DETAILS_LOOK = 2000201;//查看车源详情

    public static final int INVENTORY_EARLYWARNING_LOOK = 2000202;//预警查看车源详情

    public static final int INVENTORY_DETAILS_REVISE = 2000303;//修改车源信息

    public static final int INVENTORY_STAGE_PRICING = 2000301;//阶段核价

    public static final int INVENTORY_EARLYWARNING_PRICING = 2000302;//预警阶段核价

    /**
     * INVENTORY_STAGE_PRICING and INVENTORY_DETAILS_PRICE both hold 2000301, so a check on either
     * name tests the same code.
     */
    public static final int INVENTORY_DETAILS_PRICE = 2000301;//核价

    public static final int INVENTORY_DETAILS_PUBLISH = 2000401;//发布车源

    public static final int INVENTORY_EARLYWARNING_PUBLISH = 2000402;//预警发布车源

    /**
     * Same value as INVENTORY_DETAILS_PUBLISH (2000401), so the two names cannot be granted apart.
     */
    public static final int INVENTORY_STAGE_PUBLISH = 2000401;//阶段发布车源

    public static final int INVENTORY_DETAILS_PROCESS = 2000403;//处理车源

    public static final int INVENTORY_EARLYWARNING_PROCESS = 2000404;//预警处理车源

    /**
     * Same value as INVENTORY_DETAILS_PROCESS (2000403), so holding one means holding both.
     */
    public static final int INVENTORY_STAGE_PROCESS = 2000403;//阶段处理车源

    public static final int INVENTORY_DETAILS_PREVOEW = 2000304;//预览

    public static final int INVENTORY_DETAILS_COSTING = 2000502;//成本核算

    public static final int INVENTORY_DETAILS_RESUME = 2000501;

    public static final int INVENTORY_DETAILS_RECORD = 2000503;


    /** 1000002 审批 */
    public static final int APPROVAL = 1000002;//审批

    public static final int APPROVAL_LIST = 3000101;//审批列表

    public static final int APPROVAL_LIST_LOOK = 3000102;//查看审批列表

    public static final int APPROVAL_LIST_SHEET = 3000103;//审批登记表

    public static final int APPROVAL_NEW = 3000201;//新增审批

    public static final int APPROVAL_LIST_EDIT = 3000202;//编辑审批单据

    public static final int APPROVAL_LIST_DELETE = 3000203;//删除审批单据

    public static final int APPROVAL_LIST_CONSENT = 3000301;//同意审批

    public static final int APPROVAL_LIST_REJECT = 3000302;//驳回审批

    public static final int APPROVAL_LIST_TERMINATE = 3000303;//截止审批


    /** 1000003 营销 */
    public static final int MARKETING = 1000003;//营销

    public static final int MARKETING_LIST_NETWORK = 4000101;//渠道列表


    /** 1000004 系统 */
    public static final int SYSTEM = 1000004;//系统

    public static final int NOTICE_LIST = 5000101;//通知


    /**
     * The CRM section switches to the ACAuthCode_ naming, but these are the same kind of int code
     * and are checked the same way.
     */
    public static final int ACAuthCode_CRM = 1000005;//crm


    /**
     * The CRM detail entries run in order from 6000101 to 6000108.
     */
    public static final int ACAuthCode_CRM_StoreList = 6000101;//门店列表
    public static final int ACAuthCode_CRM_MyList = 6000102;//我的客户列表
    public static final int ACAuthCode_CRM_AssignSales = 6000103;//为客户分配销售人员

    public static final int ACAuthCode_CRM_FollowUp = 6000104;//跟进客户

    public static final int ACAuthCode_CRM_Release = 6000105;//释放客户到公海

    public static final int ACAuthCode_CRM_Edit = 6000106;//编辑操作


    public static final int ACAuthCode_CRM_Create = 6000107;//创建客户
    public static final int ACAuthCode_CRM_Warn = 6000108;//预警功能


    public static final int ACAuthCode_Chance = 1000006;//机会


    public static final int ACAuthCode_Wallet = 1000007;//钱包


    public static final int ACAuthCode_Financial = 1000008;//金融

    /**
     * The financial detail entries run in order from 8000101 to 8000104.
     */
    public static final int ACAuthCode_Financial_Loan2C = 8000101;//二手车贷
    public static final int ACAuthCode_Financial_Loan2CRecord = 8000102;//申请记录
    public static final int ACAuthCode_Financial_Loan2CBorrowerRecord = 8000103;//申请借款人
    public static final int ACAuthCode_Financial_Loan2CApply = 8000104;//发起申请


    public static final int ACAuthCode_onLineStore = 1000009;//线上店入口

    public static final int ACAuthCode_Chance_Market = 1000010;//线索广场

    public static final int ACAuthCode_Clue_Platform = 1000011;//买车线索中心


    public static final int ACAuthCode_Compass = 9000001;//智慧罗盘


    /**
     * This code has eight digits, unlike the seven-digit codes elsewhere; the check is a plain int
     * membership test, so the width changes nothing.
     */
    public static final int ACAuthCode_CXLMOrder = 10000100;  //车行领猫订单


    public static final int ACAuthCode_JYB_Main = 9000100;//京营保（首页）
    public static final int ACAuthCode_JYB_Business = 9000200;//京营保（业务）
    public static final int ACAuthCode_JYB_Client = 9000300;//京营保（客户）
    public static final int ACAuthCode_JYB_Finance = 9000400;//京营保（渠道）

    /**
     * 7000101 to 7000108 are consecutive values.
     */
    public static final int ACAuthCode_CPLPackage = 7000101;
    public static final int ACAuthCode_CPC = 7000102;//车盟推广
    public static final int ACAuthCode_Recommend = 7000103;//车源举荐
    public static final int ACAuthCode_CPD = 7000104;//商家授权
    public static final int ACAuthCode_STORE_ACTIVITY = 7000105;//商家活动
    public static final int ACAuthCode_SMART_ARTICLE = 7000106;//内容管家
    public static final int ACAuthCode_V_SHOP = 7000107;//V店
    public static final int ACAuthCode_V_WIN = 7000108;//V赢

}
