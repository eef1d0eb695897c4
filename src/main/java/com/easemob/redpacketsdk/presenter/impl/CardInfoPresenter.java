/*
 * Fetches the user's card and password state and picks the next screen from it: withdrawal, or
 * card binding in one of two modes. The model reports back to this presenter.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.callback2.CardInfoCallBack;
import com.easemob.redpacketsdk.callback.UserCardInfoModel;
import com.easemob.redpacketsdk.callback.impl.UserCardInfoModelImpl;

public class CardInfoPresenter implements RPValueCallback<WithdrawInfo> {
    private UserCardInfoModel mGetUserCardInfoModel;
    private CardInfoCallBack mCallback;

    public CardInfoPresenter(Context context, CardInfoCallBack cardInfoCallBack) {
        mCallback = cardInfoCallBack;
        mGetUserCardInfoModel = new UserCardInfoModelImpl(context, this);
    }

    @Override
    public void onSuccess(WithdrawInfo withdrawInfo) {
        // isBindCard 1 with payPwd "1" goes to withdrawal, and isBindCard 1 with "0" goes to
        // binding mode 0. Anything else, such as isBindCard 0 or another payPwd, gives mode 1.
        // When isBindCard is 1, payPwd must not be null, since equals is called on it.
        if(withdrawInfo.isBindCard == 1 && withdrawInfo.payPwd.equals("1")) {
            mCallback.toWithdrawMoney(withdrawInfo);
        } else if(withdrawInfo.isBindCard == 1 && withdrawInfo.payPwd.equals("0")) {
            mCallback.toBindBankCard(0);
        } else {
            mCallback.toBindBankCard(1);
        }
    }

    @Override
    public void onError(String errorCode, String errorInfo) {
        mCallback.onInfoError(errorCode, errorInfo);
    }

    public void getUserCardInfo() {
        mGetUserCardInfoModel.requestUserCardInfo();
    }
}
