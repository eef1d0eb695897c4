/*
 * Turns the raw payment result posted as a what == 1 message into an outcome on the Handler's
 * thread: status "9000" calls the helper's success callback, "8000" shows a pending toast, and any
 * other status shows a failure toast. Other message codes are ignored.
 */
package com.easemob.redpacketui.alipay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class PayResultHandler extends Handler {
    final PaymentHelper paymentHelper;

    PayResultHandler(PaymentHelper paymentHelper) {
        this.paymentHelper = paymentHelper;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must be the String that PayRunnable posted; any other object type fails
                // this cast.
                PayResult payResult = new PayResult((String) msg.obj);

                payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                // "9000": paid, "8000": result still being confirmed
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Only this branch reaches the callback; the pending and failure cases only
                    // show a short toast.
                    paymentHelper.callback.onPaySuccess();
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(paymentHelper.context, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(paymentHelper.context, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }
}
