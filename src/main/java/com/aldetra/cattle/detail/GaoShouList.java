/*
 * Gson target holding the master HTML for the second tab.
 */
package com.aldetra.cattle.detail;

public class GaoShouList {
	private String Master;

	public String getMaster() {
		return Master;
	}

	public void setMaster(String master) {
		Master = master;
	}

}
