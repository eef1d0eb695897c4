/*
 * Groups a list of List entries, one Info record and several URL strings into one holder, exposed
 * through plain getters and setters. Nothing is computed or checked; unset fields stay null, and
 * toString prints all eight fields, showing null ones as the text null.
 */
package com.aldetra.cattle.my.entity;

import java.util.ArrayList;

public class Data {
	/**
	 * List here is a type from this package, not java.util.List, since only ArrayList is imported;
	 * getList hands back this same list object, so changes made through it show up here too.
	 */
	private ArrayList<List> list;
	private Info info;
	private String url;
	/**
	 * 评论列表
	 */
	private String comment_url;
	/**
	 * 推荐产品列表
	 */
	private String goodslist_url;
	/**
	 * 一周市场列表
	 */
	private String weeklist_url;
	/**
	 * 用戶列表
	 */
	private String userlist_url;
	/**
	 * 视频立即购买
	 */
	private String vedio_url;
	public ArrayList<List> getList() {
		return list;
	}
	public void setList(ArrayList<List> list) {
		this.list = list;
	}
	public Info getInfo() {
		return info;
	}
	public void setInfo(Info info) {
		this.info = info;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getVedio_url() {
		return vedio_url;
	}
	public void setVedio_url(String vedio_url) {
		this.vedio_url = vedio_url;
	}
	public String getComment_url() {
		return comment_url;
	}
	public void setComment_url(String comment_url) {
		this.comment_url = comment_url;
	}
	public String getGoodslist_url() {
		return goodslist_url;
	}
	public void setGoodslist_url(String goodslist_url) {
		this.goodslist_url = goodslist_url;
	}
	public String getWeeklist_url() {
		return weeklist_url;
	}
	public void setWeeklist_url(String weeklist_url) {
		this.weeklist_url = weeklist_url;
	}
	public String getUserlist_url() {
		return userlist_url;
	}
	public void setUserlist_url(String userlist_url) {
		this.userlist_url = userlist_url;
	}
	@Override
	public String toString() {
		return "Data [list=" + list + ", info=" + info + ", url=" + url
				+ ", comment_url=" + comment_url + ", goodslist_url="
				+ goodslist_url + ", weeklist_url=" + weeklist_url
				+ ", userlist_url=" + userlist_url + ", vedio_url=" + vedio_url
				+ "]";
	}




}
