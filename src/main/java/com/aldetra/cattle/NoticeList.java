/*
 * Holds the text of one notice behind a getter and setter.
 */
package com.aldetra.cattle;

public class NoticeList{
	
	/*
	 * 通知的内容
	 */
	private String Notice ;

	public String getNotice() {
		return Notice;
	}

	public void setNotice(String notice) {
		Notice = notice;
	}
	
}
