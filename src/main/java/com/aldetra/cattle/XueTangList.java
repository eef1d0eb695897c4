package com.aldetra.cattle;

/**
 * One school article row. ThumbCount is "0", "1" or "3" and picks the row layout; PageCount repeats the total row count.
 */
public class XueTangList {
	private String SysNo;
	private String Title;
	private String Time;
	private String ThumbCount;
	private String Thumb;
	private String Thumb1;
	private String Thumb2;
	private String PageCount;

	public String getSysNo() {
		return SysNo;
	}
	public void setSysNo(String sysNo) {
		SysNo = sysNo;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}
	public String getThumbCount() {
		return ThumbCount;
	}
	public void setThumbCount(String thumbCount) {
		ThumbCount = thumbCount;
	}
	public String getThumb() {
		return Thumb;
	}
	public void setThumb(String thumb) {
		Thumb = thumb;
	}
	public String getThumb1() {
		return Thumb1;
	}
	public void setThumb1(String thumb1) {
		Thumb1 = thumb1;
	}
	public String getThumb2() {
		return Thumb2;
	}
	public void setThumb2(String thumb2) {
		Thumb2 = thumb2;
	}
	public String getPageCount() {
		return PageCount;
	}
	public void setPageCount(String pageCount) {
		PageCount = pageCount;
	}
}
