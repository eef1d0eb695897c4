/*
 * Requests an Alipay order for a charge amount and relays the outcome to the view callback. The
 * model is built with this presenter as its listener, so getAliPayOrderInfo starts the request and
 * the model's answer comes back through onSuccess or onError. Each of those forwards to exactly
 * one callback method.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback2.AliPayOrderCallback;
import com.easemob.redpacketsdk.callback.AliPayOrderModel;
import com.easemob.redpacketsdk.callback.impl.AliPayOrderModelImpl;

import java.util.Map;

public class AliPayOrderPresenter implements RPValueCallback<Map<String, String>> {
    private AliPayOrderCallback mCallback;
    private AliPayOrderModel mGetAliPayInfoModel;

    public AliPayOrderPresenter(Context context, AliPayOrderCallback aliPayOrderCallback) {
        mCallback = aliPayOrderCallback;
        mGetAliPayInfoModel = new AliPayOrderModelImpl(context, this);
    }

    @Override
    public void onSuccess(Map<String, String> dataMap) {
        // Keys absent from the map reach toAliPay as null.
        String order = dataMap.get("order");
        String billRef = dataMap.get("billRef");
        mCallback.toAliPay(order, billRef);
    }

    @Override
    public void onError(String errorCode, String errorInfo) {
        mCallback.onOrderError(errorCode, errorInfo);
    }

    public void getAliPayOrderInfo(String chargeAmount) {
        mGetAliPayInfoModel.requestAliPayOrder(chargeAmount);
    }
}
