package com.aldetra.cattle;

/**
 * One level of a school category; SysNo is sent as Level when its articles are loaded.
 */
public class XueTangGVChildList {
	private String SysNo;
	private String Name;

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
}
