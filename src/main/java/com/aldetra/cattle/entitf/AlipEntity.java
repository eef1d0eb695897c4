package com.aldetra.cattle.entitf;

/**
 * The Alipay order the server signs: Sign is the order string handed to Alipay.
 */
public class AlipEntity {
	private String Sign;

	public String getSign() {
		return Sign;
	}
	public void setSign(String sign) {
		Sign = sign;
	}
}
