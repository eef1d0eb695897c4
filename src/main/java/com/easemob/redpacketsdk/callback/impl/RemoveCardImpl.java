/*
 * Unbinds a bank card by sending its card id in a parameter map through a new RemoveCardRequest,
 * and the result goes to the String callback held since construction.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.RemoveCardAction;
import com.easemob.redpacketsdk.request.RemoveCardRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 移除银行卡的具体类
 */
public class RemoveCardImpl implements RemoveCardAction {
    private Context context;
    private RPValueCallback<String> callback;

    public RemoveCardImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void removeCard(String cardId) {
        RemoveCardRequest request = new RemoveCardRequest(context);
        request.setCallback(callback);
        Map<String, String> params = new HashMap<>();
        // This is the only parameter, and a null cardId is still put in the map as a null value.
        params.put("CardId", cardId);

        request.request("https://rp.service.example/api/hongbao/payment/remove-card", params);
    }
}
