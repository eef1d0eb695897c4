/*
 * Same shape as UseranchorData but keeps the count in Bid_count; the constructor sets the four
 * public strings in id, thumb, title, count order.
 */
package com.aldetra.cattle.service.bean;

/**
 * 直播首页 bean
 * 
 */
public class ZhibohomeData {
	public String id;// 商品id
	public String Thumb;// 图片
	public String Title;// 标题
	public String Bid_count;// 竞拍次数

	public ZhibohomeData(String id, String thumb, String title,
			String bid_count) {
		super();
		this.id = id;
		Thumb = thumb;
		Title = title;
		Bid_count = bid_count;
	}

	@Override
	public String toString() {
		return "ZhibohomeData [id=" + id + ", Thumb=" + Thumb + ", Title="
				+ Title + ", Bid_count=" + Bid_count + "]";
	}

}
