package com.aldetra.cattle.my;

/**
 * One membership tier: SysNo is sent as Level when renewing, Money is the price in beans and OldMoney the struck-through price.
 */
public class RenewList {
	private String SysNo;
	private String Name;
	/**
	 * Money and OldMoney are kept as text; parse them before any arithmetic or comparison.
	 */
	private String Money;
	private String OldMoney;

	public String getSysNo() {
		return SysNo;
	}
	public void setSysNo(String sysNo) {
		SysNo = sysNo;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getMoney() {
		return Money;
	}
	public void setMoney(String money) {
		Money = money;
	}
	public String getOldMoney() {
		return OldMoney;
	}
	public void setOldMoney(String oldMoney) {
		OldMoney = oldMoney;
	}
}
