/* Stand-in for the Hyphenate chat SDK's EMOptions (the chat settings). Own code; the stand-in keeps the values only. */
package com.hyphenate.chat;

public class EMOptions {
	private boolean acceptInvitationAlways = true;
	private boolean autoLogin = true;

	public void setAcceptInvitationAlways(boolean value) {
		acceptInvitationAlways = value;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}
}
