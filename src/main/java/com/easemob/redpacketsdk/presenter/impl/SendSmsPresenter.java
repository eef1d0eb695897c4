/*
 * Relays an SMS request: sendSms starts SendSmsModelImpl, which reports back here. Its HashMap
 * result or error goes unchanged to the RPValueCallback given at construction. SendPacketPresenter
 * uses it for error code 101 and reads billRef and phoneNo from the result.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.SendSmsModel;
import com.easemob.redpacketsdk.callback.impl.SendSmsModelImpl;

import java.util.HashMap;

public class SendSmsPresenter implements RPValueCallback<HashMap<String,String>>{

	private RPValueCallback<HashMap<String, String>> mCallback;
	private SendSmsModel mSendSmsModel;

	public SendSmsPresenter(Context mContext, RPValueCallback<HashMap<String,String>> mCallback) {
		this.mCallback = mCallback;
		mSendSmsModel = new SendSmsModelImpl(mContext, this);
	}

	public void sendSms(){
		mSendSmsModel.sendSms();
	}

	@Override
	public void onSuccess(HashMap<String, String> result) {
		mCallback.onSuccess(result);
	}

	@Override
	public void onError(String error, String errorMsg) {
		mCallback.onError(error, errorMsg);
	}
}
