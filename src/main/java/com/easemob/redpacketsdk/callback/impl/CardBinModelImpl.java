/*
 * Implements CardBinModel. It sends the card number under CardNo through a new CardBinRequest and
 * reports a BankInfo to the callback fixed at construction.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.CardBinModel;
import com.easemob.redpacketsdk.request.CardBinRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 卡BIN查询的具体类
 */
public class CardBinModelImpl implements CardBinModel {
    private Context context;
    private RPValueCallback<BankInfo> callback;

    public CardBinModelImpl(Context context, RPValueCallback<BankInfo> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void requestCardBin(String cardNo) {
        CardBinRequest request = new CardBinRequest(context);
        request.setCallback(callback);
        Map<String, String> params = new HashMap<>();
        // The card number is passed as given; no trimming or length check happens here.
        params.put("CardNo", cardNo);
        request.request("https://rp.service.example/api/hongbao/payment/card-bin", params);
    }
}
