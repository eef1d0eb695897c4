package com.aldetra.cattle.my.entity;

import java.util.ArrayList;

/**
 * A province of the region list, with its cities.
 */
public class ProvinceEntity {
	private String region_id;
	private String region_name;
	private ArrayList<City> city;

	public String getRegion_id() {
		return region_id;
	}

	public String getRegion_name() {
		return region_name;
	}

	/**
	 * Null when the response has no city list; check before iterating.
	 */
	public ArrayList<City> getCity() {
		return city;
	}
}
