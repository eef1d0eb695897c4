/*
 * Holds an id, a thumb, a title and a bid count as public strings; bid_count stays text, so any
 * arithmetic must parse it first.
 */
package com.aldetra.cattle.service.bean;

/**
 * 主播个人中心 bean
 * 
 */
public class UseranchorData {
	public String id;// 商品id
	public String Thumb;// 图片
	public String Title;// 标题
	public String bid_count;// 竞拍次数

	/**
	 * Parameter order is id, thumb, title, count.
	 */
	public UseranchorData(String id, String thumb, String title,
			String bid_count) {
		super();
		this.id = id;
		Thumb = thumb;
		Title = title;
		this.bid_count = bid_count;
	}

	@Override
	public String toString() {
		return "UseranchorData [id=" + id + ", Thumb=" + Thumb + ", Title="
				+ Title + ", bid_count=" + bid_count + "]";
	}

}
