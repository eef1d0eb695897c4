package com.easemob.redpacketui.netstatus;

/**
 * Base class with empty callbacks; subclasses override only the events they need.
 */
public class NetStateListener {
	public void onDisconnected() {
	}

	public void onConnected(NetStatusUtil.NetStatusEvent connectionType) {
	}
}
