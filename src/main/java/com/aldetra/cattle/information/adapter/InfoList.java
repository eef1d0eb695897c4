package com.aldetra.cattle.information.adapter;

/**
 * One article of getMsg: id, title, time, picture and summary; PageCount is the total number of
 * articles.
 */
public class InfoList {
	/**
	 * A missing key leaves its field null. All values are strings, so PageCount must be parsed
	 * before use as a number.
	 */
	private String SysNo;
	private String Title;
	private String Time;
	private String Thumb;
	private String Desc;
	private String PageCount;

	public String getSysNo() {
		return SysNo;
	}

	public String getTitle() {
		return Title;
	}

	public String getTime() {
		return Time;
	}

	public String getThumb() {
		return Thumb;
	}

	public String getDesc() {
		return Desc;
	}

	public String getPageCount() {
		return PageCount;
	}
}
