/*
 * Holds a paged goods listing reply on top of ReturnInfo's fields. It carries the current page and
 * the total page count, a single promote item, and lists of Promote items, goods, category names
 * and ads. Each field is only set and returned by its accessor, and nothing is copied.
 */
package com.aldetra.cattle.order.entity;

import java.util.ArrayList;

public class PaimaiListEntity extends ReturnInfo{
	private Promote promote ;
	/**
	 * Page numbers are strings, so parse them before comparing, since "10" sorts before "9" as
	 * text.
	 */
	private String totalpage;
	private String page;
	private ArrayList<GoodsList>GoodsList;
	private ArrayList<Promote>list;
	private ArrayList<CatName>cat_name;
	private ArrayList<Ad_list>ad_list;
	
	
	public Promote getPromote() {
		return promote;
	}
	public void setPromote(Promote promote) {
		this.promote = promote;
	}
	public ArrayList<Promote> getList() {
		return list;
	}
	public void setList(ArrayList<Promote> list) {
		this.list = list;
	}
	public ArrayList<CatName> getCat_name() {
		return cat_name;
	}
	public void setCat_name(ArrayList<CatName> cat_name) {
		this.cat_name = cat_name;
	}
	public ArrayList<Ad_list> getAd_list() {
		return ad_list;
	}
	public void setAd_list(ArrayList<Ad_list> ad_list) {
		this.ad_list = ad_list;
	}
	public String getTotalpage() {
		return totalpage;
	}
	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}
	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}

	
	
	public ArrayList<GoodsList> getGoodsList() {
		return GoodsList;
	}
	public void setGoodsList(ArrayList<GoodsList> goodsList) {
		GoodsList = goodsList;
	}
	
	
	@Override
	public String toString() {
		return "PaimaiListEntity [promote=" + promote + ", totalpage="
				+ totalpage + ", page=" + page + ", GoodsList=" + GoodsList
				+ ", list=" + list + ", cat_name=" + cat_name + ", ad_list="
				+ ad_list + "]";
	}
	
	
	
	
	
	
}
