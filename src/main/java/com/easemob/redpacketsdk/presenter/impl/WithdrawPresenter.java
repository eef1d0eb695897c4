/*
 * Withdraws an amount to a card through the withdraw model, sending the payment password with it.
 * A success closes and refreshes the caller's screen through dismissAndRefresh, and a failure
 * passes the code and text to the callback's onError.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.WithdrawAction;
import com.easemob.redpacketsdk.callback.impl.WithdrawImpl;
import com.easemob.redpacketsdk.callback2.WithdrawCallback;

public class WithdrawPresenter implements RPValueCallback<String> {

    private WithdrawAction mWithdrawToAccountModel;
    private WithdrawCallback mCallback;


    public WithdrawPresenter(Context context, WithdrawCallback callback) {
        this.mCallback = callback;
        mWithdrawToAccountModel = new WithdrawImpl(context, this);
    }

    @Override
    public void onSuccess(String s) {
        // The returned string is dropped; only the fact of success is reported.
        mCallback.dismissAndRefresh();
    }

    @Override
    public void onError(String code, String error) {
        mCallback.onError(code, error);
    }

    public void withdrawToAccount(String cardId, String payPwd, String amount) {
        mWithdrawToAccountModel.withdraw(cardId, payPwd, amount);
    }
}
