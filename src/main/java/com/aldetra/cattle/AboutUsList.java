/*
 * Gson model holding the about-us HTML from the Us JSON key.
 */
package com.aldetra.cattle;

public class AboutUsList {
	
	private String Us;

	public String getUs() {
		return Us;
	}

	public void setUs(String us) {
		Us = us;
	}
	
	
}
