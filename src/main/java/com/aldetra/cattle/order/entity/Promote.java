/*
 * Describes one promoted goods item: thumbnail, name, id, price, bid count and start time as
 * strings, plus an int time and a scan_time string. time is the only numeric field and reads 0
 * until set. Every other field stays null until its setter runs.
 */
package com.aldetra.cattle.order.entity;

public class Promote {
	private String goods_thumb; //"goods_thumb": "http://***", 
	private String bid_count;
	private String start_time; //"start_time": "123456", 
	private String shop_price;
	private String goods_name; //"goods_name": "21312", 
	private String id; //"id": "2", 
	private int time;
	/**
	 * Public and also exposed through getScan_time and setScan_time, so code can change it either
	 * way.
	 */
	public String scan_time;
    
	
	public String getGoods_thumb() {
		return goods_thumb;
	}
	public void setGoods_thumb(String goods_thumb) {
		this.goods_thumb = goods_thumb;
	}
	public String getBid_count() {
		return bid_count;
	}
	public void setBid_count(String bid_count) {
		this.bid_count = bid_count;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getShop_price() {
		return shop_price;
	}
	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}
	
	
	public String getScan_time() {
		return scan_time;
	}
	public void setScan_time(String scan_time) {
		this.scan_time = scan_time;
	}
	
	
	
	/**
	 * Prints all eight fields, with time as a number and unset strings as "null".
	 */
	@Override
	public String toString() {
		return "Promote [goods_thumb=" + goods_thumb + ", bid_count="
				+ bid_count + ", start_time=" + start_time + ", shop_price="
				+ shop_price + ", goods_name=" + goods_name + ", id=" + id
				+ ", time=" + time + ", scan_time=" + scan_time + "]";
	}
	
	
	
	
}
