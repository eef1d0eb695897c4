/*
 * Holds one news-list reply on top of the status fields inherited from ReturnInfo. It keeps five
 * separate Newlist lists, a string flag and a Data object. Today's items and followed items each
 * come as a plain list and a video list, and starred items as a fifth list. Each field is filled
 * only through its setter. Its getter hands back that same reference, so a caller that edits a
 * returned list changes the entity itself.
 */
package com.aldetra.cattle.news.entity;

import com.aldetra.cattle.order.entity.ReturnInfo;

import java.util.ArrayList;

public class NewsListEntity extends ReturnInfo{
	private ArrayList<Newlist> TodayNew_vedio;              /** 今日视频 **/
	private ArrayList<Newlist> TodayNew; 					/** 今日新闻 **/
	private ArrayList<Newlist> LoveNews;					/**首页关注 **/
	private ArrayList<Newlist> LoveNews_vedio;				/**首页关注视频 **/
	private ArrayList<Newlist> StarNews;					/**加星 **/
	private String vedio_flag;								/**视频标记 **/
	private Data data;										/**信息总条数**/

	
	
	public ArrayList<Newlist> getTodayNew_vedio() {
		return TodayNew_vedio;
	}

	public void setTodayNew_vedio(ArrayList<Newlist> todayNew_vedio) {
		TodayNew_vedio = todayNew_vedio;
	}

	public ArrayList<Newlist> getTodayNew() {
		return TodayNew;
	}

	public void setTodayNew(ArrayList<Newlist> todayNew) {
		TodayNew = todayNew;
	}

	public ArrayList<Newlist> getLoveNews() {
		return LoveNews;
	}

	public void setLoveNews(ArrayList<Newlist> loveNews) {
		LoveNews = loveNews;
	}

	public ArrayList<Newlist> getLoveNews_vedio() {
		return LoveNews_vedio;
	}

	public void setLoveNews_vedio(ArrayList<Newlist> loveNews_vedio) {
		LoveNews_vedio = loveNews_vedio;
	}
	
	public ArrayList<Newlist> getStarNews() {
		return StarNews;
	}

	public void setStarNews(ArrayList<Newlist> starNews) {
		StarNews = starNews;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public String getVedio_flag() {
		return vedio_flag;
	}

	public void setVedio_flag(String vedio_flag) {
		this.vedio_flag = vedio_flag;
	}
	
	
	
	/**
	 * Builds the text by string concatenation, so a list or field that was never set prints as
	 * "null" instead of failing.
	 */
	@Override
	public String toString() {
		return "NewsListEntity [TodayNew_vedio=" + TodayNew_vedio
				+ ", TodayNew=" + TodayNew + ", LoveNews=" + LoveNews
				+ ", LoveNews_vedio=" + LoveNews_vedio + ", StarNews="
				+ StarNews + ", vedio_flag=" + vedio_flag + ", data=" + data
				+ "]";
	}

	
}
