/*
 * Withdraws money to a bank card by sending the amount, card id and payment password in a
 * parameter map through a new WithdrawRequest, and the outcome goes to the String callback held
 * since construction.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.WithdrawAction;
import com.easemob.redpacketsdk.request.WithdrawRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现的具体类
 */
public class WithdrawImpl implements WithdrawAction {
    private Context context;
    private RPValueCallback<String> callback;
    public WithdrawImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }
    @Override
    public void withdraw(String cardId, String payPwd, String amount) {
        WithdrawRequest request = new WithdrawRequest(context);
        request.setCallback(callback);
        Map<String, String> params = new HashMap<>();
        // All three values are sent as the caller's strings, with no formatting or checks here.
        params.put("Amount", amount);
        params.put("CardId", cardId);
        params.put("PayPwd", payPwd);

        request.request("https://rp.service.example/api/hongbao/payment/withdraw", params);
    }
}
