/*
 * Runs the blocking Alipay PayTask.pay call on a worker thread, then posts its result string to
 * the helper's handler as a what == 1 message.
 */
package com.easemob.redpacketui.alipay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
    final PaymentHelper helper;
    final String payInfo;

    PayRunnable(PaymentHelper helper, String payInfo) {
        this.helper = helper;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // helper.context must be an Activity, because the cast fails for any other Context.
        PayTask aliPay = new PayTask((Activity) helper.context);
        String result = aliPay.pay(payInfo, true);

        Message msg = new Message();
        // Must equal the case value that PayResultHandler checks, or the result is dropped.
        msg.what = 1;
        msg.obj = result;
        helper.handler.sendMessage(msg);
    }
}
