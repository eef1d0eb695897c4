/*
 * Carries an id, a title and a thumb as public strings, set once by the constructor and printed by
 * toString.
 */
package com.aldetra.cattle.service.bean;

/**
 * 公益慧bean
 * 
 */
public class GongyihuiData {
	public String Id;// 文章id
	public String Title;// 标题
	public String Thumb;// 图片

	public GongyihuiData(String id, String title, String thumb) {
		super();
		Id = id;
		Title = title;
		Thumb = thumb;
	}

	@Override
	public String toString() {
		return "GongyihuiData [Id=" + Id + ", Title=" + Title + ", Thumb="
				+ Thumb + "]";
	}

}
