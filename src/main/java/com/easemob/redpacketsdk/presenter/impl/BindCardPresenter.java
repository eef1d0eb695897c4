/*
 * Sends bank card details to be bound and, on success, passes the returned message serial number
 * to the view. The model reports to this presenter, and the eventTag fixed at construction decides
 * what the view does next.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback2.BindCardCallback;
import com.easemob.redpacketsdk.callback.BindBankCardModel;
import com.easemob.redpacketsdk.callback.impl.BindBankCardModelImpl;

public class BindCardPresenter implements RPValueCallback<String> {
    private BindBankCardModel mBindBankCardModel;
    private BindCardCallback mCallback;
    private int eventTag;

    public BindCardPresenter(Context context, int eventTag, BindCardCallback callback) {
        mCallback = callback;
        this.eventTag = eventTag;
        mBindBankCardModel = new BindBankCardModelImpl(context, this);
    }

    @Override
    public void onSuccess(String msgSerialNo) {
        // Tag 1001 opens captcha entry; any other tag starts the countdown. Both receive the new
        // serial number.
        if(eventTag == 1001) {
            mCallback.toPhoneCaptcha(msgSerialNo);
        } else {
            mCallback.startCountdown(msgSerialNo);
        }
    }

    @Override
    public void onError(String errorCode, String errorInfo) {
        mCallback.onError(errorCode, errorInfo);
    }

    public void bindBankCard(BankInfo bankInfo) {
        mBindBankCardModel.requestBindCard(bankInfo);
    }
}
