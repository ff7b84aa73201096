/*
 * Holds one credit record for a dealer, covering pay type, total paid, amount used, whether it can
 * be edited, and an id.
 */
package com.melrilio.autotradercloud.clue_platform.bean;

import com.melrilio.atclibrary.utils.NumberUtils;

public class C1DealerCreditInfoBean {
    public int paytype;//-支付类型1=充值，2=提现
    public String paytypename;//-支付类型名
    public double paycredit;//-支付总金额
    public double usedcredit;//-已使用金额
    public int iscanedit;//-是否可编辑 1=是
    public String iscaneditname;//-是否可编辑（可编辑是不能减价，反之能）（提示：正式服不能减价）
    public long ccscid;

    /**
     * The balance is paid minus used through NumberUtils.sub. For example, paycredit 500 and
     * usedcredit 120 give 380.
     */
    public double getBalanceCredit() {
        return NumberUtils.sub(paycredit, usedcredit);
    }
}
