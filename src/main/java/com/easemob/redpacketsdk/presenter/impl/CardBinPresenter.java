/*
 * Looks up a card number's bank through a model that reports back to this presenter. A successful
 * BankInfo drives two view updates, the bank name and then the allowed card number length, while
 * errors are forwarded unchanged.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback2.CardBinCallback;
import com.easemob.redpacketsdk.callback.CardBinModel;
import com.easemob.redpacketsdk.callback.impl.CardBinModelImpl;

public class CardBinPresenter implements RPValueCallback<BankInfo> {
    private CardBinModel mGetBankMessageModel;
    private CardBinCallback mCallback;

    public CardBinPresenter(Context context, CardBinCallback getBankCardMessageCallback) {
        mCallback = getBankCardMessageCallback;
        mGetBankMessageModel = new CardBinModelImpl(context, this);
    }

    @Override
    public void onSuccess(BankInfo bankInfo) {
        mCallback.showBankName(bankInfo.bankName);
        // cardNoLength comes from the lookup, which lets the view cap input to that bank's card
        // number length.
        mCallback.setEditTextLength(bankInfo.cardNoLength);
    }

    @Override
    public void onError(String errorCode, String errorInfo) {
        mCallback.onError(errorCode, errorInfo);
    }

    public void getCardBin(String realCardNo) {
        mGetBankMessageModel.requestCardBin(realCardNo);
    }
}
