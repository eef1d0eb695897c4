package com.aldetra.cattle.order.entity;

/**
 * Status part shared by the list responses: flag and the server's message.
 */
public class ReturnInfo {
	private String flag;
	private String message;

	/**
	 * flag is text and is null when missing; compare it as a string.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
