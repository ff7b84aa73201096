/*
 * Holds a dealer's bank account record, pairing raw fields with *_show display versions, along
 * with audit status and three lists of ImageBean attachments. isNotPass and isPass read
 * auditstatus to classify the audit.
 */
package com.melrilio.autotradercloud.wallet.bean;

import java.util.List;

public class BankCardBean {

    public String accountname;//开户名
    public String accountname_show;
    public String idcard;//身份证号
    public String idcard_show;
    public String accountcode;//开户账号
    public String accountcode_show;
    public String accountcode_text;
    public String phone;//预留手机号
    public String phone_show;
    public String bankcode;//银行编码
    public String bankname;//银行名称
    public String bankbranch;//支行
    public String province;//省
    public String city;//市
    public int auditstatus;//审核状态
    public String auditstatus_show;//审核状态
    public String reason;//原因
    public String cardtype;//账户类型 00:对公账户  01:对私账户
    public String cardattribute;//账户属性 0借记账户 1信用卡账户
    public String banklineno;//联行号
    public int dealerid;
    public int iid;
    public List<ImageBean> idcardimgs;
    public List<ImageBean> bankcardimgs;
    public List<ImageBean> commitmentimgs;

    /**
     * Audit codes 5 and 15 count as not passed.
     */
    public boolean isNotPass() {
        return auditstatus == 5 || auditstatus == 15;
    }

    /**
     * Only 100 counts as passed; any other code, such as 0 or 10, makes both checks return false.
     */
    public boolean isPass() {
        return auditstatus == 100;
    }

    /**
     * One attached image, with a type code and both a relative path and an absolute URL.
     */
    public static class ImageBean {
        /**
         * 1 条款
         * 2 三证合一
         */
        public int imgtype;
        public int orderid;
        public int iid;
        public int dsipid;
        public String path;//相对路径
        public String imgurl;//绝对路径
        public String path_full;
    }
}
