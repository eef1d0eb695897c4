// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (not available from Maven Central).
// Billing stand-in: every payment answers "not paid" (user cancelled, status 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo and showLoading are ignored, unlike Alipay's pay, which pays that order.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={unpaid};result={}";
    }
}
