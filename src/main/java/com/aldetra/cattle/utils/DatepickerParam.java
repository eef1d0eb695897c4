package com.aldetra.cattle.utils;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 传值参数类
 * 
 */
public class DatepickerParam implements Serializable {
	/** 选择的时间 */
	public Calendar selectedDay = null;

	/** 开始时间 */
	public Calendar startDate = null;

	/** 跨度 */
	public int dateRange = 0;

	/** 表头 */
	public String title = "出发日期";
}
