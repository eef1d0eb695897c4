package com.aldetra.cattle.information.adapter;

import java.util.ArrayList;

/**
 * getMsg's data: the banner articles (Top) and one page of the article list (List).
 */
public class InformationList {
	/**
	 * Both lists stay null unless filled when parsed. Nothing here defaults them to empty.
	 */
	private ArrayList<InfoList> Top;
	private ArrayList<InfoList> List;

	public ArrayList<InfoList> getTop() {
		return Top;
	}

	public ArrayList<InfoList> getList() {
		return List;
	}
}
