/*
 * Starts an Alipay payment away from the calling thread and brings the result back to it: pay()
 * runs a PayRunnable on a new thread, which posts the result to handler for PayResultHandler to
 * report. PaymentHelper must be built on a thread with a Looper, because handler is created then
 * and bound to that thread's Looper.
 */
package com.easemob.redpacketui.alipay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

public class PaymentHelper {

    Context context;
    PaymentCallback callback;

    public PaymentHelper(Context context, PaymentCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Each call starts a separate thread, and none of them is tracked or cancelled here.
     */
    public void pay(String alipayInfo) {
        Runnable payRunnable = new PayRunnable(this, alipayInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new PayResultHandler(this);

    public interface PaymentCallback {
        void onPaySuccess();
    }
}
