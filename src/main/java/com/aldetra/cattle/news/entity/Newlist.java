package com.aldetra.cattle.news.entity;

/**
 * One news item of a NewsList section; the getters are named as NewsActivity calls them.
 */
public class Newlist {
	private String title;
	private String thumb;
	private String Id;

	/**
	 * The lower-case names stay as they are because callers use them in this form.
	 */
	public String gettitle() {
		return title;
	}

	public String getthumb() {
		return thumb;
	}

	public String getId() {
		return Id;
	}
}
