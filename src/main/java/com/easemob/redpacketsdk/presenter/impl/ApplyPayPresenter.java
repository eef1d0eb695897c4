/*
 * Starts a recharge with a chosen bank card and, once the request succeeds, hands that card back
 * stamped with the returned bill reference. The model reports to this presenter, and onSuccess
 * relies on the card stored by applyPay.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback2.ApplyPayCallback;
import com.easemob.redpacketsdk.callback.RechargeAction;
import com.easemob.redpacketsdk.callback.impl.RechargeImpl;

public class ApplyPayPresenter implements RPValueCallback<String> {
    private RechargeAction mJDPayModel;
    private ApplyPayCallback mCallback;
    private BankInfo mBankInfo;

    public ApplyPayPresenter(Context context, ApplyPayCallback applyPayCallback) {
        mCallback = applyPayCallback;
        mJDPayModel = new RechargeImpl(context, this);
    }

    public void applyPay(BankInfo bankInfo, String realAmount) {
        // Stored before the request so that onSuccess can attach billRef to it; a second applyPay
        // before the first answer arrives replaces it.
        mBankInfo = bankInfo;
        mJDPayModel.rechargeRequest(bankInfo, realAmount);
    }

    @Override
    public void onSuccess(String billRef) {
        mBankInfo.billRef = billRef;
        mCallback.applyPaySuccess(mBankInfo);
    }

    @Override
    public void onError(String errorCode, String errorInfo) {
        mCallback.applyPayError(errorCode, errorInfo);
    }
}
