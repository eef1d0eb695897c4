/* Stand-in for the Hyphenate chat SDK's EMMessage. Own code: text messages only. */
package com.hyphenate.chat;

/**
 * getBody gives EMTextMessageBody here; Hyphenate's gives EMMessageBody, which callers cast.
 */
public class EMMessage {
	String from;
	private final String to;
	private final EMTextMessageBody body;
	private final long msgTime = System.currentTimeMillis();

	private EMMessage(String to, EMTextMessageBody body) {
		this.to = to;
		this.body = body;
	}

	public static EMMessage createTxtSendMessage(String content, String toChatUsername) {
		return new EMMessage(toChatUsername, new EMTextMessageBody(content));
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public EMTextMessageBody getBody() {
		return body;
	}
}
