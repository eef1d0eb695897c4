/*
 * Holds four public strings for one list entry, the same fields as PaimaiData without
 * tv_starttime, and has no setters or no-arg constructor.
 */
package com.aldetra.cattle.service.bean;

/**
 * 直播列表 bean
 * 
 */
public class ZhiboData {

	public String goods_thumb;// 图片
	public String start_time;// 开始时间
	public String goods_name;// 商品名称
	public String shop_price;// 价格元

	/**
	 * All values are supplied here; later changes go through the public fields.
	 */
	public ZhiboData(String goods_thumb, String start_time, String goods_name,
			String shop_price) {
		super();
		this.goods_thumb = goods_thumb;
		this.start_time = start_time;
		this.goods_name = goods_name;
		this.shop_price = shop_price;
	}

	@Override
	public String toString() {
		return "PaimaiData [goods_thumb=" + goods_thumb + ", start_time="
				+ start_time + ", goods_name=" + goods_name + ", shop_price="
				+ shop_price + "]";
	}

}
