package com.aldetra.cattle;

/**
 * The agreement document: a title and its HTML content, as the server sends them.
 */
public class XieYiList {
	private String Title;
	private String Content;

	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
}
