/*
 * Stand-in for the Hyphenate chat SDK's EMChatManager. Own code: the conversations and their
 * messages are kept in memory for as long as the process lives.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
	private final EMClient client;
	private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();

	EMChatManager(EMClient client) {
		this.client = client;
	}

	/**
	 * Empty here, whereas Hyphenate loads saved conversations from its local database.
	 */
	public void loadAllConversations() {
	}

	/** The conversation with this user or group id, made when it does not exist yet. */
	public synchronized EMConversation getConversation(String id) {
		EMConversation c = conversations.get(id);
		if (c == null) {
			c = new EMConversation(id);
			conversations.put(id, c);
		}
		return c;
	}

	/** Stores the message in the conversation of its recipient, sent by the signed-in user. */
	public void sendMessage(EMMessage message) {
		message.from = client.getCurrentUser();
		getConversation(message.getTo()).messages.add(message);
	}
}
