/*
 * Gson target that holds the single Declare string which MianZeActivity reads.
 */
package com.aldetra.cattle;

public class MianZeList {

	private String Declare;

	public String getDeclare() {
		return Declare;
	}

	public void setDeclare(String declare) {
		Declare = declare;
	}
	
}
