/*
 * Holder for one goods row of a bidding list: name, current price, bid count, start time and
 * picture. All are kept as strings and read only through getters.
 */
package com.aldetra.cattle.my.entity;

/**
 * One goods row of a bidding list.
 */
public class GoodsList {
	private String goods_name;
	private String now_price;
	private String bid_count;
	private String start_time;
	private String goods_thumb;

	public String getGoods_name() {
		return goods_name;
	}

	public String getNow_price() {
		return now_price;
	}

	public String getBid_count() {
		return bid_count;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getGoods_thumb() {
		return goods_thumb;
	}
}
