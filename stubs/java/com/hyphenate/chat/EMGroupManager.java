/* Stand-in for the Hyphenate chat SDK's EMGroupManager. Own code; groups are just conversation ids here, so there is nothing to load. */
package com.hyphenate.chat;

public class EMGroupManager {
	public void loadAllGroups() {
	}
}
