/*
 * Requests the user's bank card list through a CardListRequest and hands the result to the
 * callback supplied at construction. Each requestBankCards call builds a fresh request, so one
 * instance can be reused, and the stored request tag decides which request overload is used.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.BankCardListAction;
import com.easemob.redpacketsdk.request.CardListRequest;

import java.util.ArrayList;

/**
 * 具体查询银行卡列表的类
 */
public class BankCardListImpl implements BankCardListAction {
    private Context context;
    private RPValueCallback<ArrayList<BankInfo>> callback;
    /**
     * Optional; null or empty selects the untagged request below.
     */
    private String requestTag;

    /**
     * Stores its arguments as given; none are checked for null here.
     */
    public BankCardListImpl(Context context, RPValueCallback<ArrayList<BankInfo>> callback, String requestTag) {
        this.context = context;
        this.callback = callback;
        this.requestTag = requestTag;
    }

    @Override
    public void requestBankCards() {
        CardListRequest request = new CardListRequest(context);
        request.setCallback(callback);
        // With a request tag the two-argument request is used; with a null or empty tag, the plain
        // card list is requested.
        if (!TextUtils.isEmpty(requestTag)) {
            request.request("https://rp.service.example/api/hongbao/payment/cards", requestTag);
        } else {
            request.request("https://rp.service.example/api/hongbao/payment/cards");
        }
    }

}
