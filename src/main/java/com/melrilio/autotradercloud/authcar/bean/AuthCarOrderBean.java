package com.melrilio.autotradercloud.authcar.bean;

/**
 * Field names match the server's JSON keys, so renaming a field breaks parsing unless a
 * serialized-name mapping is added.
 */
public class AuthCarOrderBean {

    public String buyername;//买车人姓名/用户名
    public String buymobile;//买车人手机号
    public double loanamount;//贷款金额
    public String dealername;//商家名称
    public String confirmselledpricetime;//申请时间
    public String finishtime;//交易完成
    public String dealermobile;//商家电话

    /**
     * Each order id comes as a long for logic and as a separate string field for display; keep
     * both in step when the server schema changes.
     */
    public long toorderid;//租车订单ID
    public String toorderidstr;//租车订单ID(用于展示)
    public long carorderid;//车款订单ID
    public String carorderidstr;//车款订单ID(用于展示)
    public long intentorderid;//意向金id
    public String intentorderidstr;//意向金id(用于展示)

    public int userid;//用户ID
    public String username;//用户姓名
    public String carname;//车型名称
    public int dealerid;//商户ID
    public String carpicurl;//车型图片
    public double caramount;//车款保证金
    public double carprice;//交易价格
    /**
     * Only 1 and 2 are listed for this flag; any other value is neither paid nor unpaid.
     */
    public int caramounttype;//车款保证金是否支付 1.未支付 2.已支付
    public String caramountpayedtime;//车款保证金支付时间
    public double discountamount;

    public int infoid;//车Id
    public String createtime;//订单生成时间
    public String lasttime;//订单最新更新时间
    public String h5url;//车款保证金支付页面url
    public String pdfurl;//订单合同下载地址
    public String mobile;//用户手机号
    public int stateid;//订单跟新状态
    public int sellMemberid;//车商最后操作人ID

    //Dealer所显示的字段--------------------------------------------
    public String sellName;//车商最后操作人
    public String refundtime;//车款保证金退款时间
    public String starttime;//起始时间
    public double intentamount;//意向金
    public int ctid;//车源
    public String intentamountpayedtime;//审批日期
    public String intentamountrefundedtime;//意向金退款时间

    //取车完成Dealer显示字段---------------------------------------
    public double selledprice;//交易成功金额
    public String endtime;

    //意向金退款中、意向金已退款-----------------------------------
    public String applyrefundintentamounttime;//申请退款时间

    //已完成-------------------------------------------------------
    public String applyrefundtime;//申请退款时间

    /**
     * Holds a server status code that AuthCarOrderStatus.getByValue maps to a label and colour.
     */
    public int orderstatus;

    public int fromtype;

    public int foid;
    public int ttroid;
}
