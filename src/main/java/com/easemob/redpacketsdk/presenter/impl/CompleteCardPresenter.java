/*
 * Submits the extra card details held in a WithdrawInfo through a model that reports back to this
 * presenter. completeCardInfo starts the request, and the result arrives through onSuccess or
 * onError. Success closes the screen with a refresh, and errors are forwarded unchanged.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.callback2.CompleteCardCallBack;
import com.easemob.redpacketsdk.callback.CompleteCardInfoModel;
import com.easemob.redpacketsdk.callback.impl.CompleteCardInfoModelImpl;

public class CompleteCardPresenter implements RPValueCallback<String> {
    private CompleteCardInfoModel mCompleteCardInfoModel;
    private CompleteCardCallBack mCallback;

    public CompleteCardPresenter(Context context, CompleteCardCallBack completeCardCallBack) {
        mCallback = completeCardCallBack;
        mCompleteCardInfoModel = new CompleteCardInfoModelImpl(context, this);
    }

    @Override
    public void onSuccess(String bankCardId) {
        // The returned bank card id is not used; success only triggers finishAndRefresh.
        mCallback.finishAndRefresh();
    }

    @Override
    public void onError(String errorCode, String errorInfo) {
        mCallback.onError(errorCode, errorInfo);
    }

    public void completeCardInfo(WithdrawInfo withdrawInfo) {
        mCompleteCardInfoModel.requestCompleteCardInfo(withdrawInfo);
    }
}
