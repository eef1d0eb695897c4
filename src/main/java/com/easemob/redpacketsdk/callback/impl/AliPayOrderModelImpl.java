/*
 * Implements AliPayOrderModel. Each call sends the amount to the order endpoint through a new
 * AliPayOrderRequest, whose map result goes to the callback given at construction.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.AliPayOrderModel;
import com.easemob.redpacketsdk.request.AliPayOrderRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝充值订单的具体类
 */
public class AliPayOrderModelImpl implements AliPayOrderModel {
    private Context context;
    private RPValueCallback<Map<String, String>> callback;

    public AliPayOrderModelImpl(Context context, RPValueCallback<Map<String, String>> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void requestAliPayOrder(String amount) {
        AliPayOrderRequest request = new AliPayOrderRequest(context);
        request.setCallback(callback);
        Map<String, String> params = new HashMap<>();
        // The amount is sent as given, as text under the key Amount. No format or range check
        // happens here.
        params.put("Amount", amount);
        request.request("https://rp.service.example/api/hongbao/payment/alipay-order", params);
    }
}
