/*
 * Submits an SMS code with its bill reference for device verification and relays the model's
 * success value, or its error code and message, unchanged to the caller's RPValueCallback.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.DeviceVerifyAction;
import com.easemob.redpacketsdk.callback.impl.DeviceVerifyImpl;

public class VerifySmsPresenter implements RPValueCallback<String>{

    private RPValueCallback<String> mCallback;

    private DeviceVerifyAction mVerifySmsModel;


    public VerifySmsPresenter(Context context, RPValueCallback<String> callback) {
        this.mCallback = callback;
        // The model gets this presenter as its listener, so results pass through here before
        // reaching mCallback.
        this.mVerifySmsModel = new DeviceVerifyImpl(context, this);
    }

    public void verifySmsCode(String smsCode, String billRef) {
        mVerifySmsModel.changeDeviceVerify(smsCode, billRef);
    }

    @Override
    public void onSuccess(String s) {
        mCallback.onSuccess(s);
    }

    @Override
    public void onError(String code, String message) {
        mCallback.onError(code, message);
    }
}
