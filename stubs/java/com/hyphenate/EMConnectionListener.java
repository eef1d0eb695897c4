/*
 * Stand-in for the Hyphenate chat SDK's EMConnectionListener. Own code. The app reads the codes
 * 206 (signed in elsewhere) and 207 (account removed) in onDisconnected.
 */
package com.hyphenate;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
