/*
 * Receives connectivity-change broadcasts, records the result in static fields and pushes it to
 * every registered NetStateListener. Because the state is static, isNetworkConnected and the
 * listener list are shared by all receiver instances. connected stays false until the first
 * matching broadcast arrives, and a loss clears only connected, so networkType keeps the last
 * connected type.
 */
package com.easemob.redpacketui.netstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.redpacketui.netstatus.model.NetStatusEvent;

import java.util.ArrayList;

public class NetStateReceiver extends BroadcastReceiver {
	private static final String TAG = NetStateReceiver.class.getSimpleName();

	private static boolean connected = false;
	private static BroadcastReceiver receiver;
	private static ArrayList<NetStateListener> listeners = new ArrayList();
	private static NetStatusEvent networkType;

	public NetStateReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		receiver = this;
		// Two actions are accepted, the system connectivity change and an app-defined one, and
		// both run the same availability check.
		if (intent.getAction().equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE") || intent.getAction().equalsIgnoreCase("com.easemob.redpacketui.net.conn.CONNECTIVITY_CHANGE")) {
			boolean network = NetStatusUtil.isNetworkAvailable(context);
			if (!network) {
				connected = false;
			} else {
				connected = true;
				networkType = NetStatusUtil.getNetworkType(context);
			}
			notifyListeners();
		}
	}

	public static boolean isNetworkConnected() {
		return connected;
	}

	private void notifyListeners() {
		if (!listeners.isEmpty()) {
			// A copy, so a listener may add or remove listeners from its callback.
			ArrayList<NetStateListener> current = new ArrayList<NetStateListener>(listeners);
			int size = current.size();
			for (int i = 0; i < size; i++) {
				NetStateListener listener = current.get(i);
				// addListener does not reject null, so null entries are skipped here.
				if (listener != null) {
					// Every listener gets the same state, read once per listener from the static
					// flag.
					if (isNetworkConnected()) {
						listener.onConnected(networkType);
					} else {
						listener.onDisconnected();
					}
				}
			}
		}
	}

	public static void addListener(NetStateListener listener) {
		if (listeners == null) {
			listeners = new ArrayList<NetStateListener>();
		}
		listeners.add(listener);
	}

	public static void removeListener(NetStateListener listener) {
		// remove drops only the first matching entry, so a listener added twice stays registered
		// once.
		if (listeners != null && listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

}
