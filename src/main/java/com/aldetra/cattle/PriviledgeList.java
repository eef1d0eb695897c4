package com.aldetra.cattle;

/**
 * One membership tier's privileges: the tier name and its HTML description.
 */
public class PriviledgeList {
	private String Name;
	private String Content;

	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
}
