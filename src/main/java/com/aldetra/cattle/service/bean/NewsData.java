/*
 * Holds a title, a thumb and an id as public strings; the constructor takes title first and id
 * last, unlike GongyihuiData.
 */
package com.aldetra.cattle.service.bean;

/**
 * 新闻资讯 bean
 * 
 */
public class NewsData {
	public String title;// 标题
	public String thumb;// 图片
	public String id; // 文章id

	public NewsData(String title, String thumb, String id) {
		super();
		this.title = title;
		this.thumb = thumb;
		this.id = id;
	}

	@Override
	public String toString() {
		return "NewsData [title=" + title + ", thumb=" + thumb + ", id=" + id
				+ "]";
	}

}
