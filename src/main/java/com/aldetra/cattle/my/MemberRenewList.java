/*
 * Holds the membership fields that Gson fills from the renewal reply in RenewActivity: expiry,
 * level code, level name and SysNo. The field names act as the JSON keys, because Gson maps by
 * field name by default.
 */
package com.aldetra.cattle.my;

public class MemberRenewList {
	private String Expire;
	private String Level;
	private String LevelName;
	private String SysNo;
	public String getLevelName() {
		return LevelName;
	}
	public void setLevelName(String levelName) {
		LevelName = levelName;
	}
	public String getSysNo() {
		return SysNo;
	}
	public void setSysNo(String sysNo) {
		SysNo = sysNo;
	}
	public String getLevel() {
		return Level;
	}
	public void setLevel(String level) {
		Level = level;
	}
	public String getExpire() {
		return Expire;
	}
	public void setExpire(String expire) {
		Expire = expire;
	}
	
	
}
