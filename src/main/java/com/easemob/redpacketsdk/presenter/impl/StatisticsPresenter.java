/*
 * Sends statistics through StatisticsModelImpl, which reports back to this presenter. The string
 * result or error is forwarded unchanged to the RPValueCallback supplied by the caller.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.StatisticsModel;
import com.easemob.redpacketsdk.callback.impl.StatisticsModelImpl;

public class StatisticsPresenter implements RPValueCallback<String>{
	
	private StatisticsModel mStatisticsModel;
	private RPValueCallback<String> mCallback;

	public StatisticsPresenter(Context mContext, RPValueCallback<String> mCallback) {
		mStatisticsModel = new StatisticsModelImpl(mContext, this);
		this.mCallback = mCallback;
	}
	
	/**
	 * Each call starts one model request, and its outcome arrives at onSuccess or onError.
	 */
	public void sendStatistics(){
		mStatisticsModel.sendStatistics();
	}

	@Override
	public void onSuccess(String s) {
		mCallback.onSuccess(s);
		
	}

	@Override
	public void onError(String error, String errorMsg) {
		mCallback.onError(error, errorMsg);
	}
}
