/*
 * Holds one record from the sign-list reply, filled by Gson by field name, so the fields Id,
 * Points, Time and PageCount must match the JSON keys.
 */
package com.aldetra.cattle;

public class SignList {
	
	private String Id;
	private String Points;
	private String Time;
	/**
	 * Kept as text, and SignDetailActivity parses it with Integer.parseInt.
	 */
	private String PageCount;
	public String getPageCount() {
		return PageCount;
	}
	public void setPageCount(String pageCount) {
		PageCount = pageCount;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getPoints() {
		return Points;
	}
	public void setPoints(String points) {
		Points = points;
	}
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}

	
}
