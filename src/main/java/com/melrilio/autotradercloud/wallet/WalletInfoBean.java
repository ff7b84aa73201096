/*
 * Holds one wallet info response as plain fields with getters and setters and no logic.
 * WalletActivity formats balance, freezeamount, withdrawalsbalance and bailmajorbalance for
 * display and tests authenticatestatus. A field that is never set keeps Java's default of 0.0, or
 * 0 for the status, so a missing status reads as not passed.
 */
package com.melrilio.autotradercloud.wallet;

public class WalletInfoBean {
    private double amount;
    /**
     * 已消耗钱包余额
     */
    private double usedamount;
    /**
     * 冻结的金额
     */
    private double freezeamount;

    /**
     * 业务所冻结的金额
     */
    private double cluefreezeamount;
    /**
     * 业务所消耗的金额
     */
    private double clueusedamount;
    /**
     * 钱包余额
     */
    private double balance;

    /**
     * 可提现金额
     */
    private double withdrawalsbalance;
    /**
     * 认证状态，4=通过
     */
    private int authenticatestatus;
    /**
     * 保证金余额
     */
    private double bailmajorbalance;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getUsedamount() {
        return usedamount;
    }

    public void setUsedamount(double usedamount) {
        this.usedamount = usedamount;
    }

    /**
     * WalletActivity shows this as the frozen fund text; GoldBeansInfoBean has its own getter of
     * the same name for frozen beans.
     */
    public double getFreezeamount() {
        return freezeamount;
    }

    public void setFreezeamount(double freezeamount) {
        this.freezeamount = freezeamount;
    }

    public double getCluefreezeamount() {
        return cluefreezeamount;
    }

    public void setCluefreezeamount(double cluefreezeamount) {
        this.cluefreezeamount = cluefreezeamount;
    }

    public double getClueusedamount() {
        return clueusedamount;
    }

    public void setClueusedamount(double clueusedamount) {
        this.clueusedamount = clueusedamount;
    }

    /**
     * Raw number; WalletActivity formats it with StringFormatUtils.moneySectionFormat before
     * display.
     */
    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    /**
     * WalletActivity enables withdrawal only when this is above 0 and getAuthenticatestatus()
     * returns 4.
     */
    public double getWithdrawalsbalance() {
        return withdrawalsbalance;
    }

    public void setWithdrawalsbalance(double withdrawalsbalance) {
        this.withdrawalsbalance = withdrawalsbalance;
    }

    public int getAuthenticatestatus() {
        return authenticatestatus;
    }

    public void setAuthenticatestatus(int authenticatestatus) {
        this.authenticatestatus = authenticatestatus;
    }

    public double getBailmajorbalance() {
        return bailmajorbalance;
    }

    public void setBailmajorbalance(double bailmajorbalance) {
        this.bailmajorbalance = bailmajorbalance;
    }
}
