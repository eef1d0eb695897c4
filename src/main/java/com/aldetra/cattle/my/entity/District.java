package com.aldetra.cattle.my.entity;

/**
 * A district of a city in the region list.
 */
public class District {
	private String region_id;
	private String region_name;

	/**
	 * Both values are text and are null when absent.
	 */
	public String getRegion_id() {
		return region_id;
	}

	public String getRegion_name() {
		return region_name;
	}
}
