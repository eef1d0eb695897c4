package com.aldetra.cattle;

/**
 * One bean transaction row; Gson fills it from the capitalised JSON keys, and PageCount repeats the total row count on every row.
 */
public class NiuDouDetailList {
	private String PageCount;
	private String Time;
	private String From;
	private String Points;

	public String getPageCount() {
		return PageCount;
	}
	public void setPageCount(String pageCount) {
		PageCount = pageCount;
	}
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}
	public String getFrom() {
		return From;
	}
	public void setFrom(String from) {
		From = from;
	}
	public String getPoints() {
		return Points;
	}
	public void setPoints(String points) {
		Points = points;
	}
}
