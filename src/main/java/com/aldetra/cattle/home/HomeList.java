/*
 * Holds one post as the list adapters read it: server key, author, title, time string, text,
 * avatar, image URL list and audio URL, set through the constructor, plus a page count set on its
 * own.
 */
package com.aldetra.cattle.home;

import java.util.ArrayList;

/***
 * 全部帖子页面实体类
 * 
 *
 */
public class HomeList {

		/** 序列号*/
		private String SysNo;
		/** 用户名*/
	    private String Name;
		/** 首帖标题*/
	    private String PostTitle;
		/** 首帖时间*/
	    private String PostTime;
		/** 首帖内容*/
	    private String PostText;
		/** 头像*/
	    private String postLogo;
		/** 帖子图片列表*/
	    private ArrayList<String> PostImg;
		/** 帖子音频*/
	    private String PostAudio;
	    
	    /**
	     * Not a constructor argument: it stays null until setPageCount runs, and toString leaves
	     * it out.
	     */
	    private String PageCount;
		public String getPageCount() {
			return PageCount;
		}
		public void setPageCount(String pageCount) {
			PageCount = pageCount;
		}
		/**
		 * Stores all eight values as given, with no checks; PostImg keeps the very list passed in.
		 */
		public HomeList(String sysNo, String name, String postTitle,
				String postTime, String postText, String postLogo,
				ArrayList<String> postImg, String postAudio) {
			super();
			SysNo = sysNo;
			Name = name;
			PostTitle = postTitle;
			PostTime = postTime;
			PostText = postText;
			this.postLogo = postLogo;
			PostImg = postImg;
			PostAudio = postAudio;
		}
		@Override
		public String toString() {
			return "HomeList [SysNo=" + SysNo + ", Name=" + Name
					+ ", PostTitle=" + PostTitle + ", PostTime="
					+ PostTime + ", PostText=" + PostText + ", postLogo="
					+ postLogo + ", PostImg=" + PostImg + ", PostAudio="
					+ PostAudio + "]";
		}
		public String getSysNo() {
			return SysNo;
		}
		public void setSysNo(String sysNo) {
			SysNo = sysNo;
		}
		public String getName() {
			return Name;
		}
		public void setName(String name) {
			Name = name;
		}
		public String getPostTitle() {
			return PostTitle;
		}
		public void setPostTitle(String postTitle) {
			PostTitle = postTitle;
		}
		/**
		 * The adapters colour this string by fixed indices and need it to be at least 11
		 * characters.
		 */
		public String getPostTime() {
			return PostTime;
		}
		public void setPostTime(String postTime) {
			PostTime = postTime;
		}
		public String getPostText() {
			return PostText;
		}
		public void setPostText(String postText) {
			PostText = postText;
		}
		public String getPostLogo() {
			return postLogo;
		}
		public void setPostLogo(String postLogo) {
			this.postLogo = postLogo;
		}
		/**
		 * Returns the stored list itself, so changes made through it change this post.
		 */
		public ArrayList<String> getPostImg() {
			return PostImg;
		}
		public void setPostImg(ArrayList<String> postImg) {
			PostImg = postImg;
		}
		/**
		 * The adapters show a player only for a non-empty value containing ".mp3".
		 */
		public String getPostAudio() {
			return PostAudio;
		}
		public void setPostAudio(String postAudio) {
			PostAudio = postAudio;
		}
			
	    
}
