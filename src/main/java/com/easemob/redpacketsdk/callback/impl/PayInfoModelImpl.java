/*
 * Implements PayInfoModel. Each loadPayInfo call builds a PayInfoRequest with no parameters and
 * hands the resulting PayInfo to the callback given at construction.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.callback.PayInfoModel;
import com.easemob.redpacketsdk.request.PayInfoRequest;

/**
 * 查询支付信息的具体类
 */
public class PayInfoModelImpl implements PayInfoModel {
    private Context context;
    private RPValueCallback<PayInfo> callback;

    public PayInfoModelImpl(Context context, RPValueCallback<PayInfo> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void loadPayInfo() {
        // A new request is made per call, while the Context is held for the object's whole life.
        PayInfoRequest request = new PayInfoRequest(context);
        request.setCallback(callback);
        request.request("https://rp.service.example/api/hongbao/payment/pay-info");
    }
}
