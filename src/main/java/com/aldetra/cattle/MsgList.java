package com.aldetra.cattle;

/**
 * One line of a customer-service thread; the first line of a thread is the member's message, the lines after it are the replies.
 */
public class MsgList {
	private String Content;
	private String Time;

	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}
}
