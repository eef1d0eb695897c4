/*
 * Holds four public, non-final strings (title, start time, thumb, money) that the constructor
 * fills; toString joins them on one line.
 */
package com.aldetra.cattle.service.bean;

/**
 * 公益拍卖 bean
 * 
 */
public class GongyiData {
	public String Title;//标题
	public String Start_time;//时间
	public String Thumb;//图片
	public String Money;//金额元
	/**
	 * Arguments map one-to-one to fields with no checks, so a null argument is stored as null.
	 */
	public GongyiData(String title, String start_time, String thumb,
			String money) {
		super();
		Title = title;
		Start_time = start_time;
		Thumb = thumb;
		Money = money;
	}
	@Override
	public String toString() {
		return "GongyiData [Title=" + Title + ", Start_time=" + Start_time
				+ ", Thumb=" + Thumb + ", Money=" + Money + "]";
	}
	
}
