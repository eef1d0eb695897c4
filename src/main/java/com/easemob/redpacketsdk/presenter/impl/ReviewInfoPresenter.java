/*
 * Fetches the user's real-name info through RealNameInfoImpl, which reports back to this
 * presenter. getIDCardInfo starts the request. On success the returned BankInfo's realName is
 * shown first, then its IDNo, through two separate callback calls. Errors are forwarded unchanged.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.RealNameInfoAction;
import com.easemob.redpacketsdk.callback.impl.RealNameInfoImpl;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback2.IDCardInfoCallback;

public class ReviewInfoPresenter implements RPValueCallback<BankInfo>{

	private RealNameInfoAction mReviewInfoModel;
    private IDCardInfoCallback mCallback;

	public ReviewInfoPresenter(Context mContext,IDCardInfoCallback mCallback) {
		this.mCallback = mCallback;
		mReviewInfoModel = new RealNameInfoImpl(mContext,this);
	}

	@Override
	public void onSuccess(BankInfo info) {

		mCallback.showRealName(info.realName);

		mCallback.showIDCardNo(info.IDNo);
	}

	@Override
	public void onError(String error, String errorMsg) {
		mCallback.onError(error, errorMsg);
	}

	public void getIDCardInfo(){
		mReviewInfoModel.getRealNameInfo();
	}
}
