/*
 * Fetches the user's balance and card state through a model that reports back to this presenter. A
 * successful WithdrawInfo is split into two view calls: the balance first, then the bind-card
 * flag, certification status and certification message.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.callback2.BalanceCallback;
import com.easemob.redpacketsdk.callback.BalanceModel;
import com.easemob.redpacketsdk.callback.impl.BalanceModelImpl;

public class BalancePresenter implements RPValueCallback<WithdrawInfo> {
    private BalanceModel mGetBalanceModel;
    private BalanceCallback mCallback;

    public BalancePresenter(Context context, BalanceCallback balanceCallback) {
        mCallback = balanceCallback;
        mGetBalanceModel = new BalanceModelImpl(context, this);
    }

    @Override
    public void onSuccess(WithdrawInfo withdrawInfo) {
        // Nothing is checked on the result, so a null WithdrawInfo would throw before either view
        // call.
        mCallback.showBalance(withdrawInfo.balance);
        mCallback.showCertificationState(withdrawInfo.isBindCard, withdrawInfo.certificationStatus, withdrawInfo.CertificationMessage);
    }

    @Override
    public void onError(String errorCode, String errorInfo) {
        mCallback.onError(errorCode, errorInfo);
    }

    public void getBalance() {
        mGetBalanceModel.requestBalance();
    }
}
