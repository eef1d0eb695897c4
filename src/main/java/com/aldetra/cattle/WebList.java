/*
 * Holds one Id string, read and written through its getter and setter.
 */
package com.aldetra.cattle;

public class WebList {
	private String Id;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}
}
