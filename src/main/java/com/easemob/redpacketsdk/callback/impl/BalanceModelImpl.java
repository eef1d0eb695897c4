/*
 * Implements BalanceModel. Each call builds a fresh BalanceRequest, attaches the shared callback
 * and calls the balance endpoint with no parameters; the reply arrives as a WithdrawInfo.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.callback.BalanceModel;
import com.easemob.redpacketsdk.request.BalanceRequest;

/**
 * 查询零钱余额的具体类
 */
public class BalanceModelImpl implements BalanceModel {
    private Context context;
    private RPValueCallback<WithdrawInfo> callback;

    public BalanceModelImpl(Context context, RPValueCallback<WithdrawInfo> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void requestBalance() {
        // A new request object is made per call, and every one of them reports to the same
        // callback.
        BalanceRequest request = new BalanceRequest(context);
        request.setCallback(callback);
        request.request("https://rp.service.example/api/hongbao/payment/balance");
    }
}
