package com.aldetra.cattle.search;

/**
 * One entry of the search history list.
 */
public class SearchAutoData {
	private String content;

	/**
	 * The text is fixed at construction; there is no setter.
	 */
	public SearchAutoData(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
