/*
 * Holds one advertisement entry as plain strings, one field per key. The trailing comment on each
 * field shows the key and a sample value as received, quoted even when numeric. Nothing is
 * validated or converted, so counts, times and flags stay text and callers parse them where
 * needed.
 */
package com.aldetra.cattle.order.entity;

/**
 * Fields are package-private, so other classes in this package can read and write them directly as
 * well as through the accessors.
 */
public class Ad_list {
	String ad_id;//"ad_id": "5",
	String shop_id;//"shop_id": "0",
	String position_id;//"position_id": "1",
	String ad_name;//"ad_name": "牛秃图图片",
	String ad_link;//"ad_link": "http://b.hiphotos.bdimg.com/pic/item/a8014c086e061d9527bf6b1b78f40ad163d9cabb.jpg",
	String ad_image;//"ad_image": "data/photo/2015/03/30/08/14b560a0da24c574e8dbf0f5e0664014f28d97b1.",
	/**
	 * start_time and end_time are kept as received. Comparing them as strings orders them
	 * correctly only while both have the same number of digits.
	 */
	String start_time;//"start_time": "1269216000",
	String end_time;//"end_time": "1901755200",
	/**
	 * click_count is text, so counting a click means parsing it and writing the result back
	 * through setClick_count.
	 */
	String click_count;//"click_count": "0",
	String live;//"live": "0",
	String enabled;//"enabled": "1",
	String ad_type;//"ad_type": "0",
	String value;//"value": "1"
	
	public String getAd_id() {
		return ad_id;
	}
	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public String getPosition_id() {
		return position_id;
	}
	public void setPosition_id(String position_id) {
		this.position_id = position_id;
	}
	public String getAd_name() {
		return ad_name;
	}
	public void setAd_name(String ad_name) {
		this.ad_name = ad_name;
	}
	public String getAd_link() {
		return ad_link;
	}
	public void setAd_link(String ad_link) {
		this.ad_link = ad_link;
	}
	public String getAd_image() {
		return ad_image;
	}
	public void setAd_image(String ad_image) {
		this.ad_image = ad_image;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getClick_count() {
		return click_count;
	}
	public void setClick_count(String click_count) {
		this.click_count = click_count;
	}
	public String getLive() {
		return live;
	}
	public void setLive(String live) {
		this.live = live;
	}
	public String getEnabled() {
		return enabled;
	}
	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}
	
	public String getAd_type() {
		return ad_type;
	}
	public void setAd_type(String ad_type) {
		this.ad_type = ad_type;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	/**
	 * Lists all thirteen fields in declaration order, and any unset field prints as "null".
	 */
	@Override
	public String toString() {
		return "Ad_list [ad_id=" + ad_id + ", shop_id=" + shop_id
				+ ", position_id=" + position_id + ", ad_name=" + ad_name
				+ ", ad_link=" + ad_link + ", ad_image=" + ad_image
				+ ", start_time=" + start_time + ", end_time=" + end_time
				+ ", click_count=" + click_count + ", live=" + live
				+ ", enabled=" + enabled + ", ad_type=" + ad_type + ", value="
				+ value + "]";
	}
	
	
	
	
}
