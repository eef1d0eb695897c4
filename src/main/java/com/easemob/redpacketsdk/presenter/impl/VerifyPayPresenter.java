/*
 * Asks the recharge model to verify a payment for a given amount and forwards the outcome to a
 * VerifyPayCallback: the trade number on success, or the code and message on failure.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.RechargeAction;
import com.easemob.redpacketsdk.callback.impl.RechargeImpl;
import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.callback2.VerifyPayCallback;

public class VerifyPayPresenter implements RPValueCallback<String> {

    private RechargeAction mPayModel;
    private VerifyPayCallback mCallback;

    public VerifyPayPresenter(Context context, VerifyPayCallback callback) {
        this.mCallback = callback;
        // The model gets this presenter as its listener, which is how its results reach the two
        // methods below.
        mPayModel = new RechargeImpl(context, this);
    }


    @Override
    public void onSuccess(String tradeNo) {
        // The trade number is passed on as received, with no empty check.
        mCallback.verifyPaySuccess(tradeNo);
    }

    @Override
    public void onError(String code, String message) {
        mCallback.verifyPayError(code, message);
    }

    public void verifyPay(PayInfo payInfo, String amount) {
        mPayModel.rechargeVerify(payInfo, amount);
    }

}
