/*
 * Holds one dealer's gold bean account figures and derives how many beans are still usable from
 * them.
 */
package com.melrilio.autotradercloud.wallet;

import com.melrilio.autotradercloud.util.ArithUtil;

public class GoldBeansInfoBean{
	
	private int dealerid;
	private double amount;
	private double usedamount;
	private double freezeamount;
	private int status;
	private String lastupdate;
	private String createdate;
	/**
	 * 即将过期的金豆数量
	 */
	private double expirecount;
	
	public int getDealerid() {
		return dealerid;
	}
	public void setDealerid(int dealerid) {
		this.dealerid = dealerid;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public double getUsedamount() {
		return usedamount;
	}
	/**
	 * Takes an int that is widened into the double field, unlike setAmount.
	 */
	public void setUsedamount(int usedamount) {
		this.usedamount = usedamount;
	}
	public double getFreezeamount() {
		return freezeamount;
	}
	public void setFreezeamount(int freezeamount) {
		this.freezeamount = freezeamount;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getLastupdate() {
		return lastupdate;
	}
	public void setLastupdate(String lastupdate) {
		this.lastupdate = lastupdate;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	
	/**
	 * Subtracts the used and then the frozen amount from the total, and never returns less than 0.
	 * For example, 100 - 30 - 20 gives 50, while 100 - 30 - 80 gives -10, which is returned as 0.
	 */
	public double getUsableCount(){
		double restCount = ArithUtil.sub(ArithUtil.sub(amount,usedamount),freezeamount);
		return restCount<0?0:restCount;
	}

	public double getExpirecount() {
		return expirecount;
	}

	public void setExpirecount(double expirecount) {
		this.expirecount = expirecount;
	}
	
}
