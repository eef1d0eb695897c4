/*
 * Carries one listing row as five public strings. They can be filled through the full constructor
 * or through the no-arg constructor and the setters, and each field also stays directly reachable
 * as a public member.
 */
package com.aldetra.cattle.service.bean;

/**
 * 拍卖会直播 bean
 * 
 */
public class PaimaiData {
	public String goods_thumb;// 图片
	public String start_time;// 开始时间
	public String goods_name;// 商品名称
	public String shop_price;// 价格元
	public String tv_starttime;// 直播时间

	/**
	 * Leaves every field null, so values must come from the setters or direct assignment before
	 * use.
	 */
	public PaimaiData() {
		super();
	}

	/**
	 * Argument order follows field order; start_time and tv_starttime are separate strings that
	 * nothing here relates.
	 */
	public PaimaiData(String goods_thumb, String start_time, String goods_name,
			String shop_price, String tv_starttime) {
		super();
		this.goods_thumb = goods_thumb;
		this.start_time = start_time;
		this.goods_name = goods_name;
		this.shop_price = shop_price;
		this.tv_starttime = tv_starttime;
	}

	public String getGoods_thumb() {
		return goods_thumb;
	}

	public void setGoods_thumb(String goods_thumb) {
		this.goods_thumb = goods_thumb;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getShop_price() {
		return shop_price;
	}

	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}
	
	
	public String getTv_starttime() {
		return tv_starttime;
	}

	public void setTv_starttime(String tv_starttime) {
		this.tv_starttime = tv_starttime;
	}

	/**
	 * Includes all five fields, and null ones appear as the text "null".
	 */
	@Override
	public String toString() {
		return "PaimaiData [goods_thumb=" + goods_thumb + ", start_time="
				+ start_time + ", goods_name=" + goods_name + ", shop_price="
				+ shop_price + ", tv_starttime=" + tv_starttime + "]";
	}

	
	
}
