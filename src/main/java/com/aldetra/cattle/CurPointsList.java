/*
 * Gson model for the current-points reply, read from the Points key.
 */
package com.aldetra.cattle;

public class CurPointsList {
	private String Points;

	public String getPoints() {
		return Points;
	}

	public void setPoints(String points) {
		Points = points;
	}
	
	
}
