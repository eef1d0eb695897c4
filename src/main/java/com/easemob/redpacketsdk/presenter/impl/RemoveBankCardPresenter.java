/*
 * Removes a bank card by id through RemoveCardImpl, which reports back to this presenter. On
 * success the returned string is ignored and removeBankCard is called. Errors are passed on with
 * their code and message unchanged.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.RemoveCardAction;
import com.easemob.redpacketsdk.callback.impl.RemoveCardImpl;
import com.easemob.redpacketsdk.callback2.RemoveBankCardCallback;

public class RemoveBankCardPresenter implements RPValueCallback<String>{

	private RemoveCardAction mRemoveBankCardModel;
	private RemoveBankCardCallback mCallback;

	public RemoveBankCardPresenter(Context mContext, RemoveBankCardCallback mCallback) {
		this.mCallback = mCallback;
		mRemoveBankCardModel = new RemoveCardImpl(mContext, this);
	}

	public void removeBankCard(String bankCardId){
		mRemoveBankCardModel.removeCard(bankCardId);
	}

	public void onSuccess(String s) {
		mCallback.removeBankCard();
	}

	public void onError(String error, String errorMsg) {
		mCallback.removeBankCardError(error, errorMsg);
	}
}
