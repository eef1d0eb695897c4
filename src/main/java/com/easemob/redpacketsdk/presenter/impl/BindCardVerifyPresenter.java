/*
 * Submits bank card details for verification through a model that reports back to this presenter.
 * The returned bank card id moves the view on to setting a pay password, and any error code and
 * message are forwarded unchanged.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback2.CaptchaVerifyCallback;
import com.easemob.redpacketsdk.callback.BindCardVerifyModel;
import com.easemob.redpacketsdk.callback.impl.BindCardVerifyModelImpl;

public class BindCardVerifyPresenter implements RPValueCallback<String> {
    private BindCardVerifyModel mBindCardVerifyModel;
    private CaptchaVerifyCallback mCallback;

    public BindCardVerifyPresenter(Context context, CaptchaVerifyCallback captchaVerifyCallback) {
        mCallback = captchaVerifyCallback;
        mBindCardVerifyModel = new BindCardVerifyModelImpl(context, this);
    }

    @Override
    public void onSuccess(String bankCardId) {
        // Only the card id from the model is passed on; the BankInfo given to bindCardVerify is
        // not kept.
        mCallback.toSetPayPwd(bankCardId);
    }

    @Override
    public void onError(String errorCode, String errorInfo) {
        mCallback.onError(errorCode, errorInfo);
    }

    public void bindCardVerify(BankInfo bankInfo) {
        mBindCardVerifyModel.requestVerify(bankInfo);
    }
}
