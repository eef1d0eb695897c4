/*
 * Submits a front and back path to ReviewModelImpl, which reports back to this presenter. The
 * model's result string goes unchanged to onReviewSuccess, and errors go unchanged to
 * onReviewError.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.ReviewModel;
import com.easemob.redpacketsdk.callback.impl.ReviewModelImpl;
import com.easemob.redpacketsdk.callback2.ReviewCallback;

public class ReviewPresenter implements RPValueCallback<String>{

	private ReviewCallback mCallback;
	private ReviewModel mReviewModel;

	public ReviewPresenter(Context mContext, ReviewCallback mCallback) {
		this.mCallback = mCallback;
		mReviewModel = new ReviewModelImpl(mContext, this);
	}

	@Override
	public void onSuccess(String s) {
		mCallback.onReviewSuccess(s);
	}

	@Override
	public void onError(String error, String errorMsg) {
		mCallback.onReviewError(error, errorMsg);
	}

	/**
	 * frontPath and backPath go straight to the model. The outcome comes back through
	 * onSuccess or onError.
	 */
	public void review(String frontPath, String backPath) {
		mReviewModel.review(frontPath, backPath);
	}
}
