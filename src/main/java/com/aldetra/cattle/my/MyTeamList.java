package com.aldetra.cattle.my;

/**
 * One team member who registered with this user as referee.
 */
public class MyTeamList {
	/**
	 * All three values, Time included, are kept as strings. No parsing happens here.
	 */
	private String UserName;
	private String Time;
	private String Thumb;

	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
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
}
