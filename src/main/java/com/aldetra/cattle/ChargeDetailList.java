/*
 * Gson model for one deposit record in the reply array, with PageCount, Id, Level, Points, Time
 * and Expire under their JSON key names. Every value, numbers included, stays a string, so callers
 * must parse it, as ChargeDetailActivity does with PageCount.
 */
package com.aldetra.cattle;

public class ChargeDetailList {
	private String PageCount;
	private String Id;
	private String Level;
	private String Points;
	private String Time;
	private String Expire;
	
	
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
	public String getLevel() {
		return Level;
	}
	public void setLevel(String level) {
		Level = level;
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
	public String getExpire() {
		return Expire;
	}
	public void setExpire(String expire) {
		Expire = expire;
	}
	
	
	
}
