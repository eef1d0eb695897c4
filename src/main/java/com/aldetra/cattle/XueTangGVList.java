package com.aldetra.cattle;

import java.util.List;

/**
 * One school category (new hand / master) with its levels as children.
 */
public class XueTangGVList {
	private String Name;
	private List<XueTangGVChildList> Child;

	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public List<XueTangGVChildList> getChild() {
		return Child;
	}
	public void setChild(List<XueTangGVChildList> child) {
		Child = child;
	}
}
