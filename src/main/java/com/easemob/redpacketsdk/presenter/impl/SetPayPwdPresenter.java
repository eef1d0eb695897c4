package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.SetPayPwdModel;
import com.easemob.redpacketsdk.callback.impl.SetPayPwdModelImpl;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback2.PayPwdCallback;

/**
 * Presenter that sets the pay password and then asks the view to move on.
 */
public class SetPayPwdPresenter implements RPValueCallback<String>{
	
	private PayPwdCallback mCallback;
	private SetPayPwdModel mSetPayPwdModel;

	public SetPayPwdPresenter(Context mContext, PayPwdCallback mCallback) {
		this.mCallback = mCallback;
		mSetPayPwdModel = new SetPayPwdModelImpl(mContext, this);
		
	}
	
	/**
	 * The result string is ignored; success only triggers toChangeActivity.
	 */
	@Override
	public void onSuccess(String s) {
		mCallback.toChangeActivity();
	}

	@Override
	public void onError(String error, String errorMsg) {
		mCallback.onError(error, errorMsg);
	}
	
	
	/**
	 * bankInfo goes straight to the model. The result comes back through onSuccess or onError.
	 */
	public void setPayPwd(BankInfo bankInfo){
		mSetPayPwdModel.setPayPwd(bankInfo);
	}

}
