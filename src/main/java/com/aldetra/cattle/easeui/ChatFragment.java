package com.aldetra.cattle.easeui;

import com.aldetra.cattle.base.MallApp;

/**
 * 群聊: the chat of the signed-in user's group (LoginEntity.getGid()); nothing to chat in when
 * no one is signed in.
 */
public class ChatFragment extends EaseChatFragment {

	@Override
	protected String getChatId() {
		if (MallApp.mLoginEntity == null) {
			return null;
		}
		return MallApp.mLoginEntity.getGid();
	}
}
