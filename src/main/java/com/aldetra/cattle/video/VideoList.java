/*
 * Holds one video entry as seven strings stored exactly as given, with a getter and setter for
 * each that neither check nor convert the value, and a toString that prints every field.
 */
package com.aldetra.cattle.video;

public class VideoList {
	private String SysNo;
	private String Title;
	private String Link;
	private String Status;
	private String Time;
	private String Thumb;
	private String LiveStatus;

	/**
	 * Arguments map to fields in declaration order, and nulls are kept as they are.
	 */
	public VideoList(String sysNo, String title, String link, String status,
			String time, String thumb,String liveStatus) {
		super();
		SysNo = sysNo;
		Title = title;
		Link = link;
		Status = status;
		Time = time;
		Thumb = thumb;
		LiveStatus = liveStatus;
	}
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
	public String getLink() {
		return Link;
	}
	public void setLink(String link) {
		Link = link;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}
	public String getThumb() {
		return Thumb;
	}
	public void setThumb(String thumb) {
		Thumb = thumb;
	}
	
	public String getLiveStatus() {
		return LiveStatus;
	}
	public void setLiveStatus(String liveStatus) {
		LiveStatus = liveStatus;
	}
	/**
	 * Null fields print as "null" through Java string concatenation.
	 */
	@Override
	public String toString() {
		return "VideoList [SysNo=" + SysNo + ", Title=" + Title + ", Link="
				+ Link + ", Status=" + Status + ", Time=" + Time + ", Thumb="
				+ Thumb + ", LiveStatus=" + LiveStatus + "]";
	}
}
