/*
 * Stand-in for the Hyphenate (easemob) chat SDK's EMClient, which is not served by the registry.
 * Own code: a plain local sign-in that accepts any non-empty user and password and refuses
 * otherwise, with no server; callbacks run at once on the calling thread. Messages live in
 * memory (EMChatManager).
 */
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.ArrayList;
import java.util.List;

public class EMClient {
	private static final EMClient sInstance = new EMClient();

	private final EMChatManager chatManager = new EMChatManager(this);
	private final EMGroupManager groupManager = new EMGroupManager();
	private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
	private EMOptions options;
	private String currentUser;
	private String currentUserNick;

	public static EMClient getInstance() {
		return sInstance;
	}

	public void init(Context context, EMOptions options) {
		this.options = options;
	}

	public void setDebugMode(boolean debugMode) {
	}

	public void login(String username, String password, EMCallBack callback) {
		if (TextUtils.isEmpty(username)) {
			callback.onError(101, "invalid user name");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			callback.onError(102, "invalid password");
			return;
		}
		currentUser = username;
		callback.onSuccess();
		for (EMConnectionListener l : new ArrayList<EMConnectionListener>(connectionListeners)) {
			l.onConnected();
		}
	}

	/**
	 * unbindToken is ignored here, whereas Hyphenate's logout unbinds the push token when it is
	 * true.
	 */
	public void logout(boolean unbindToken) {
		currentUser = null;
		currentUserNick = null;
	}

	/** The signed-in chat user, or null. */
	public String getCurrentUser() {
		return currentUser;
	}

	public boolean updateCurrentUserNick(String nickname) {
		if (currentUser == null) {
			return false;
		}
		currentUserNick = nickname;
		return true;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		if (!connectionListeners.contains(listener)) {
			connectionListeners.add(listener);
		}
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public EMGroupManager groupManager() {
		return groupManager;
	}
}
