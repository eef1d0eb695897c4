package com.aldetra.cattle.my.entity;

import java.util.ArrayList;

/**
 * A city of a province in the region list, with its districts.
 */
public class City {
	private String region_id;
	private String region_name;
	private ArrayList<District> district;

	public String getRegion_id() {
		return region_id;
	}

	public String getRegion_name() {
		return region_name;
	}

	/**
	 * Null when the response has no district list; check before iterating.
	 */
	public ArrayList<District> getDistrict() {
		return district;
	}
}
