/*
 * Holds one search result as four public strings; Noe_price and idEnd_time are kept exactly as
 * given, with no parsing.
 */
package com.aldetra.cattle.service.bean;

/**
 * 直播首页。搜索结果bean
 * 
 */
public class SearchData {
	public String Goods_name;// 标题
	public String Noe_price;// 价格
	public String idEnd_time;// 结束时间
	public String Goods_thumb;// 图片

	/**
	 * Parameters come in field order: name, price, end time, thumb.
	 */
	public SearchData(String goods_name, String noe_price, String idEnd_time,
			String goods_thumb) {
		super();
		Goods_name = goods_name;
		Noe_price = noe_price;
		this.idEnd_time = idEnd_time;
		Goods_thumb = goods_thumb;
	}

	@Override
	public String toString() {
		return "SearchData [Goods_name=" + Goods_name + ", Noe_price="
				+ Noe_price + ", idEnd_time=" + idEnd_time + ", Goods_thumb="
				+ Goods_thumb + "]";
	}

}
