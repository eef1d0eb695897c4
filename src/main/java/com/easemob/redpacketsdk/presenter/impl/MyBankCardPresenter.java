/*
 * Loads the user's bank card list through a model built with this presenter as its listener. The
 * list, or the error code and message, goes straight to the view. An optional request tag given at
 * construction is handed to the model.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback2.CardListCallback;
import com.easemob.redpacketsdk.callback.BankCardListAction;
import com.easemob.redpacketsdk.callback.impl.BankCardListImpl;

import java.util.ArrayList;

public class MyBankCardPresenter implements RPValueCallback<ArrayList<BankInfo>> {
    private CardListCallback mCallback;         //界面更新回调
    private BankCardListAction myBankCardModel; //获取卡列表信息

    public MyBankCardPresenter(Context context, CardListCallback cardListCallback) {
        // Same as the three-argument form with a null requestTag.
        this(context, cardListCallback, null);
    }

    public MyBankCardPresenter(Context context, CardListCallback cardListCallback, String requestTag) {
        mCallback = cardListCallback;
        myBankCardModel = new BankCardListImpl(context, this, requestTag);
    }

    @Override
    public void onSuccess(ArrayList<BankInfo> bankInfos) {
        // The list is passed unfiltered, including when it is empty.
        mCallback.showBankCardList(bankInfos);
    }

    @Override
    public void onError(String errorCode, String errorInfo) {
        mCallback.onCardListError(errorCode, errorInfo);
    }

    public void getCardList() {
        myBankCardModel.requestBankCards();
    }
}
