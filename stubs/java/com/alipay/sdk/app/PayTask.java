/*
 * Stand-in for Alipay's PayTask (a billing service, not served by the registry). Own code: no
 * payment is ever made; every request answers unpaid with status 6001 (not paid, cancelled), in
 * Alipay's result format.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={6001};memo={not paid: payment stand-in};result={}";
	}
}
