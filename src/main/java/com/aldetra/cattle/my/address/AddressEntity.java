package com.aldetra.cattle.my.address;

/**
 * One saved delivery address: consignee, phone and street address.
 */
public class AddressEntity {
	/**
	 * All three are null until filled; the address adapter prints a null field as "null".
	 */
	private String consignee;
	private String mobile;
	private String address;

	public String getConsignee() {
		return consignee;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAddress() {
		return address;
	}
}
