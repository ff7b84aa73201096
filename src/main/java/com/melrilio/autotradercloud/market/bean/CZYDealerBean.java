/*
 * Holds one dealer's profile and entitlement flags, and turns the integer flags into boolean
 * checks. Most checks compare one field with 1, or test it for non-zero or for greater than zero,
 * so a field left at its default of 0 reads as false. A few combine sources: isVip reads the
 * nested dealerpackage, the alliance checks read alliance_info behind a null guard, and
 * getIs1111activities also consults the dealer returned by UserModel.getDealerInfo().
 * getSalesPersonPhone searches the salesperson list by id.
 */
package com.melrilio.autotradercloud.market.bean;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.clue_platform.bean.ClueInfo;
import com.melrilio.autotradercloud.publishcar.bean.SalesPersonBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.wallet.bean.DealerMemberBean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class CZYDealerBean implements Serializable {
    public long dealerid;
    public String companysimple;
    public String marketcode;
    public int marketid;
    public String logo;
    public int vshop;
    public int kindid;//客户类型 1:厂商 3:经纪人 4:个人卖家 5:个人商家 2:4s品牌店
    /**
     * Only isPersonal reads this, and only when kindid is 3 or 5.
     */
    public int brokertype;//个人卖家类型 5商家 2:个人 3:车贩子 4:新闻
    public double gmaplat;
    public double gmaplng;
    public String kindname;
    public String cname;
    public int isshowlicense;
    public int clubmemberid;
    public String clubmembername;
    public String fcmobile;
    public int fcmobileflag;
    public String hotline;
    public String hotlinetitle;
    public String companyurl;
    public String qq;
    public String company;
    public String companydesc;
    public int companydescispass;
    public String descnopassreason;//公司简介不通过原因描述，可空
    public int isvideoequity;//视频权益(是否有视频权益):1:是，0：不通过，-1：即没通过也没提交
    public int active618;//618活动： 1是否参与D1 2是否参与D4
    public int buyflag;//0 已是买车商家 1 有购买行为 2需要提示购买 3没有查看号码
    public int status;
    public String mapbars;
    public int pid;
    public String pname;
    public int cid;
    public int sid;
    public String address;
    public String email;
    public String linkman;
    public String linkphone;
    public String linkmobile;
    public double maplat;
    public double maplon;
    public ClueInfo clueinfo;
    public String desc;
    public int callcenteropenstatus;//呼叫中心状态 1需首次开通  2需二次开通  3可以正常开启
    public int c2bpackage;//价格迭显 c2b
    public int xsthshop;//限时特惠店铺 c2b
    public String athm_pcpopclub;//俱乐部信息
    public int athm_userid;
    public ResponsiblepersonBean responsibleperson;
    /**
     * Only the alliance checks below read this, and each tests it for null first, so a missing
     * object makes them return false.
     */
    private AllianceInfo alliance_info;//联盟商家信息
    public static class ResponsiblepersonBean {
        public String name;
        public String mobile;
    }
    public DealerMemberBean dealerpackage;

    private int isinsurance;//是否有保险权益 1 是， 0 否
    public String lastsellcardate;//最后卖车时间
    private List<SalesPersonBean> salespersonlist;//车源销售
    public String lastupdatecallcentertime;//最后一次开启呼叫中心的时间
    public String operatetime;
    public int carstockcount;


    /* 经纪人车贩子 */
    public String businesslicencecode;//营业执照注册号
    public String lasttime;//最后一次登录时间
    public String registername;//注册姓名
    public String businesslicence;//营业执照
    public String businessclass;//经营范围
    public String lastupdatecartime;
    public int firstopencallcenterstatus;//是否首次开启 1首次开启 0非首次

    public String businesslicenceimg;//营业执照图片
    public int ispay;//是否开通支付
    public String addtime;
    public int isfirstopen;//是否首次开启 1首次开启 0非首次
    public int shopphonetype;//0:新老权益接口共存期间,新权益用户，兼容老接口的值
    public int authcallcenteropenstatus;//是否分配accessid
    public int virtualnumopenstatus;//[对私]开启虚拟号3种状态 1需首次开通  2需二次开通  3可以正常开启
    public String lastlogintime;//[个人]上次登陆时间
    private int groupagent;//[汽车超市]汽车超市 1是 0否
    private int hyfxb;//[汽车超市]集客通-汽车超市黑名单
    private int hasbill;//[汽车超市]正式联盟商
    private int isvirtualphonegraycity;//[汽车超市]virtualphone灰度城市 0不是灰度城市 1是灰度城市

    private int isfestival;
    private int hasmcb;//是否开通车源精准推广
    public boolean isGroupAgent() {
        return groupagent == 1;
    }


    public boolean hasHYFXB() {
        return hyfxb == 1;
    }

    /**
     * Any non-zero value makes isBigAgency true.
     */
    private int dalid;

    public boolean isVirtualPhoneGrayCity() {
        // Any non-zero value counts as a gray city, not only the documented 1.
        return isvirtualphonegraycity != 0;
    }

    public boolean isFestival() {
        return isfestival == 1;
    }

    public boolean isInsurance() {
        return isinsurance == 1;
    }

    public static class AllianceInfo {
        public int isopen;
        public int status;
        public int dealertype;
        public double bailmoney;
        public double avgcarprice;
        public int ppflag;//是否需要C商家转私期间脱链处理
        public int iswhite;//是否是白名单
    }

    public boolean isConfirmMemberProtocol() {
        return isconfirmmemberprotocol != 0;
    }
    public int isconfirmmemberprotocol;
    private int needconfirmmemberprotocol;
    public boolean isVip() {//vip会员
        // All three conditions must hold: dealerpackage is present, vstype is non-zero, and ispase
        // is exactly 0; for example, vstype 2 with ispase 1 gives false.
        return dealerpackage != null && dealerpackage.vstype != 0 && dealerpackage.ispase == 0;
    }

    /**
     * 是否是品类商家
     * 1是;0否
     */
    public int isbusinessproductsgraydealer;
    public boolean isBusinessProductsGrayDealer() {
        return isbusinessproductsgraydealer == 1;
    }

    /**
     * 是否是无车商家权限  1是;0否
     */
    public int isbusinessproductsgray2dealer;
    /**
     * 是否有出厂价/经销商物料投诉权益 1是;0否
     */
    public int has_complaint;
    public boolean hasComplaint() {
        // The unary plus leaves the literal as 1, so only exactly 1 grants the right.
        return has_complaint == +1;
    }

    /**
     * 是否具有拍卖功能和菜单功能:
     * 1是;0否
     */
    public int istrade;
    /**
     * 打包定制表单类型
     * 0代表未设定，默认精致配置按直接费用计算接口
     * 1精致配置版按价格白名单接口
     */
    public int pricetype;

    /**
     * c2b工单商家类型设置 0经销商 1个人
     */
    public int kindtype;

    /**
     * 是否首次开通免费套餐
     * 0：是首次开通
     * 1：非首次开通
     */
    public int isfreetrial;

    /**
     * 快速发布
     */
    private int fastpublic;

    public int getCPLStatus(){
        // Returns the raw fastpublic value rather than a boolean, so callers read the code
        // themselves.
        return fastpublic;
    }

    public int isgoldshop;//黄金展位开关 0未开放 1开放

    /**
     * Only element 0 is read, in getIs1111activities, after an emptiness check.
     */
    private int[] event_list;//竞价展现, event_list[0]:竞价城市

    /**
     * 是否有新加盟权限，取值0和1
     * 0：无，1：有
     */
    public int isgroup;

    /**
     * 线索分析 0无 1有
     */
    public int has_jyb;
    public boolean isJYBAuthority(){
        return has_jyb == 1;
    }

    /**
     * 618活动车
     * 是否有报名权益：1是，0否
     */
    public boolean isHave618Activity(){
        // active618 holds one value at a time, so this check and isHave618ActivityBrand can never
        // both be true.
        return active618 == 1;
    }

    /**
     * 618配套的品牌商活动车
     **/
    public boolean isHave618ActivityBrand(){
        return active618 == 2;
    }


    /**
     * 总部vshop,参数1：是，0：没有
     */
    public boolean isVShop(){
        return vshop == 1;
    }

    public boolean isBigAgency(){
        return dalid != 0;
    }


    /**
     * 1111活动
     * 参与C商家1111活动权限:1参与，0不参与
     */
    private int advertcount;
    /**
     * 是否有公示价权限:提示配置推广车信息  1:有 2： 没有
     */
    private int isfreepublic;
    public boolean isFreePublic(){
        // Only 1 counts, so both the documented 2 and the default 0 give false.
        return isfreepublic == 1;
    }

    /**
     * 小程序 是否开启首次开启呼叫中心和虚拟号
     * 渠道: 00100150（vr）/00100246（小程序）
     * 0：虚拟号默认开启 1：虚拟号默认关闭
     */
    public int syncflag;

    /**
     * 是否入围限时特惠 1: 是 0:否
     * 智能建议优化功能
     **/
    public int iswhitelist;
    /**
     * 成交周期（天数）
     * */
    public int depositsell;
    /**
     * 是否口碑商家
     * 10: 正式口碑联盟商家
     * 5：体验口碑联盟商家
     * 其他：否
     */
    private int isreputationdealer;
    public boolean isreputationdealer(){
        // Accepts both 10 and 5, the same test as isAllianceDealer, while isFormalAllianceDealer
        // accepts only 10; a value of 5 is therefore a reputation and alliance dealer but not a
        // formal one.
        return this.isreputationdealer == 10 || this.isreputationdealer == 5;
    }
    public boolean isFormalAllianceDealer(){
        return this.isreputationdealer == 10;
    }
    public boolean isAllianceDealer(){
        return this.isreputationdealer == 10 || this.isreputationdealer == 5;
    }

    public int auctionsaletype;//拍卖评估方式 1人工 2智能  3智能+人工确认

    public boolean isMcbOpen(){
        // Any positive value counts; zero and negative values give false.
        return this.hasmcb > 0;
    }
    /**
     * 便捷卖车：是否有算估价权限 0：无，1：有
     */
    public int recommendenable;

    /**获取销售员电话 */
    public String getSalesPersonPhone(long salesId){
        // Scans the list in order and returns the phone of the first salesperson whose id equals
        // salesId, so with a duplicated id the earlier entry wins. It returns null when EmptyUtil
        // reports the list as empty or no id matches.
        if (!EmptyUtil.isEmpty(salespersonlist)){
            for(SalesPersonBean salespersonBean : salespersonlist){
                if (salesId == salespersonBean.getSalesId()){
                    return salespersonBean.getSalesPhone();
                }
            }
        }
        return null;
    }

    /**
     * Role codes are strings, so compare them with equals rather than against numbers.
     */
    public static String ROLE_TYPE_MANAGER = "1";//车系负责人
    public static String ROLE_TYPE_SALES = "10";
    public static String ROLE_TYPE_APPRAISER = "15";
    public static String ROLE_TYPE_INFOER = "5";
    public List<SalesPersonBean> getSalesPersonBeanList(){
        // Returns the stored list itself, so changes made through it show up in this bean.
        return salespersonlist;
    }

    public void setSalespersonlist(List<SalesPersonBean> salespersonlist) {
        this.salespersonlist = salespersonlist;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public boolean isWhiteOrderDealer() {
        // Same test as isVideoWhiteList: any positive videowhitelistid.
        return videowhitelistid > 0;
    }

    public boolean isOptimizationDealer() {
        return iswhitelist == 1;
    }

    public boolean isGoldenShop() {
        return isgoldshop == 1;
    }

    /**
     * 宁波个人商家
     */
    public boolean isNingBoDealer() {
        // Requires both city id 330200 and kindid 5; getMaxSellDays depends on this.
        return cid == 330200 && kindid == 5;
    }

    public boolean is4S() {
        return kindid == 2;
    }

    public boolean isPersonal() {
        // && binds tighter than ||, so kindid 4 is enough on its own, while kindid 3 or 5 also
        // needs brokertype 2; for example, kindid 5 with brokertype 5 gives false.
        return kindid == 4 || (kindid == 3 || kindid == 5) && brokertype == 2;
    }

    public boolean isPersonalManager() {
        return kindtype == 1;
    }

    /**
     * 最长在售天数，宁波个人商家为30天，其余60天
     */
    public int getMaxSellDays() {
        // For example, cid 330200 with kindid 5 gives 30; a kindid 5 dealer in any other city
        // gives 60.
        return isNingBoDealer() ? 30 : 60;
    }

    /** 汽车超市增加广告参数 */

    public boolean advertEnable(){
        return advertenable == 1;
    }
    /** 分销体系 */
    public int dealergroupid;

    private int advertenable;
    public int getAdvertcount() {
        return advertcount;
    }

    private int isbrand;
    public boolean isBrand(){
        return isbrand > 0;
    }

    /**
     * 联盟老数据兼容使用。即有券没买车的
     */
    private int ispackage;
    @Deprecated
    public boolean isPackage(){
        return ispackage == 1;
    }

    public boolean getIs1111activities(){
        // Returns true as soon as advertcount is positive, and the right side is then skipped.
        // Otherwise it checks isBrand on the dealer from UserModel.getDealerInfo(), not on this
        // instance, then requires a non-empty event_list whose first element equals 201811; the
        // emptiness check keeps index 0 from being read on an empty array.
        return (getAdvertcount() > 0 || (UserModel.getDealerInfo().isBrand() && !ATCEmptyUtil.isEmpty(event_list) && 201811 == event_list[0]));
    }

    /**
     * videowhitelistid > 0 为白名单商家
     * */
    public int videowhitelistid;
    public boolean isVideoWhiteList(){
        return videowhitelistid > 0;
    }

    /**
     * isvideoequity 1 为有视频权益
     * */
    public boolean isVideoEquity(){
        return isvideoequity == 1;
    }

    /**
     * 判断是否可以拍摄视频
     * @return true：可拍摄，false：不可拍摄；
     */
    public boolean isCanShootVideo() {
        // Only -1 blocks shooting; 0 and 1 both allow it, which is why this differs from
        // isVideoEquity.
        return isvideoequity != -1;
    }
    /**
     * 联盟
     * 手机号拨打权益：1开启、0关  hasbill是旧正式，alliance_info是新正式
     */
    public boolean hasPayBill(){
        // Either the older hasbill flag or an open alliance_info record grants the right; when
        // alliance_info is null, only hasbill decides.
        return hasbill == 1 || (alliance_info != null && alliance_info.isopen == 1);
    }

    /**
     * 联盟商，参考新正式的status状态
     */
    public boolean isAlliance(){
        return alliance_info != null ? alliance_info.status == 1 : false;
    }
    /**
     * 转私处理
     */
    public boolean isToPrivate(){
        return alliance_info != null ? alliance_info.ppflag == 10 : false;
    }

    /**
     * 正式联盟商和支付后
     * 参考新正式的status和isopen状态
     */
    public boolean isAllianceAndAfterPaying(){
        // Both status and isopen must be 1; status 1 with isopen 0 gives false.
        return alliance_info != null ? (alliance_info.status == 1 && alliance_info.isopen == 1) : false;
    }
    /**
     * 历史联盟商，对应hasbill==1
     */
    public boolean isHistoryFormalAllianceDealer(){
        // Reads only hasbill and ignores alliance_info.
        return hasbill == 1;
    }

    public boolean isAfterPayingWhite(){
        return alliance_info != null ? alliance_info.iswhite == 1 : false;
    }

    /**
     * 是否有开通车E卡 0无，1有
     */
    public int haswallet;

    /**
     * 总部启用限时特惠的码商 0:没启用，1:启用
     * */
    public boolean isLimitTimeDiscount(){
        return xsthshop == 1;
    }

    /**
     * 可用的车位数量
     */
    public int carportcount;

    public boolean isShowBenchGuide(){
        // The guide shows only when c2bpackage is 0; any other value hides it.
        return c2bpackage == 0; // 0符合
    }

}
