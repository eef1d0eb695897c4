/*
 * Carries one news row's title, add time and thumbnail; it has getters only and no setters.
 */
package com.aldetra.cattle.service.entity;

/**
 * One news row (NewlistActAdapter).
 */
public class List {
	private String title;
	private String add_time;
	private String thumb;

	public String getTitle() {
		return title;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getThumb() {
		return thumb;
	}
}
