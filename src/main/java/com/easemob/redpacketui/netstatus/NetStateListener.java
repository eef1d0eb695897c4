/*
 * Base callback with empty defaults, so a subclass overrides only the network changes it needs.
 */
package com.easemob.redpacketui.netstatus;

import com.easemob.redpacketui.netstatus.model.NetStatusEvent;

public class NetStateListener {
	public void onDisconnected() {
	}

	public void onConnected(NetStatusEvent connectionType) {
	}
}
