/*
 * Defines three int message codes, 0, 1 and 2, for location start, finish and stop.
 */
package com.aldetra.cattle.utils;

/**
 * 定位相关公用类
 * 
 * 
 */
public class LocationUtils {

	public static final int MSG_LOCATION_START = 0;// 开始定位

	public static final int MSG_LOCATION_FINISH = 1;// 定位完毕

	public static final int MSG_LOCATION_STOP = 2;// 结束定位

}
